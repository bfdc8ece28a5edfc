/*
 * A bottom sheet for entering a fee and choosing one of two units with a pair of toggle text
 * views. When the user saves, it passes the callback a map with "fee" (a long) and "type" (1 for
 * tv_rmb, 2 for tv_caff).
 */
package com.belbeto.member.kidsparty.pop;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;

import java.util.HashMap;
import java.util.Map;

public class CreateKidActFeePop extends BottomPopupView implements View.OnClickListener {
    PopCallback callback;
    EditText etFee;
    TextView tvRmb, tvCaff;
    Map<String, Object> map = new HashMap<>();
    /**
     * The default of 1 matches tv_rmb, which onCreate marks as selected; tapping tv_caff switches
     * it to 2.
     */
    int type = 1;

    public CreateKidActFeePop(Context context, PopCallback callback) {
        super(context);
        this.callback = callback;
    }


    public static void show(Context ctx, PopCallback callback) {
        new XPopup.Builder(ctx)
                .hasShadowBg(true)
                .enableDrag(false)
                .isDestroyOnDismiss(true)
                .asCustom(new CreateKidActFeePop(ctx, callback))
                .show();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        tvRmb = findViewById(R.id.tv_rmb);
        tvCaff = findViewById(R.id.tv_caff);
        etFee = findViewById(R.id.et_fee);
        tvRmb.setOnClickListener(this);
        tvCaff.setOnClickListener(this);
        tvRmb.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel: dismiss(); break;
            case R.id.tv_save:
                // The sheet closes on save whether or not validation passes, so an empty field
                // closes it without calling back.
                if (callback != null) {
                    if (validate())
                        callback.callback(map);
                }
                dismiss();
                break;
            case R.id.tv_rmb: tvRmb.setSelected(true); tvCaff.setSelected(false); type = 1; break;
            case R.id.tv_caff: tvRmb.setSelected(false); tvCaff.setSelected(true); type = 2; break;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_create_kid_act_fee;
    }

    /**
     * An empty field returns false and leaves the map untouched. Otherwise the text is stored as a
     * long together with the current unit; for example "12" with tv_caff chosen gives fee 12 and
     * type 2.
     */
    private boolean validate() {
        if (etFee.getText().toString().isEmpty()) {
            return false;
        }
        map.put("fee", Long.parseLong(etFee.getText().toString()));
        map.put("type", type);
        return true;
    }
}
