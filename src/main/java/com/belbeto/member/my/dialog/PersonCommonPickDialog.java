/*
 * Shows a bottom popup with two wheels for picking a pair of values, such as the two ends of a
 * range, from two string lists. The constructor finds the index of each preselected value, and
 * onCreate styles both wheels, fills them and moves them to those indices. On submit, both
 * selected strings are parsed as integers and the pair is rejected with a toast when the left
 * value is greater than the right; otherwise the listener receives both strings and the popup
 * closes. The close button only dismisses.
 */
package com.belbeto.member.my.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.tool.ScreenUtils;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.CustomToast;

import java.util.List;

public class PersonCommonPickDialog extends BottomPopupView implements View.OnClickListener {
    private TextView tvTitle;
    private TextView ivClose;
    private RTextView btnSubmit;

    private DialogListener listener;
    private WheelView wheelView1;
    private WheelView wheelView2;
    private List<String> list1 = null;
    private List<String> list2 = null;
    private String title = "";

    /**
     * Start indices for the two wheels; they stay at 0, the first item, when the user's value is
     * not found in its list.
     */
    int option1 = 0;//选中的选项
    int option2 = 0;//选中的选项

    public PersonCommonPickDialog(@NonNull Context context, String title, List<String> list1, List<String> list2, String userValue1, String userValue2, DialogListener listener) {
        super(context);
        this.listener = listener;
        this.list1 = list1;
        this.list2 = list2;
        this.title = title;

        // Scans the whole list, so the last matching entry wins: with list1 = ["1","2","2"] and
        // userValue1 = "2", option1 ends as 2. A null userValue1 never matches, and a null list
        // throws here.
        for (int i = 0; i < this.list1.size(); i++) {
            if (this.list1.get(i).equals(userValue1)){
                option1 = i;
            }
        }

        for (int i = 0; i < this.list2.size(); i++) {
            if (this.list2.get(i).equals(userValue2)){
                option2 = i;
            }
        }
    }

    public static void show(Context context, String title, List<String> list1, List<String> list2, String userValue1, String userValue2, PersonCommonPickDialog.DialogListener listener){
        new XPopup.Builder(context).hasShadowBg(true).isDestroyOnDismiss(true).autoFocusEditText(false)
                .asCustom(new PersonCommonPickDialog(context, title, list1, list2, userValue1, userValue2, listener)).show();
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        ivClose = findViewById(R.id.ivClose);
        btnSubmit = findViewById(R.id.btnSubmit);

        btnSubmit.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        wheelView1 = findViewById(R.id.wheelView1);
        wheelView2 = findViewById(R.id.wheelView2);
        initWheelView(wheelView1);
        initWheelView(wheelView2);

        //设置条目
        ArrayWheelAdapter adapter1 = new ArrayWheelAdapter(list1);
        ArrayWheelAdapter adapter2 = new ArrayWheelAdapter(list2);
        wheelView1.setAdapter(adapter1);
        wheelView2.setAdapter(adapter2);

        //设置选中条目
        wheelView1.setCurrentItem(option1);
        wheelView2.setCurrentItem(option2);

        //设置滚轮选中监听
        wheelView1.setOnItemSelectedListener(index -> {
        });
    }

    /**
     * Applies the same look to both wheels: non-cyclic, five visible rows, 1dp dividers.
     */
    private void initWheelView(WheelView wv) {
        wv.setCyclic(false);//是否循环滚动
        wv.setItemsVisibleCount(5); //设置每页显示的数量
        wv.isCenterLabel(false);    //是否只显示中间label
        wv.setLineSpacingMultiplier(3.3f);  //设置间距
        wv.setDividerWidth(ScreenUtils.dp2px(getContext(),1));   //分割线宽度
        wv.setDividerColor(Color.parseColor("#FFF5F5F5")); //分割线颜色
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnSubmit:
                if (null != listener){
                    // Every entry of both lists must be a decimal integer string, or parseInt
                    // throws. For example, 30 on the left and 20 on the right shows the toast and
                    // returns without dismissing; equal values pass.
                    int a = Integer.parseInt(list1.get(wheelView1.getCurrentItem()));
                    int b = Integer.parseInt(list2.get(wheelView2.getCurrentItem()));
                    if (a > b){
                        CustomToast.showToast(getContext(),"右侧数值不得小于左侧数值");
                        return;
                    }

                    // Passes the original strings, not the parsed numbers.
                    listener.onConfirm(list1.get(wheelView1.getCurrentItem()), list2.get(wheelView2.getCurrentItem()));
                }
                // Reached after a confirm and also when no listener is set, so submit always
                // closes the popup unless the range check rejected it.
                dismiss();
                break;
            case R.id.ivClose:
                dismiss();
                break;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_select_picker_common;
    }

    public interface DialogListener{
        void onConfirm(String value1, String value2);
    }
}
