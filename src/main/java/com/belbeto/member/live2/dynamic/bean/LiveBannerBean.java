/*
 * Wraps the whole list of banner entries as one multi-type item that reports LiveHomeType.BANNER,
 * so all banners fill a single row.
 */
package com.belbeto.member.live2.dynamic.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * desc  : banner
 */
public class LiveBannerBean implements MultiItemEntity {
    @Override
    public int getItemType() {
        return LiveHomeType.BANNER;
    }


    public LiveBannerBean(List<BannerEntity> list) {
        this.list = list;
    }

    public List<BannerEntity> list;

    public class BannerEntity{
        public long anchorId;
        public String liveCover;
        public int sort;
        public String title;
    }
}
