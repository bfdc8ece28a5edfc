package com.belbeto.member.web.bean;

import java.io.Serializable;
import java.util.Map;

/** A page request from H5: the url to open and its query parameters. */
public class H5DataBean implements Serializable {
    private String url;
    private Map<String, Object> query;

    public String getUrl() {
        return url;
    }

    public Map<String, Object> getQuery() {
        return query;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setQuery(Map<String, Object> query) {
        this.query = query;
    }
}
