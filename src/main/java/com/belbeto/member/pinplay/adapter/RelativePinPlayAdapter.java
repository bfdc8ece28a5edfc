/*
 * Lists related pin-play activities as paged cells. Each shows the theme name, a cover from the
 * converted coverUrl and an address line chosen by liveMode.
 */
package com.belbeto.member.pinplay.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.MyPinPlayListBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class RelativePinPlayAdapter extends LoadMoreAdapter<MyPinPlayListBean> {


    public RelativePinPlayAdapter(int pageSize) {
        super(R.layout.item_relative_pinplay_act,pageSize);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPinPlayListBean item) {
        helper.setText(R.id.tvTitle,item.themeName);


        // Every coverType value, whether 3, 2 or any other, loads the same converted coverUrl.
        if (item.coverType==3) {
            GlideUtil.load(getContext(), (ImageView) helper.getView(R.id.rIvActImage), UrlUtil.getConverImageUrl(item.coverUrl));
        }else if (item.coverType==2) {
            GlideUtil.load(getContext(), (ImageView) helper.getView(R.id.rIvActImage), UrlUtil.getConverImageUrl(item.coverUrl));
        } else {
            GlideUtil.load(getContext(), (ImageView) helper.getView(R.id.rIvActImage), UrlUtil.getConverImageUrl(item.coverUrl));
        }
        // This default remains only when liveMode is outside 0 to 2, because each listed case
        // writes tvAdress again.
        helper.setText(R.id.tvAdress,item.actPlaceName);

        // 线上:0 - 到店:1 - 私密:2
        switch (item.liveMode) {
            case 0:
                helper.setText(R.id.tvAdress, "活动地点未设置");
                break;
            case 1:
                helper.setText(R.id.tvAdress, item.shopShort);
                break;
            case 2:
                helper.setText(R.id.tvAdress, item.actPlaceName);
                break;
        }
    }
}
