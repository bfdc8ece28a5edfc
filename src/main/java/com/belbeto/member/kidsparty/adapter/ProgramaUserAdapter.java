/*
 * Binds one column entry into a cell with a top image, avatar, user name and content text; the top
 * image is a child click view that the enclosing ProgramaAdapter turns into a preview.
 */
package com.belbeto.member.kidsparty.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.ColumnUserBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

public class ProgramaUserAdapter extends BaseQuickAdapter<ColumnUserBean, BaseViewHolder> {
    public ProgramaUserAdapter() {
        super(R.layout.item_actdetail_programa_user);
        addChildClickViewIds(R.id.ivTop);
    }

    @Override
    protected void convert(BaseViewHolder helper, ColumnUserBean ety) {
        // Only the first image URL is used, and nothing is loaded into the top view when the list
        // is null or empty.
        if (ety.imageUrl != null && ety.imageUrl.size() > 0)
            GlideUtil.load(getContext(), (ImageView) helper.getView(R.id.ivTop), UrlUtil.getConverImageUrl(ety.imageUrl.get(0)));
        GlideUtil.load(getContext(),(ImageView) helper.getView(R.id.ivAvatar),UrlUtil.getConverImageUrl(ety.avatar));
        helper.setText(R.id.tvUserName,ety.nickname);
        helper.setText(R.id.tvThemeName,ety.content);
    }

}
