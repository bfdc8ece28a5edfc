/*
 * Shows a popup that sets up a variety-show live session in one of two modes, chosen by type. For
 * type 1 the host picks an entry fee through a number popup. The fee is held as a string in value
 * and sent with liveChannelOpen. For any other type, extra rows appear and the match channel list
 * is loaded to show how many members are already selected. The host then picks a count, audience
 * members (collected in channelList, which is passed to the list popup) and a locked amount, and
 * these are sent with liveMatchOpen. In both modes the enter button disables itself before the
 * request, and the popup dismisses on whatever response arrives, whatever its status code.
 */
package com.belbeto.member.live2.variety.popu.match;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.live2.variety.bean.LiveCpListBean;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.live2.variety.popu.channel.LiveVarietyChannelSetNumPop;
import com.belbeto.member.live2.variety.presenter.LiveVarietyMatchPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.ruffian.library.widget.RConstraintLayout;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class LiveVarietyMatchSetPop extends FitPop {
    /**
     * Stores the broadcast id and mode; find later treats type 1 as fee mode and every other value
     * as match mode.
     */
    public LiveVarietyMatchSetPop(@NonNull Context context, String liveBroadcastId,int  type) {
        super(context);
        this.liveBroadcastId = liveBroadcastId;
        this.type = type;
    }
    public int type;
    /**
     * Each call builds and shows a fresh instance, so no state such as value or channelList
     * carries over between showings.
     */
    public static void show(Context context, String liveBroadcastId,int  type) {
            new LiveVarietyMatchSetPop(context,liveBroadcastId,type).show(true);
    }

    /**
     * Portrait and landscape share the same layout resource.
     */
    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_live_variety_match_set;
    }

    public int getLayoutId() {
        return R.layout.pop_live_variety_match_set;
    }


    @Override
    public int getPopupHeight() {
        // Height is 47% of the screen height, truncated to an int; for example a 2000 px screen
        // gives 940 px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.47);
    }
    /**
     * Fee for type 1 as a decimal string, starting at "0" and replaced by the number popup's
     * result; it is parsed to int on submit.
     */
    String value;

    /**
     * Index of the chosen entry in the amount choice list, handed back to LiveMatchChoosePop so it
     * opens on the previous pick; starts at 4.
     */
    public int amountPos = 4;
    /**
     * Amount sent with liveMatchOpen; stays 0 until the host picks an entry.
     */
    public long lockAmount = 0;
    public String liveBroadcastId;
    /**
     * Set when the loaded list reports no members; the selected-count row then shows a notice
     * instead of opening the list.
     */
    boolean channelEmpty;


    @Override
    public void find(View view) {
        super.find(view);
        // In landscape the popup's corners are made square.
        if (isLandscape())
            ((RConstraintLayout) findViewById(R.id.constraintLayout)).getHelper().setCornerRadius(0, 0, 0, 0);
        // The same list object goes to the channel list popup and to liveMatchOpen, and the count
        // label is recomputed from its size after that popup reports back.
        List<Long> channelList = new ArrayList<>();

        LiveVarietyMatchPresenter presenter = new LiveVarietyMatchPresenter(getContext(), getLifecycle(), null);
        TextView btn_enter = findViewById(R.id.btn_enter);
        TextView number = findViewById(R.id.number);
        TextView title2 = findViewById(R.id.title2);
        TextView channel_number = findViewById(R.id.number2);
        TextView title3 = findViewById(R.id.title3);
        TextView match_amount_number = findViewById(R.id.number3);
        TextView tvAmountHint = findViewById(R.id.tv_amount_hint);
        TextView tv = findViewById(R.id.tv);
        TextView title = findViewById(R.id.title);
        TextView tvHint = findViewById(R.id.tv_hint);
        if (type == 1) {
            number.setText("免费");
            value = "0";
            tv.setText("空降现场");
            title.setText("报名条件");
            // The number popup opens with the current fee; its result updates value first, so the
            // submit step sees the latest pick.
            number.setOnClickListener(v ->
                   LiveVarietyChannelSetNumPop.show(getContext(), value, new LiveVarietyChannelSetNumPop.ICallBack() {
                       @Override
                       public void result(String value) {
                           LiveVarietyMatchSetPop.this.value = value;
                           // "0" shows the free label; any other value shows with the currency
                           // suffix, for example "50" becomes "50咖妃".
                           if (TextUtils.equals(value,"0")) {
                               number.setText("免费");
                           } else {
                               number.setText(String.format("%s咖妃", value));
                           }
                       }
                   }));
            btn_enter.setOnClickListener(v -> {
                // Disabled before the request so further taps send no second request; it stays
                // disabled because the popup dismisses on the response.
                btn_enter.setEnabled(false);
              presenter.liveChannelOpen(liveBroadcastId, Integer.parseInt(value), new IPresenterListener() {
                  @Override
                  public void onRemoteDataCallBack(int statusCode, Object model) {
                      dismiss();
                  }
              });
            });
        } else {
            // Match mode reveals the channel, amount and hint rows that fee mode leaves as laid
            // out.
            title2.setVisibility(View.VISIBLE);
            channel_number.setVisibility(View.VISIBLE);
            title3.setVisibility(View.VISIBLE);
            match_amount_number.setVisibility(View.VISIBLE);
            tvAmountHint.setVisibility(View.VISIBLE);
            tvHint.setVisibility(View.VISIBLE);

            // The label shows how many ids bean.getSelected returns for channelList, or the
            // not-selected text when none are.
            presenter.matchChannelList(liveBroadcastId, new IPresenterListener() {
                @Override
                public void onRemoteDataCallBack(int statusCode, Object model) {
                    LiveCpListBean bean = (LiveCpListBean) model;
                    if (bean.isEmpty()) channelEmpty = true;
                    List<Long> longs = bean.getSelected(channelList);
                    if (longs.isEmpty()) {
                        channel_number.setText("未选择");
                    } else {
                        channel_number.setText(MessageFormat.format("已选{0}人", longs.size()));
                    }
                }
            });
            // The number popup gets the label's current text and writes its result straight back
            // into the label; submit later parses this text as the count.
            number.setOnClickListener(v -> LiveVarietyMatchSetNumPop.show(getContext(), number.getText().toString(), number::setText));
            channel_number.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the channel row turns the enter button back on.
                    btn_enter.setEnabled(true);
                    if (channelEmpty) {
                        CommonDialog commonDialog = new CommonDialog(getContext());
                        commonDialog.setTitleContent("", "无任何用户数据可添加", Gravity.CENTER);
                        commonDialog.setCenterButton("确定");
                        commonDialog.show();
                        return;
                    }
                    // Once the list popup reports back, the label is rebuilt from channelList's
                    // size, for example 3 ids give "已选3人".
                    LiveVarietyMatchChannelListPop.show(getContext(), getLifecycle(), liveBroadcastId, channelList, o -> {
                        if (channelList.isEmpty()) {
                            channel_number.setText("未选择");
                        } else {
                            channel_number.setText(MessageFormat.format("已选{0}人", channelList.size()));
                        }
                    });
                }
            });
            match_amount_number.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the choice list preselected at amountPos; only the two-argument
                    // callback acts on the result.
                    LiveMatchChoosePop.show(getContext(), getLifecycle(), LiveMatchChoosePop.createData(), amountPos, new PopCallback<Integer>() {
                        @Override
                        public void callback(Integer pos) {

                        }

                        @Override
                        public void callback(Integer pos, Object o) {
                            // The second argument is stored as the list position and the first as
                            // the amount; 0 gives the free label, 100 gives "100咖妃".
                            amountPos = (Integer) o;
                            lockAmount = pos;
                            match_amount_number.setText(pos == 0 ? "免费" : MessageFormat.format("{0}咖妃", pos));
                        }
                    });
                }
            });
            // Parses the number label's text as the member count and sends it with channelList and
            // lockAmount.
            btn_enter.setOnClickListener(v -> {
                String  s0 =   number.getText().toString();
                int count = Integer.parseInt(s0);
                btn_enter.setEnabled(false);
                presenter.liveMatchOpen(liveBroadcastId, count, channelList, lockAmount, new IPresenterListener() {
                    @Override
                    public void onRemoteDataCallBack(int statusCode, Object model) {
                        dismiss();
                    }
                });
            });
        }
    }
}
