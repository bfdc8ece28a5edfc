/*
 * Shows a drop-down popup anchored under a TextView that lets the user switch between four order
 * categories. show() reads the view's current text to choose which radio button starts checked. It
 * then builds the popup through XPopup, attached to the view and tied to the given lifecycle, and
 * swaps the view's arrow icon between up and down as the popup shows and dismisses. onCreate wires
 * each radio button to report its own text through IPopOrderChange and then close the popup. The
 * constructor computes index, so it is ready before onCreate reads it.
 */
package com.belbeto.member.order.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.contract.IPopOrderChange;
import com.belbeto.member.view.XRadioGroup;
import com.ruffian.library.widget.RRadioButton;

public class MultiOrderAttachPopup extends PartShadowPopupView {

    /**
     * Values 0–3 select rb1–rb4. A label that matches none of the four keeps the value 0, so the
     * first button is checked.
     */
    private int index = 0;
    private IPopOrderChange mIPopOrderChange;

    public MultiOrderAttachPopup(Context context, IPopOrderChange iPopOrderChange, String choose) {
        super(context);
        mIPopOrderChange = iPopOrderChange;
        // The labels are compared exactly. For example, "到店付款" gives index 1, and rb2 starts
        // checked.
        if ("外送订单".equals(choose)) {
            index = 0;
        } else if ("到店付款".equals(choose)) {
            index = 1;
        } else if ("综艺订单".equals(choose)) {
            index = 2;
        } else if ("我的拼购".equals(choose)) {
            index = 3;
        }
    }

    public static MultiOrderAttachPopup show(Context context, Lifecycle lifecycle, TextView view, IPopOrderChange iPopOrderChange) {
        MultiOrderAttachPopup multiOrderAttachPopup = new MultiOrderAttachPopup(context, iPopOrderChange, view.getText().toString());
        new XPopup.Builder(context)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {
                        super.onShow(popupView);
                        // setBounds is required because setCompoundDrawables draws the drawable at
                        // whatever bounds it already has. Without them the arrow would not appear.
                        Drawable drawable = view.getContext().getResources().getDrawable(R.drawable.ic_order_angle_up);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        view.setCompoundDrawables(null, null, drawable, null);
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        super.onDismiss(popupView);
                        Drawable drawable = view.getContext().getResources().getDrawable(R.drawable.ic_order_angle_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        view.setCompoundDrawables(null, null, drawable, null);
                    }
                })
                .isDestroyOnDismiss(false)
                .customHostLifecycle(lifecycle)
                .atView(view)
                .asCustom(multiOrderAttachPopup)
                .show();
        return multiOrderAttachPopup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RRadioButton rbOutsideOrder = findViewById(R.id.rb1);
        RRadioButton rbInStorePay = findViewById(R.id.rb2);
        RRadioButton rbVariety = findViewById(R.id.rb3);
        RRadioButton rbMyGroup = findViewById(R.id.rb4);
        XRadioGroup xRadioGroup = findViewById(R.id.radioGroup);
        rbOutsideOrder.setOnClickListener(v -> {
            // The callback fires only when the button is checked after the click. The popup is
            // dismissed in either case.
            if (rbOutsideOrder.isChecked()) {
                mIPopOrderChange.call(rbOutsideOrder.getText().toString());
            }
            MultiOrderAttachPopup.this.dismiss();
        });
        rbInStorePay.setOnClickListener(v -> {
            if (rbInStorePay.isChecked()) {
                mIPopOrderChange.call(rbInStorePay.getText().toString());
            }
            MultiOrderAttachPopup.this.dismiss();
        });
        rbVariety.setOnClickListener(v -> {
            if (rbVariety.isChecked()) {
                mIPopOrderChange.call(rbVariety.getText().toString());
            }
            MultiOrderAttachPopup.this.dismiss();
        });
        rbMyGroup.setOnClickListener(v -> {
            if (rbMyGroup.isChecked()) {
                mIPopOrderChange.call(rbMyGroup.getText().toString());
            }
            MultiOrderAttachPopup.this.dismiss();
        });
        // The initial check runs after the listeners are set. setChecked does not fire an
        // OnClickListener, so the preselection does not call mIPopOrderChange.
        if (index == 0) {
            rbOutsideOrder.setChecked(true);
        } else if (index == 1) {
            rbInStorePay.setChecked(true);
        } else if (index == 2) {
            rbVariety.setChecked(true);
        } else if (index == 3) {
            rbMyGroup.setChecked(true);
        }
    }

    @Override
    protected int getImplLayoutId() {
        // The layout has to provide rb1–rb4 and radioGroup, because onCreate looks up those ids.
        return R.layout.multi_order_attach_popup;
    }
}
