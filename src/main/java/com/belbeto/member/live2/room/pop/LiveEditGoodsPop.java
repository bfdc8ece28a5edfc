/*
 * Bottom sheet that lets the host edit one live-room product's live price and per-person purchase
 * limit. show builds the XPopup around a new instance holding the LiveGoodsDTO; onCreate binds the
 * views, fills them from the bean and calls initListener. The save button converts both inputs and
 * calls liveEditProduct; on success it posts a reload event and dismisses. Prices are held in
 * cents on the bean and shown in yuan, and the text watcher is kept in mTextWatcher so destroy can
 * remove it.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.LiveGoodsDTO;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.JieQuNumber;
import com.belbeto.member.tool.TextViewUtils;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.GlideUtil;

public class LiveEditGoodsPop extends BottomPopupView {
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvPrice;
    private TextView tvLivePrice;
    private TextView tvLivePriceSymbol;
    private EditText etLimit;
    private TextView tvStockNum;

    private LiveGoodsDTO bean;

    /**
     * isDestroyOnDismiss(true) makes the popup destroy itself when dismissed, which runs the
     * destroy override below; autoFocusEditText(false) keeps the limit field from taking focus
     * when the popup opens.
     */
    public static void show(Context context, LiveGoodsDTO bean) {
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .autoFocusEditText(false)
                .isRequestFocus(true)
                .asCustom(new LiveEditGoodsPop(context, bean))
                .show();
    }

    public LiveEditGoodsPop(Context context, LiveGoodsDTO bean) {
        super(context);
        this.bean = bean;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ivHead = findViewById(R.id.iv_head);
        tvName = findViewById(R.id.tv_name);
        tvPrice = findViewById(R.id.tv_price);
        tvLivePrice = findViewById(R.id.tv_live_price);
        tvLivePriceSymbol = findViewById(R.id.tv_live_price_symbol);
        etLimit = findViewById(R.id.et_limit);
        tvStockNum = findViewById(R.id.tv_stock_num);

        GlideUtil.load(ivHead.getContext(), ivHead, UrlUtil.getConverImageUrl(bean.getPicUrl()));
        tvName.setText(bean.getSkuName());

        // Cent amounts become yuan for display, e.g. a retailPrice of 1999 gives 19.99. The live
        // price goes into the hint rather than the text, so an untouched field still shows it and
        // save can fall back to it.
        double price = DecimalUtils.div(bean.getRetailPrice(), 100, 2);
        double livePrice = DecimalUtils.div(bean.getLivePrice(), 100, 2);
        tvPrice.setText(JieQuNumber.calculateProfit(price));
        tvLivePrice.setHint(JieQuNumber.calculateProfit(livePrice));
        // A limit of 0 is shown as an empty field, and save turns an empty field back into 0, so
        // an untouched zero limit is saved unchanged.
        etLimit.setText(bean.getPersonalLimit() == 0 ? "" : String.valueOf(bean.getPersonalLimit()));
        tvStockNum.setText(String.valueOf(bean.getStockNumber()));
        TextViewUtils.setStrokeWidth(0.8f, tvName);

        initListener();
    }


    private void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_save).setOnClickListener(v -> save());

        tvLivePrice.addTextChangedListener(mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The currency symbol uses the darker colour only while the field holds typed
                // text, and the lighter one while only the hint shows.
                tvLivePriceSymbol.setTextColor(getContext().getResources().getColor(s.length() > 0 ? R.color.color_333333 : R.color.color_999999));
            }
        });
    }


    private void save() {
        // Price entered in yuan, falling back to the hint; sent in cents
        long livePrice = 0;
        try {
            // Math.round rather than a cast keeps floating-point error from losing a cent: 19.99 *
            // 100 is 1998.9999999999998, which rounds to 1999 but would truncate to 1998. Empty or
            // non-numeric text throws and falls through to the hint; if the hint does not parse
            // either, livePrice stays 0.
            livePrice = Math.round(Double.parseDouble(tvLivePrice.getText().toString()) * 100);
        } catch (NumberFormatException e) {
            try {
                livePrice = Math.round(Double.parseDouble(tvLivePrice.getHint().toString()) * 100);
            } catch (NumberFormatException e2) {
                e2.printStackTrace();
            }
        }

        long personalLimit = 0;
        try {
            // An empty or non-integer field leaves personalLimit at 0.
            personalLimit = Long.parseLong(etLimit.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        LiveHttpService.getInstance()
                .liveEditProduct(bean.getLiveBroadcastProductId(), livePrice, personalLimit)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(null, getContext()) {
                    @Override
                    public void onSuccess(ObjectEty<Object> ety) {
                        CustomToast.showToast(getContext(), "保存成功");
                        // Observers of type_goods_room_reload refresh the room's goods list; the
                        // event carries no payload.
                        LiveEventBus.get("type_goods_room_reload").post(null);
                        dismiss();
                    }
                });
    }


    private TextWatcher mTextWatcher;

    @Override
    public void destroy() {
        super.destroy();
        // Both fields are set only once onCreate and initListener have run, so the check covers a
        // destroy that comes before that.
        if (tvLivePrice != null && mTextWatcher != null) {
            tvLivePrice.removeTextChangedListener(mTextWatcher);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_live_edit_goods;
    }
}
