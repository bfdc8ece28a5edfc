/*
 * Shows a popup that plays a looping matching animation while a fate-bell match request goes out
 * with the group sn, the member id and the address coordinates. The presenter is created in
 * onCreate and reports back through onRemoteDataCallBack: code 136 stores the record id that later
 * cancel calls send, and code 137 closes the popup. The bottom button changes role by its own
 * text, cancelling while matching and restarting once updateToFailedView has swapped in the
 * failure visuals.
 */
package com.belbeto.member.game.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.game.presenter.NearbyPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.AppUtils;

public class FateBellsMatchingDialog extends CenterPopupView implements IPresenterListener {
    private TextView tvMatch;
    private TextView tvCancel;
    private LottieAnimationView imgMatch;
    private ImageView ivTitle;
    private NearbyPresenter presenter;
    private String mGroupSn;
    /**
     * Set only by the code 136 callback; a cancel sent before that arrives passes null.
     */
    private String recordId;
    private String vipId;
    private AddressData mAddressData;

    public FateBellsMatchingDialog(Context context, String groupSn, String vipId, AddressData addressData) {
        super(context);
        mGroupSn = groupSn;
        this.vipId = vipId;
        this.mAddressData = addressData;
    }

    /**
     * Back press and outside touches are both disabled, so the popup closes only through dismiss,
     * either from this class or from the caller through the returned BasePopupView.
     */
    public static BasePopupView show(Context context, String groupSn, String vipId, AddressData addressData) {
        return new XPopup.Builder(context)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true) // 对于只使用一次的弹窗，建议设置这个
                .hasStatusBar(true)
                .hasNavigationBar(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(new FateBellsMatchingDialog(context, groupSn, vipId, addressData))
                .show();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_fate_bells_matching;
    }


    /**
     * Must run after onCreate because it uses the views found there; it stops the animation, puts
     * in a static image and relabels the button so the next tap restarts matching.
     */
    public void updateToFailedView() {
        ivTitle.setImageResource(R.drawable.ic_fate_matching_title_faied);
        tvMatch.setText("很遗憾没有匹配到合适的人");
        imgMatch.cancelAnimation();
        imgMatch.setImageResource(R.drawable.ic_fate_matching_faied);
        tvCancel.setText("再次匹配");
    }

    /**
     * Resets every view to the matching state and sends a new match request on each call, so
     * tapping 再次匹配 after a failure starts a fresh request; mAddressData must be non-null because
     * its coordinates are read here.
     */
    public void initLotiView(String vipId) {
        ivTitle.setImageResource(R.drawable.ic_fate_matching_title);
        tvMatch.setText("正在为您寻找合适的Ta");
        imgMatch.cancelAnimation();
        imgMatch.setAnimation("matching.json");
        imgMatch.setRepeatCount(LottieDrawable.INFINITE);
        imgMatch.playAnimation();
        tvCancel.setText("取消");
        presenter.matchFateBell(mGroupSn, vipId, mAddressData.getAddressLat(), mAddressData.getAddressLng());
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The presenter must exist before the initLotiView call at the end of onCreate, which
        // sends the first match request through it.
        presenter = new NearbyPresenter(getContext(), getLifecycle(), this);
        tvCancel = findViewById(R.id.tvCancel);
        tvMatch = findViewById(R.id.tv_match);
        imgMatch = findViewById(R.id.img_match);
        ivTitle = findViewById(R.id.img_title);
        AppUtils.preventRepeatedClick(tvCancel, v -> {
            // The branch is chosen by comparing the label with the exact strings that initLotiView
            // and updateToFailedView set, so changing a text in only one place makes the tap do
            // nothing.
            if (tvCancel.getText().toString().equals("取消")) {
                presenter.cancelMatchResult(recordId);
            } else if (tvCancel.getText().toString().equals("再次匹配")) {
                initLotiView(vipId);
            }
        });
        // The close icon also cancels instead of dismissing directly; the popup closes when code
        // 137 comes back.
        AppUtils.preventRepeatedClick(findViewById(R.id.img_close), v -> {
            presenter.cancelMatchResult(recordId);
        });
        initLotiView(vipId);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // imgMatch is assigned only in onCreate, hence the null check before the animation is
        // stopped.
        if (imgMatch != null){
            imgMatch.removeAllAnimatorListeners();
            imgMatch.cancelAnimation();
        }
    }

    @Override
    public void onRemoteDataCallBack(int code, Object data) {
        // Code 136 carries the match record id as a String.
        if (code == 136){
            recordId = (String)data;
        }
        if (code == 137){
            // Code 137 dismisses the popup for a null, true or false payload alike.
            if (data == null){
                dismiss();
                return;
            }
            boolean isSuccess = (boolean)data;
            if (isSuccess){
               dismiss();
            } else {
               dismiss();
            }
        }
    }
}
