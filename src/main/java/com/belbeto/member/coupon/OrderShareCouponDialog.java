/*
 * Shows the coupon count from an OrderShareCouponBean and shares a card to WeChat. The bean is
 * passed as a Serializable argument under "date" and read in onCreate. When the main button is
 * pressed, an off-screen card is rendered to a bitmap and handed, with a mini-program path built
 * from the bean, to WxShareHelp. Neither button dismisses the dialog; both only forward the click
 * to the listener from addOnClickListener, which must close the dialog if needed.
 */
package com.belbeto.member.coupon;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbeto.member.R;
import com.belbeto.member.coupon.entity.OrderShareCouponBean;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.WxShareHelp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallevan.baselib.tools.BaseDialog;

public class OrderShareCouponDialog extends BaseDialog {
    private OrderShareCouponBean mDate;
    private View.OnClickListener listener;
    private IWXAPI msgApi;
    private WxShareHelp wxShareHelp;

    public static OrderShareCouponDialog newInstance(OrderShareCouponBean date) {
        Bundle args = new Bundle();
        args.putSerializable("date", date);
        OrderShareCouponDialog fragment = new OrderShareCouponDialog();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDate = (OrderShareCouponBean) getArguments().getSerializable("date");
    }


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_share_coupon;
    }

    @Override
    public boolean getCancelOutside() {
        return false;
    }


    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public boolean getCancelBack() {
        return true;
    }


    private void initWeChat() {
        // Creates and registers the WeChat API object each time bindView runs. getBitmap2 needs
        // both msgApi and wxShareHelp, and this runs before any click can reach it.
        msgApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        wxShareHelp = new WxShareHelp();
    }

    @Override
    public String getFragmentTag() {
        return "coupons_share";
    }

    @Override
    public void bindView(View v) {
        initWeChat();
        TextView tv_number = v.findViewById(R.id.tv_number);
        ImageView btn = v.findViewById(R.id.btn);
        ImageView btn_close = v.findViewById(R.id.btn_close);
        if (mDate != null) {
            tv_number.setText(String.valueOf(mDate.getCouponNum()));
        }
        btn_close.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(view);
            }
        });
        btn.setOnClickListener(view -> {
            // Sharing runs before the listener is told. With a null bean the share is skipped
            // silently, but the listener is still called.
            getBitmap2();

            if (listener != null) {
                listener.onClick(view);
            }
        });
    }

    private void getBitmap2() {
        if (mDate == null) {
            return;
        }
        // The card is inflated with no parent, so it is never attached to the screen.
        View view = getLayoutInflater().inflate(R.layout.item_coupon_share, null);

        TextView tv_number = view.findViewById(R.id.tv_number);

        tv_number.setText(String.valueOf(mDate.getCouponNum()));

        // Measuring with UNSPECIFIED lets the card take its natural size. The layout at the origin
        // then gives it the bounds the drawing cache needs.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(),
                view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        // Builds a query path such as ...?shareRecordId=R&orderId=O from the bean. The values are
        // appended as they are, without encoding.
        String path = "base/pages/activity/shareCoupon/index?shareRecordId=" +
                mDate.getCouponShareRecordId()
                + "&orderId=" + mDate.getOrderId();
        wxShareHelp.share(
                bitmap,
                path,
                mDate.getShareTitle(),
                "",
                CacheHelp.WECHAT_MINI_PROGRAM_NAME_VIP,
                msgApi);

        // Destroying the cache frees the cached bitmap, so the bitmap is only usable until share
        // returns.
        view.destroyDrawingCache();
    }


    public void addOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }


}
