/*
 * Shows a product's write-off QR code and code number in a centered dialog and updates it as the
 * code's state changes. setData fills in the product details and the first QR image. The refresh
 * button shows a spinner and asks the listener for new data, which arrives through refreshData for
 * a status change or refreshVairetyData for a new code. The refresh flag records that either
 * update happened, and cancelling calls onCancel only when it is set.
 */
package com.belbeto.member.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.RefreshQrcodeBean;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

import java.text.MessageFormat;

public class LifeQRCodeDialog extends BaseDialog implements View.OnClickListener {

    private ImageView product_img;
    private TextView product_title;
    private TextView product_sub_title;
    private TextView tips;
    private TextView qr_code_tv;
    private ImageView qr_code;
    private ImageView qr_code_status;
    private ProgressBar progress;
    private ImageView btn_refresh;
    private OnDialogClickListener listener;
    /**
     * Stays false until refreshData gets a status other than 112 or refreshVairetyData runs; it
     * controls the onCancel callback.
     */
    private boolean refresh;

    public LifeQRCodeDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        progress = findViewById(R.id.progress);
        btn_refresh = findViewById(R.id.btn_refresh);
        btn_refresh.setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        qr_code = findViewById(R.id.qr_code);
        qr_code_status = findViewById(R.id.qr_code_status);
        product_img = findViewById(R.id.product_img);
        product_title = findViewById(R.id.product_title);
        product_sub_title = findViewById(R.id.product_sub_title);
        tips = findViewById(R.id.tips);
        qr_code_tv = findViewById(R.id.qr_code_tv);
    }

    public void setData(String product_img_url, String qr_img_url, String code, String product_title, String product_sub_title) {
        // UrlUtil formats the product image URL for a 40 by 40 size; the QR path below is relative
        // and gets the cached OSS domain put in front.
        GlideUtil.load(getContext(), product_img, UrlUtil.getFormatUrl(product_img_url, 40, 40));
        this.product_title.setText(product_title);
        this.product_sub_title.setText(MessageFormat.format("{0}到期", product_sub_title));
        GlideUtil.load(getContext(), qr_code, CacheHelp.instance().getOssDomain() + qr_img_url);
        qr_code_tv.setText(MessageFormat.format("核销码 {0}", code));
        tips.setText("向商家出示二维码或核销码即可消费");
    }

    /**
     * The spinner is cleared and the refresh button restored first, so a 112 status returns with
     * the QR unchanged and refreshing still possible.
     */
    public void refreshData(String data, int status) {
        progress.setVisibility(View.GONE);
        btn_refresh.setVisibility(View.VISIBLE);
        if (status == 112) {
            return;
        }
        // Any other status ends refreshing: the button is hidden, the QR is replaced by a
        // background image, and a status badge appears over it.
        refresh = true;
        btn_refresh.setVisibility(View.GONE);
        qr_code_status.setVisibility(View.VISIBLE);
        qr_code.setImageResource(R.drawable.img_life_qrcode_bg);
        // 106 and 113 each get their own tip label and badge; any other status keeps the old tip
        // text but still turns it to the alert colour.
        if (status == 106) {
            tips.setText(MessageFormat.format("核销时间 {0}", data));
            qr_code_status.setImageResource(R.drawable.img_life_qrcode_finish);
        } else if (status == 113) {
            tips.setText(MessageFormat.format("失效时间 {0}", data));
            qr_code_status.setImageResource(R.drawable.img_life_qrcode_invalid);
        }
        tips.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff4e4e));
    }

    /**
     * Unlike refreshData, this keeps the refresh button visible so the new code can be refreshed
     * again; its QR URL is absolute and formatted for 180 by 180.
     */
    public void refreshVairetyData(RefreshQrcodeBean qrcodeBean) {
        progress.setVisibility(View.GONE);
        refresh = true;
        btn_refresh.setVisibility(View.VISIBLE);
        GlideUtil.load(getContext(), qr_code, UrlUtil.getFormatUrl(qrcodeBean.writeOffQrcode,180,180));
        qr_code_tv.setText(MessageFormat.format("核销码 {0}", qrcodeBean.writeOffCode));
    }

    @Override
    public void initData() {
        setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_cancel) {
            // Closes first, then calls onCancel only if the code was updated while the dialog was
            // open.
            dismiss();
            if (listener != null && refresh) {
                listener.onCancel();
            }
        } else if (id == R.id.btn_refresh) {
            // Without a listener the click does nothing, so the spinner never appears with nothing
            // to answer it.
            if (listener != null) {
                progress.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                // shift while the spinner shows.
                btn_refresh.setVisibility(View.INVISIBLE);
                listener.onQRRefresh();
            }
        }
    }

    public void addOnListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int setLayoutResId() {
        return R.layout.dialog_live_qr_code;
    }

    public interface OnDialogClickListener {
        void onCancel();

        void onQRRefresh();
    }
}
