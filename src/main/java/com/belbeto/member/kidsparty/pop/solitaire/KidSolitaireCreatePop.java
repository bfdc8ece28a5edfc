/*
 * Collects the fields for a new chain activity under an activity id and submits them through
 * SolitairePresenter. The form has a title with a live character counter, an optional participant
 * count, an end time chosen in a picker, and a list of content items. Items are added as type 1 or
 * type 2 beans by two buttons and can be removed or given a privacy value. On submit, create
 * checks every field in a fixed order, shows the first failure in a dialog, and only then builds a
 * JSON body for the presenter. When the presenter reports method 1, a toast is shown and the sheet
 * closes; a history button opens the past chains for the same activity.
 */
package com.belbeto.member.kidsparty.pop.solitaire;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.kidsparty.bean.KidSolitaireCreateBean;
import com.belbeto.member.kidsparty.pop.KidsPartyTimePopup;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.kidsparty.presenter.SolitairePresenter;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DateUtils;

import java.text.MessageFormat;
import java.util.Date;
import java.util.List;

public class KidSolitaireCreatePop extends BottomPopupView implements IPresenterListener {

    private RecyclerView recycler;
    private SolitaireAdapter solitaireAdapter;
    private SolitairePresenter presenter;
    private TextView tv_time_content;

    /**
     * Captured once when the sheet is constructed and used as the earliest time the picker offers,
     * so it does not move forward while the sheet stays open.
     */
    private long startMillis = System.currentTimeMillis();
    /**
     * Starts at construction time, so the end-time check in create fails until the user picks a
     * later moment in the picker.
     */
    private Date selectedData = new Date();
    private EditText edt_title;
    private EditText edt_num;
    private String actId; // 活动id


    public KidSolitaireCreatePop(@NonNull Context context, String actId) {
        super(context);
        this.actId = actId;
    }

    public static void show(Context context, String actId) {
        new XPopup.Builder(context)
                .hasShadowBg(false)
                .enableDrag(false)
                .autoFocusEditText(false)
                .moveUpToKeyboard(false)
                .asCustom(new KidSolitaireCreatePop(context, actId))
                .show();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        find();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_kid_create_solitaire;
    }

    @Override
    protected int getPopupHeight() {
        // The sheet takes 59% of the screen height; on a 2000 px screen that is (int) 1180.0 =
        // 1180 px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .59);
    }

    public void find() {
        // The presenter is built first and given this popup as its listener, so its results come
        // back through onRemoteDataCallBack.
        presenter = new SolitairePresenter(getContext(), getLifecycle(), this);
        initView();
        initRecycler();
        initListener();
    }

    private void initView() {
        recycler = findViewById(R.id.recycler);
        tv_time_content = findViewById(R.id.tv_time_content);
        TextView tv_hint = findViewById(R.id.tv_hint);
        edt_title = findViewById(R.id.edt_title);
        edt_num = findViewById(R.id.edt_num);
        edt_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Shows the current length against 20, for example 7/20 after seven characters;
                // the text is only displayed here and not truncated or checked by this code.
                tv_hint.setText(MessageFormat.format("{0}/20", s.length()));
            }
        });
    }

    private void initListener() {
        findViewById(R.id.type_input).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap appends a new empty item of type 1 (this button) or type 2 (the next
                // one) to the end of the list.
                solitaireAdapter.addData(new KidSolitaireCreateBean(1));
            }
        });
        findViewById(R.id.type_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                solitaireAdapter.addData(new KidSolitaireCreateBean(2));
            }
        });
        findViewById(R.id.btn_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KidSolitaireHistoryPop.show(getContext(), actId);
            }
        });
        findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                create();
            }
        });
        tv_time_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePicker();
            }
        });
    }

    /**
     * Checks run in the order title, count, end time, item list, item titles, and each failure
     * stops the submit after showing one dialog.
     */
    private void create() {
        String title = edt_title.getText().toString();
        String num = edt_num.getText().toString();
        if (TextUtils.isEmpty(title)) {
            dialog("请填写接龙主题");
            return;
        }
        if (!TextUtils.isEmpty(num)) {
            // The count is parsed only to reject zero or negative values; the original text, not
            // the parsed number, is what goes into the request.
            long number = Long.parseLong(num);
            if (number <= 0) {
                dialog("接龙人数必须≥1或不填写");
                return;
            }
        } else {
            num = "0"; // 为空则设置无限制
        }
        // The end time must be strictly later than the moment of submit; picking a time that has
        // passed while the form was open is also rejected here.
        if (selectedData.getTime() <= System.currentTimeMillis()) {
            dialog("结束时间必须大于当前发布时间");
            return;
        }
        List<KidSolitaireCreateBean> data = solitaireAdapter.getData();
        if (data.isEmpty()) {
            dialog("互动内容不能为空");
            return;
        } else {
            // Any single item with an empty title blocks the whole submit.
            for (KidSolitaireCreateBean bean : data) {
                if (TextUtils.isEmpty(bean.getTitle())) {
                    dialog("互动内容标题不能为空");
                    return;
                }
            }
            // Request body: the activity id, the cached user id, the count as text, the title, the
            // end time formatted to the second, and the item list as chainContent.
            JSONObject object = new JSONObject();
            object.put("actId", actId);
            object.put("vipId", CacheHelp.instance().getUserId());
            object.put("num", num);
            object.put("title", title);
            object.put("endTime", DateUtils.getInstance().format(selectedData.getTime(), "yyyy-MM-dd HH:mm:ss"));
            object.put("chainContent", data);
            presenter.createSolitaire(object);
        }
    }

    private void initRecycler() {
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        solitaireAdapter = new SolitaireAdapter(R.layout.item_pop_kid_solitaire);
        solitaireAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                if (view.getId() == R.id.btn_remove) {
                    // After removeAt the whole list is redrawn, so every row is bound again with
                    // its new position.
                    solitaireAdapter.removeAt(position);
                    solitaireAdapter.notifyDataSetChanged();
                } else if (view.getId() == R.id.btn_open) {
                    // The privacy choice is written back to the item at the position captured when
                    // btn_open was tapped, and only that row is redrawn.
                    KidSolitairePrivacyPop.show(getContext(), new PopCallback<Integer>() {
                        @Override
                        public void callback(Integer privacy) {
                            solitaireAdapter.getItem(position).setPrivacy(privacy);
                            solitaireAdapter.notifyItemChanged(position);
                        }
                    });
                }
            }
        });
        recycler.setAdapter(solitaireAdapter);
    }

    //结束时间选择
    public void timePicker() {
        // The latest selectable end time is one year ahead: 365 × 24 × 3600 × 1000 =
        // 31,536,000,000 ms from now.
        long endMillis = System.currentTimeMillis() + 31536000000L;
        KidsPartyTimePopup.show(getContext(), "选择结束时间", startMillis, endMillis, selectedData, new OnSuccessListener<Date>() {
            @Override
            public void onSuccess(Date date) {
                // A null result from the picker leaves the previous selection and the label as
                // they were.
                if (date == null) return;
                selectedData = date;
                // The label shows the time to the minute, while the request sends it to the
                // second.
                tv_time_content.setText(DateUtils.getInstance().format(date.getTime(), "yyyy-MM-dd HH:mm"));
            }
        });
    }

    /**
     * Shows one message in a centered dialog with a single dismiss button.
     */
    public void dialog(String content) {
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.setTitleContent("提示", content, Gravity.CENTER);
        dialog.setCenterButton("我知道了");
        dialog.show();
    }


    @Override
    public void onRemoteDataCallBack(int method, Object obj) {
        // Only method 1 is handled here; any other result code from the presenter is ignored, and
        // the sheet stays open.
        if (method == 1) {
            CustomToast.showToast(getContext(), "接龙发起成功");
            dismiss();
        }
    }
}
