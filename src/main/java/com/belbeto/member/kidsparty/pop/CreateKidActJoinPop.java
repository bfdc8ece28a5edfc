/*
 * A bottom sheet for picking a participant count from 1 to 199 on a wheel and a join type from a
 * radio group, starting from the values passed in. A value of 0 for either input means it is
 * unset, and it defaults to a count of 10 and type 1. The wheel and radio listeners keep the map
 * up to date, and save hands that map to the callback.
 */
package com.belbeto.member.kidsparty.pop;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;

import java.util.HashMap;
import java.util.Map;

public class CreateKidActJoinPop extends BottomPopupView implements View.OnClickListener {
    PopCallback callback;
    /**
     * These are the starting values; 0 stands for unset in both.
     */
    int num, type;
    RadioGroup rgType;
    WheelView wvNum;
    /**
     * Holds "num" and "type" as they are picked; the callback receives this same map.
     */
    Map<String, Integer> map = new HashMap<>();

    public CreateKidActJoinPop(Context context, int num, int type, PopCallback callback) {
        super(context);
        this.callback = callback;
        this.num = num;
        this.type = type;
    }


    public static void show(Context ctx, int num, int ty, PopCallback callback) {
        new XPopup.Builder(ctx)
                .hasShadowBg(true)
                .enableDrag(false)
                .isDestroyOnDismiss(true)
                .asCustom(new CreateKidActJoinPop(ctx, num, ty, callback))
                .show();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        rgType = findViewById(R.id.rg_type);
        wvNum = findViewById(R.id.wv_num);
        wvNum.setCyclic(false);
        wvNum.setItemsVisibleCount(5);
        // A wheel index is the count minus one, so num 0 starts on index 9 (showing 10) and num 5
        // starts on index 4.
        wvNum.setCurrentItem(num == 0 ? 9 : num - 1);
        wvNum.setAdapter(new WheelAdapter() {
            @Override
            public Object getItem(int index) {
                // Item i shows i + 1, so the 199 items run from 1 to 199.
                return index + 1 + "";
            }

            @Override
            public int getItemsCount() {
                return 199;
            }

            @Override
            public int indexOf(Object o) {
                return Integer.parseInt((String) o);
            }
        });
        // The chosen index is turned back into a count by adding one.
        wvNum.setOnItemSelectedListener(index -> map.put("num", index + 1));
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_together) map.put("type", 1);
                else map.put("type", 2);
            }
        });
        // Type 0 or 1 checks "together", and any other value checks "only kid"; checking a button
        // fires the listener above, and the next line then sets the type explicitly.
        rgType.check(type == 1 || type == 0 ? R.id.rb_together : R.id.rb_only_kid);
        map.put("type", type == 0 ? 1 : type);
        // Seeding the map with defaults means saving without touching anything returns the
        // starting values, with num 0 becoming 10.
        map.put("num", num == 0 ? 10 : num);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel: dismiss(); break;
            // Save always passes the map and does not check whether anything changed.
            case R.id.tv_save:
                if (callback != null) {
                    callback.callback(map);
                }
                dismiss();
                break;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_create_kid_act_join_num;
    }
}
