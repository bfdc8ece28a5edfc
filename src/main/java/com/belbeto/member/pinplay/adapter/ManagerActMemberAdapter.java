/*
 * Binds members on a management screen that has two modes, switched by isEdit. The leader row
 * always shows the author tag and hides both the checkbox and the chat action. Other rows show a
 * checkbox reflecting isSelected in edit mode, and the chat action otherwise.
 */
package com.belbeto.member.pinplay.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.MyPinPlayListBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class ManagerActMemberAdapter extends BaseQuickAdapter<MyPinPlayListBean.VipListBean, BaseViewHolder> {

    public boolean isEdit=false;

    public ManagerActMemberAdapter(int layoutResId, @Nullable List<MyPinPlayListBean.VipListBean> data) {
        super(layoutResId, data);
    }

    /**
     * convert reads isEdit on each bind, so rows already on screen keep their old mode until the
     * adapter rebinds them.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPinPlayListBean.VipListBean item) {
        helper.setText(R.id.tvNickName, item.nickname);
        //图片
        ImageView ivAvater = helper.getView(R.id.ivAvater);
        GlideUtil.loadCircle(getContext(), ivAvater, UrlUtil.getConverImageUrl(item.avatar), R.drawable.ic_play_avater_default);
        if(item.groupLeaderFlag == 1){
            helper.setGone(R.id.ivCheck,true);
            helper.setGone(R.id.tvChat,true);
            helper.setGone(R.id.tvAuthor,false);
        }else {
            helper.setGone(R.id.tvAuthor,true);
            // Every branch sets the visibility of both ivCheck and tvChat, because a recycled
            // holder may carry either mode's state.
            if(isEdit){
                helper.setGone(R.id.ivCheck,false);
                helper.setGone(R.id.tvChat,true);
                // The check icon is set on each bind from isSelected rather than kept in the view.
                if(item.isSelected){
                    helper.setImageResource(R.id.ivCheck,R.drawable.ic_cb_checked);
                }else {
                    helper.setImageResource(R.id.ivCheck,R.drawable.ic_cb_unchecked);
                }
            }else {
                helper.setGone(R.id.ivCheck,true);
                helper.setGone(R.id.tvChat,false);
            }
        }
    }
}
