/*
 * Bottom sheet where the user picks one mood from a horizontal list, may add text, and then
 * publishes it. The list passed in is copied and handed to the adapter. Tapping an item moves the
 * adapter's selection and switches the confirm label between a prompt and a publish label. Confirm
 * with text first sends it to PlayPresenter's detectText and publishes only on success; with empty
 * text it publishes straight away. Publishing needs a selection and posts the content and chosen
 * mood id through NearbyPresenter; reply type 2 closes the sheet.
 */
package com.belbeto.member.game.pop;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.base.decoration.ItemDecorationHorizontal;
import com.belbeto.member.game.adapter.SettingMoodAdapter;
import com.belbeto.member.game.module.MoodBean;
import com.belbeto.member.game.presenter.NearbyPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.view.HomeIndicatorLayout;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.CustomToast;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 设置心情
 */
public class SettingMoodPop extends BottomPopupView implements IPresenterListener {
    /**
     * Own list whose contents are replaced from the caller's list, so later changes to the
     * caller's list object do not reach it.
     */
    private List<MoodBean> mMoodBeanList = new ArrayList<>();
    private Context mContext;
    SettingMoodAdapter mAdapter;
    EditText mEditMood;

    public SettingMoodPop(Context context, List<MoodBean> list) {
        super(context);
        this.mContext = context;
        this.mMoodBeanList.clear();
        this.mMoodBeanList.addAll(list);
    }

    public static void show(Context context, List<MoodBean> list) {
        new XPopup.Builder(context).isDestroyOnDismiss(true).dismissOnTouchOutside(false)
                .autoFocusEditText(false).autoOpenSoftInput(false).asCustom(new SettingMoodPop(context, list)).show();
    }

    NearbyPresenter mNearbyPresenter;
    PlayPresenter mPlayPresenter;

    /**
     * Both presenters are created on first use and tied to this popup's lifecycle, with this as
     * the listener.
     */
    public NearbyPresenter getNearbyPresenter() {
        if (mNearbyPresenter == null) {
            mNearbyPresenter = new NearbyPresenter(getContext(), getLifecycle(), this);
        }
        return mNearbyPresenter;
    }

    public PlayPresenter getPlayPresenter() {
        if (mPlayPresenter == null) {
            mPlayPresenter = new PlayPresenter(getContext(), getLifecycle(), this);
        }
        return mPlayPresenter;
    }

    RTextView mTvConfirm;

    @Override
    protected void onCreate() {
        super.onCreate();

        mTvConfirm = findViewById(R.id.tv_confirm);
        // Starts in the no-selection state, showing the prompt text in the pale color.
        mTvConfirm.setText("请选择今天的状态");
        mTvConfirm.setTextColor(getContext().getResources().getColor(R.color.color_ffcccc));
        mEditMood = findViewById(R.id.edit_mood);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new SettingMoodAdapter();
        mAdapter.setList(mMoodBeanList);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new ItemDecorationHorizontal(10));
        ((HomeIndicatorLayout) findViewById(R.id.recycler_indicator)).setIndicator(recyclerView);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The label is chosen from the selection before this tap; e.g. with item 2
                // selected, tapping 2 shows the prompt and tapping 0 shows the publish label.
                if (position == mAdapter.getSelectPosition()) {
                    mTvConfirm.setText("请选择今天的状态");
                    mTvConfirm.setTextColor(getContext().getResources().getColor(R.color.color_ffcccc));
                } else {
                    mTvConfirm.setText("发布");
                    mTvConfirm.setTextColor(getContext().getResources().getColor(R.color.white));
                }
                mAdapter.setSelectPosition(position);
                // A full refresh, so that both the old and the new item redraw.
                adapter.notifyDataSetChanged();
            }
        });

        AppUtils.preventRepeatedClick(findViewById(R.id.img_close), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        AppUtils.preventRepeatedClick(mTvConfirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String moodStr = mEditMood.getText().toString().trim();
                // Empty text skips the check because there is nothing to scan, and goes straight
                // to release.
                if (!moodStr.isEmpty()) {
                    detectText(moodStr);
                } else {
                    release(moodStr);
                }
            }
        });
    }


    private void detectText(String moodStr) {
        // On failure a toast asks for new text and nothing is published.
        getPlayPresenter().detectText(moodStr, true, new IPlayListener.IPlayCommon() {
            @Override
            public void onSuccess() {
                SettingMoodPop.this.release(moodStr);
            }

            @Override
            public void onFail() {
                CustomToast.showToast(SettingMoodPop.this.getContext(), "文字含敏感内容，请重新输入");
            }
        });
    }

    private void release(String content) {
        // A negative position means no mood is chosen, so a toast is shown and nothing is sent.
        if (mAdapter.getSelectPosition() < 0) {
            CustomToast.show(getContext(), "请选择状态", 2);
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("content", content);
        // The id is read from the adapter's data at the selected position, not from the copied
        // list.
        jsonObject.addProperty("id", ((MoodBean) mAdapter.getData().get(mAdapter.getSelectPosition())).getId());
        getNearbyPresenter().releaseMood(jsonObject);
    }

    @Override
    public void onRemoteDataCallBack(int type, Object object) {
        // Only reply type 2 is handled; it confirms the publish, so the sheet shows a toast and
        // closes.
        if (type == 2) {
            CustomToast.show(getContext(), "发布成功", 2);
            dismiss();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_setting_mood;
    }
}
