/*
 * Collects the inputs for creating an assistance in a live room: a title, a duration, gifts picked
 * from a grid, and recipients chosen either as single members or as groups. find binds the views
 * and creates the presenter, which requests the choose list at once; its tag 3 reply fills the
 * gift grid and stores the bean that gates group choice. Each click and each title edit ends in
 * check, which turns the confirm button on only when every input is present. Choosing recipients
 * dismisses this popup and opens LiveAssistanceChoosePop, whose onDismiss shows this popup again,
 * and a tag 1 reply after confirm closes it.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.adapter.LiveCaffAdapter;
import com.belbeto.member.live2.room.bean.LiveAssistanceBean;
import com.belbeto.member.live2.room.presenter.LiveAssistacePresenter;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CollectionUtil;

import java.util.List;

public class LiveCreateAssistancePop extends FitPop implements View.OnClickListener, IPresenterListener {
    private EditText etAssistanceTitle;

    private View tvSingle;
    private View tvMulti;
    private TextView tvTime1;
    private TextView tvTime2;
    private TextView tvTime3;
    private TextView tvTime4;
    private TextView tvAll;
    private TextView tvConfirm;
    private TextView tvSignleNum;
    private TextView tvMultiNUm;
    private RecyclerView rvCaff;
    private LiveCaffAdapter adapter;
    private long liveBroadcastId;
    private List<Long> memberIds;
    private LiveAssistacePresenter presenter;
    private LiveAssistanceBean assistanceBean;
    /**
     * Time button currently highlighted; find sets it to tvTime1.
     */
    View selView;
    /**
     * Recipient button (tvSingle or tvMulti) currently highlighted. It starts as a detached
     * placeholder View, so the first setSelected(false) in a chooser callback has a target.
     */
    View lastView;
    /**
     * Recipient kind sent to createAssistance: 1 after choosing members, 2 after choosing groups;
     * it starts at 1.
     */
    int type = 1;
    /**
     * Duration passed to createAssistance. A value of 0 blocks confirm in check, but find sets it
     * to 3 along with tvTime1.
     */
    int time = 0;
    private Context context;
    private LiveBean liveBean;

    public LiveCreateAssistancePop(Context context,LiveBean liveBean, long liveBroadcastId) {
        super(context);
        this.liveBroadcastId = liveBroadcastId;
        this.context = context;
        this.lastView = new View(context);
        this.liveBean = liveBean;
    }

    public static void show(Context context, LiveBean liveBean,long liveBroadcastId) {
        new LiveCreateAssistancePop(context, liveBean,liveBroadcastId).show(false);
    }

    @Override
    public void find(View view) {
        super.find(view);
        initPresenter();
        etAssistanceTitle = findViewById(R.id.et_assistance_title);
        tvSingle = findViewById(R.id.tv_single);
        tvMulti = findViewById(R.id.tv_multi);
        tvTime1 = findViewById(R.id.tv_time1);
        tvTime2 = findViewById(R.id.tv_time2);
        tvTime3 = findViewById(R.id.tv_time3);
        tvTime4 = findViewById(R.id.tv_time4);
        tvAll = findViewById(R.id.tv_all);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvSignleNum = findViewById(R.id.tv_single_num);
        tvMultiNUm = findViewById(R.id.tv_multi_num);
        rvCaff = findViewById(R.id.rv_caff);
        rvCaff.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new LiveCaffAdapter(true);
        rvCaff.setAdapter(adapter);
        // The adapter reports whether all gifts are selected. The label it sets here is what the
        // tv_all branch of onClick compares against to decide between selecting all and clearing
        // all.
        adapter.setAllSelectListener(new OnSuccessListener<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                tvAll.setText(aBoolean ? "取消全选" : "全选");
            }
        });
        adapter.setOnClick(this);

        tvConfirm.setOnClickListener(this);
        tvSingle.setOnClickListener(this);
        tvMulti.setOnClickListener(this);
        tvTime1.setOnClickListener(this);
        tvTime2.setOnClickListener(this);
        tvTime3.setOnClickListener(this);
        tvTime4.setOnClickListener(this);
        tvAll.setOnClickListener(this);
        findViewById(R.id.tv_history).setOnClickListener(this);
        etAssistanceTitle.addTextChangedListener(textWatcher);
        // Default duration: tvTime1 is highlighted with time 3, the same pair the tv_time1 click
        // branch uses.
        tvTime1.setSelected(true);
        selView = tvTime1;
        time = 3;
    }


    private void initPresenter() {
        presenter = new LiveAssistacePresenter(getContext(), getLifecycle(), this);
        presenter.getAssistanceChooseList(liveBroadcastId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm: {
                if (!check()) return;

                // When check fails, no request is sent; otherwise the request carries the
                // adapter's current gift ids, the chosen memberIds, the title text and the
                // recipient type.
                presenter.createAssistance(time, adapter.getGiftIds(), liveBroadcastId,memberIds,etAssistanceTitle.getText().toString(),type);
            }
            break;
            case R.id.tv_all:
                if (tvAll.getText().equals("全选")) {
                    adapter.setAllGift();
                } else {
                    adapter.setCancelAllGift();
                }
                break;
            case R.id.tv_history:
                dismiss();
                LiveAssistanceHistoryPop.show(getContext(), getLifecycle(),liveBean,liveBroadcastId);
                break;
            case R.id.tv_single: {
                dismiss();
                // This popup stays dismissed while the chooser is open, and the chooser's
                // onDismiss shows it again. The previous memberIds are passed in, and true here
                // versus false in the tv_multi branch tells the chooser which of the two modes to
                // use.
                LiveAssistanceChoosePop.show(getContext(), getLifecycle(),liveBroadcastId, memberIds,true, new LiveAssistanceChoosePop.MemberCallback() {
                    @Override
                    public void onMember(List<Long> longs) {
                        LiveCreateAssistancePop.this.memberIds = longs;
                        // The returned list replaces memberIds even when it is empty. An empty
                        // result leaves type and the highlighted button unchanged and only re-runs
                        // check.
                        if (lastView == null || longs.size() == 0) {
                            check();
                            return;
                        }

                        type = 1;
                        lastView.setSelected(false);
                        // Both count labels are cleared so only the active recipient kind shows a
                        // count. For example, choosing 4 members sets type 1, highlights tvSingle
                        // and puts the count 4 in tvSignleNum.
                        tvSignleNum.setText("");
                        tvMultiNUm.setText("");
                        lastView = v;
                        tvSignleNum.setText(String.format("已选%s人", longs.size()));
                        lastView.setSelected(true);
                        check();
                    }

                    @Override
                    public void onDismiss() {
                        LiveCreateAssistancePop.this.show();
                    }
                });
            }
            break;
            case R.id.tv_multi:
                // Choosing groups needs the loaded bean with a non-empty match list. This early
                // return also skips the trailing check.
                if (assistanceBean == null || CollectionUtil.isEmptyOrNull(assistanceBean.getImpressedMatchList())) {
                    ToastUtils.showShort("暂无组队信息");
                    return;
                }
                dismiss();
                LiveAssistanceChoosePop.show(getContext(), getLifecycle(),liveBroadcastId, memberIds,false, new LiveAssistanceChoosePop.MemberCallback() {
                    @Override
                    public void onMember(List<Long> longs) {
                        LiveCreateAssistancePop. this.memberIds = longs;
                        if (lastView == null || longs.size() == 0) {
                            check();
                            return;
                        }

                        type = 2;
                        lastView.setSelected(false);
                        tvMultiNUm.setText("");
                        tvSignleNum.setText("");
                        lastView = v;
                        tvMultiNUm.setText(String.format("已选%s组", longs.size()));
                        lastView.setSelected(true);
                        check();
                    }
                    @Override
                    public void onDismiss() {
                        LiveCreateAssistancePop.this.show();
                    }
                });
                break;
            case R.id.tv_time1:
                selectTime(v, 3);
                break;
            case R.id.tv_time2:
                selectTime(v, 5);
                break;
            case R.id.tv_time3:
                selectTime(v, 10);
                break;
            case R.id.tv_time4:
                // The custom duration arrives later through the callback, so check is called there
                // as well. tvTime4 becomes the highlighted time button, and its label shows the
                // chosen value in minutes.
                LiveLuckDrawChooseTimePop.show(getContext(), getLifecycle(), new LiveLuckDrawChooseTimePop.ChooseCallback() {
                    @Override
                    public void onChoose(int time) {
                        selectTime(v, time);
                        tvTime4.setText(time + "分钟");
                        check();
                    }
                });
                break;
            default:
                break;
        }
        // Runs after every branch except the tv_multi early return, keeping the confirm button's
        // enabled state in step with the inputs.
        check();
    }

    /**
     * Moves the time highlight from the previous button to v and stores the duration. For example,
     * tapping tv_time2 after the default unhighlights tvTime1 and sets time to 5.
     */
    public void selectTime(View v, int time) {
        if (selView != null) selView.setSelected(false);
        v.setSelected(true);
        selView = v;
        this.time = time;
    }

    /**
     * Re-checks on every title edit, so confirm toggles as soon as the title becomes empty or
     * non-empty.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            check();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };


    /**
     * Turns confirm on and returns true only when type is non-zero, the title is non-empty, time
     * is non-zero, memberIds has been set by a chooser and at least one gift id is selected.
     * Otherwise it turns confirm off and returns false.
     */
    boolean check() {
        if (type == 0 || TextUtils.isEmpty(etAssistanceTitle.getText()) || time == 0 || memberIds == null || adapter.getGiftIds().isEmpty()) {
            tvConfirm.setEnabled(false);
            return false;
        }

        tvConfirm.setEnabled(true);
        return true;
    }

    @Override
    public void onRemoteDataCallBack(int tag, Object obj) {
        // Tag 1 closes the popup. Tag 3 carries a LiveAssistanceBean whose gift list replaces the
        // grid data, and the tv_multi branch later checks that bean for match entries.
        if (tag == 1) dismiss();
        else if (tag == 3) {
            assistanceBean = (LiveAssistanceBean) obj;
            adapter.setNewInstance(assistanceBean.getPlayGiftList());
        }
    }

    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_assistance_create;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_assistance_create;
    }

    @Override
    public int popBackground() {
        return R.drawable.bg_live_pop;
    }
}
