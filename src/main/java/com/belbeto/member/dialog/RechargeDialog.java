/*
 * Shows a bottom sheet grid of recharge packages and reports the user's choice through
 * DialogListener. A newInstance factory packs the product list, a rate string and, optionally,
 * balance figures into the arguments; onCreate unpacks them and bindView builds the views. Tapping
 * an item of type 0 only relabels the buy button, and the buy button hands the selected item to
 * onSelect. Tapping any other item type passes the parsed rate to onInput and closes. The
 * agreement link asks the presenter for the agreement, and its reply arrives in
 * onRemoteDataCallBack.
 */
package com.belbeto.member.dialog;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.adapter.RechargeItemAdapter;
import com.belbeto.member.base.decoration.GridSpaceItemDecoration;
import com.belbeto.member.group.bean.KafeiChargePruductBean;
import com.belbeto.member.my.presenter.PersonMainPagePresent;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.ClickTimeUtil;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.web.ProtocolBaseActivity;
import com.vallevan.baselib.tools.BaseDialog;

import java.io.Serializable;
import java.util.List;

/**
 * 描    述：优惠套餐列表弹框
 */
public class RechargeDialog extends BaseDialog implements IPresenterListener {

    private DialogListener dialogListener;
    private RechargeItemAdapter mAdapter;
    /**
     * Read from the arguments; the single-list factory never sets it, so it reads as 0 and the
     * balance line stays hidden.
     */
    private int from;
    private long leftKfb;
    PersonMainPagePresent present;
    // 剩余额度
    private TextView tvYu_e;

    /**
     * Needs tvYu_e, so it works only once bindView has found that view. The shortfall is
     * needKaFeibi minus kfb: with kfb 30 and needKaFeibi 100 the text adds a shortfall of 70,
     * while a balance of 100 or more shows only the balance. Sources other than 1, 2 and 3 hide
     * the line.
     */
    public void setLeftKaFeibi(long kfb, long needKaFeibi) {
        if (from == 1 || from == 2 || from == 3) {
            tvYu_e.setVisibility(View.VISIBLE);
            long lack = needKaFeibi - kfb;
            if (lack > 0) {
                tvYu_e.setText(String.format("余额：%s咖妃 （还差%s咖妃）", kfb + "", lack));
            } else {
                tvYu_e.setText(String.format("余额：%s咖妃", kfb + ""));
            }
        } else {
            tvYu_e.setVisibility(View.GONE);
        }
    }

    public RechargeDialog setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
        return this;
    }

    @Override
    public void onRemoteDataCallBack(int what, Object data) {
        // Only result code 223 is handled; its payload string is handed to ProtocolBaseActivity
        // together with the agreement title.
        if (what == 223) {
            ObjectEty objectEty = (ObjectEty) data;
            ProtocolBaseActivity.toActivity(getContext(), "咖妃使用协议", (String) objectEty.getData());
        }
    }

    /**
     * Rate passed to onInput; stays 0.0 when the scale argument is null or empty.
     */
    double scaleRate;

    public static RechargeDialog newInstance(List<KafeiChargePruductBean> datas, String kaFeibiConvertRMB) {
        RechargeDialog dialog = new RechargeDialog();
        Bundle bundle = new Bundle();
        // Appends a trailing entry built with 1 to the caller's own list, so the caller sees it
        // too, and each call with the same list adds another one.
        datas.add(new KafeiChargePruductBean(1));
        bundle.putSerializable("datas", (Serializable) datas);
        bundle.putString("scale", kaFeibiConvertRMB);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static RechargeDialog newInstance(int from, long leftKFB, int needKFB, List<KafeiChargePruductBean> datas, String kaFeibiConvertRMB) {
        RechargeDialog dialog = new RechargeDialog();
        Bundle bundle = new Bundle();
        datas.add(new KafeiChargePruductBean(1));
        bundle.putSerializable("datas", (Serializable) datas);
        bundle.putString("scale", kaFeibiConvertRMB);
        bundle.putInt("from", from);
        bundle.putLong("leftKfb", leftKFB);
        bundle.putInt("needKFB", needKFB);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        kafeiProducts = (List<KafeiChargePruductBean>) bundle.getSerializable("datas");
        String scale = bundle.getString("scale");
        from = bundle.getInt("from");
        leftKfb = bundle.getLong("leftKfb");
        needKFB = bundle.getInt("needKFB", 0);
        // The scale must hold two numbers joined by a colon, and the rate is the second divided by
        // the first: "1:10" gives 10.0 and "2:1" gives 0.5.
        if (!TextUtils.isEmpty(scale)) {
            String[] split = scale.split(":");
            double conn = Double.parseDouble(split[1]) / Double.parseDouble(split[0]);
            scaleRate = conn;
        }
        present = new PersonMainPagePresent(getContext(), getLifecycle(), this);
    }

    private int needKFB;

    @Override
    public void bindView(View view) {
        TextView btnRecharge = view.findViewById(R.id.btnRecharge);
        tvYu_e = view.findViewById(R.id.tvYu_e);
        setLeftKaFeibi(leftKfb, needKFB);

        // fastClick drops repeated taps; onSelect gets the item at the adapter's selected
        // position, and the dialog closes whether or not a listener is set.
        btnRecharge.setOnClickListener(v -> {
            if (ClickTimeUtil.fastClick()) {
                return;
            }
            if (dialogListener != null) {
                dialogListener.onSelect(mAdapter.getItem(mAdapter.getSelectPosition()));
            }
            dismiss();
        });
        TextView tvProt = view.findViewById(R.id.tvProt);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        ImageView ivClose = view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(v -> {
            if (dialogListener != null) {
                dialogListener.onClose();
            }
            dismiss();
        });

        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(3, ScreenUtils.dp2px(mContext, 12), true));
        recyclerView.setAdapter(mAdapter = new RechargeItemAdapter(10) {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                // A type 0 item only relabels the button with its own price; any other type passes
                // scaleRate to onInput and closes without calling onSelect.
                if (mAdapter.getData().get(position).getItemType() == 0) {
                    btnRecharge.setText(String.format("立即购买%s元", mAdapter.getData().get(position).getProductPriceStr()));
                } else {
                    if (dialogListener != null) {
                        dialogListener.onInput(scaleRate);
                    }
                    dismiss();
                }
            }
        });

        mAdapter.setNewInstance(kafeiProducts);
        // The first item sets the starting label, so the list needs at least one entry; the
        // factories' appended entry ensures that, though for an empty input list it is that
        // appended entry's price that is read.
        btnRecharge.setText(String.format("立即购买%s元", mAdapter.getData().get(0).getProductPriceStr()));
        // The agreement title becomes a clickable span in the main color without underline, and a
        // tap asks the presenter for the recharge agreement.
        SpanUtils.with(tvProt)
                .append("购买即代表同意")
                .append("《咖妃使用协议》")
                .setClickSpan(getResources().getColor(R.color.main), false, new View.OnClickListener() {
                    @Override
                    public void onClick(@NonNull View view) {
                        present.getRechargeAgreement();
                    }
                })
                .create();
    }

    List<KafeiChargePruductBean> kafeiProducts;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_recharge;
    }


    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @Override
    public boolean getCancelBack() {
        return true;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getWidth() {
        // In landscape the navigation bar is hidden on the dialog window, so getDialog() must
        // already exist, and the width becomes the screen height reported by XPopupUtils; portrait
        // keeps MATCH_PARENT.
        boolean isLand = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (isLand) {//如果是横屏，则隐藏底部导航栏，并宽度全屏
            BarUtils.setNavBarVisibility(getDialog().getWindow(), false);
            width = XPopupUtils.getScreenHeight(getContext());
        }
        return width;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    /**
     * onClose comes from the close icon, onInput carries the rate from a non-zero-type item, and
     * onSelect carries the chosen item from the buy button.
     */
    public interface DialogListener {
        void onClose();

        void onInput(double rate);

        void onSelect(KafeiChargePruductBean kafeiChargePruductBean);
    }
}
