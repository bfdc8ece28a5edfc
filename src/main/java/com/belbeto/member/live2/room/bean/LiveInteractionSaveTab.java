/*
 * Holds what is saved for an anchor's interaction tabs: the anchor id and a list of entries. Each
 * entry pairs a play id with a show flag, the same two values LiveInteractionTab carries as playId
 * and showFlag.
 */
package com.belbeto.member.live2.room.bean;

import java.io.Serializable;
import java.util.List;

public class LiveInteractionSaveTab implements Serializable {
    private String anchorId;
    /**
     * Null unless set; the getter does not replace it with an empty list.
     */
    private List<AnchorPlayListDTO> anchorPlayList;

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public List<AnchorPlayListDTO> getAnchorPlayList() {
        return anchorPlayList;
    }

    public void setAnchorPlayList(List<AnchorPlayListDTO> anchorPlayList) {
        this.anchorPlayList = anchorPlayList;
    }

    public static class AnchorPlayListDTO implements Serializable{
        private String playId;
        private int showFlag;

        public String getPlayId() {
            return playId;
        }

        public void setPlayId(String playId) {
            this.playId = playId;
        }

        public int getShowFlag() {
            return showFlag;
        }

        public void setShowFlag(int showFlag) {
            this.showFlag = showFlag;
        }
    }
}
