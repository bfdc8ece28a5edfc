/*
 * A bottom popup, shown through XPopup, whose action rows are built at runtime from a list of
 * MoreActionBean. Each bean becomes a centered 60dp TextView, coloured red when its type is 2 and
 * dark otherwise, with 1dp divider lines between rows. Tapping a row or the cancel view dismisses
 * the popup and then reports to the listener, with the tapped bean or through onClose.
 */
package com.belbeto.member.pinplay.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.MoreActionBean;

import java.util.List;

public class MoreActionDialog extends BottomPopupView {


    private List<MoreActionBean> mActionBeanList;

    private LinearLayout actionContainer;

    /**
     * The listener may be null, and every call site checks for that before calling it.
     */
    public MoreActionDialogListener mMoreActionDialogListener;

    public MoreActionDialog(Context context, List<MoreActionBean> mActionBeanList, MoreActionDialogListener mMoreActionDialogListener) {
        super(context);
        this.mActionBeanList = mActionBeanList;
        this.mMoreActionDialogListener = mMoreActionDialogListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        actionContainer = findViewById(R.id.actionContainer);
        findViewById(R.id.tvCancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mMoreActionDialogListener != null) {
                    mMoreActionDialogListener.onClose();
                }
            }
        });
        // The rows are built in onCreate, after actionContainer has been found. The list is read
        // only here, so changes made to it after the popup is created are not shown.
        updateAcitionView();
    }

    /**
     * This helper shows the popup without a shadow background, without drag-to-dismiss and with no
     * keyboard handling.
     */
    public static void showMoreDiaolog(Context context, List<MoreActionBean> list, MoreActionDialogListener moreActionDialogListener) {
        new XPopup.Builder(context).hasShadowBg(false)

                .enableDrag(false).autoFocusEditText(false).moveUpToKeyboard(false)

                .asCustom(new MoreActionDialog(context, list, moreActionDialogListener))

                .show();

    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_more_action;
    }

    private void updateAcitionView() {

        // An empty list adds no rows, which leaves only the cancel view.
        for (int i = 0; i < mActionBeanList.size(); i++) {
            MoreActionBean moreActionBean = mActionBeanList.get(i);
            // The item layout's root must be a TextView for this cast to succeed. Because it is
            // inflated without a parent, its size comes from the layoutParams set below.
            TextView tvAction = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_more_action, null);

            // Type 2 rows get color_ff4d59 and every other type gets color_2e3238.
            if (moreActionBean.type == 2) {
                tvAction.setTextColor(getContext().getResources().getColor(R.color.color_ff4d59));
            } else {
                tvAction.setTextColor(getContext().getResources().getColor(R.color.color_2e3238));
            }


            tvAction.setText(moreActionBean.content);
            tvAction.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup is dismissed before the callback, so the listener runs after the
                    // popup has started closing.
                    dismiss();
                    if (mMoreActionDialogListener != null) {
                        mMoreActionDialogListener.onItemClick(moreActionBean);
                    }
                }
            });
            tvAction.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(60));
            actionContainer.addView(tvAction, layoutParams);

            // A divider follows every row except the last, so 3 actions produce 2 dividers. The
            // size == 1 check is already covered by the last-index test.
            if (!(mActionBeanList.size() == 1 || i == mActionBeanList.size() - 1)) {
                View line = new View(getContext());
                line.setBackgroundColor(getContext().getResources().getColor(R.color.color_0d000000));
                LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(1));

                actionContainer.addView(line, lineLayoutParams);
            }

        }
    }

    public interface MoreActionDialogListener {
        void onClose();

        void onItemClick(MoreActionBean moreActionBean);
    }
}
