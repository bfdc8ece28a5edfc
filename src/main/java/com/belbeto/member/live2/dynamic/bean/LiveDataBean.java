package com.belbeto.member.live2.dynamic.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/** One day of the anchor's data center: the date and that day's broadcasts. */
public class LiveDataBean {
    private String liveDateTime;
    private List<Item> itemList;

    public String getLiveDateTime() {
        return liveDateTime;
    }

    public List<Item> getItemList() {
        return itemList;
    }

    public static class Item implements MultiItemEntity {
        private String liveBroadcastId;
        private String startTime;
        private String endTime;

        public String getLiveBroadcastId() {
            return liveBroadcastId;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        @Override
        public int getItemType() {
            // LiveDataCenterAdapter: 1 is the date header, 2 a broadcast row.
            return 2;
        }
    }
}
