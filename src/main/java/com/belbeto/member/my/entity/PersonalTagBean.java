/*
 * Models a two-level tag list in which a named group holds child tags, each with an id, a name and
 * a public mutable isSelect flag; the child type is also reused by profile data.
 */
package com.belbeto.member.my.entity;

import java.io.Serializable;
import java.util.List;

/** A tag group with its selectable tags. */
public class PersonalTagBean implements Serializable {
    private String tagName;
    private List<ChildSocialTagListBean> childSocialTagList;

    public String getTagName() {
        return tagName;
    }

    public List<ChildSocialTagListBean> getChildSocialTagList() {
        return childSocialTagList;
    }

    public static class ChildSocialTagListBean implements Serializable {
        private String id;
        private String tagName;
        public boolean isSelect;

        public String getId() {
            return id;
        }

        public String getTagName() {
            return tagName;
        }
    }
}
