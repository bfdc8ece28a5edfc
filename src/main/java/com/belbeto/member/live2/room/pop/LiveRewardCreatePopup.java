/*
 * Runs a bottom popup where the host configures one reward round of a live broadcast, choosing a
 * title, an optional description, an optional picture and one gift from a grid. The static show()
 * checks that rounds remain and loads the gift page before it builds the popup. onCreate() then
 * wires the views and feeds that page into the grid through the same onRemoteDataCallBack() path
 * that the presenter uses. Confirming builds a LiveRewardCreateBean and sends it through the
 * lazily created presenter. A result of type -102 reports true to the caller's listener and closes
 * the popup, while the close icon reports false.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.dialog.SelectPicturePopup;
import com.belbeto.member.live2.room.adapter.LiveRewardGiftAdapter;
import com.belbeto.member.live2.room.bean.LiveRewardCreateBean;
import com.belbeto.member.live2.room.presenter.LiveRewardCreatePresenter;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.bean.GiftBean;
import com.belbeto.member.tool.CommonUtils;
import com.belbeto.member.tool.ScreenUtils;
import com.ruffian.library.widget.RConstraintLayout;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.GlideUtil;

import java.io.File;

public class LiveRewardCreatePopup extends LivePopup implements View.OnClickListener, IPresenterListener {
    /**
     * rotation holds the 1-based number of the round being configured once the constructor has
     * run; rotationTotal is the number of rounds allowed for this reward.
     */
    private int rotation, rotationTotal;
    private LiveBean liveBean;
    private CommonPage<GiftBean> playGiftList;
    private String liveRewardId;
    private OnSuccessListener<Boolean> listener;

    public static void show(Context context, LiveBean liveBean, String liveRewardId, int rotation, int rotationTotal, OnSuccessListener<Boolean> listener) {
        // rotation here counts rounds already configured, so with rotation 2 and rotationTotal 2
        // only a toast is shown and no gift request is made.
        if (rotation >= rotationTotal) {
            CustomToast.showToast(context, "本场打赏轮次已全部配置完成");
            return;
        }
        // The builder turns off dismissal by outside touch and by back press, so only the close,
        // cancel and confirm paths close the popup.
        XPopup.Builder builder = new XPopup.Builder(context)
                .hasShadowBg(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .moveUpToKeyboard(false)
                .autoFocusEditText(false)
                .isDestroyOnDismiss(true);
        // This presenter has no result listener and is used only to fetch gifts. The popup later
        // creates its own presenter through getPresenter().
        LiveRewardCreatePresenter presenter = new LiveRewardCreatePresenter(context, CommonUtils.getLifecycle(context), null);
        presenter.getGift(new OnSuccessListener<CommonPage<GiftBean>>() {
            @Override
            public void onSuccess(CommonPage<GiftBean> giftBeanCommonPage) {
                // A null gift page means the popup is never shown and the listener is never
                // called.
                if (giftBeanCommonPage != null) {
                    new LiveRewardCreatePopup(context, liveBean, giftBeanCommonPage, liveRewardId, rotation, rotationTotal, listener).show(builder);
                }
            }
        });
    }

    public LiveRewardCreatePopup(Context context, LiveBean liveBean, CommonPage<GiftBean> playGiftList, String liveRewardId, int rotation, int rotationTotal, OnSuccessListener<Boolean> listener) {
        super(context);
        this.liveBean = liveBean;
        this.playGiftList = playGiftList;
        this.liveRewardId = liveRewardId;
        // Converts the 0-based count of finished rounds into the 1-based round shown and
        // submitted. For example, a rotation of 0 with a total of 3 displays "1/3".
        this.rotation = rotation + 1;
        this.rotationTotal = rotationTotal;
        this.listener = listener;
    }

    private LiveRewardCreatePresenter presenter;

    /**
     * Creates the presenter on first use, bound to this popup's lifecycle and with this popup as
     * its IPresenterListener, so create() results come back to onRemoteDataCallBack().
     */
    public LiveRewardCreatePresenter getPresenter() {
        if (presenter == null) {
            presenter = new LiveRewardCreatePresenter(getContext(), getLifecycle(), this);
        }

        return presenter;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ivDelPicture = findViewById(R.id.iv_del_picture);
        ivDelName = findViewById(R.id.iv_del_name);
        ivDelDesc = findViewById(R.id.iv_del_desc);
        ivPicture = findViewById(R.id.iv_picture);
        tvRound = findViewById(R.id.tv_round);
        tvName = findViewById(R.id.tv_name);
        tvDesc = findViewById(R.id.tv_desc);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvCancel = findViewById(R.id.tv_cancel);
        ivDelName.setOnClickListener(this);
        ivDelDesc.setOnClickListener(this);
        ivDelPicture.setOnClickListener(this);
        ivPicture.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvDesc.setOnClickListener(this);
        tvName.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);

        RConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        // Landscape drops the top corner rounding and portrait rounds the top corners by 16dp.
        // Both orientations use the same layout file.
        if (isLandscape()) {
            constraintLayout.getHelper().setCornerRadiusTopLeft(0);
            constraintLayout.getHelper().setCornerRadiusTopRight(0);
        } else {
            constraintLayout.getHelper().setCornerRadiusTopLeft(ScreenUtils.dp2px(getContext(), 16));
            constraintLayout.getHelper().setCornerRadiusTopRight(ScreenUtils.dp2px(getContext(), 16));
        }

        tvRound.setText(String.format("%s/%s", rotation, rotationTotal));
        // Cancel is offered only on the first round, so once any round exists the popup can be
        // left only through the close icon or a successful confirm.
        tvCancel.setVisibility(rotation == 1 ? View.VISIBLE : View.GONE);

        // The adapter must exist before reload() runs, because reload() writes the gift list
        // straight into it.
        initRecyclerView();
        reload();
    }

    private LiveRewardGiftAdapter adapter;

    private void initRecyclerView() {
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new LiveRewardGiftAdapter();
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Selection is kept inside the adapter, and confirm later reads it back through
                // getSelect().
                LiveRewardCreatePopup.this.adapter.changeSelect(position);
            }
        });
    }

    private RecyclerView recyclerview;
    private ImageView ivPicture;
    private TextView tvRound, tvName, tvDesc;
    private View ivDelPicture, ivDelName, ivDelDesc, tvConfirm, tvCancel;
    private File file;
    private LiveRewardCreateBean liveRewardCreateBean;

    /**
     * Sends the gift page fetched in show() through the -100 branch of the presenter callback
     * instead of setting the adapter directly.
     */
    private void reload() {
        onRemoteDataCallBack(-100, playGiftList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_picture: {
                // Posts true to the "allow_background" LiveEventBus channel before the picture
                // picker opens.
                LiveEventBus.get("allow_background").post(true);
                SelectPicturePopup.show(getContext(), new OnSuccessListener<File>() {
                    @Override
                    public void onSuccess(File file) {
                        // Only a non-null pick replaces the stored file and preview. A null result
                        // leaves the earlier picture in place.
                        if (file != null) {
                            LiveRewardCreatePopup.this.file = file;
                            setImage(file.getAbsolutePath());
                            ivDelPicture.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
            break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // Both the title and a gift selection are required, and each missing one shows a
                // toast and stops without sending anything. The description and the picture are
                // optional.
                if (TextUtils.isEmpty(tvName.getText())) {
                    CustomToast.showToast(getContext(), "请填写打赏名目");
                    return;
                }
                if (adapter.getSelect() == null) {
                    CustomToast.showToast(getContext(), "请选择礼物");
                    return;
                }

                liveRewardCreateBean = new LiveRewardCreateBean();
                liveRewardCreateBean.setAnchorId(liveBean.getAnchorId());
                // The broadcast id is filled from the live bean's stream id.
                liveRewardCreateBean.setBroadcastId(liveBean.getStreamId());
                liveRewardCreateBean.setLiveRewardId(liveRewardId);
                liveRewardCreateBean.setRotation(rotation);
                liveRewardCreateBean.setRewardTitle(tvName.getText().toString());
                liveRewardCreateBean.setRewardContent(tvDesc.getText().toString());
                if (adapter.getSelect() != null) {
                    liveRewardCreateBean.setPlayGiftId(adapter.getSelect().playGiftId);
                }
                // file is null when no picture was picked or the picked one was deleted. The empty
                // string is passed as the second argument as it stands.
                getPresenter().create(file, "", liveRewardCreateBean);
                break;
            case R.id.iv_del_picture: {
                file = null;
                // Deleting the picture drops the file and restores the upload placeholder
                // drawable, so a later confirm sends no image.
                setImage(R.drawable.ic_upload_pic3);
                ivDelPicture.setVisibility(View.GONE);
            }
            break;
            case R.id.tv_name: {
                // The title is edited in a separate LiveTextContentPop that uses the field's hint.
                // Its result replaces the text, and the delete icon shows only when that result is
                // non-empty.
                LiveTextContentPop.show(getContext(), null, tvName.getHint().toString(), "确定", 13, false, new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        tvName.setText(s);
                        ivDelName.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                    }
                });
            }
            break;
            case R.id.iv_del_name: {
                tvName.setText("");
                ivDelName.setVisibility(View.GONE);
            }
            break;
            case R.id.tv_desc: {
                // The description uses the same editor, but 40 is passed where the title passes
                // 13.
                LiveTextContentPop.show(getContext(), null, tvDesc.getHint().toString(), "确定", 40, false, new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        tvDesc.setText(s);
                        ivDelDesc.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                    }
                });
            }
            break;
            case R.id.iv_del_desc:
                tvDesc.setText("");
                ivDelDesc.setVisibility(View.GONE);
                break;
            case R.id.iv_close: {
                // Closing reports false so the caller can tell an abandoned round from a created
                // one. Cancel dismisses without calling the listener at all.
                if (listener != null) {
                    listener.onSuccess(false);
                }
                dismiss();
            }
            break;
        }
    }

    /**
     * Accepts either a file path string or a drawable resource id, and ignores null.
     */
    private void setImage(Object imageUrl) {
        if (imageUrl == null) {
            return;
        }
        GlideUtil.load(ivPicture, imageUrl, false);
    }

    @Override
    public void onRemoteDataCallBack(int type, Object result) {
        switch (type) {
            case -100: {
                // For -100 the result is the gift page, and its list replaces the grid contents.
                CommonPage<GiftBean> page = (CommonPage<GiftBean>) result;
                adapter.setNewInstance(page.getList());
            }
            break;
            // Treated as successful creation: the caller is told true and the popup closes.
            case -102: {
                if (listener != null) {
                    listener.onSuccess(true);
                }
                dismiss();
            }
            break;
        }
    }

    /**
     * Landscape and portrait return the same layout, so orientation changes only the corner
     * rounding applied in onCreate().
     */
    @Override
    public int getLandscapeLayoutId() {
        return R.layout.popup_live_reward_create;
    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_live_reward_create;
    }
}
