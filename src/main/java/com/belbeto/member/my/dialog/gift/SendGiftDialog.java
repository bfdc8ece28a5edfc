/*
 * Bottom-anchored, full-screen dialog that lays gifts out in pages of eight, with one grid per
 * page inside a ViewPager and a circle indicator. The gift list arrives through the arguments
 * bundle in onCreate, and bindView then builds one grid per page and hands their views to the
 * pager adapter. A pick in any grid stores the gift's id, name and kafeiBi value in the dialog and
 * calls clearAdapter on grids of a different type. Confirm passes those stored values to the
 * listener. A send-gift error event reloads the list through the presenter, and the pages are
 * rebuilt from the reply.
 */
package com.belbeto.member.my.dialog.gift;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.my.presenter.PersonMainPagePresent;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.bean.GiftBean;
import com.belbeto.member.view.ToastListView;
import com.vallevan.baselib.tools.BaseDialog;
import com.vallevan.baselib.tools.CustomToast;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class SendGiftDialog extends BaseDialog implements View.OnClickListener, IPresenterListener {
    private ArrayList<GiftBean> giftList;
    /**
     * One grid per page, in page order. The selection callback walks this list to reset the other
     * grids.
     */
    private List<CustomGrideView> grideList = new ArrayList<>();
    /**
     * Grid views indexed by page. GiftPageAdapter serves pages straight from this list, so the
     * list must be filled before the adapter is set.
     */
    private List<View> imageViewList = new ArrayList<>();
    private TextView tvConfirm;
    private ViewPager vpGiftContainer;
    private ImageView ivClose;
    private CircleIndicator circleIndicator;
    private TextView tvReCharge;
    private ToastListView toastListView;
    private String kafeiBi;
    private GiftPageAdapter giftPageAdapter;
    private PersonMainPagePresent present;

    /**
     * Implemented by the host to act on the confirm and recharge buttons. It has to be set through
     * setDialogListener before either button is clicked.
     */
    public interface DialogListener {
        void onSendGiftClick(String id, String name, String kafeiBi);

        void onReCharge();
    }

    private DialogListener mDialogListener;
    private String mGiftId;
    private String mGiftName;

    /**
     * Returns the dialog so this call can be chained after newInstance.
     */
    public SendGiftDialog setDialogListener(DialogListener dialogListener) {
        this.mDialogListener = dialogListener;
        return this;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_send_gift;
    }

    @Override
    public boolean getCancelOutside() {
        return true;
    }

    @Override
    public boolean getCancelBack() {
        return true;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    /**
     * The list is stored under the "poiList" key, which is the key onCreate reads back.
     */
    public static SendGiftDialog newInstance(ArrayList<GiftBean> giftList) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("poiList", giftList);
        SendGiftDialog receiveCouponDialog = new SendGiftDialog();
        receiveCouponDialog.setArguments(bundle);
        return receiveCouponDialog;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        giftList = (ArrayList<GiftBean>) getArguments().getSerializable("poiList");
        present = new PersonMainPagePresent(getContext(), getLifecycle(), this);
        initObsever();
    }

    private void initObsever() {
        // On each send-gift error event, gifts are requested again with arguments 2, 1 and 1000,
        // and any reply comes through onRemoteDataCallBack. Using the dialog as the owner ties the
        // subscription to its lifecycle.
        LiveEventBus.get("send_gift_error", String.class).observe(this, s -> present.getPlayVipGifts(2, 1, 1000));
    }

    @Override
    public void bindView(View v) {
        initView(v);

    }

    private void initView(View v) {
        tvReCharge = v.findViewById(R.id.tvReCharge);
        tvConfirm = v.findViewById(R.id.tvConfirm);
        tvConfirm.setOnClickListener(this);
        tvReCharge.setOnClickListener(this);
        vpGiftContainer = v.findViewById(R.id.vp_gift_container);
        // Keeps up to three pages on each side of the current one attached, so nearby grids are
        // not torn down while swiping.
        vpGiftContainer.setOffscreenPageLimit(3);
        circleIndicator = v.findViewById(R.id.circleIndicator);
        ivClose = v.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this);
        toastListView = v.findViewById(R.id.toastListView);
        initGiftListView();
        //发送礼物成功增加toast显示
        LiveEventBus.get("send_gift_success_add_toast", String.class).observe(this, s -> {
            if (toastListView != null) {
                toastListView.addToast(s);
            }

        });
    }

    private void initGiftListView() {

        // A null or empty list leaves the pager without an adapter.
        if (giftList != null && giftList.size() != 0) {
            // Ceiling division by eight: 8 gifts give 7/8+1 = 1 page, 9 give 8/8+1 = 2, and 17
            // give 3.
            int giftPageSize = (giftList.size() - 1) / 8 + 1;
            // Both lists are cleared because this also runs after a reload. Without this, old
            // grids would remain as extra pages.
            grideList.clear();
            imageViewList.clear();
            for (int i = 0; i < giftPageSize; i++) {
                initGrideView(i);
            }
            // A new adapter is set each time so the pager and the indicator pick up the rebuilt
            // page count.
            giftPageAdapter = new GiftPageAdapter();
            vpGiftContainer.setAdapter(giftPageAdapter);
            circleIndicator.setViewPager(vpGiftContainer);
        }
    }

    @Override
    public void onRemoteDataCallBack(int type, Object object) {
        // Only type 999 with a non-null result is handled. The result is read as a page of gifts,
        // replaces the current list, and the pages are rebuilt.
        if(type==999&&object!=null){
            CommonPage<GiftBean> data = (CommonPage<GiftBean>) object;
            giftList= (ArrayList<GiftBean>) data.getList();
            initGiftListView();
        }

    }

    private void initGrideView(int page) {
        // Each grid gets the whole list plus its page number.
        CustomGrideView mGride = new CustomGrideView(mContext, giftList, page);
        grideList.add(mGride);
        mGride.setOnGiftSelectCallBack(new CustomGrideView.EffectGiftCallBack() {
            @Override
            public void effectGiftId(String giftId, String kafeiBi, String giftName, int type) {
                mGiftId = giftId;
                mGiftName = giftName;
                SendGiftDialog.this.kafeiBi = kafeiBi;
                for (CustomGrideView mGride : grideList) {
                    Log.d("GiftPanel", "mGride.getType()=" + mGride.getType());
                    Log.d("GiftPanel", "type=" + type);
                    if (mGride != null && mGride.getType() != type) {
                        mGride.clearAdapter();
                    }
                }

            }
        });
        // Added right after the grid, so grideList and imageViewList keep the same page order.
        imageViewList.add(mGride.getViews());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvConfirm:
                // Confirming with no gift chosen only shows a toast and leaves the dialog open.
                if (TextUtils.isEmpty(mGiftId)) {
                    CustomToast.show(getContext(), "请选择礼物", Toast.LENGTH_LONG);
                    return;
                }
                mDialogListener.onSendGiftClick(mGiftId, mGiftName, kafeiBi);
                break;
            case R.id.tvReCharge:
                mDialogListener.onReCharge();
                break;
            case R.id.ivClose:
                dismiss();
                break;
        }

    }

    /**
     * Serves the prebuilt grid views by position. instantiateItem attaches the stored view and
     * destroyItem detaches it, so views are reused rather than recreated. isViewFromObject
     * compares by identity because the returned key is the view itself.
     */
    class GiftPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViewList.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View v = imageViewList.get(position);
            container.addView(v);
            return v;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }


}
