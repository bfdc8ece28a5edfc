/*
 * Shows a centred lottery-result dialog that steps through up to four panels chosen by the model
 * field: wait, lost, win and a list of lucky viewers. setData hides every panel, shows the one for
 * the current model and binds its buttons. Some of those buttons change model and call setData
 * again. The list panel fetches entries through KidsPartyLotteryPresenter, and the -8 callback
 * fills its title and adapter. Outside touches and the back key are ignored, so the dialog closes
 * only through its own buttons.
 */
package com.belbeto.member.kidsparty.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.adapter.KidsPartLotteryVipAdapter;
import com.belbeto.member.kidsparty.presenter.KidsPartyLotteryPresenter;
import com.belbeto.member.my.PersonMainPageActivity;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class KidsPartyLotteryResultPopup extends CenterPopupView implements IPresenterListener {
    /**
     * These are the panels switched by setData; after each call exactly one of them is visible.
     */
    private View layoutWait, layoutLost, layoutWin, layoutList;
    private boolean isWin;
    private String lotteryActId, organizationId, title, img;
    /**
     * The current panel, one of the MODEL values. The constructor sets it and button handlers
     * advance it.
     */
    private int model = MODEL.WAIT;
    KidsPartLotteryVipAdapter adapter;
    KidsPartyLotteryPresenter presenter;
    RecyclerView rvResult;
    private TextView tvListTitle;

    /**
     * Drag, keyboard shifting and dismissal by outside touch or back press are all turned off, no
     * shadow is drawn, and the popup is destroyed when it is dismissed.
     */
    public static void show(Context context, @MODEL int model, boolean isWin, String organizationId, String lotteryActId, String title, String img) {
        new XPopup.Builder(context)
                .hasShadowBg(false)
                .enableDrag(false)
                .moveUpToKeyboard(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .isDestroyOnDismiss(true)
                .asCustom(new KidsPartyLotteryResultPopup(context, model, isWin, organizationId, lotteryActId, title, img))
                .show();
    }

    public KidsPartyLotteryResultPopup(Context context, @MODEL int model, boolean isWin, String organizationId, String lotteryActId, String title, String img) {
        super(context);
        this.isWin = isWin;
        this.lotteryActId = lotteryActId;
        this.organizationId = organizationId;
        this.title = title;
        this.img = img;
        this.model = model;
    }

    public KidsPartyLotteryPresenter getPresenter() {
        if (presenter == null) {
            presenter = new KidsPartyLotteryPresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        layoutWait = findViewById(R.id.layout_wait);
        layoutLost = findViewById(R.id.layout_lost);
        layoutWin = findViewById(R.id.layout_win);
        layoutList = findViewById(R.id.layout_list);
        // setData runs before the list views and the adapter are assigned; the wait, lost and win
        // panels touch only their own views.
        setData();
        rvResult = findViewById(R.id.rv_result);
        adapter = new KidsPartLotteryVipAdapter();
        rvResult.setLayoutManager(new LinearLayoutManager(getContext()));
        rvResult.setAdapter(adapter);
        tvListTitle = findViewById(R.id.tv_list_title);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }


    private void setData() {
        // Every panel is hidden first, so moving from one model to another never leaves two panels
        // visible.
        layoutWait.setVisibility(View.GONE);
        layoutLost.setVisibility(View.GONE);
        layoutWin.setVisibility(View.GONE);
        layoutList.setVisibility(View.GONE);
        switch (model) {
            case MODEL.WAIT:
                layoutWait.setVisibility(View.VISIBLE);
                // Confirming the wait panel resolves to the outcome fixed at construction: isWin
                // true moves to WIN and false moves to LOST, and then the panels are redrawn.
                findViewById(R.id.iv_wait_confirm).setOnClickListener(v -> {
                    if (isWin) model = MODEL.WIN;
                    else model = MODEL.LOST;
                    setData();
                });
                break;
            case MODEL.LOST:
                layoutLost.setVisibility(View.VISIBLE);
                // From the lost panel, tv_lost opens the list panel, while tv_lost_confirm only
                // closes the dialog.
                findViewById(R.id.tv_lost).setOnClickListener(v -> {
                    model = MODEL.LIST;
                    setData();
                });
                findViewById(R.id.tv_lost_confirm).setOnClickListener(v -> dismiss());
                break;
            case MODEL.WIN:
                layoutWin.setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_win_title)).setText(title);
                ImageView coverView = findViewById(R.id.iv_win_cover);
                GlideUtil.load(getContext(), coverView, UrlUtil.getConverImageUrl(img));
                // Dismisses first and then opens the profile page for organizationId using this
                // popup's context.
                findViewById(R.id.tv_win_user_detail).setOnClickListener(v -> {
                    dismiss();
                    PersonMainPageActivity.toActivity(getContext(), organizationId);
                });
                findViewById(R.id.iv_win_confirm).setOnClickListener(v -> {
                    dismiss();
                });
                break;
            case MODEL.LIST:
                layoutList.setVisibility(View.VISIBLE);
                // Every entry into the list panel sends a new request for lotteryActId; the panel
                // stays empty until the -8 callback arrives.
                getPresenter().getLiveLotteryVipBean(lotteryActId);
                break;
        }
    }


    @Override
    public void onRemoteDataCallBack(int code, Object data) {
        switch (code) {
            case -8:
                // Null data leaves both the title and the list unchanged.
                if (data == null) return;
                List list = (List) data;
                // The title counts the returned entries; for example, a list of 3 gives 3位幸运观众.
                tvListTitle.setText(list.size() + "位幸运观众");
                adapter.setNewInstance(list);
                break;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_kids_party_lottery_result;
    }

    /**
     * The IntDef is kept only in source, so lint checks that only these four constants are passed
     * as a model; at runtime they are plain ints from 0 to 3.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MODEL.WAIT, MODEL.LOST, MODEL.WIN, MODEL.LIST})
    public @interface MODEL {
        int WAIT = 0;
        int LOST = 1;
        int WIN = 2;
        int LIST = 3;
    }

}
