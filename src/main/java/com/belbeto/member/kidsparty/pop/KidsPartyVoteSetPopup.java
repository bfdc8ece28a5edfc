/*
 * Manages a single vote in a bottom popup: pause or resume, delete after a confirm dialog, or open
 * its ranking. setData chooses the toggle's icon and label from the vote status. Changes go
 * through the presenter, and results with code 7 or 8 call the matching CallBack method, then post
 * true on the refresh key that KidsPartyVoteRecordPopup observes. create only builds the popup, so
 * the caller must call show on it.
 */
package com.belbeto.member.kidsparty.pop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.dialog.DialogHelper;
import com.belbeto.member.kidsparty.bean.KidsPartyVoteBean;
import com.belbeto.member.kidsparty.presenter.KidsPartyVotePresenter;
import com.belbeto.member.kidsparty.view.KidsPartyVoteRankActivity;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.constants.ICommonListener;

import java.lang.ref.WeakReference;

/**
 * 投票管理
 */
public class KidsPartyVoteSetPopup extends BottomPopupView implements IPresenterListener, View.OnClickListener {

    public static KidsPartyVoteSetPopup create(Context context, KidsPartyVoteBean bean, KidsPartyVoteSetPopup.CallBack callBack) {
        return (KidsPartyVoteSetPopup) new XPopup.Builder(context).hasShadowBg(true).isDestroyOnDismiss(true)
                .asCustom(new KidsPartyVoteSetPopup(context, bean, callBack));
    }

    private TextView tvContinue;

    private KidsPartyVoteBean bean;
    private CallBack callBack;
    private KidsPartyVotePresenter presenter;

    public KidsPartyVotePresenter getPresenter() {
        if (presenter == null) {
            presenter = new KidsPartyVotePresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    public KidsPartyVoteSetPopup(Context context, KidsPartyVoteBean bean, KidsPartyVoteSetPopup.CallBack callBack) {
        super(context);
        this.bean = bean;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvContinue = findViewById(R.id.tv_continue);
        // Each id must exist in the layout, because the findViewById result is used without a
        // check.
        addChildClickViewIds(R.id.tv_continue,R.id.tv_del,R.id.tv_rank);
        setData(bean);
    }


    /**
     * Needs tvContinue, so it works only after onCreate; calling it again redraws the toggle for a
     * new bean.
     */
    public void setData(KidsPartyVoteBean bean) {
        this.bean = bean;
        // Made visible first because status 2 hides it; otherwise an earlier hide would stay.
        // Statuses other than 1, 2 and 3 keep the previous icon and text.
        tvContinue.setVisibility(View.VISIBLE);
        switch (bean.getVoteStatus()) {
            case 1:
                Drawable pause = getContext().getResources().getDrawable(R.drawable.icon_vote_pause2);
                // setCompoundDrawables draws only within the bounds already set, so the intrinsic
                // size is applied first.
                pause.setBounds(0, 0, pause.getIntrinsicWidth(), pause.getIntrinsicHeight());
                tvContinue.setCompoundDrawables(null,pause,null,null);
                tvContinue.setText("暂停");
                break;
            case 2:
                tvContinue.setVisibility(View.GONE);
                break;
            case 3:
                Drawable start = getContext().getResources().getDrawable(R.drawable.icon_vote_continue);
                start.setBounds(0, 0, start.getIntrinsicWidth(), start.getIntrinsicHeight());
                tvContinue.setCompoundDrawables(null,start,null,null);
                tvContinue.setText("继续");
                break;
        }
    }

    private void addChildClickViewIds(int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.tv_continue){
            // Status 1 sends 1 and every other status sends 2; for example, status 3 (label 继续)
            // sends 2.
            int status = bean.getVoteStatus() != 1?2:1;
            getPresenter().voteSet(bean.getVoteId(),status);
        } else if(id == R.id.tv_del){
            // The left button is the confirm button, so deletion runs on the left click; the right
            // (cancel) click does nothing.
            DialogHelper.showCommonDialog(new WeakReference<>(getContext()), "",
                    "删除后无法恢复，确定删除？", "确定删除", "取消", new ICommonListener() {
                        @Override
                        public void onLeftClick() {
                            getPresenter().voteDel(bean.getVoteId());
                        }

                        @Override
                        public void onRightClick() {

                        }
                    });
        } else if(id == R.id.tv_rank){
            // The ranking opens whatever the vote status is.
            KidsPartyVoteRankActivity.start(getContext(),bean.getVoteId());
        }
    }

    @Override
    public void onRemoteDataCallBack(int requestCode, Object data) {
        // bean is not updated here, so a new status shows only when setData is called again.
        switch (requestCode) {
            case 7:
                if (callBack != null) {
                    callBack.refresh();
                }
                // A non-null payload is needed, because the record popup's observer ignores null.
                LiveEventBus.get("kids_partyREFRESH_VOTE_RECORD").post(true);
                break;
            case 8:
                if (callBack != null) {
                    callBack.delete();
                }
                LiveEventBus.get("kids_partyREFRESH_VOTE_RECORD").post(true);
                break;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_kids_party_vote_set;
    }


    /**
     * Lets the caller react after a status change (refresh) or a deletion (delete).
     */
    public interface CallBack {
        void refresh();

        void delete();
    }
}
