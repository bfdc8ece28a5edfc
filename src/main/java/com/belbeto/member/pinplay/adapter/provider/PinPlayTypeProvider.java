/*
 * Binds one group-play offer card from a PlayVipActBean. Its combo MenuBean supplies the cover,
 * title, pin price and struck-through total price, while the item supplies the joined and limit
 * counts, theme, tags and play mode. showReviewView builds an overlapping row of member avatars
 * inside flJoin. The action label is set from playModel and then replaced with 查看详情 when the
 * current user's id appears in vipList.
 */
package com.belbeto.member.pinplay.adapter.provider;

import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.pinplay.bean.MenuBean;
import com.belbeto.member.pinplay.bean.MyPinPlayListBean;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PinPlayTypeProvider extends BaseItemProvider<HomePlayBean.PlayVipActBean> {

    @Override
    public void convert(BaseViewHolder helper, HomePlayBean.PlayVipActBean item) {
        MenuBean menuBean = item.comboInfo;
        // Progress text; for example, joinSuccessNum 2 and limitNum 6 give "2/6".
        helper.setText(R.id.tvNum, String.format("%s/%s", item.joinSuccessNum, item.limitNum));
        GlideUtil.loadRounded(getContext(), (ImageView) helper.getView(R.id.ivCover), UrlUtil.getConverImageUrl(menuBean.url), SizeUtils.dp2px(4));
        helper.setText(R.id.tvTitle, menuBean.comboName);

        TextView originPrice = (TextView) helper.getView(R.id.tvOriginPrice);
        // OR-ing in the strike-through flag keeps the paint's other flags and changes nothing when
        // a recycled view already has it.
        originPrice.setPaintFlags(originPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        SpanUtils.with((TextView) helper.getView(R.id.tvPrice))
                .append("￥").setFontSize(SizeUtils.dp2px(8))
                .append(BigDecimalUtil.getInstance().showPrice(menuBean.pinPrice))
                .create();
        helper.setText(R.id.tvOriginPrice, "￥" + BigDecimalUtil.getInstance().showPrice(menuBean.comboTotalPrice));

        helper.setText(R.id.tvThemeName, item.themeName);
        helper.setText(R.id.tvLimit, item.getTags());


        showReviewView(helper, item);


        // playModel 1, 2 and 3 each pick a label; any other value leaves tvAction with the text it
        // already held.
        if (item.playModel == 1) {
            helper.setText(R.id.tvAction, "我要加入");
        } else if (item.playModel == 2) {
            helper.setText(R.id.tvAction, "应约");
        } else if (item.playModel == 3) {
            helper.setText(R.id.tvAction, "约TA");
        }

        // With no member list the membership check is skipped; showReviewView has already made
        // flJoin invisible.
        if (item.vipList == null) {
            return;
        }
        // Counts members whose id equals the cached user id; any match switches the action to the
        // details label.
        long count = item.vipList.stream().filter(vipBean -> vipBean.id.equals(CacheHelp.instance().getUserId())).count();
        if (count != 0) {
            helper.setText(R.id.tvAction, "查看详情");
        }

    }


    private void showReviewView(BaseViewHolder helper, HomePlayBean.PlayVipActBean item) {
        FrameLayout frameLayout = helper.getView(R.id.flJoin);
        // Clears avatar tiles left by an earlier binding of this recycled row so they do not pile
        // up.
        frameLayout.removeAllViewsInLayout();
        frameLayout.removeAllViews();

        List<MyPinPlayListBean.VipListBean> list = item.vipList;
        if (list == null) {
            frameLayout.setVisibility(View.INVISIBLE);
            return;
        }
        frameLayout.setVisibility(View.VISIBLE);

        // infos holds at most the first two members plus one marker tile. The marker is a more
        // icon when there are three or more members and an add icon otherwise; an empty list
        // yields only the add tile.
        List<MyPinPlayListBean.VipListBean> infos = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            if (i < 2) {
                infos.add(list.get(i));
            }
        }

        if (list.size() >= 3) {
            infos.add(new MyPinPlayListBean.VipListBean(true, R.drawable.ic_member_more));
        } else {
            infos.add(new MyPinPlayListBean.VipListBean(true, R.drawable.ic_play_gray_add));
        }

        // Reversing puts the marker first, so it is added first and drawn underneath, while the
        // first member is added last and sits on top at the left.
        Collections.reverse(infos);

        for (int i = 0; i < infos.size(); i++) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(SizeUtils.dp2px(30), SizeUtils.dp2px(30));
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_avater_preview_view, null);
            view.findViewById(R.id.viewRing).setBackgroundResource(R.drawable.shape_circle_ebebf3_stoke_2dp);
            // Tiles are 30dp wide and step 20dp apart, so neighbours overlap by 10dp. Example with
            // five members: infos is [marker, member 2, member 1], giving left margins of 40, 20
            // and 0 dp.
            lp.leftMargin = (infos.size() - i - 1) * SizeUtils.dp2px(20);
            lp.gravity = Gravity.CENTER_VERTICAL;
            view.setLayoutParams(lp);
            ImageView ivHead = view.findViewById(R.id.iv_head_small);
            // Marker tiles load a drawable resource, while member tiles load the avatar URL
            // cropped to a circle.
            if (infos.get(i).isAdd) {
                GlideUtil.load(getContext(), ivHead, infos.get(i).res);
            } else {
                GlideUtil.loadCircle(getContext(), ivHead, UrlUtil.getConverImageUrl(infos.get(i).avatar));
            }
            frameLayout.addView(view);
        }
    }

    @Override
    public int getItemViewType() {
        return 5;
    }

    @Override
    public int getLayoutId() {
        return R.layout.provider_pin_play_type;
    }
}
