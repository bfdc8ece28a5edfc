/*
 * Shows a group-buy pickup QR code in a dialog, together with the product image, title,
 * slash-joined spec names and the anti-counterfeit code split into groups of four. initViews finds
 * the views and wires the cancel and refresh buttons, so setData and refreshData can only run
 * after it. Tapping refresh shows the spinner and asks the listener for new data. refreshData then
 * hides the spinner and, for a non-zero type, switches the dialog to a used state. The flag it
 * sets decides whether closing the dialog reports onCancel.
 */
package com.belbeto.member.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belbeto.member.R;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.GlideUtil;

import java.text.MessageFormat;
import java.util.List;

public class PinGouQRCodeDialog extends BaseDialog implements View.OnClickListener {
    private TextView tiHuoTime;
    private ImageView btn_refresh;
    private ImageView qr_code;
    private ImageView qr_code_status;
    private TextView product_title;
    private TextView product_sub_title;
    private ImageView product_img;
    private TextView qr_code_tv;
    private OnDialogClickListener listener;
    /**
     * Set only by refreshData with a non-zero type; it gates onCancel when the dialog is closed.
     */
    private boolean refresh;
    private ProgressBar progress;

    public PinGouQRCodeDialog(Context context) {
        super(context);
    }

    @Override
    public int setLayoutResId() {
        return R.layout.dialog_pingou_qr_code;
    }

    @Override
    public void initViews() {
        progress = findViewById(R.id.progress);
        tiHuoTime = (TextView) findViewById(R.id.tiHuoTime);
        btn_refresh = (ImageView) findViewById(R.id.btn_refresh);
        btn_refresh.setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        qr_code = (ImageView) findViewById(R.id.qr_code);
        qr_code_status = (ImageView) findViewById(R.id.qr_code_status);
        product_img = (ImageView) findViewById(R.id.product_img);
        product_title = (TextView) findViewById(R.id.product_title);
        product_sub_title = (TextView) findViewById(R.id.product_sub_title);
        qr_code_tv = (TextView) findViewById(R.id.qr_code_tv);
    }

    /**
     * Only nameList, img, qrCode, qrCodeID and title are read; ti is not used here.
     */
    public void setData(List<String> nameList, String img, String qrCode, String qrCodeID, String title, String ti) {
        String strQR = "";
        StringBuffer nameBuffer = new StringBuffer("");
        // Each name is followed by a slash and the last slash is cut, so ["Red","L"] shows
        // "Red/L"; a null or empty list leaves the subtitle unchanged.
        if (nameList != null && nameList.size() > 0) {
            for (String s : nameList) {
                nameBuffer.append(s);
                nameBuffer.append("/");
            }

            product_sub_title.setText(nameBuffer.substring(0, nameBuffer.length() - 1));
        }

        GlideUtil.load(getContext(), product_img, CacheHelp.instance().getOssDomain() + img);
        product_title.setText(title);
        GlideUtil.load(getContext(), qr_code, CacheHelp.instance().getOssDomain() + qrCode);
        //拼接二维码防伪码
        for (int i = 0; i < qrCodeID.length(); i++) {
            strQR = strQR + qrCodeID.charAt(i);
            // A space follows every fourth character, so "ABCDEFGHIJ" becomes "ABCD EFGH IJ"; when
            // the length is a multiple of four, a trailing space remains.
            if ((i + 1) % 4 == 0) {
                strQR = strQR + " ";
            }
        }
        qr_code_tv.setText(MessageFormat.format("{0}", strQR));
    }

    public void refreshData(String ti, int type) {
        progress.setVisibility(View.GONE);
        btn_refresh.setVisibility(View.VISIBLE);
        // Type 0 only restores the refresh button after a refresh request; any other value marks
        // the code as used.
        if (type == 0) {
            return;
        }
        refresh = true;
        btn_refresh.setVisibility(View.GONE);
        qr_code_status.setVisibility(View.VISIBLE);
        qr_code.setImageResource(R.drawable.img_life_qrcode_bg);
        tiHuoTime.setText("提货时间：" + ti);
        qr_code_status.setImageResource(R.drawable.img_life_qrcode_finish);
        // setPaintFlags replaces the existing flags, so only strike-through and anti-aliasing
        // remain set.
        qr_code_tv.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中间线穿 抗锯齿样式
    }

    @Override
    public void initData() {
        setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.btn_cancel) {
            dismiss();
            // dismiss always runs, but onCancel fires only after refreshData has run with a
            // non-zero type.
            if (listener != null && refresh) {
                listener.onCancel();
            }
        } else if (vid == R.id.btn_refresh) {
            // Without a listener the tap does nothing, so the spinner never appears with nobody to
            // call refreshData and hide it.
            if (listener != null) {
                progress.setVisibility(View.VISIBLE);
                btn_refresh.setVisibility(View.INVISIBLE);
                listener.onQRRefresh();
            }
        }
    }


    public void addOnListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public interface OnDialogClickListener {
        void onCancel();

        void onQRRefresh();
    }
}
