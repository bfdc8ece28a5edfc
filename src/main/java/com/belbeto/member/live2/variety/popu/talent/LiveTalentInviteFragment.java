/*
 * Shows the current user's talent invitations for one activity as a single list: the user's own
 * invitations and the invitations they received, each group under a header row. Each time the
 * fragment resumes, closes the settings popup, or gets a matching "act_dice" event, dataLoad runs
 * a two-step chain. It first fetches the activity detail to decide whether help buttons show, then
 * requests the invitation list, whose answer reaches onRemoteDataCallBack under code -102. The
 * invite button asks for confirmation before calling supportOrInviteVip, and a 5200 answer reloads
 * the list.
 */
package com.belbeto.member.live2.variety.popu.talent;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.live2.variety.bean.TalentBean;
import com.belbeto.member.live2.variety.bean.TalentInviteBean;
import com.belbeto.member.live2.variety.presenter.LiveVarietyMatchPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.ClickTimeUtil;
import com.belbeto.member.view.BaseEmptyLayout;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.base.BaseFragment;

import java.util.List;

/**
 * 才艺邀请
 */
public class LiveTalentInviteFragment extends BaseFragment implements IPresenterListener {

    /**
     * newInstance stores the broadcast id under the first key and the activity id under the third,
     * and onCreate reads back those same two keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    /**
     * Both ids are filled only from the arguments in onCreate; talentActId is passed to every
     * presenter call and popup below, so it is null when the fragment is built without
     * newInstance.
     */
    public String liveBroadcastId;
    public String talentActId;
    private RecyclerView recycler;
    private BaseEmptyLayout layout_empty;
    private LiveVarietyMatchPresenter presenter;
    private LiveTalentInviteAdapter liveAdapter;
    /**
     * Set from the most recent detail response (activity status 1) before the list request is
     * sent, and pushed to the adapter when that list arrives.
     */
    private boolean showHelp;
    /**
     * Acts as a button that opens the invite settings popup; its text and visibility are set only
     * from the list response's open flag.
     */
    private RTextView number;

    private View bg;
    private TextView title;

    public static LiveTalentInviteFragment newInstance(String liveBroadcastId, String talentActId) {
        LiveTalentInviteFragment fragment = new LiveTalentInviteFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, liveBroadcastId);
        args.putString(ARG_PARAM3, talentActId);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            liveBroadcastId = getArguments().getString(ARG_PARAM1);
            talentActId = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.pop_live_variety_talent_invite;
    }

    @Override
    protected void initView(View view) {
        // The presenter reports to this fragment, so getMyTalent answers arrive in
        // onRemoteDataCallBack, while getTalentDetail and supportOrInviteVip pass their own
        // listeners.
        presenter = new LiveVarietyMatchPresenter(getContext(), getLifecycle(), this);
        recycler = (RecyclerView) view.findViewById(R.id.recycler);
        layout_empty = (BaseEmptyLayout) view.findViewById(R.id.layout_empty);

        bg = view.findViewById(R.id.bg);
        title = view.findViewById(R.id.title);

        number = view.findViewById(R.id.number);

        number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup keeps its layout title when given an empty one, and it runs this
                // callback on every dismissal, so the list reloads after any visit to the
                // settings.
                LiveTalentInvitePopup.show(mContext, talentActId, "",b-> {
                    dataLoad();
                });
            }
        });
        initRecycler();
        initListener();
        setEmpty();
    }

    private void initListener() {
        // Bound to this fragment's lifecycle; only the codes 1002, 1003 and 1004 trigger a reload,
        // and any other value is ignored.
        LiveEventBus.get("act_dice", Integer.class).observe(this, action -> {
            if (action == 1002 ||
                    action == 1004 ||
                    action == 1003) {
                dataLoad();
            }
        });
    }

    private void initRecycler() {
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        liveAdapter = new LiveTalentInviteAdapter();
        liveAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Drops rapid repeat taps before the item is looked up.
                if (ClickTimeUtil.fastClick()) {
                    return;
                }
                // Header rows are TalentBean objects too; only the invite and help child views act
                // on a row.
                TalentBean item = liveAdapter.getItem(position);
                if (R.id.btn_invite == view.getId()) {
                    // Inviting costs the row's gift value, so it goes through a confirmation
                    // dialog, while help opens the support popup directly.
                    inviteCheck(item.getGiftValue(), item.getSignUpVipId());
                } else if (R.id.btn_help == view.getId()) {
                    LiveTalentSupportPopup.show(mContext, talentActId, item.getSignUpVipId());
                }
            }
        });
        recycler.setAdapter(liveAdapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment becomes visible again.
        dataLoad();
    }

    /**
     * The list request is sent only from inside the detail callback, so showHelp always reflects
     * the detail fetched just before that list.
     */
    private void dataLoad() {
        presenter.getTalentDetail(talentActId, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int what, Object data) {

                // The cast assumes the detail call always delivers a TalentBean.
                TalentBean remoteData = (TalentBean) data;
                showHelp = remoteData.getActStatus() == 1;
                getRemoteData(true);
            }
        });
    }

    /**
     * Only forwards the activity id; the answer comes back through onRemoteDataCallBack with code
     * -102.
     */
    private void getRemoteData(boolean showDialog) {
        presenter.getMyTalent(talentActId);
    }

    @Override
    public void onRemoteDataCallBack(int what, Object data) {
        // Only -102 answers are handled. A null bean returns early and leaves the previous list on
        // screen.
        if (what == -102) {
            TalentInviteBean bean = (TalentInviteBean) data;

            if (bean == null) {
                return;
            }

            int openInviteFlag = bean.getOpenInviteFlag();
            // A flag of 0 or 1 makes the background, title and label visible, with 0 giving the
            // not-enabled text and 1 the enabled text; at 2 or more the visibility is left as it
            // was.
            if (openInviteFlag < 2) {
                bg.setVisibility(View.VISIBLE);
                title.setVisibility(View.VISIBLE);
                number.setVisibility(View.VISIBLE);

                number.setText(openInviteFlag == 0 ? "未开启才艺邀请" : "已开启才艺邀请");

            }

            // Builds one flat list by changing the returned own-invitation list in place. For
            // example, 2 own and 3 received entries give header, 2 rows, header, 3 rows, which is
            // 7 rows. With no own entries the result is the received header plus 3 rows.
            List<TalentBean> list = bean.getMyInviteList();
            if (!list.isEmpty()) {
                list.add(0, new TalentBean("我的邀请", 1));
            }

            List<TalentBean> beingInvitedList = bean.getBeInvitedList();

            if (!beingInvitedList.isEmpty()) {
                list.add(list.size(), new TalentBean("我被邀请", 1));
                list.addAll(beingInvitedList);
            }

            // The help flag is applied at once, but the rows and the empty-state check are applied
            // 500 ms later; an empty list lets the empty layout show its placeholder.
            liveAdapter.setShowHelp(showHelp);
            recycler.postDelayed(() -> {
                layout_empty.empty(list);
                liveAdapter.setList(list);
            }, 500);
        }
    }

    private void setEmpty() {
        // Binds the placeholder to the list, with an image and a prompt to sign up for the talent
        // interaction.
        layout_empty.setBindView(recycler);
        layout_empty.setEmptyImg(R.drawable.icon_life_empty, 14, 180, 180);
        layout_empty.setEmptyTv("报名参加才艺互动", "#666666", 13, 10);
    }

    /**
     * Shows the gift value as the cost; only the confirm button sends the invite, and cancel just
     * closes the dialog.
     */
    private void inviteCheck(long giftValue, String vipId) {
        CommonDialog dialog = new CommonDialog(mContext);
        dialog.setTitleContent("", "花费" + giftValue + "咖妃进行才艺邀约", 17);
        dialog.setButton("取消", "确认");
        dialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
            @Override
            public void rightClick() {
                support(vipId);
            }
        });
        dialog.show();
    }

    private void support(String vipId) {
        // Only a 5200 result reloads the list; any other code leaves it unchanged.
        presenter.supportOrInviteVip(vipId, talentActId, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int what, Object data) {
                if (what == 5200) {
                    dataLoad();
                }
            }
        });
    }
}
