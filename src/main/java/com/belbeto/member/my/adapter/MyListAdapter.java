/*
 * Shows the entries of a grid or list on the "my" page, each with an icon, a title, an amount or
 * action label and a count badge. The screen builds `Data` items, fills them in with `setAmount`
 * and `setNum`, and hands them to the adapter. The adapter's `convert` then picks what the amount
 * view shows from the title and the login state from `CacheHelp`. `Data` equality uses only the
 * title, so items can be looked up or replaced by title alone.
 */
package com.belbeto.member.my.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.PriceTextView;
import com.vallevan.baselib.tools.DecimalUtils;

import java.util.Objects;

public class MyListAdapter extends BaseQuickAdapter<MyListAdapter.Data, BaseViewHolder> {

    public MyListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Data item) {
        helper.setImageResource(R.id.img, item.getImg())
                .setText(R.id.title, item.getTitle());
        helper.setGone(R.id.tag, true);
        PriceTextView tv = helper.getView(R.id.my_award_amount);
        if (TextUtils.equals("艺人中心", item.getTitle())){
            tv.setText("变现");
            helper.setGone(R.id.my_award_amount, !CacheHelp.instance().isLogin());
        }else if (TextUtils.equals("生活玩家", item.getTitle())){
            tv.setText("邀会员");
            helper.setGone(R.id.my_award_amount, !CacheHelp.instance().isLogin());
        }else {
            helper.setGone(R.id.my_award_amount, !(item.getAmount()>0));
            tv.setPriceText("¥"+DecimalUtils.amountFormat(item.getAmount()),8);
        }

        setNum(helper.getView(R.id.tv_num), item.num);
    }

    /**
     * Hides the badge first and then shows it only for positive counts. This clears the old value
     * on a recycled view. For example, 150 shows "99+", 7 shows "7", and 0 or a negative count
     * stays hidden.
     */
    private void setNum(TextView view, int num) {
        view.setVisibility(View.GONE);
        if (num > 99) {
            view.setVisibility(View.VISIBLE);
            view.setText("99+");
        } else if (num > 0) {
            view.setVisibility(View.VISIBLE);
            view.setText(num + "");
        }
    }

    public static class Data {
        String title;
        int img;
        int num;
        long amount;

        public long getAmount() {
            return amount;
        }

        public void setAmount(long amount) {
            this.amount = amount;
        }

        /**
         * Compares only `title`, so two entries with the same title but a different icon, amount
         * or count are equal. `hashCode` hashes the same single field to stay consistent with
         * this.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Data)) return false;
            Data data = (Data) o;
            return title.equals(data.title);
        }

        @Override
        public int hashCode() {
            return Objects.hash(title);
        }

        public Data(String title) {
            this.title = title;
        }

        public Data(String title, int img) {
            this.title = title;
            this.img = img;
        }

        public String getTitle() {
            return title;
        }

        public int getImg() {
            return img;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
