/*
 * Shows a small popup above an anchor view, centred horizontally and without a shadow, whose label
 * gives the male and female member counts from a GroupDetailHomeBean. The static show returns
 * early for a null context, and onCreate fills the label once from the stored bean.
 */
package com.belbeto.member.im.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.belbeto.member.R;
import com.belbeto.member.im.bean.GroupDetailHomeBean;

public class GroupDetailVipQuestionPopup extends AttachPopupView {
    private GroupDetailHomeBean bean;

    public static void show(Context context, View view, GroupDetailHomeBean bean) {
        if (context == null)
            return;
        new XPopup.Builder(context)
                .atView(view)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .popupPosition(PopupPosition.Top)
                .isCenterHorizontal(true)
                .popupAnimation(PopupAnimation.ScrollAlphaFromBottom)
                .asCustom(new GroupDetailVipQuestionPopup(context, bean))
                .show();
    }

    public GroupDetailVipQuestionPopup(Context context, GroupDetailHomeBean bean) {
        super(context);
        this.bean = bean;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_group_detail_vip_question;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv_name = findViewById(R.id.tv_name);
        // The bean must be non-null here. Each count is inserted through %s, so counts of 3 and 5
        // produce "男3，女5".
        tv_name.setText(String.format("男%s，女%s", bean.getMaleMemberCount(), bean.getFemaleMemberCount()));
    }

}
