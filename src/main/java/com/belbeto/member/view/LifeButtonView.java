/*
 * A text button for a product offer that takes its label and enabled state from an offer type and
 * a started flag. On click it either sends the user to login or asks a BasePresenter for the next
 * step. The presenter's result comes back through onRemoteDataCallBack, which chooses by action
 * code to open the order confirmation screen, a failure dialog or a win dialog. setData has to run
 * before lifeOnClick, because the click reads lifeType, url and activityStart.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.belbeto.member.dialog.LifeCommonDialog;
import com.belbeto.member.dialog.LifeWinDialog;
import com.belbeto.member.live.LifeOrderAffirmActivity;
import com.belbeto.member.live.LifeProductDetailData;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.CustomToast;

public class LifeButtonView extends AppCompatTextView {

    private int lifeType;
    private String url;//图片路径
    private boolean activityStart;//活动开始
    private Context context;

    public LifeButtonView(Context context) {
        this(context, null);
    }

    public LifeButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LifeButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Stores state only. Unlike the three-argument form, it leaves the text, the enabled state and
     * url unchanged.
     */
    public void setData(int lifeType, boolean activityStart) {
        this.lifeType = lifeType;
        this.activityStart = activityStart;
    }

    public void setData(int lifeType, boolean activityStart, String url) {
        this.url = url;
        this.lifeType = lifeType;
        this.activityStart = activityStart;
        // The button stays disabled until the activity has started.
        this.setEnabled(activityStart);
        // Types other than 1, 2 and 3 keep whatever text was set before.
        if (activityStart) {
            if (lifeType == 1) {
                setText("0\u5143\u62a2");
            } else if (lifeType == 2) {
                setText("1\u5143\u62a2");
            } else if (lifeType == 3) {
                setText("1\u6298\u62a2");
            }
        } else {
            setText("\u672a\u5f00\u59cb");
        }
    }

    public void lifeOnClick(BasePresenter basePresenter, String productId, String specId, String activityId) {
        if (!CacheHelp.instance().isLogin()) {
            ActLogin.toActivity(context);
            return;
        }
        // Type 1 needs an image path, and this check runs before the started flag is looked at.
        if (lifeType == 1 && TextUtils.isEmpty(url)) {
            CustomToast.showToast(context, "图片错误");
            return;
        }
        // Checked after the login step, so a logged-out user is sent to login even before the
        // activity starts.
        if (!activityStart) return;
        if (lifeType == 1) {
            // Type 1 places an order directly. Every other type requests the product details by
            // id.
            basePresenter.lifeCircleAddOrder(false, null, productId, specId, activityId, "", "");
        } else {
            basePresenter.lifeProductGet(productId);
        }
    }


    public void onRemoteDataCallBack(int action, Object obj) {
        // Expects obj to be an ObjectEty wrapping LifeProductDetailData, which is passed to the
        // order screen under the key data. Any action code not handled here is ignored.
        if (action == 212) {
            ObjectEty ety = (ObjectEty) obj;
            LifeProductDetailData data = (LifeProductDetailData) ety.getData();
            Intent intent = new Intent(context, LifeOrderAffirmActivity.class);
            intent.putExtra("data", data);
            context.startActivity(intent);
        } else if (action == 5010019) {
            //下单失败
            String info = (String) obj;
            LifeCommonDialog dialog = new LifeCommonDialog(context);
            dialog.setData(info);
            dialog.show();
        } else if (action == 213) {
            //中奖了
            LifeWinDialog dialog = new LifeWinDialog(context);
            // The stored url is appended to the cached OSS domain to form the full image address.
            dialog.setData(CacheHelp.instance().getOssDomain() + url);
            dialog.show();
        }
    }
}
