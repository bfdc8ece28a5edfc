/*
 * Bottom popup offering two options, where the choice is tracked as type 1, type 2, or 0 for none.
 * The static show builds the popup through the XPopup builder with a shadow, destroy-on-dismiss
 * and no focus request. onCreate binds the views and applies the initial type. Tapping an option
 * runs setType, which toggles the markers and records that option's label text. Confirm sends the
 * current type and label to the callback as a Pair.
 */
package com.belbeto.member.match.popup;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;

public class ActTypePopup extends BottomPopupView {

    /**
     * Every call constructs a new popup carrying the given initial type and callback.
     */
    public static void show(Context context, int type,  PopCallback<Pair<Integer, String>> popCallback) {
        new XPopup
                .Builder(context)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .isRequestFocus(false)
                .asCustom(new ActTypePopup(context,type,popCallback))
                .show();
    }

    /**
     * Label text of the selected option, or "" when type is 0; confirm sends it paired with type.
     */
    private String typeStr;
    private int type;
    private PopCallback<Pair<Integer, String>> popCallback;
    private View vSelect1, vSelect2;
    private TextView tvSelect1, tvSelect2;

    public ActTypePopup(Context context, int type, PopCallback<Pair<Integer, String>> popCallback) {
        super(context);
        this.popCallback = popCallback;
        this.type = type;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popip_act_type;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_confirm).setOnClickListener(view -> {
            if (null != popCallback) {
                // With nothing selected this sends (0, ""). A null callback is skipped, and the
                // popup still dismisses.
                popCallback.callback(new Pair<>(type, typeStr));
            }
            dismiss();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(view -> dismiss());

        vSelect1 = findViewById(R.id.v_select_1);
        vSelect2 = findViewById(R.id.v_select_2);
        tvSelect1 = findViewById(R.id.tv_select_1);
        tvSelect2 = findViewById(R.id.tv_select_2);

        findViewById(R.id.layout1).setOnClickListener(view -> setType(1, true));
        findViewById(R.id.layout2).setOnClickListener(view -> setType(2, true));
        // isCancel is false here, so the incoming type is applied without the toggle. A value
        // other than 1 or 2, such as 5, clears both markers and typeStr, but this.type keeps 5.
        setType(type, false);
    }

    /**
     * Example: with type 1 selected, tapping option 1 gives type 0, clears both markers and sets
     * typeStr to "". Tapping option 2 instead gives type 2 and option 2's label.
     */
    private void setType(int type, boolean isCancel) {
        // clicking the already selected type clears the selection
        if (isCancel && this.type == type) {
            this.type = 0;
        } else {
            this.type = type;
        }
        // Exactly one marker is selected for 1 or 2, and every other value clears both.
        switch (this.type) {
            case 1:
                vSelect1.setSelected(true);
                vSelect2.setSelected(false);
                typeStr = tvSelect1.getText().toString();
                break;
            case 2:
                vSelect1.setSelected(false);
                vSelect2.setSelected(true);
                typeStr = tvSelect2.getText().toString();
                break;
            default:
                vSelect1.setSelected(false);
                vSelect2.setSelected(false);
                typeStr = "";
                break;
        }
    }
}
