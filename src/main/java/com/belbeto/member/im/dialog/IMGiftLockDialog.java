/*
 * A bottom sheet that lists chatBean.kfbGiftList as a three-column single-select grid, with
 * buttons to open VIP, leave, or send the chosen gift. It ignores back presses, outside touches
 * and auto-dismiss, so it closes only where dismiss() is called in code. Sending builds a JSON
 * order of the gift's kfbUnitPrice and the chat partner's VIP id and passes it to
 * IMPresenter.chatGiftOrder. The reply goes to a per-request callback that routes to the listener,
 * while the dialog's own presenter callback does nothing.
 */
package com.belbeto.member.im.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.im.IMPresenter;
import com.belbeto.member.im.adapter.IMGiftLockAdapter;
import com.belbeto.member.im.bean.ChatPreChatBean;
import com.belbeto.member.im.tuichat.bean.ChatInfo;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.bean.GiftBean;
import com.belbeto.member.pinplay.view.PlayGridDivider;
import com.vallevan.baselib.tools.CustomToast;

import java.util.stream.Collectors;

import java.util.List;

public class IMGiftLockDialog extends BottomPopupView implements View.OnClickListener, IPresenterListener {

    private RecyclerView recycleView;
    private IMGiftLockAdapter adapter;
    private IMGiftLockDialogListener listener;
    private ChatPreChatBean chatBean;
    private ChatInfo chatInfo;
    /**
     * Created in onCreate, so onClick relies on onCreate having run, which holds because the
     * clicked views exist only after it.
     */
    private IMPresenter presenter;

    public IMGiftLockDialog(@NonNull Context context, ChatPreChatBean chatBean, ChatInfo chatInfo, IMGiftLockDialogListener listener) {
        super(context);
        this.listener = listener;
        this.chatBean = chatBean;
        this.chatInfo = chatInfo;
    }

    /**
     * Only the tvOpenVip click and a successful gift order call dismiss() here; tvLeft leaves the
     * sheet open and lets the listener react.
     */
    public static void show(Context context, ChatPreChatBean chatBean, ChatInfo chatInfo, IMGiftLockDialogListener listener) {
        XPopup.Builder builder = new XPopup.Builder(context)
                .hasShadowBg(true);
        builder.enableDrag(false)
                .autoFocusEditText(false)
                .moveUpToKeyboard(false)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .autoDismiss(false)
                .isDestroyOnDismiss(true)
                .asCustom(new IMGiftLockDialog(context, chatBean, chatInfo, listener))
                .show();
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        // Bound to the popup's lifecycle, with this dialog as the default listener for replies
        // that carry no callback of their own.
        presenter = new IMPresenter(getContext(), getLifecycle(), this);
        findViewById(R.id.tvOpenVip).setOnClickListener(this);
        findViewById(R.id.tvLeft).setOnClickListener(this);
        findViewById(R.id.tvSure).setOnClickListener(this);
        recycleView = findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recycleView.addItemDecoration(new PlayGridDivider(SizeUtils.dp2px(8), 8, false));
        // Selection flags are written into these GiftBean objects, so they persist on chatBean
        // after the dialog closes.
        adapter = new IMGiftLockAdapter(chatBean.kfbGiftList);
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> quickAdapter, @NonNull View view, int position) {
                ((List<GiftBean>) quickAdapter.getData()).stream().forEach(bean -> {
                    if (bean.isSelected) {
                        bean.isSelected = false;
                    }
                });
                GiftBean giftBean = (GiftBean) quickAdapter.getItem(position);
                giftBean.isSelected = !giftBean.isSelected;
                // A full refresh repaints both the old and the new selected cell.
                quickAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvOpenVip:
                //开通会员
                dismiss();
                if (listener != null) {
                    listener.onOpenVip();
                }
                break;
            case R.id.tvLeft:
                //留恋了
                if (listener != null) {
                    listener.onLeve();
                }
                break;
            case R.id.tvSure:
                //送礼
                List<GiftBean> list = (List<GiftBean>) adapter.getData().stream().filter(bean -> bean.isSelected).collect(Collectors.toList());
                // No selection shows a toast and sends no request.
                if (list == null || list.size() <= 0) {
                    CustomToast.showToast(getContext(), "请选择要送的礼物");
                    return;
                }
                GiftBean giftBean = list.get(0);
                JSONObject object = new JSONObject();
                object.put("kfbAmount", giftBean.kfbUnitPrice);
                object.put("toVipId", chatInfo.getChatVipId());
                presenter.chatGiftOrder(object, new IPresenterListener() {
                    @Override
                    public void onRemoteDataCallBack(int requestType, Object reponse) {
                        if (listener == null) {
                            return;
                        }
                        // requestType 1000123 calls onRechargeKFB and keeps the sheet open; any
                        // other reply dismisses it and reports the sent gift. With a null listener
                        // the reply is ignored and the sheet stays up.
                        if (requestType == 1000123) {
                            listener.onRechargeKFB();
                            return;
                        }
                        dismiss();
                        listener.onSendGift(giftBean);
                    }
                });
                break;
        }
    }

    /**
     * Callbacks for the sheet's outcomes; onSendGift receives the gift whose order was placed.
     */
    public interface IMGiftLockDialogListener {
        void onOpenVip();

        void onLeve();

        void onSendGift(GiftBean giftBean);

        void onRechargeKFB();

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_im_gift_lock_dialog;
    }

    /**
     * Intentionally empty, since the gift order handles its reply through its own callback.
     */
    @Override
    public void onRemoteDataCallBack(int requestType, Object reponse) {

    }

}
