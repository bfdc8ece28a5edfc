/*
 * Shows a centered dialog with a product image, loaded from the URL given to setData, and a single
 * button that closes it. initViews finds the image view, so setData needs initViews to have run
 * first.
 */
package com.belbeto.member.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.belbeto.member.R;
import com.vallevan.baselib.tools.GlideUtil;

public class LifeWinDialog extends BaseDialog implements View.OnClickListener {

    private ImageView product_img;
    private OnDialogClickListener listener;

    public LifeWinDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        product_img = findViewById(R.id.product_img);
        findViewById(R.id.btn).setOnClickListener(this);
    }

    public void setData(String productURl) {
        GlideUtil.load(getContext(),product_img,productURl);
    }

    @Override
    public void initData() {
        setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View v) {
        // btn is the only view given a click handler, and it just closes the dialog.
        if (v.getId() == R.id.btn) {
            dismiss();
        }
    }

    public void addOnListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int setLayoutResId() {
        return R.layout.dialog_live_win;
    }

    public interface OnDialogClickListener {
        void exit();
    }
}
