/*
 * Serializable holder of a list of reward previews and a chosen index, from which getUrl picks the
 * one icon to show. The nested Preview type carries each item's id, icon, rotation and selected
 * flag.
 */
package com.belbeto.member.live2.room.bean;

import com.belbeto.member.tool.CollectionUtil;

import java.io.Serializable;
import java.util.List;

public class LiveRewardAvatarBean implements Serializable {
    private List<Preview> rewardItems;
    private int rotation;
    /**
     * Starts at -1, which no list index matches, so getUrl falls back to the last item until
     * setCurRotation stores an index in range.
     */
    private int curRotation=-1;
    private String liveRewardId;
    /**
     * Returns the icon at curRotation when 0 <= curRotation < getSize, else the last item's icon;
     * e.g. with 3 items and curRotation 5 it returns item 2's icon. On an empty or null list the
     * get call throws, and the catch turns any exception into an empty string.
     */
    public String getUrl(){
        try {
            if (CollectionUtil.getSize(rewardItems)>curRotation && curRotation>=0) {
                return rewardItems.get(curRotation).getRewardIcon();
            }else {
                return rewardItems.get(CollectionUtil.getSize(rewardItems) - 1).getRewardIcon();
            }
        }catch (Exception e){
            return "";
        }
    }

    public List<Preview> getList() {
        return rewardItems;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to it show up in getUrl.
     */
    public void setList(List<Preview> list) {
        this.rewardItems = list;
    }

    public String getLiveRewardId() {
        return liveRewardId;
    }

    public void setLiveRewardId(String liveRewardId) {
        this.liveRewardId = liveRewardId;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getCurRotation() {
        return curRotation;
    }

    public void setCurRotation(int curRotation) {
        this.curRotation = curRotation;
    }



    public static class Preview implements Serializable {
        private String liveRewardId;
        private String rewardIcon;
        private int rotation;
        private boolean select;

        public String getLiveRewardId() {
            return liveRewardId;
        }

        public void setLiveRewardId(String liveRewardId) {
            this.liveRewardId = liveRewardId;
        }

        public String getRewardIcon() {
            return rewardIcon;
        }

        public void setRewardIcon(String rewardIcon) {
            this.rewardIcon = rewardIcon;
        }

        public int getRotation() {
            return rotation;
        }

        public void setRotation(int rotation) {
            this.rotation = rotation;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

    }
}
