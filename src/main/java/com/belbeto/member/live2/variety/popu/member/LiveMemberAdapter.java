/*
 * Multi-type member list adapter: rows of item type 1 show a section title, and rows of type 0
 * show a checkbox, avatar, nickname, mobile and a button label. Taps on the checkbox and the
 * button are reported as child clicks. setType and setShowCheckbox only change what convert writes
 * on later binds.
 */
package com.belbeto.member.live2.variety.popu.member;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.bean.LiveMemberManagerBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

public class LiveMemberAdapter extends BaseMultiItemQuickAdapter<LiveMemberManagerBean, BaseViewHolder> {
    /**
     * type==1 为佣金，显示分佣比例
     */
    private int type;
    private boolean showCheckbox;

    public LiveMemberAdapter() {
        // The keys are matched against each bean's getItemType; the title layout is used for 1 and
        // the member layout for 0.
        addItemType(1, R.layout.item_live_member_title);
        addItemType(0, R.layout.item_live_member_info);
        addChildClickViewIds(R.id.cb_box, R.id.btn);
    }

    public void setShowCheckbox(boolean showCheckbox) {
        this.showCheckbox = showCheckbox;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveMemberManagerBean item) {
        if (item.getItemType() == 1) {
            helper.setText(R.id.title, item.getTitle());
        } else {
            // Visibility and the checkbox image are set on every bind, so recycled rows never keep
            // another member's state.
            helper.setGone(R.id.cb_box, !showCheckbox);
            helper.setImageResource(R.id.cb_box, item.isSelected() ? R.drawable.ic_checked_onelogin : R.drawable.ic_unchecked_onelogin);
            helper.setText(R.id.women_name, item.getNickname());
            helper.setText(R.id.phone, item.getMobile());
            // With type 1, a null rate shows the not-set label and 15 shows "15%". Any other type
            // shows the role type on the same button.
            if (type == 1) {
                Integer commissionRate = item.getCommissionRate();
                helper.setText(R.id.btn, commissionRate == null ? "未设置" : commissionRate + "%");
            } else {
                helper.setText(R.id.btn, item.getRoleType());
            }
            GlideUtil.load(getContext(), (ImageView) helper.getView(R.id.women_head), UrlUtil.getConverImageUrl(item.getAvatar()));
        }
    }

    public void setType(int type) {
        this.type = type;
    }
}
