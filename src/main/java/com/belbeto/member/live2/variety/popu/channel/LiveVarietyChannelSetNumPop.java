/*
 * Lets the user pick a value, either from the preset rows 10, 5, 1 and 0 or typed into a text
 * input, and hands the choice as a string to the callback given to show. show keeps that callback
 * in a static field and builds a bottom sheet in portrait or a right drawer in landscape. Each
 * popup's onCreate rounds its corners and calls find, which fills the preset list with the current
 * value highlighted and wires up the input, the list and the cancel button. Each path that reports
 * a value dismisses the popup right after the callback.
 */
package com.belbeto.member.live2.variety.popu.channel;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.DrawerPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.pop.LiveTextContentPop;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RTextView;

public class LiveVarietyChannelSetNumPop {
    public int orientation;
    /**
     * This field is shared by every popup and replaced on each show call, so the latest caller
     * receives all results.
     */
    public static ICallBack mCallBack;

    public static void show(Context context, String value, ICallBack callBack) {
        mCallBack = callBack;
        boolean isLand = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The edit text is not focused automatically, and the popup does not move up for the
        // keyboard.
        new XPopup.Builder(context)
                .hasShadowBg(false)
                .autoFocusEditText(false)
                .moveUpToKeyboard(false)
                .hasStatusBar(!isLand)
                .hasNavigationBar(!isLand)
                .popupPosition(isLand ? PopupPosition.Right : PopupPosition.Bottom)
                .asCustom(isLand ? new landscapePou(context, value) : new portraitPop(context, value))
                .show();
    }

    public static class portraitPop extends BottomPopupView {
        String value;

        public portraitPop(@NonNull Context context, String value) {
            super(context);
            this.value = value;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            setCornerRadius(getPopupImplView(), 16, 16, 0, 0);
            find(this, value);
        }

        @Override
        protected int getPopupHeight() {
            // 43% of screen height; for example, 2000 px gives 860 px.
            return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.43);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.pop_live_variety_channel_set_num;
        }
    }


    public static class landscapePou extends DrawerPopupView {

        String value;

        public landscapePou(@NonNull Context context, String value) {
            super(context);
            this.value = value;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            setCornerRadius(getPopupImplView(), 0, 0, 0, 0);
            find(this, value);
        }

        @Override
        protected int getPopupWidth() {
            return XPopupUtils.getScreenHeight(getContext());
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.pop_live_variety_channel_set_num;
        }
    }

    public static void setCornerRadius(View view, int topTopLeftRadius, int topRightRadius, int bottomLeftRadius, int bottomRightRadius) {
        RConstraintLayout rtv = view.findViewById(R.id.constraintLayout);
        rtv.getHelper().setCornerRadius(topTopLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius);
    }

    /**
     * The value arrives as a string: "0" from the free preset row, or otherwise a preset number or
     * the typed text.
     */
    public interface ICallBack {
        void result(String value);
    }

    public static void find(BasePopupView mPopup, String value) {
        View popupImplView = mPopup.getPopupImplView();
        TextView num = popupImplView.findViewById(R.id.edit_num);
        RecyclerView recyclerview = popupImplView.findViewById(R.id.recycler);
        // The default vertical layout lists the presets top to bottom in the order they are added.
        recyclerview.setLayoutManager(new LinearLayoutManager(mPopup.getContext()));
        LiveAdapter liveAdapter = new LiveAdapter(R.layout.item_live_channel_num);
        liveAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The tapped row's string is passed unchanged; for example, tapping the third row
                // passes "1".
                mCallBack.result(liveAdapter.getItem(position));
                mPopup.dismiss();
            }
        });
        recyclerview.setAdapter(liveAdapter);
        // setValue runs before addData, so the rows that addData binds already compare against the
        // current value.
        liveAdapter.setValue(value);
        liveAdapter.addData("10");
        liveAdapter.addData("5");
        liveAdapter.addData("1");
        liveAdapter.addData("0");
        num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Typed input that is empty or exactly "0" returns without calling the callback or
                // dismissing, so the value "0" can only come from the preset row. Any other text
                // is passed through as typed.
                LiveTextContentPop.show(mPopup.getContext(), "", "请输入", "确定", 4, false, 1, false, 2, new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        if (TextUtils.equals(s, "0")) {
                            return;
                        }
                        mCallBack.result(s);
                        mPopup.dismiss();
                    }
                });
            }
        });
        popupImplView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel dismisses the popup without calling the callback.
                mPopup.dismiss();
            }
        });
    }

    public static class LiveAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        String value;

        public LiveAdapter(int layoutResId) {
            super(layoutResId);
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, String item) {
            RTextView rTextView = helper.getView(R.id.tv_num);
            // Both branches set the selected state, because recycled rows keep their previous
            // state. For example, with value "5" only the "5" row is selected, and a value that
            // matches no preset selects none.
            if (TextUtils.equals(value, item)) {
                rTextView.setSelected(true);
            } else {
                rTextView.setSelected(false);
            }
            // "0" 表示免费
            if (TextUtils.equals(item, "0")) {
                helper.setText(R.id.tv_num, "免费");
                return;
            }
            // Every non-zero preset gets the price suffix; for example, "10" becomes "10咖妃".
            helper.setText(R.id.tv_num, item + "咖妃");
        }
    }
}
