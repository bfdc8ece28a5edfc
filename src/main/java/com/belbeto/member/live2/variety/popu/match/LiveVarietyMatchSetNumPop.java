/*
 * Lets the user pick one of three numbers and reports the pick, as "1", "2" or "3", through a
 * callback. The picker is a right-side drawer in landscape and a bottom sheet in portrait. show
 * stores the callback in the static mCallBack before building either popup, each popup copies it
 * when constructed, and the shared find method highlights the current value and wires the buttons.
 * On dismiss, a popup clears mCallBack only if it still holds the callback that popup was created
 * with.
 */
package com.belbeto.member.live2.variety.popu.match;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.DrawerPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RTextView;

public class LiveVarietyMatchSetNumPop {

    public int orientation;

    public static void show(Context context, String value, ICallBack iCallBack){
        // Set before the popup is constructed, because both popup classes copy mCallBack in a
        // field initializer.
        mCallBack = iCallBack;
        // In landscape the bars are hidden and the drawer slides in from the right; in portrait
        // the sheet comes from the bottom and keeps the bars.
        boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        new XPopup.Builder(context)
                .hasShadowBg(false)//有无 遮罩
                .hasStatusBar(!isLandscape)
                .hasNavigationBar(!isLandscape)
                //设置 动画 和 gravity
                .popupPosition(isLandscape ? PopupPosition.Right:PopupPosition.Bottom)
                .asCustom(isLandscape ? new landscapePou(context,value) : new portraitPop(context,value))
                .show();
    }

    public static class landscapePou extends DrawerPopupView{
        String value;
        ICallBack callBack = mCallBack;
        public landscapePou(Context context, String value) {
            super(context);
            this.value = value;
        }

        @Override
        protected int getPopupWidth() {
            // Uses the screen height as the drawer width, which in landscape is the shorter side,
            // so a 2340 by 1080 screen gives 1080.
            return XPopupUtils.getScreenHeight(getContext());
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            setCornerRadius(getPopupImplView(),0,0,0,0);
            find(this, value);
        }

        @Override
        protected void onDismiss() {
            super.onDismiss();
            // Clearing only a matching callback stops a popup dismissed after a newer show from
            // wiping the newer popup's callback.
            if (mCallBack == callBack) mCallBack = null;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.pop_live_variety_match_set_num;
        }
    }

    public static class portraitPop extends BottomPopupView{
        String value;
        ICallBack callBack = mCallBack;
        public portraitPop(Context context, String value) {
            super(context);
            this.value = value;
        }

        @Override
        protected int getPopupHeight() {
            // 30% of the screen height, so 2000 px gives 600 px.
            return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.3);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            setCornerRadius(getPopupImplView(),12,12,0,0);
            find(this, value);
        }

        @Override
        protected void onDismiss() {
            super.onDismiss();
            if (mCallBack == callBack) mCallBack = null;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.pop_live_variety_match_set_num;
        }

    }

    public static void setCornerRadius(View popupView,int lt, int rt, int rb, int lb){
        ((RConstraintLayout) popupView.findViewById(R.id.constraintLayout)).getHelper().setCornerRadius(lt, rt, rb, lb);
    }

    /**
     * Shared by both popups once their layout exists; an option is highlighted only when value
     * equals its shown text, so any other value leaves all three plain.
     */
    public static void find(BasePopupView popupView, String value) {
        View popupImplView = popupView.getPopupImplView();
        RTextView tv_num_1 = (RTextView) popupImplView.findViewById(R.id.tv_num_1);
        RTextView tv_num_2 = (RTextView) popupImplView.findViewById(R.id.tv_num_2);
        RTextView tv_num_3 = (RTextView) popupImplView.findViewById(R.id.tv_num_3);

        if(TextUtils.equals(value,tv_num_1.getText())){
            tv_num_1.setTextColor(ContextCompat.getColor(popupView.getContext(),R.color.color_ee7521));
            tv_num_1.getHelper().setBackgroundColorNormal(Color.parseColor("#FFEBEB"));
        }

        if(TextUtils.equals(value,tv_num_2.getText())){
            tv_num_2.setTextColor(ContextCompat.getColor(popupView.getContext(),R.color.color_ee7521));
            tv_num_2.getHelper().setBackgroundColorNormal(Color.parseColor("#FFEBEB"));
        }

        if(TextUtils.equals(value,tv_num_3.getText())){
            tv_num_3.setTextColor(ContextCompat.getColor(popupView.getContext(),R.color.color_ee7521));
            tv_num_3.getHelper().setBackgroundColorNormal(Color.parseColor("#FFEBEB"));
        }

        // Reads the static mCallBack at click time rather than the popup's copy, and sends the
        // value before dismissing.
        tv_num_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.result("1");
                popupView.dismiss();
            }
        });
        tv_num_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.result("2");
                popupView.dismiss();
            }
        });
        tv_num_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.result("3");
                popupView.dismiss();
            }
        });
        // Cancel dismisses without calling the callback, so the caller gets no result.
        popupImplView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });

    }

    /**
     * Shared by every instance; set by show and cleared by onDismiss.
     */
    public static ICallBack mCallBack;

    public interface ICallBack{
        void result(String value);
    }

}
