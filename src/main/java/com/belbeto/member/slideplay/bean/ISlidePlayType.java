/*
 * Int constants grouped in nested annotation types: IDataType codes slide content, with negative
 * values for the empty-data and empty-network states, and IFromType codes where slide play was
 * opened from.
 */
package com.belbeto.member.slideplay.bean;

public @interface ISlidePlayType {

    public  @interface IDataType {
        int  TYPE_EMPTY_DATA = -100;
        int  TYPE_EMPTY_NET = -101;
        int TYPE_LIVE = 100;
        int  TYPE_VIDEO = 200;
        int  TYPE_IMAGE = 300;
    }

    @interface IFromType {
        //橱窗
        int  PORTFOLIO= 1;
        //搜索
        int  SEARCH= 2;
        //消息列表-点赞
        int  MESSAGE_LIKE= 3;
        //消息列表-评论
        int  MESSAGE_COMMENT= 4;
        //直播间点击搜索
        int  SEARCH_COMMENT= 5;
    }
}
