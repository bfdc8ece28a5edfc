/*
 * Shows a full-screen gift picker: a three-column grid of gifts, the wallet balance and a reward
 * button that sends a gift to the member given by toVipId. On creation it loads the gifts and the
 * wallet through SolitairePresenter and subscribes to an event bus key that refreshes the wallet.
 * The adapter's selected position and playGiftId together describe the chosen gift, and the reward
 * button passes actId, playGiftId and toVipId to the presenter. onRemoteDataCallBack routes each
 * result by code: it fills the grid or the balance, calls the caller back, reloads the gifts, or
 * closes the popup after code 1.
 */
package com.belbeto.member.kidsparty.pop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.belbeto.member.R;
import com.belbeto.member.group.bean.VipWalletBean;
import com.belbeto.member.kidsparty.adapter.KidPartyRewardAdapter;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.kidsparty.presenter.SolitairePresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.bean.GiftBean;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.GlideUtil;

import java.text.MessageFormat;

public class KidsPartyRewardPopup extends FullScreenPopupView implements View.OnClickListener, IPresenterListener {


    private TextView tv_amount;

    private KidPartyRewardAdapter kidPartyRewardAdapter;

    private String actId;
    private String toVipId;
    /**
     * The initial selection handed in by the caller. It is applied to the adapter when the gift
     * list arrives and is reset to -1 on code 1000124.
     */
    private int selectedPos;
    /**
     * The id sent with the reward request, set by a tap or from selectedPos when the list loads.
     */
    private String playGiftId;


    public KidsPartyRewardPopup(Context context , String actId ,String vipId, int selectedPos,PopCallback<Integer> callback) {
        super(context);
        this.actId = actId;
        this.toVipId = vipId;
        this.selectedPos = selectedPos;
        this.callback = callback;
    }

    public static void show(Context context,String actId,String vipId,  int selectedPos,PopCallback<Integer> callback){
        new XPopup.Builder(context).asCustom(new KidsPartyRewardPopup(context,actId,vipId,selectedPos,callback))
                .show();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Views are set up before getData, so the adapter exists by the time the gift and wallet
        // results return.
        initView();
        getData();
        initObserver();

    }

    private void initObserver() {
        // Observed with this popup as the lifecycle owner, so the subscription ends with the
        // popup; a true value reads the wallet again and a false value is ignored.
        LiveEventBus.get("order:refresh_list", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean){
                    getPresenter().getPlayVipWallet();//刷新钱包余额
                }
            }
        });
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_kid_reward;
    }

    private void getData() {
        getPresenter().getPlayVipGifts();
        getPresenter().getPlayVipWallet();
    }

    private SolitairePresenter presenter;
    /**
     * Created on first use with this popup's lifecycle and with the popup itself as listener;
     * getData, the event observer and the click handlers all share this one instance.
     */
    private SolitairePresenter getPresenter(){
        if (presenter == null) {
            presenter = new SolitairePresenter(getContext(),getLifecycle(),this);
        }
        return presenter;
    }

    private void initView() {
        findViewById(R.id.btn_reward).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
        tv_amount = findViewById(R.id.tv_amount);
        ImageView gifView = findViewById(R.id.iv_gif);

        GlideUtil.load(getContext(), gifView, R.drawable.ic_kid_party_reward);

        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        kidPartyRewardAdapter = new KidPartyRewardAdapter(R.layout.item_kid_party_reward);
        kidPartyRewardAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GiftBean item = kidPartyRewardAdapter.getItem(position);
                int po = kidPartyRewardAdapter.getSelectedPos();
                // A tap on the gift that is already selected returns early and leaves both the
                // selection and playGiftId unchanged.
                if (po ==position) return;
                // playGiftId is updated before the highlight moves, so the id matches the gift
                // about to be marked as selected.
                playGiftId = item.playGiftId;
                if (po>-1){
                    if (po==position){
                        playGiftId = "";
                        kidPartyRewardAdapter.setSelectedPos(-1);
                    }else{
                        kidPartyRewardAdapter.setSelectedPos(position);
                    }
                }else{
                    kidPartyRewardAdapter.setSelectedPos(position);
                }
                // Redraws the whole grid so that both the old and the new selected cells change
                // their appearance.
                kidPartyRewardAdapter.notifyDataSetChanged();
            }
        });

        recyclerView.setAdapter(kidPartyRewardAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_reward:
                // While the adapter has no selection (-1), nothing is sent; a toast asks the user
                // to choose a gift instead.
                if (kidPartyRewardAdapter.getSelectedPos()==-1){
                    CustomToast.showToast(getContext(),"请选择礼物");
                }else{
                    getPresenter().giftReward(actId,playGiftId,toVipId);
                }
                break;
        }
    }

    @Override
    public void onRemoteDataCallBack(int code, Object data) {
        if (code == 4){
            if (data==null) return;
            CommonPage<GiftBean> pages = (CommonPage<GiftBean>) data;
            // The caller's selectedPos is applied before the list is set, and playGiftId is filled
            // only when that position lies inside the list. With 6 gifts, selectedPos 2 takes the
            // third gift's id, while -1 leaves playGiftId as it was.
            kidPartyRewardAdapter.setSelectedPos(selectedPos);
            kidPartyRewardAdapter.setList(pages.getList());
            if (selectedPos > -1 && pages.getList() != null && selectedPos < pages.getList().size()){
                playGiftId = pages.getList().get(selectedPos).playGiftId;
            }
        }
        if (code == 5){
            if (data==null) return;
            VipWalletBean wallet = (VipWalletBean) data;
            // MessageFormat puts the value from getKfbAmountFormat in place of {0}.
            tv_amount.setText(MessageFormat.format("我的咖妃：{0}",wallet.getKfbAmountFormat()));
        }
        // This code shows the toast and hands the adapter's selected position back to the caller
        // only when a callback was supplied.
        if (code == 1000123){
            if (callback!=null){
                CustomToast.showToast(getContext(),"余额不足");
                callback.callback(kidPartyRewardAdapter.getSelectedPos());
            }
        }
        // Clears the initial selection and reloads the gifts, so the code 4 handler applies -1 and
        // the rebuilt grid starts with nothing selected.
        if (code == 1000124){
            selectedPos = -1;
            getPresenter().getPlayVipGifts();
        }

        // A code 1 result shows a success toast and then closes the popup.
        if (code==1){
            CustomToast.showToast(getContext(),"赠送成功");
            dismiss();
        }
    }

    /**
     * Supplied through the constructor; it may be null.
     */
    private PopCallback<Integer> callback;
    /**
     * Width and height both match the parent, so the popup covers the whole screen.
     */
    @Override
    protected int getPopupWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getPopupHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
