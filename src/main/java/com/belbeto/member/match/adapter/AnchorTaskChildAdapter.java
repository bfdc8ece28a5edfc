/*
 * Renders a list of MyMatchTaskBean rows, handing each row to one of three item providers
 * according to the view type the bean itself reports. It also offers a static helper that writes a
 * colored status label into a TextView. Providers such as AnchorTaskProvider call that helper from
 * their own binding code, so the status wording is kept in one place. The child click ids
 * registered here cover buttons from all the provider layouts.
 */
package com.belbeto.member.match.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.belbeto.member.R;
import com.belbeto.member.match.entity.MyMatchTaskBean;
import com.belbeto.member.pinplay.view.LoadMoreMiltiProvider;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class AnchorTaskChildAdapter extends LoadMoreMiltiProvider<MyMatchTaskBean> {
    public AnchorTaskChildAdapter(@Nullable List<MyMatchTaskBean> data) {
        super(data, 20);
        // Registering these ids here means taps on any of these buttons reach the adapter's child
        // click listener, whichever provider's layout holds the button.
        addChildClickViewIds(R.id.tv_refuse, R.id.tv_confirm, R.id.tv_live, R.id.tv_live_record, R.id.tvCreateAct);
        // Each provider declares its own view type, and getItemType picks among them, so the order
        // of registration does not decide which provider renders a row.
        addItemProvider(new AnchorTaskProvider());
        addItemProvider(new AnchorInviteProvider());
        addItemProvider(new PackageOrderProvider());
    }

    @Override
    protected int getItemType(@NotNull List<? extends MyMatchTaskBean> list, int position) {
        // The type comes straight from the bean, so the data decides the layout; for example, a
        // bean that reports 1 is bound by AnchorTaskProvider.
        return list.get(position).getItemType();
    }

    /**
     * Replaces the TextView's text with one span. The text depends on status, with taskType and
     * code refining it only for statuses 2, 5 and 6. Statuses 1 to 4 are orange and 5 to 8 are
     * grey. Any status outside 1 to 8 leaves the view as it was.
     */
    public static void getStatusStr(Context context, TextView tvStatus, int status, int taskType, int code) {
        switch (status) {
            case 1:
                SpanUtils.with(tvStatus)
                        .append("待审核").setForegroundColor(ContextCompat.getColor(context, R.color.color_ee7521))
                        .create();
                break;
            case 2:
                String waitAccept = "待接受";
                // A code of 2 or 3 selects the variant naming the artist or the merchant; any
                // other code keeps the generic waiting text.
                if (code == 2) {
                    waitAccept = "待艺人接受";
                }else if (code ==3){
                    waitAccept = "待商户接受";
                }
                SpanUtils.with(tvStatus)
                        .append(waitAccept).setForegroundColor(ContextCompat.getColor(context, R.color.color_ee7521))
                        .create();
                break;
            case 3:
                SpanUtils.with(tvStatus)
                        .append("").setForegroundColor(ContextCompat.getColor(context, R.color.color_ee7521))
                        .create();
                break;
            case 4:
                SpanUtils.with(tvStatus)
                        .append("已完成").setForegroundColor(ContextCompat.getColor(context, R.color.color_ee7521))
                        .create();
                break;
            case 5:
                // Trace for status 5: taskType 3 shows the refused text, and taskType 1 shows the
                // cancelled text. For taskType 2, code 2 shows refused and code 3 shows cancelled.
                // Any other combination leaves an empty label.
                String cancle = "";
                if (taskType == 3) {
                    cancle = "艺人已拒绝";
                }
                String liveCancle = "艺人已取消";
                if (taskType == 2) {
                    if (code == 2) {
                        cancle = "艺人已拒绝";
                    }
                    if (code == 3) {
                        cancle = "艺人已取消";
                    }
                }
                if (taskType == 1) {
                    cancle = liveCancle;
                }
                SpanUtils.with(tvStatus)
                        .append(cancle).setForegroundColor(ContextCompat.getColor(context, R.color.color_999999))
                        .create();
                break;
            case 6:
                // Status 6 uses the merchant wording with the pairing reversed: taskType 3 shows
                // cancelled and taskType 1 shows refused. For taskType 2, code 2 shows cancelled
                // and code 3 shows refused. Anything else leaves the label empty.
                String jjiu = "";
                if (taskType == 3) {
                    jjiu = "商户已取消";
                }
                String jliveCancle = "商户已拒绝";
                if (taskType == 2) {
                    if (code == 2) {
                        jjiu = "商户已取消";
                    }
                    if (code == 3) {
                        jjiu = "商户已拒绝";
                    }
                }
                if (taskType == 1) {
                    jjiu = jliveCancle;
                }
                SpanUtils.with(tvStatus)
                        .append(jjiu).setForegroundColor(ContextCompat.getColor(context, R.color.color_999999))
                        .create();
                break;
            // Statuses 7 and 8 show fixed grey labels whatever the task type or code.
            case 7:
                SpanUtils.with(tvStatus)
                        .append("已过期").setForegroundColor(ContextCompat.getColor(context, R.color.color_999999))
                        .create();
                break;
            case 8:
                SpanUtils.with(tvStatus)
                        .append("已退款").setForegroundColor(ContextCompat.getColor(context, R.color.color_999999))
                        .create();
                break;
        }
    }
}
