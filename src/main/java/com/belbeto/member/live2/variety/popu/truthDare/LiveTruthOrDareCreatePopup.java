/*
 * Shows a keyboard-aware dialog where a new truth-or-dare round is set up and sent through the
 * presenter. Tapping the penalty-free label opens LiveTruthOrDareSetPopup. Its callback sets isUse
 * and the label text, and decides whether the price field can be edited. While isUse is true, the
 * price field's watcher clamps typed values to 1..9999. The enter button sends the stream ID,
 * isUse and the parsed price to create, and the presenter's tag 1 callback sets the live bean's
 * popup status to -1 and closes the dialog.
 */
package com.belbeto.member.live2.variety.popu.truthDare;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.network.IPresenterListener;
import com.vallevan.baselib.tools.CustomToast;

public class LiveTruthOrDareCreatePopup extends FitPop implements IPresenterListener {
    /**
     * Lifts the dialog above the keyboard so the price field stays visible while typing, and
     * destroys it on dismiss.
     */
    public static void show(Context context, LiveBean liveBean) {
        XPopup.Builder builder = new XPopup.Builder(context)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(true);
        new LiveTruthOrDareCreatePopup(context, liveBean).show(builder);
    }

    EditText etPrice;
    TextView tvPenaltyFree;
    /**
     * Set only by the settings popup callback. It gates both the empty-price check on submit and
     * the clamping in the text watcher.
     */
    boolean isUse = false;
    private LiveTruthOrDarePresenter presenter;
    private LiveBean liveBean;

    public LiveTruthOrDareCreatePopup(Context context, LiveBean liveBean) {
        super(context);
        this.liveBean = liveBean;
    }

    /**
     * Creates the presenter lazily, tied to this popup's lifecycle and with this popup as
     * listener, so results come back to onRemoteDataCallBack.
     */
    public LiveTruthOrDarePresenter getPresenter() {
        if (presenter == null)
            presenter = new LiveTruthOrDarePresenter(getContext(), getLifecycle(), this);
        return presenter;
    }

    @Override
    public int getLandscapeLayoutId() {
        return R.layout.popup_live_truth_or_dare_create;
    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_live_truth_or_dare_create;
    }


    @Override
    public void find(View view) {
        super.find(view);
        etPrice = (EditText) findViewById(R.id.et_price);
        tvPenaltyFree = (TextView) findViewById(R.id.tv_penalty_free);
        findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty price blocks submission only when the card is on. With it off, the
                // field is cleared and disabled, so parsing the empty text fails and price stays
                // 0.
                if (isUse && TextUtils.isEmpty(etPrice.getText())) {
                    CustomToast.showToast(getContext(), "请输入免惩卡价值");
                    return;
                }
                int price=0;
                try {
                    price=Integer.parseInt(etPrice.getText().toString());
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
                getPresenter().create(liveBean.getStreamId(), isUse,price);
            }
        });
        tvPenaltyFree.setOnClickListener(v -> {
            LiveTruthOrDareSetPopup.show(getContext(), isUse, new PopCallback<Pair<Boolean, String>>() {
                @Override
                public void callback(Pair<Boolean, String> data) {
                    if (data == null) return;
                    isUse = data.first;
                    tvPenaltyFree.setText(data.second);
                    etPrice.setEnabled(isUse);
                    // isUse is already false when the field is cleared, so the watcher returns
                    // early and does not refill the field with 1.
                    if (!isUse)
                        etPrice.setText("");
                }
            });
        });
        etPrice.addTextChangedListener(new TextWatcher() {
            EditText editText;

            {
                editText = etPrice;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!isUse)
                    return;
                // Clamp the value into 1..9999
                if (TextUtils.equals(s.toString(), "")) {
                    // The watcher is removed around each setText so the rewrite does not re-enter
                    // afterTextChanged, and the cursor is then moved to the end. An emptied field
                    // becomes 1.
                    editText.removeTextChangedListener(this);
                    editText.setText("1");
                    editText.setSelection(editText.getText().length());
                    editText.addTextChangedListener(this);
                } else {
                    try {
                        int value = Integer.parseInt(s.toString());
                        // Example: 12000 becomes 9999, 0 becomes 1, and 500 is left as typed.
                        if (value > 9999) {
                            editText.removeTextChangedListener(this);
                            editText.setText("9999");
                            editText.setSelection(editText.getText().length());
                            editText.addTextChangedListener(this);
                        } else if (value < 1) {
                            editText.removeTextChangedListener(this);
                            editText.setText("1");
                            editText.setSelection(editText.getText().length());
                            editText.addTextChangedListener(this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Text that is all digits but still fails to parse is beyond int range,
                        // such as 99999999999, so it is clamped to 9999. Any other unparsable text
                        // is left in place.
                        if (TextUtils.isDigitsOnly(s)) {
                            editText.removeTextChangedListener(this);
                            editText.setText("9999");
                            editText.setSelection(editText.getText().length());
                            editText.addTextChangedListener(this);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onRemoteDataCallBack(int tag, Object data) {
        if (tag == 1) {
            liveBean.setTruthOrDarePopupStatus(-1);
            dismiss();
        }
    }

}
