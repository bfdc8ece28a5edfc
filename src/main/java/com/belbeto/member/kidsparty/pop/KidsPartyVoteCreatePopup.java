/*
 * A bottom popup form for starting a vote in a party chat room: it collects a title, an optional
 * cover image, the option rows, an end time, minimum and maximum vote counts, a share switch and
 * an optional list of text and image explanation rows. show() builds the popup, and onCreate wires
 * the views in order before the user edits anything. Pressing confirm checks the end time, the
 * count range and the explanation, packs everything through getBean() and sends it with the
 * presenter. The presenter reports back through onRemoteDataCallBack, which tells the caller's
 * listener and dismisses. The popup also saves and later restores the host window's soft input
 * mode.
 */
package com.belbeto.member.kidsparty.pop;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.kyleduo.switchbutton.SwitchButton;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.dialog.DialogHelper;
import com.belbeto.member.dialog.SelectPicturePopup;
import com.belbeto.member.kidsparty.adapter.KidsPartyExPlainListAdapter;
import com.belbeto.member.kidsparty.adapter.KidsPartyVoteOptionAdapter;
import com.belbeto.member.kidsparty.bean.KidsPartyChatRoomBean;
import com.belbeto.member.kidsparty.bean.KidsPartyCreateVoteBean;
import com.belbeto.member.kidsparty.bean.KidsPartyExPlainBean;
import com.belbeto.member.kidsparty.bean.KidsPartyVoteOptionBean;
import com.belbeto.member.kidsparty.presenter.KidsPartyVotePresenter;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.KeyboardUtils2;
import com.belbeto.member.view.ExpandableLinearLayout;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.GlideUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * Acts as its own click handler for the fixed form views and as the presenter's callback target,
 * so no separate listener objects are needed for them.
 */
public class KidsPartyVoteCreatePopup extends BottomPopupView implements IPresenterListener, View.OnClickListener {
    /**
     * Lower bound on option rows: setData pads the list up to this count, and deleting an option
     * is refused once the list is at this size.
     */
    private int minOption = 2;// 最少选项数
    private EditText etTitle;
    private TextView tvTitleCount;
    private EditText etMinCount;
    private EditText etMaxCount;
    /**
     * Used both for the title's length filter and as the denominator of the "n/20" counter text.
     */
    private int maxTitle = 20;
    private TextView tvTime;
    /**
     * End time in epoch milliseconds; 0 means no time has been picked yet, and confirm refuses to
     * submit in that state.
     */
    private long time;
    private ImageView ivCover;
    private SwitchButton sbCover, sbExplain;
    private View layoutCover;

    /**
     * The popup sits over the keyboard rather than being moved by it (moveUpToKeyboard false), and
     * it is rebuilt on each show because it is destroyed on dismiss.
     */
    public static void show(Context context, KidsPartyChatRoomBean bean, OnSuccessListener<Boolean> listener) {
        new XPopup.Builder(context)
                .hasShadowBg(false) // 背景是否阴影
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false) //是否移动到软键盘上面
                .autoFocusEditText(false)
                .enableDrag(false)
                .asCustom(new KidsPartyVoteCreatePopup(context, bean, listener))
                .show();
    }

    private RecyclerView recyclerView;
    private KidsPartyVoteOptionAdapter adapter;
    private KidsPartyExPlainListAdapter explainAdapter;
    private KidsPartyChatRoomBean bean;
    private OnSuccessListener<Boolean> listener;
    /**
     * Despite the name, this inflated view is installed as the option list's footer and acts as
     * the "add option" button.
     */
    private View headView;
    private SwitchButton sbShare;
    private RecyclerView rvExplain;
    private NestedScrollView scrollView;

    public KidsPartyVoteOptionAdapter getAdapter() {
        if (adapter == null) {
            adapter = new KidsPartyVoteOptionAdapter(10);
        }
        return adapter;
    }

    public KidsPartyExPlainListAdapter getExplainAdapter() {
        if (explainAdapter == null) {
            explainAdapter = new KidsPartyExPlainListAdapter();
        }
        return explainAdapter;
    }

    private KidsPartyVotePresenter presenter;

    /**
     * Created lazily with the popup's lifecycle and this popup as the result listener, so every
     * create request answers through onRemoteDataCallBack.
     */
    public KidsPartyVotePresenter getPresenter() {
        if (presenter == null)
            presenter = new KidsPartyVotePresenter(getContext(), getLifecycle(), this);
        return presenter;
    }

    public KidsPartyVoteCreatePopup(@NonNull Context context, KidsPartyChatRoomBean bean, OnSuccessListener<Boolean> listener) {
        super(context);
        this.bean = bean;
        this.listener = listener;
    }

    /**
     * The steps run in this order because setData and initListener use views, the adapters and the
     * footer that are prepared earlier; a missing chat room bean closes the popup before any view
     * is touched.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        if (bean == null) {
            dismiss();
            return;
        }
        scrollView = findViewById(R.id.scrollview);
        recyclerView = findViewById(R.id.recyclerView);
        etTitle = findViewById(R.id.et_title);
        tvTitleCount = findViewById(R.id.tv_title_count);
        sbShare = findViewById(R.id.sb_share);
        tvTime = findViewById(R.id.tv_time);
        etMinCount = findViewById(R.id.et_min_count);
        etMaxCount = findViewById(R.id.et_max_count);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(getAdapter());
        // No item animator, so adding or removing an option row updates the list at once.
        recyclerView.setItemAnimator(null);
        headView = LayoutInflater.from(getContext()).inflate(R.layout.foot_kids_party_vote_option, recyclerView, false);
        getAdapter().setFooterView(headView);
        etTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxTitle)});
        // Every id listed here must exist in the popup layout, because addChildClickViewIds calls
        // setOnClickListener on each lookup result without a null check.
        addChildClickViewIds(R.id.tv_confirm,
                R.id.tv_right,
                R.id.et_title,
                R.id.layout_cover,
                R.id.tv_time,
                R.id.tv_min_count,
                R.id.et_min_count,
                R.id.tv_max_count,
                R.id.et_max_count);
        initCover();
        initExplain();
        setData();
        initListener();
    }

    /**
     * Sets the cover container to match the switch's starting state through the boolean-argument
     * calls, then lets each later toggle expand or collapse it. The cover path itself is only sent
     * when the switch is on.
     */
    private void initCover() {//投票封面
        ExpandableLinearLayout expandCover = findViewById(R.id.expand_cover);
        layoutCover = findViewById(R.id.layout_cover);
        sbCover = findViewById(R.id.sb_cover);
        ivCover = findViewById(R.id.iv_cover);
        if (sbCover.isChecked()) {
            expandCover.expand(false);
        } else {
            expandCover.collapse(false);
        }
        sbCover.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    expandCover.expand();
                } else {
                    expandCover.collapse();
                }
            }
        });
    }

    /**
     * The explanation list always starts with one item_button row, the row that holds the add-text
     * and add-image controls. New rows are inserted just before it, so it stays last.
     */
    private void initExplain() {//投票说明
        ExpandableLinearLayout expandExplain = findViewById(R.id.expand_explain);
        sbExplain = findViewById(R.id.sb_explain);
        rvExplain = findViewById(R.id.recyclerview_explain);
        rvExplain.setLayoutManager(new LinearLayoutManager(getContext()));
        rvExplain.setAdapter(getExplainAdapter());
        getExplainAdapter().addData(new KidsPartyExPlainBean(KidsPartyExPlainBean.item_button));

        if (sbExplain.isChecked()) {
            expandExplain.expand(false);
        } else {
            expandExplain.collapse(false);
        }
        sbExplain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    expandExplain.expand();
                } else {
                    expandExplain.collapse();
                }
            }
        });
        getExplainAdapter().setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Positions index straight into the adapter's live data list, so the swaps below
                // reorder the data that getBean later reads.
                List<KidsPartyExPlainBean> data = getExplainAdapter().getData();
                switch (view.getId()) {
                    case R.id.iv_down:
                        // The last real row sits at size - 2 because the button row holds size -
                        // 1. Example: with data [text, img, button], size is 3, so the row at
                        // position 1 cannot move down.
                        if (position == data.size() - 2) {
                            CustomToast.showToast(getContext(), "已经是最后了");
                            return;
                        }
                        // Swapping and then notifying a move plus two payload changes animates the
                        // exchange. The delayed full refresh afterwards rebinds every row so each
                        // one shows its new position.
                        Collections.swap(data, position, position + 1);
                        getExplainAdapter().notifyItemMoved(position, position + 1);
                        getExplainAdapter().notifyItemChanged(position, "");
                        getExplainAdapter().notifyItemChanged(position + 1, "");
                        notifyExplainDataSetChanged();
                        break;
                    case R.id.iv_up:
                        if (position == 0) {
                            CustomToast.showToast(getContext(), "已经是第一个了");
                            return;
                        }
                        Collections.swap(data, position, position - 1);
                        getExplainAdapter().notifyItemMoved(position, position - 1);
                        getExplainAdapter().notifyItemChanged(position, "");
                        getExplainAdapter().notifyItemChanged(position - 1, "");
                        notifyExplainDataSetChanged();
                        break;
                    case R.id.tv_add_text:
                        //添加文本逻辑
                        long count = getExplainAdapter().getData().stream().filter(bean -> bean.getItemType() == KidsPartyExPlainBean.item_text).count();
                        if (count >= 9) {
                            CustomToast.showToast(getContext(), "最多9条");
                            return;
                        }
                        getExplainAdapter().addData(getExplainAdapter().getData().size() - 1, new KidsPartyExPlainBean(KidsPartyExPlainBean.item_text));
                        notifyExplainDataSetChanged();
                        break;
                    case R.id.tv_add_img:
                        //添加图片逻辑
                        long count2 = getExplainAdapter().getData().stream().filter(bean -> bean.getItemType() == KidsPartyExPlainBean.item_img).count();
                        if (count2 >= 9) {
                            CustomToast.showToast(getContext(), "最多9条");
                            return;
                        }
                        // Unlike the option image callback, this one uses file without a null
                        // check.
                        SelectPicturePopup.show(getContext(), 0,0, new OnSuccessListener<File>() {
                            @Override
                            public void onSuccess(File file) {
                                getExplainAdapter().addData(getExplainAdapter().getData().size() - 1
                                        , new KidsPartyExPlainBean(KidsPartyExPlainBean.item_img, file.getAbsolutePath()));
                                notifyExplainDataSetChanged();
                            }
                        });
                        break;
                    case R.id.iv_close:
                        // Removes whatever row was tapped. The button row is only protected here
                        // because the close control is set up on the content rows.
                        getExplainAdapter().removeAt(position);
                        notifyExplainDataSetChanged();
                        break;
                }
            }
        });
    }

    /**
     * Routes each listed view's clicks to onClick(View) below.
     */
    private void addChildClickViewIds(int... ids) {
        for (int id : ids) {
            View view = findViewById(id);
            view.setOnClickListener(this);
        }
    }

    /**
     * The list starts empty, so the loop pads it to minOption rows. Example: size 0 and minOption
     * 2 gives i = 1 and 2, which is two blank options. The title comes from the chat room bean,
     * and the counter is set at once because the TextWatcher is only attached later in
     * initListener.
     */
    private void setData() {
        List<KidsPartyVoteOptionBean> list = new ArrayList<>();
        int size = CollectionUtil.getSize(list);
        if (size < minOption) {
            for (int i = size + 1; i <= minOption; i++) {
                KidsPartyVoteOptionBean bean = new KidsPartyVoteOptionBean();
                list.add(bean);
            }
        }
        getAdapter().setNewInstance(list);
        etTitle.setText(bean.title);
        tvTitleCount.setText(etTitle.length() + "/" + maxTitle);
    }

    private void initListener() {
        getAdapter().setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                int id = view.getId();
                if (id == R.id.iv_del) {
                    // Deleting is refused at or below minOption, so the vote never drops under two
                    // options. The dialog names the minimum.
                    if (CollectionUtil.getSize(getAdapter().getData()) <= minOption) {
                        DialogHelper.showCommonDialog(new WeakReference<>(getContext()), "提示"
                                , "最少" + minOption + "个选项", "知道了", null);
                        return;
                    }
                    getAdapter().removeAt(position);
                } else if (id == R.id.iv_img) {
                    // position is captured when the row is tapped. The picked file's absolute path
                    // is written into that option's coverUrl and only that row is redrawn.
                    SelectPicturePopup.show(getContext(), new OnSuccessListener<File>() {
                        @Override
                        public void onSuccess(File file) {
                            if (file != null) {
                                getAdapter().getData().get(position).setCoverUrl(file.getAbsolutePath());
                                getAdapter().notifyItemChanged(position);
                            }
                        }
                    });
                }
            }
        });
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the footer adds a blank option until the list reaches 100 rows; further
                // taps do nothing.
                if (getAdapter().getData().size() >= 100) {
                    return;
                }
                KidsPartyVoteOptionBean bean = new KidsPartyVoteOptionBean();
                getAdapter().addData(bean);
            }
        });
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvTitleCount.setText(s.length() + "/" + maxTitle);
            }
        });
        // Keeps the minimum count in 1..100. An empty field becomes "1", and a parsed value above
        // 100 becomes "100" or below 1 becomes "1". Example: typing "150" turns the text into
        // "100". The watcher takes itself off before setText so that its own edit does not trigger
        // afterTextChanged again, then puts the cursor at the end and re-attaches itself.
        etMinCount.addTextChangedListener(new TextWatcher() {
            EditText editText;

            {
                editText = etMinCount;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.equals(s.toString(), "")) {
                    editText.removeTextChangedListener(this);
                    editText.setText("1");
                    editText.setSelection(editText.getText().length());
                    editText.addTextChangedListener(this);
                } else {
                    try {
                        // Text that is not a valid int, for example too many digits to fit, throws
                        // here. It is only logged, and the field keeps what was typed.
                        int i = Integer.parseInt(s.toString());
                        if (i > 100) {
                            editText.removeTextChangedListener(this);
                            editText.setText("100");
                            editText.setSelection(editText.getText().length());
                            editText.addTextChangedListener(this);
                        } else if (i < 1) {
                            editText.removeTextChangedListener(this);
                            editText.setText("1");
                            editText.setSelection(editText.getText().length());
                            editText.addTextChangedListener(this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Same clamping as the minimum field: empty or below 1 becomes "1", above 100 becomes
        // "100", with the same remove, set and re-add sequence.
        etMaxCount.addTextChangedListener(new TextWatcher() {
            EditText editText;

            {
                editText = etMaxCount;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.equals(s.toString(), "")) {
                    editText.removeTextChangedListener(this);
                    editText.setText("1");
                    editText.setSelection(editText.getText().length());
                    editText.addTextChangedListener(this);
                } else {
                    try {
                        int i = Integer.parseInt(s.toString());
                        if (i > 100) {
                            editText.removeTextChangedListener(this);
                            editText.setText("100");
                            editText.setSelection(editText.getText().length());
                            editText.addTextChangedListener(this);
                        } else if (i < 1) {
                            editText.removeTextChangedListener(this);
                            editText.setText("1");
                            editText.setSelection(editText.getText().length());
                            editText.addTextChangedListener(this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Checks run in this order: end time picked, minimum not above maximum, then
                // explanation text. The first failure shows a dialog and stops.
                if (time == 0) {
                    DialogHelper.showCommonDialog(new WeakReference<Context>(getContext()),
                            "提示", "请选择结束时间", "知道了", null);
                    return;
                }
                KidsPartyCreateVoteBean bean = getBean();
                // If either count cannot be parsed as a long, the comparison is skipped after
                // logging and submission goes ahead.
                try {
                    long min = Long.parseLong(bean.getMinLimit());
                    long max = Long.parseLong(bean.getMaxLimit());
                    if (min > max) {
                        DialogHelper.showCommonDialog(new WeakReference<Context>(getContext()),
                                "提示"
                                , "最少投票数不能大于最大投票数", "知道了", null);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With the explanation switch on, a non-empty list whose rows all have empty
                // content is rejected. Example: two text rows left blank leads to "请输入投票说明".
                if (sbExplain.isChecked()) {
                    if (bean.getVoteContent() != null && !CollectionUtil.isEmptyOrNull(bean.getVoteContent())) {
                        List<KidsPartyExPlainBean> list = bean.getVoteContent().stream().filter(bean1 -> !TextUtils.isEmpty(bean1.getContent())).collect(Collectors.toList());
                        if (CollectionUtil.isEmptyOrNull(list)) {
                            DialogHelper.showCommonDialog(new WeakReference<Context>(getContext()),
                                    "提示", "请输入投票说明", "知道了", null);
                            return;
                        }
                    }
                }
                getPresenter().create(bean);
                break;
            case R.id.tv_right:
                // Uses the field bean's actId, because inside this case the local variable bean
                // names the vote being built.
                KidsPartyVoteRecordPopup.show(getContext(), this.bean.actId, null);
                break;
            case R.id.tv_time:
                long currentTimeMillis = System.currentTimeMillis();
                // The picker allows any time from now up to 365 days ahead. Seconds are zeroed,
                // and setTime still pulls a time that is already past back to the current moment.
                KidsPartyTimePopup.show(getContext(), "选择结束时间", currentTimeMillis, currentTimeMillis + TimeUnit.DAYS.toMillis(365), new Date()
                        , new OnSuccessListener<Date>() {
                            @Override
                            public void onSuccess(Date o) {
                                if (o == null) return;
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(o);
                                calendar.set(Calendar.SECOND, 0);
                                setTime(calendar.getTimeInMillis());
                            }
                        });
                break;
            case R.id.layout_cover:
                // The picked cover path is kept in coverUrl and previewed, but getBean only sends
                // it while sbCover is checked.
                SelectPicturePopup.show(getContext(), 2, 1, new OnSuccessListener<File>() {
                    @Override
                    public void onSuccess(File file) {
                        if (file == null) return;
                        coverUrl = file.getAbsolutePath();
                        setImage(coverUrl);
                        validate();
                    }
                });
                break;
            // Tapping a count label or its field, or the title field, opens the soft keyboard on
            // the matching EditText.
            case R.id.et_title:
                KeyboardUtils2.showSoftInput(v);
                break;
            case R.id.tv_max_count:
            case R.id.et_max_count:
                KeyboardUtils2.showSoftInput(etMaxCount);
                break;
            case R.id.tv_min_count:
            case R.id.et_min_count:
                KeyboardUtils2.showSoftInput(etMinCount);
                break;
        }
    }

    /**
     * Clamps to the present, so a minute already past becomes now. The shown text uses a readable
     * Chinese date pattern, while getBean formats the same value as "yyyy-MM-dd HH:mm:ss" for the
     * request.
     */
    private void setTime(long tm) {
        if (tm < System.currentTimeMillis())
            tm = System.currentTimeMillis();
        time = tm;
        tvTime.setText(DateUtils.getInstance().format(tm, "yyyy年MM月dd日HH时mm分"));
    }

    private String coverUrl;

    private void setImage(String path) {
        if (TextUtils.isEmpty(path)) return;
        GlideUtil.load(ivCover.getContext(), ivCover, path);
    }

    private void validate() {
    }

    /**
     * Builds the request from the current state of the views. The share limit is 0 when the share
     * switch is on and 1 when it is off. selectList is the option adapter's own data list.
     * Explanation rows are included only when their switch is on, with the trailing button row
     * filtered out.
     */
    private KidsPartyCreateVoteBean getBean() {
        KidsPartyCreateVoteBean vote = new KidsPartyCreateVoteBean();
        vote.setActId(bean.actId);
        vote.setTitle(etTitle.getText().toString());
        vote.setCoverUrl(sbCover.isChecked() ? coverUrl : null);
        vote.setEndTime(DateUtils.getInstance().format(time, "yyyy-MM-dd HH:mm:ss"));
        vote.setMaxLimit(etMaxCount.getText().toString());
        vote.setMinLimit(etMinCount.getText().toString());
        vote.setShareLimit(sbShare.isChecked() ? 0 : 1);
        vote.setSelectList(getAdapter().getData());
        if (sbExplain.isChecked()) {
            List<KidsPartyExPlainBean> voteContent = getExplainAdapter().getData().stream()
                    .filter(bean -> bean.getItemType() != KidsPartyExPlainBean.item_button).collect(Collectors.toList());
            vote.setVoteContent(voteContent);
        }
        return vote;
    }

    /**
     * Only result type 1 is handled: it shows the success toast, passes true to the caller's
     * listener if one was given, and closes the popup. Other types are ignored here.
     */
    @Override
    public void onRemoteDataCallBack(int type, Object o) {
        if (type == 1) {
            CustomToast.showToast(getContext(), "投票发起成功");
            if (listener != null) {
                listener.onSuccess(true);
            }
            dismiss();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_kids_party_vote_create;
    }

    /**
     * On each finger-down, a touch outside the focused EditText's on-screen bounds clears its
     * focus and hides the keyboard. The event is then always passed on, so the tap still reaches
     * its target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getHostWindow().getCurrentFocus();//获取当前窗口焦点
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();//失去焦点
                    KeyboardUtils2.hideSoftInput(getHostWindow());//隐藏键盘
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * -1 marks that no soft input mode has been saved yet, so only the first focus gain records
     * the host window's own mode.
     */
    private int preSoftMode = -1;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The window's original soft input mode is saved on first focus, and each time focus is
        // gained it is replaced with ADJUST_NOTHING, so the keyboard does not resize the window
        // under the popup. This goes together with moveUpToKeyboard(false) in show().
        if (hasFocus && getHostWindow() != null) {
            if (preSoftMode == -1) {
                preSoftMode = getHostWindow().getAttributes().softInputMode;
            }
            getHostWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    /**
     * Puts back the soft input mode saved in onWindowFocusChanged and hides the keyboard after the
     * popup closes.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (getHostWindow() != null) {
            getHostWindow().setSoftInputMode(preSoftMode);
        }
        KeyboardUtils2.hideSoftInput(getHostWindow());
    }

    /**
     * Posts a full refresh 500 ms later, which lets the per-item notifications go first. The
     * refresh is skipped if the popup is no longer showing by then. Every change to the
     * explanation list calls this, so all rows are rebound with their current positions.
     */
    public void notifyExplainDataSetChanged() {
        rvExplain.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isShow()) return;
                getExplainAdapter().notifyDataSetChanged();
            }
        }, 500);
    }
}
