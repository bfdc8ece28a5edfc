/*
 * Request body for publishing a post: text, a numeric post type and a list of media items, each
 * with a URL, an optional duration, and width and height strings.
 */
package com.belbeto.member.match.entity;

import java.util.List;

public class MatchPublishEty {
    public String content;
    public int momentType;
    public List<MediaListVo> mediaList;

    public static class MediaListVo {
        public MediaListVo(String mediaUrl) {
            this.mediaUrl = mediaUrl;
        }

        public MediaListVo(String mediaUrl, long duration) {
            this.mediaUrl = mediaUrl;
            this.duration = duration;
        }

        public long duration;
        public String mediaUrl;
        public String mediaWidth;
        public String mediaHeight;
    }
}
