/*
 * Binds study materials into a paged list. The caller supplies the row layout and page size. Image
 * items show their converted cover with no play icon, and every other item shows its video
 * thumbnail with a play icon.
 */
package com.belbeto.member.match.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.match.entity.SchoolBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class SchoolListAdapter extends LoadMoreAdapter<SchoolBean> {
    public SchoolListAdapter(int layoutResId, int pageSize) {
        super(layoutResId, pageSize);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_num, item.getStudyNum() + "人已学习");
        if(item.getItemType() == SchoolBean.ITEM_TYPE_DATA_IMG) {
            // Image entries hide the play icon and load the cover through URL conversion.
            helper.setGone(R.id.iv_play, true);
            GlideUtil.load(getContext(), (ImageView) helper.getView(R.id.iv_cover), UrlUtil.getConversionUrl(item.getCover()));
        } else {
            helper.setGone(R.id.iv_play, false);
            // Video entries show the play icon, and the thumbnail URL is passed to Glide without
            // conversion.
            GlideUtil.load(getContext(), (ImageView) helper.getView(R.id.iv_cover), item.getVideoThumbnail());
        }
    }
}
