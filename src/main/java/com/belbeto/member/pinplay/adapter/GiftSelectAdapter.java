/*
 * Lists selectable gifts with an editable quantity per row and keeps each GiftBean's num in step
 * with what the user types. convert binds the row and rebuilds a text watcher that writes parsed
 * input back into the item. It then calls updateNumStatus to restyle the border, the plus and
 * minus buttons and the badge. Every change is announced through GiftSelectAdapterListener so a
 * caller can recompute totals. The payload overload refreshes only the quantity when an ACTION_ADD
 * or ACTION_MINUS payload is sent.
 */
package com.belbeto.member.pinplay.adapter;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.GiftBean;
import com.belbeto.member.pinplay.utils.GiftInputFilterMinMax;
import com.belbeto.member.pinplay.utils.MyTextWatch;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

import java.math.BigDecimal;
import java.util.List;

public class GiftSelectAdapter extends LoadMoreAdapter<GiftBean> {
    /**
     * Upper bound for a typed quantity and for the enabled plus button; larger input is clamped to
     * it in afterTextChanged.
     */
    private int maximum = 999;//最大数量
    public static final int ACTION_SELECTED = 0;
    public static final int ACTION_ADD = 1;
    public static final int ACTION_MINUS = 2;
    /**
     * isShowNum toggles the count badge; setting isShowFullNum to false switches the badge to x99+
     * once num exceeds 99.
     */
    public boolean isShowNum;
    public boolean isShowFullNum;
    private GiftSelectAdapterListener listener;
    public GiftSelectAdapter() {
        super(R.layout.item_gift_select, 20);

    }

    public GiftSelectAdapter(int pageSize) {
        super(R.layout.item_gift_select, pageSize);

    }

    public void setListener(GiftSelectAdapterListener listener) {
        this.listener = listener;
    }



    @Override
    protected void convert(BaseViewHolder holder, GiftBean item) {
        //适配数量数输入框的中间的数量
        EditText edtNum = holder.getView(R.id.edtNum);

        // The previous bind's watcher must be removed before setText. Otherwise the recycled
        // view's old watcher would write this text into the item it was bound to earlier.
        if (edtNum.getTag() instanceof MyTextWatch) {
            edtNum.removeTextChangedListener(((TextWatcher) edtNum.getTag()));//防止多次添加textWatcher
        }
        Log.e("zhy", "convert: 获取当前选中的礼物数量="+item.num );
        edtNum.setText("" + item.num);
        // A new filter with a 0 to 9999 range replaces any earlier filters on each bind.
        edtNum.setFilters(new InputFilter[]{new GiftInputFilterMinMax(0f, 9999f)});
        edtNum.setSelection(edtNum.getText().length());
        //适配底部的礼物名称
        holder.setText(R.id.tvGiftName, item.name);
        //适配底部的礼物价格
        holder.setText(R.id.tvGiftPrice, item.kfbUnitPrice + "咖妃");
        //显示图片
        GlideUtil.load(getContext(), (ImageView) holder.getView(R.id.ivGiftIcon), UrlUtil.getConverImageUrl(item.img));
        //根据数量更新按钮状态
        updateNumStatus(holder, item);

        //适配数字的增减
        MyTextWatch watch = new MyTextWatch(holder.getAdapterPosition());
        // The watcher is added after the setText above, so binding itself does not fire it.
        edtNum.addTextChangedListener(watch);
        watch.setListener(new MyTextWatch.MyTextWatchListener() {
            @Override
            public void onTextChanged(CharSequence coterSequence, int start, int before, int count) {
                // Clearing the field counts as quantity 0 and is reported like any other change.
                if (TextUtils.isEmpty(coterSequence)) {
                    item.num = 0;
                    updateNumStatus(holder, item);
                    if (listener != null) {
                        listener.onTextChanged();
                    }
                    return;
                }

                int num = new BigDecimal(coterSequence.toString()).intValue();
                // Values above maximum leave num unchanged here, and afterTextChanged then clamps
                // the text. For example, typing 1200 keeps the old num; the text then becomes 999,
                // which fires this watcher again with 999.
                if (num > maximum) {
                    return;
                }

                //处理数字0开头的情况：[数字左边的0]
                if (coterSequence.toString().length() >= 0 && coterSequence.toString().startsWith("0")) {
                    String substring = coterSequence.toString().substring(1, coterSequence.length());
                    edtNum.setText(substring);
                    edtNum.setSelection(edtNum.getText().length());
                }
                item.num = num;
                updateNumStatus(holder, item);
                if (listener != null) {
                    listener.onTextChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable)) {
                    return;
                }
                int num = new BigDecimal(editable.toString()).intValue();
                // Only values above maximum get past this check.
                if (num <=maximum) {
                    return;
                }
                edtNum.setText("" + maximum);
                edtNum.setSelection(edtNum.getText().length());
                edtNum.requestFocus();
                item.num = maximum;
                updateNumStatus(holder, item);
                if (listener != null) {
                    listener.onTextChanged();
                }
            }
        });
        // Stored on the view so the next bind of it can find and remove this watcher.
        edtNum.setTag(watch);


    }


    @Override
    protected void convert(BaseViewHolder holder, GiftBean item, List<?> payloads) {
        super.convert(holder, item, payloads);
        if (payloads.isEmpty()) {
            return;
        }
        // The first payload must be an Integer. Only add and minus refresh the number; other codes
        // such as ACTION_SELECTED change nothing here.
        int payload = (int) payloads.get(0);
        if (payload == ACTION_ADD || payload == ACTION_MINUS) {
            EditText edtNum = holder.getView(R.id.edtNum);
            edtNum.requestFocus();
            holder.setText(R.id.edtNum, "" + item.num);
            edtNum.setSelection(edtNum.getText().length());
            updateNumStatus(holder, item);
        }
    }

    /**
     * wishNum is floored at 0 and acts as the lower limit for the minus button. With wishNum 3 and
     * maximum 999, num 3 disables minus, num 999 disables plus, and num 10 enables both. When num
     * is at or below wishNum, that branch wins even if num also reaches maximum.
     */
    private void updateNumStatus(BaseViewHolder holder, GiftBean item) {
        int wishNum=0;
        if (item.wishNum>0){
            wishNum=item.wishNum;
        }
        //底部的顶部边框设置
        if (item.num <= 0) {
            holder.setBackgroundResource(R.id.llTop, R.drawable.shape_pure_fff_stoke_ebebf3_20dp);
        } else {
            holder.setBackgroundResource(R.id.llTop, R.drawable.shape_stroke_01b36b_20dp);
        }
        //按钮置灰
        if (item.num <= wishNum) {
            holder.setImageResource(R.id.ivMinus, R.drawable.ic_unminus_num);
            holder.setEnabled(R.id.ivMinus, false);
            holder.setImageResource(R.id.ivAdd, R.drawable.ic_add_num);
            holder.setEnabled(R.id.ivAdd, true);
        } else if (item.num >= maximum) {
            holder.setImageResource(R.id.ivMinus, R.drawable.ic_minus_num);
            holder.setEnabled(R.id.ivMinus, true);
            holder.setImageResource(R.id.ivAdd, R.drawable.ic_unadd_num);
            holder.setEnabled(R.id.ivAdd, false);
        } else {
            holder.setImageResource(R.id.ivMinus, R.drawable.ic_minus_num);
            holder.setEnabled(R.id.ivMinus, true);
            holder.setImageResource(R.id.ivAdd, R.drawable.ic_add_num);
            holder.setEnabled(R.id.ivAdd, true);
        }

        //底部的icon左下角的数字
        if (isShowNum) {
            // setGone(false) shows the badge.
            holder.setGone(R.id.tvGiftNum, false);
            if (isShowFullNum) {
                holder.setText(R.id.tvGiftNum, "x" + item.wishNum);
            } else {
                if (item.num > 99) {
                    holder.setText(R.id.tvGiftNum, "x" + 99+"+");
                } else {
                    holder.setText(R.id.tvGiftNum, "x" + item.wishNum);
                }
            }
        } else {
            holder.setGone(R.id.tvGiftNum, true);
        }
    }

    public static interface GiftSelectAdapterListener {
        void onTextChanged();
    }
}
