/*
 * Shows a centered two-button confirmation dialog whose title, body and button captions come from
 * the arguments given to newInstance. newInstance stores the type, content and title in the
 * fragment arguments, and onCreate reads them back into fields. bindView then fills the views and
 * picks the captions from the type. Clicks go to whichever listener interface the object passed to
 * addOnDialogClickListener implements, and either button closes the dialog afterwards.
 */
package com.belbeto.member.dialog;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belbeto.member.R;

/**
 * 自定义UI弹窗
 */
public class InterruptDialog extends com.vallevan.baselib.tools.BaseDialog implements View.OnClickListener {

    /**
     * Filled from the arguments in onCreate and used in bindView; a null or empty title hides the
     * title view.
     */
    private String content, title;
    /**
     * Style code read by bindView's switch; a value with no matching case, such as 2, keeps the
     * captions from the layout.
     */
    private int type;
    /**
     * May implement any of the three listener sub-interfaces or be null; onClick picks the
     * callback with instanceof.
     */
    private IBaseListener mListener;

    /**
     * 0-左“是”右“否”
     * 1-左“否”右“是”
     * 3-内容按Html显示，左“继续取消”右“我再想想”
     * 4-左“手动选择”右“开启定位服务”
     * 5-左“我再想想”右“删除”
     * 6-左"取消"右"开启定位服务"
     * 7-左"我再想想"右"返回购物车"
     * 8-左"我要自提"右"添加收货地址"
     * 9-左“返回首页”右“再次购买”
     * 10-左“调整地址”右“仍要保存”
     * 11-左无，右“添加收货地址”
     *
     * @param type       弹窗样式
     * @param id         弹窗内容
     * @param help_title 弹窗标题，为空时不显示
     * @return 弹窗实例
     */
    public static InterruptDialog newInstance(int type, String id, String help_title) {
        // The values travel in the argument Bundle that onCreate reads; fields set directly here
        // would not be restored if the system recreated the dialog.
        InterruptDialog addressDialog = new InterruptDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("content", id);
        bundle.putString("title", help_title);
        addressDialog.setArguments(bundle);
        return addressDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null for a dialog not built through newInstance, so the reads below need
        // that factory to have been used.
        Bundle bundle = getArguments();
        type = bundle.getInt("type");
        content = bundle.getString("content");
        title = bundle.getString("title");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_interrupt;
    }

    @Override
    public void bindView(View v) {
        TextView btn1 = v.findViewById(R.id.btn1);
        TextView btn2 = v.findViewById(R.id.btn2);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        TextView contentText = v.findViewById(R.id.content);
        TextView titleText = v.findViewById(R.id.title);
        // Every type first gets the plain text; type 3 then replaces it with the HTML-parsed
        // version.
        contentText.setText(content);
        titleText.setText(title);
        // The title is set before this check, so a non-empty title shows and a null or empty one
        // is removed with GONE, freeing its space.
        if (TextUtils.isEmpty(title)) {
            titleText.setVisibility(View.GONE);
        }
        switch (type) {
            case 0:
                btn1.setText("是");
                btn2.setText("否");
                break;
            case 1:
                btn1.setText("否");
                btn2.setText("是");
                break;
            case 3:
                // Html.fromHtml turns markup in content into styled text, so tags such as <b>
                // render instead of appearing literally.
                contentText.setText(Html.fromHtml(content));
                btn1.setText("继续取消");
                btn2.setText("我再想想");
                break;
            case 4:
                btn1.setText("手动选择");
                btn2.setText("开启定位服务");
                break;
            case 5:
                btn1.setText("我再想想");
                btn2.setText("删除");
                break;
            case 6:
                btn1.setText("取消");
                btn2.setText("开启定位服务");
                break;
            case 7:
                btn1.setText("我再想想");
                btn2.setText("返回购物车");
                break;
            case 8:
                btn1.setText("我要自提");
                btn2.setText("添加收货地址");
                break;
            case 9:
                btn1.setText("返回首页");
                btn2.setText("再次购买");
                break;
            case 10:
                btn1.setText("调整地址");
                btn2.setText("仍要保存");
                break;
            case 11:
                // Only this style hides the left button, leaving a single right-hand action.
                btn1.setVisibility(View.GONE);
                btn2.setText("添加收货地址");
                break;
        }
    }

    public void addOnDialogClickListener(IBaseListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this dialog as their click listener, so the view id tells them apart.
        int viewId = view.getId();
        if (viewId == R.id.btn1) {
            // A listener that implements both the left interface and IDialogClickListener gets
            // only onBtnLeft, because the checks stop at the first match; a null listener matches
            // neither and nothing is called.
            if (mListener instanceof IDialogLeftClickListener) {
                ((IDialogLeftClickListener) mListener).onBtnLeft();
            } else if (mListener instanceof IDialogClickListener) {
                ((IDialogClickListener) mListener).onBtnOne();
            }
            // The dialog closes after the callback whether or not a listener was set.
            dismiss();
        } else if (viewId == R.id.btn2) {
            if (mListener != null) {
                // Mirrors the left button: IDialogRightClickListener takes precedence over
                // IDialogClickListener's onBtnTwo.
                if (mListener instanceof IDialogRightClickListener) {
                    ((IDialogRightClickListener) mListener).onBtnRight();
                } else if (mListener instanceof IDialogClickListener) {
                    ((IDialogClickListener) mListener).onBtnTwo();
                }
            }
            dismiss();
        }


    }

    @Override
    public float getPercent() {
        return .85f;
    }

    @Override
    public boolean getCancelOutside() {
        // Taps outside the dialog do not close it, but the back key does (see getCancelBack).
        return false;
    }

    @Override
    public boolean getCancelBack() {
        return true;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getAnimations() {
        return 0;
    }

    @Override
    protected int getWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * For callers that handle both buttons with one object: onBtnOne is the left button and
     * onBtnTwo is the right.
     */
    public interface IDialogClickListener extends IBaseListener {

        void onBtnOne();

        void onBtnTwo();

    }

    /**
     * Lets a caller react to the right button only; the left button then just closes the dialog.
     */
    public interface IDialogRightClickListener extends IBaseListener {

        /**
         * 按钮右点击回调
         */
        void onBtnRight();
    }

    public interface IDialogLeftClickListener extends IBaseListener {

        /**
         * 按钮左点击回调
         */
        void onBtnLeft();
    }

    /**
     * 接口基础类
     */
    public interface IBaseListener {
    }


}
