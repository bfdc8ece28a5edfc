/*
 * Binds CreateEventsDto.ActInnerUser entries into item_check_insite_event rows. Each row shows a
 * circular avatar, a gender icon, the nickname and a one-line summary. A checkbox also appears,
 * depending on the status passed at construction. Taps on the avatar and the checkbox go to the
 * base adapter's child-click listener.
 */
package com.belbeto.member.live2.variety.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.bean.CreateEventsDto;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class CheckInSiteEvAdapter extends LoadMoreAdapter<CreateEventsDto.ActInnerUser> {
    /**
     * Fixed for the adapter's lifetime; status 2 is the only value that shows the checkbox.
     */
    private int status;

    public CheckInSiteEvAdapter(int status) {
        super(R.layout.item_check_insite_event, 10);
        this.status = status;
        addChildClickViewIds(R.id.ivAvatar, R.id.iv_check);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CreateEventsDto.ActInnerUser user) {
        ImageView avatar = baseViewHolder.getView(R.id.ivAvatar);
        GlideUtil.loadCircle(getContext(), avatar, user.getVipAvatar());
        // setGone(true) removes the view, so the checkbox shows only when status is 2. Its image
        // then follows user.isChecked.
        baseViewHolder.setGone(R.id.iv_check, status != 2);
        baseViewHolder.setImageResource(R.id.iv_check, user.isChecked ? R.drawable.img_cb_orange : R.drawable.img_cb_orange_uncheck);
        ImageView ivSex = baseViewHolder.getView(R.id.ivGender);
        // Sex 0 picks the woman icon; any other value picks the man icon.
        ivSex.setImageResource(user.getSex() == 0 ? R.drawable.ic_event_sex_woman : R.drawable.ic_event_sex_man);

        baseViewHolder.setText(R.id.tvUserName, user.getVipNickname());
        // City, age and height are joined with no separator, then a space and the hot value. For
        // example, "X", "Y", "Z" and 12 give "XYZ 12热度".
        baseViewHolder.setText(R.id.tvSimpleInfo, String.format("%s%s%s %d热度",
                user.getCityStr(),user.getVipAgeStr(),user.getVipHeightStr(),
                user.getTotalHotValue()));
    }
}
