/*
 * Builds and drives a popup that lists who has signed up for a live-stream channel and lets the
 * viewer sign up, stop the channel or share it. setData binds the popup's views, installs the
 * click handlers and then calls channelList. channelList loads the sign-up list through the
 * presenter and sets which buttons and which own-entry row are visible, based on the role and on
 * whether sign-up has finished. Signing up runs through checkVerify, an optional cost confirmation
 * and then signUp, which opens a recharge or real-name dialog for two response codes. The nested
 * LiveAdapter draws each row, and its setItemStyle also styles the caller's own row so both look
 * the same.
 */
package com.belbeto.member.live2.variety.popu.channel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.BasePopupView;
import com.belbeto.member.R;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.pop.LiveShareCustomPopup;
import com.belbeto.member.live2.streaming.pop.LiveUserInfoPop;
import com.belbeto.member.live2.streaming.utils.LiveRechargeUtils;
import com.belbeto.member.live2.variety.bean.LiveVarietyChannelBean;
import com.belbeto.member.live2.variety.presenter.LiveVarietyMatchPresenter;
import com.belbeto.member.my.RealNameCertificationActivity;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.dialog.PlayCommonCheckDialog;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.BaseEmptyLayout;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.GlideUtil;

import java.text.MessageFormat;
import java.util.List;

public class ChannelAdapterHelp {

    /**
     * Row outside the list that shows the caller's own entry; setMyData fills it with the
     * adapter's row styling.
     */
    ConstraintLayout item_My;
    TextView btn_enter;
    /**
     * Sign-up cost, set in channelList only when the caller has not signed up yet; while it is 0,
     * btn_enter signs up straight away with no confirmation dialog.
     */
    long amount_kfb;
    Context context;
    LiveVarietyMatchPresenter presenter;
    private BaseEmptyLayout layout_empty;
    private RecyclerView recycler;
    private View iv_close;
    private TextView tv_num;
    private BasePopupView popup;
    /**
     * Copied once from liveBean in setData. Roles 0 and 4 may sign up, role 1 only gets a toast,
     * role 2 only sees the list; roleIsControl is always tested before these values, so it takes
     * priority.
     */
    int roleType;
    View btn_share, btn_share2;
    private LiveBean liveBean;
    LiveAdapter liveAdapter;

    /**
     * Must run before any other method, because every field is bound here; it finishes by
     * requesting the list and configuring the empty view.
     */
    public void setData(LiveVarietyMatchPresenter presenter, BasePopupView popup, LiveBean liveBean) {
        View popupImplView = popup.getPopupImplView();
        this.popup = popup;
        this.presenter = presenter;
        this.liveBean = liveBean;
        roleType = liveBean.getRoleType();
        context = popup.getContext();
        iv_close = popupImplView.findViewById(R.id.iv_close);
        item_My = popupImplView.findViewById(R.id.item_My);
        btn_enter = popupImplView.findViewById(R.id.btn_enter);
        btn_share = popupImplView.findViewById(R.id.btn_share);
        btn_share2 = popupImplView.findViewById(R.id.btn_share2);
        tv_num = popupImplView.findViewById(R.id.tv_num);
        layout_empty = popupImplView.findViewById(R.id.layout_empty);
        recycler = popupImplView.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(popup.getContext()));
        liveAdapter = new LiveAdapter();
        liveAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter hands over the position of the clicked row, so the item comes from
                // the adapter's current list.
                LiveVarietyChannelBean.Data item = liveAdapter.getItem(position);
                if (R.id.btn == view.getId()) {
                    LiveVarietyChannelHelpPop.show(context, popup.getLifecycle(), liveBean, item.getVipId());
                } else if (R.id.women_head == view.getId()) {
                    LiveUserInfoPop.show(context, liveBean, item.getVipId(), true);
                }
            }
        });
        recycler.setAdapter(liveAdapter);
        // Branch order matters: a controller stops the channel even if its roleType would also
        // match one of the later branches.
        btn_enter.setOnClickListener(view -> {
            if (isEnd()) {
                return;
            }
            if (liveBean.roleIsControl()) {
                //关闭空降现场
                presenter.liveChannelStop(liveBean.getStreamId(), new IPresenterListener() {
                    @Override
                    public void onRemoteDataCallBack(int code, Object data) {
                    }
                });
            } else if (roleType == 1) {
                CustomToast.showToast(context, "主持人暂时无法使用此功能");
            } else if (roleType == 0 || roleType == 4) {
                // A true result moves on to sign-up; false shows PlayCommonCheckDialog, whose
                // onOpen opens real-name certification.
                presenter.checkVerify((code, result) -> {
                    if ((boolean) result) {
                        if (amount_kfb == 0) {
                            signUp(presenter);
                        } else {
                            // The cost is put into the live_channel_help string and shown as HTML;
                            // the right-hand confirm button is the only path from this dialog to
                            // signUp.
                            String s = String.format(context.getString(R.string.live_channel_help), amount_kfb);
                            CommonDialog dialog = new CommonDialog(popup.getContext());
                            dialog.setTitleContent("", Html.fromHtml(s), Gravity.CENTER);
                            dialog.setButton("取消", "确认");
                            dialog.setRightOnClickListener(() -> {
                                signUp(presenter);
                            });
                            dialog.show();
                        }
                    } else {
                        PlayCommonCheckDialog dialog = PlayCommonCheckDialog.newInstance(1);
                        dialog.setPlayCommonCheckDialogListener(new PlayCommonCheckDialog.PlayCommonCheckDialogListener() {
                            @Override
                            public void onOpen() {
                                RealNameCertificationActivity.toActivity(context, 0);
                            }

                            @Override
                            public void onLater() {

                            }
                        });
                        // Casts the popup's context, so the popup must be hosted by an
                        // AppCompatActivity or this throws ClassCastException.
                        dialog.show(((AppCompatActivity) context).getSupportFragmentManager());
                    }
                });
            }
        });
        // btn_share and btn_share2 do the same thing; channelList decides which one is visible,
        // depending on whether the caller has an own-entry row.
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEnd()) {
                    return;
                }
                LiveShareCustomPopup.show(popupImplView.getContext(), liveBean.getAnchorId(), liveBean.getStreamId());
            }
        });
        btn_share2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEnd()) {
                    return;
                }
                LiveShareCustomPopup.show(popupImplView.getContext(), liveBean.getAnchorId(), liveBean.getStreamId());
            }
        });
        //关闭
        iv_close.setOnClickListener(view -> popup.dismiss());
        channelList();
        setEmpty();
    }

    /**
     * An empty stream id counts as an ended stream: it shows a toast and dismisses the popup, and
     * every caller returns at once when this gives true.
     */
    private boolean isEnd() {
        if (TextUtils.isEmpty(liveBean.getStreamId())) {
            CustomToast.showToast(context, "直播已结束");
            popup.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Controllers and role 2 get a "nobody signed up yet" text, while everyone else gets an
     * invitation to sign up.
     */
    private void setEmpty() {
        layout_empty.setBindView(recycler, R.layout.empty_life_player);
        layout_empty.setEmptyImg(R.drawable.empty_live_bidding, 0, 0, 0);
        if (liveBean.roleIsControl() || roleType == 2) {
            layout_empty.setEmptyTv("暂时无人报名", "#999999", 14, 17);
        } else {
            layout_empty.setEmptyTv("空降报名参加活动\n比拼人气前往现场", "#999999", 14, 17);
        }
        layout_empty.getEmptyTv().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * Public, so it can be called again to refresh; each call sets visibility again from the
     * response rather than from the previous state.
     */
    public void channelList() {
        presenter.liveChannelList(liveBean.getStreamId(), new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int code, Object data) {
                LiveVarietyChannelBean bean = (LiveVarietyChannelBean) data;
                //报名人员集合
                List<LiveVarietyChannelBean.Data> signUpVipList = bean.getSignUpVipList();

                // While sign-up is open, roles 2 and 1 only get the help buttons and no enter
                // button; a controller gets the enter button relabelled as the stop action.
                if (!bean.isFinish()) {//报名未结束
                    if (liveBean.roleIsControl()) {
                        btn_enter.setVisibility(View.VISIBLE);
                        btn_enter.setText("关闭空降现场");
                        liveAdapter.setShowHelp(false);
                    } else {
                        if (roleType == 2 || roleType == 1) {
                            btn_enter.setVisibility(View.GONE);
                            liveAdapter.setShowHelp(true);
                        }
                        if (roleType == 0 || roleType == 4) { //显示自己的报名信息或报名按钮
                            // Hidden first and shown again only when the caller is found in the
                            // list, so a stale own-entry row from an earlier load does not remain.
                            item_My.setVisibility(View.GONE);
                            int myIndex = bean.getMyIndex();
                            // myIndex -1 means the caller is not in the list; any other value
                            // indexes signUpVipList and is also used as the rank, so myIndex 0
                            // shows as "1" with first-place colours.
                            if (myIndex != -1) {//表示我已报名
                                LiveVarietyChannelBean.Data myData = signUpVipList.get(myIndex);
                                item_My.setVisibility(View.VISIBLE);
                                btn_enter.setVisibility(View.GONE);
                                btn_share.setVisibility(View.GONE);
                                btn_share2.setVisibility(View.VISIBLE);
                                setMyData(myIndex, myData);
                            } else {//未报名
                                btn_enter.setVisibility(View.VISIBLE);
                                amount_kfb = bean.getKfb();
                                // A cost of 0 gives the plain label; for example 20 gives
                                // "去报名(20咖妃)". MessageFormat groups digits by locale, so 1000
                                // shows as "1,000".
                                btn_enter.setText(amount_kfb == 0 ? "去报名" : MessageFormat.format("去报名({0}咖妃)", amount_kfb));
                            }
                            liveAdapter.setShowHelp(true);
                        }
                    }

                } else {//报名已结束
                    // Once sign-up has finished, the role is not checked: anyone who is in the
                    // list sees their own row and the second share button.
                    int myIndex = bean.getMyIndex();
                    if (myIndex != -1) {//表示我已报名
                        LiveVarietyChannelBean.Data myData = signUpVipList.get(myIndex);
                        btn_share.setVisibility(View.GONE);
                        item_My.setVisibility(View.VISIBLE);
                        btn_share2.setVisibility(View.VISIBLE);
                        setMyData(myIndex, myData);
                    } else {//未报名
                        btn_share.setVisibility(View.VISIBLE);
                        item_My.setVisibility(View.GONE);
                        btn_share2.setVisibility(View.GONE);
                    }
                }
                String tv_num_text = bean.isFinish() ? "已入围" : "已报名";
                // This runs after setMyData, which had made the own row's help button visible, and
                // hides it again, together with the enter button and the list's help buttons.
                if (bean.isFinish()) {//已入围
                    btn_enter.setVisibility(View.GONE);
                    item_My.findViewById(R.id.btn).setVisibility(View.GONE);
                    liveAdapter.setShowHelp(false);
                }
                // tv_num follows the bean's own empty() flag, while the empty layout decides from
                // the list itself.
                tv_num.setVisibility(bean.empty() ? View.GONE : View.VISIBLE);
                layout_empty.empty(signUpVipList);
                // setList comes after every setShowHelp call, so the rows redrawn by it read the
                // final flag.
                liveAdapter.setList(signUpVipList);
                // Builds for example "已报名" + "12" in color_ff474e + "人"; "已入围" is used instead
                // once sign-up has finished.
                SpanUtils.with(tv_num).append(tv_num_text).append(String.valueOf(bean.getSignUpCount()))
                        .setForegroundColor(context.getResources().getColor(R.color.color_ff474e)).append("人").create();
            }
        });
    }

    /**
     * The same position as in the list is used, so the own row gets the same rank number and
     * colours. Its clicks are wired here because item_My is not part of the RecyclerView and so
     * never reaches the adapter's child-click listener.
     */
    private void setMyData(int position, LiveVarietyChannelBean.Data data) {
        liveAdapter.setItemStyle(position, item_My, data);
        item_My.findViewById(R.id.btn).setVisibility(View.VISIBLE);
        item_My.findViewById(R.id.btn).
                setOnClickListener(view -> LiveVarietyChannelHelpPop.show(context, popup.getLifecycle(), liveBean, data.getVipId()));
        item_My.findViewById(R.id.women_head).setOnClickListener(view -> LiveUserInfoPop.show(context, liveBean, data.getVipId(), true));
    }

    /**
     * Only two response codes get handling: one opens the recharge dialog, the other the real-name
     * prompt. Any other code leaves the popup unchanged, and the list is not reloaded here.
     */
    public void signUp(LiveVarietyMatchPresenter presenter) {
        if (isEnd()) {
            return;
        }
        presenter.liveChannelSignUp(liveBean.getStreamId(), new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int code, Object data) {
                if (code == 1000123) { //充值
                    showRechargeDialog();
                } else if (code == 10002001) { //跳转实名认证
                    PlayCommonCheckDialog dialog = PlayCommonCheckDialog.newInstance(1);
                    dialog.setPlayCommonCheckDialogListener(new PlayCommonCheckDialog.PlayCommonCheckDialogListener() {
                        @Override
                        public void onOpen() {
                            RealNameCertificationActivity.toActivity(context, 0);
                        }

                        @Override
                        public void onLater() {

                        }
                    });
                    dialog.show(((AppCompatActivity) context).getSupportFragmentManager());
                }
            }
        });
    }

    private void showRechargeDialog() {
        LiveRechargeUtils.showRechargeDialog(context);
    }

    public void channelFinish() {

    }

    /**
     * Rows show avatar, nickname, rank and popularity. showHelp is shared by all rows and decides
     * whether each row shows its help button.
     */
    public static class LiveAdapter extends BaseQuickAdapter<LiveVarietyChannelBean.Data, BaseViewHolder> {
        private boolean showHelp;

        public LiveAdapter() {
            super(R.layout.item_live_variety_channel);
            // Registering these ids is what sends btn and women_head clicks to the listener
            // installed in setData.
            addChildClickViewIds(R.id.btn, R.id.women_head);
        }

        public void setShowHelp(boolean showHelp) {
            this.showHelp = showHelp;
        }

        @Override
        protected void convert(BaseViewHolder holder, LiveVarietyChannelBean.Data data) {
            // setGone with !showHelp hides the help button when help is off.
            holder.setGone(R.id.btn, !showHelp);
            // The binding position serves as the rank, so the list order given to setList is the
            // ranking that is shown.
            setItemStyle(holder.getBindingAdapterPosition(), holder.itemView, data);
        }

        public void setItemStyle(int position, View view, LiveVarietyChannelBean.Data data) {
            TextView tv_popularity = view.findViewById(R.id.tv_popularity);
            TextView tv_num = view.findViewById(R.id.tv_num);
            View tv_num2 = view.findViewById(R.id.tv_num2);
            RTextView women_bg = view.findViewById(R.id.women_bg);
            TextView women_name = view.findViewById(R.id.women_name);
            View tv_line = view.findViewById(R.id.tv_line);
            GlideUtil.load(getContext(), (ImageView) view.findViewById(R.id.women_head), UrlUtil.getConverImageUrl(data.getAvatar()));
            women_name.setText(data.getNickname());
            tv_num.setText(String.valueOf(position + 1));
            tv_popularity.setText(String.valueOf(data.getBoostValue()));
            // With zero popularity the rank number and its marker become INVISIBLE, which keeps
            // their space, and a line is shown instead with the default background.
            if (data.getBoostValue() == 0) {//人气值为0的样式
                tv_num.setVisibility(View.INVISIBLE);
                tv_num2.setVisibility(View.INVISIBLE);
                tv_line.setVisibility(View.VISIBLE);
                women_bg.getHelper().setBackgroundColorNormalArray(getContext().getResources().getIntArray(R.array.channel_background0));
            } else {
                tv_num.setVisibility(View.VISIBLE);
                tv_num2.setVisibility(View.VISIBLE);
                tv_line.setVisibility(View.GONE);
                // Positions 0 to 2 each get their own colours and background array; position 3 and
                // beyond share the grey style and channel_background0.
                if (position == 0) {//第一名
                    tv_num.setTextColor(Color.parseColor("#FF3770"));
                    tv_num2.setBackgroundColor(Color.parseColor("#FF94B2"));
                    women_bg.getHelper().setBackgroundColorNormalArray(getContext().getResources().getIntArray(R.array.channel_background1));
                } else if (position == 1) {//第二名
                    tv_num.setTextColor(Color.parseColor("#FDCB4C"));
                    tv_num2.setBackgroundColor(Color.parseColor("#FFE1A7"));
                    women_bg.getHelper().setBackgroundColorNormalArray(getContext().getResources().getIntArray(R.array.channel_background2));
                } else if (position == 2) {//第三名
                    tv_num.setTextColor(Color.parseColor("#4BBEFF"));
                    tv_num2.setBackgroundColor(Color.parseColor("#B6DBFA"));
                    women_bg.getHelper().setBackgroundColorNormalArray(getContext().getResources().getIntArray(R.array.channel_background3));
                } else {
                    tv_num.setTextColor(Color.parseColor("#4D2E3238"));
                    tv_num2.setBackgroundColor(Color.parseColor("#1A2E3238"));
                    women_bg.getHelper().setBackgroundColorNormalArray(getContext().getResources().getIntArray(R.array.channel_background0));
                }
            }
        }
    }
}
