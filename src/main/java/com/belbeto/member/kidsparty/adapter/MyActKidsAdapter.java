/*
 * Binds child entries, which the adapter lets be dragged, into avatar cells; an entry flagged as
 * add renders the add-child cell instead of a circular avatar, gender icon and an age-plus-name
 * caption.
 */
package com.belbeto.member.kidsparty.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.ActMainPageBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

public class MyActKidsAdapter extends BaseQuickAdapter<ActMainPageBean.ChildVipInfoListBean, BaseViewHolder> implements DraggableModule {
    public MyActKidsAdapter() {
        super(R.layout.item_my_act_kids);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActMainPageBean.ChildVipInfoListBean ety) {
        TextView tvBottomInfo=(TextView)helper.getView(R.id.tvBottomInfo);
        ImageView ivAvatar=(ImageView)helper.getView(R.id.ivItemAvatar);
        // The add cell clears the compound drawables because its holder may be recycled from a
        // child cell that carried a gender icon.
        if (ety.isAdd()){
            ivAvatar.setImageResource(R.drawable.ic_act_kids_add);
            tvBottomInfo.setText("添加孩子");
            tvBottomInfo.setCompoundDrawables(null, null, null,null);
        }else {
            GlideUtil.loadCircle(getContext(),ivAvatar, UrlUtil.getConverImageUrl(ety.getImageUrl()),R.drawable.ic_play_avater_default);
            // Sex 1 picks the male icon and any other value the female one; bounds are set by hand
            // because setCompoundDrawables, unlike the intrinsic-bounds variant, draws nothing for
            // a drawable without bounds.
            Drawable drawable=getContext().getResources().getDrawable(ety.getSex()==1?R.drawable.ic_person_mainpage_man:R.drawable.ic_person_mainpage_woman);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvBottomInfo.setCompoundDrawables(null, null, drawable,null);
            tvBottomInfo.setText(ety.getAge()+"岁 "+ ety.getChildNameSub());
        }
    }
}
