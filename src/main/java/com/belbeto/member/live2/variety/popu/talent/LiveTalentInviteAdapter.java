/*
 * Renders a mixed list of talent entries and section titles. Type 0 items use the ranked row
 * layout, and type 1 items show only their item name as a heading. Entry rows are styled by
 * setItemStyle, which matches the ranking adapter's version except that the showHelp flag alone
 * decides which value label shows, with no separate list mode. setShowHelp must be called before
 * rows are bound, because existing rows only change when they are bound again.
 */
package com.belbeto.member.live2.variety.popu.talent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.bean.TalentBean;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.GlideUtil;

public class LiveTalentInviteAdapter extends BaseMultiItemQuickAdapter<TalentBean, BaseViewHolder> {

    /**
     * While false, entry rows show the boost value in the second label and hide both action
     * buttons.
     */
    private boolean showHelp;

    public LiveTalentInviteAdapter() {
        super();
        // The item type returned by each TalentBean selects the layout: 0 for entries, 1 for
        // titles.
        addItemType(0, R.layout.item_live_talent);
        addItemType(1, R.layout.item_live_talent_title);
        // Clicks on these child views are reported through the adapter's item-child click listener
        // together with the row position.
        addChildClickViewIds(R.id.btn_help, R.id.women_head, R.id.btn_invite);
    }

    public void setShowHelp(boolean showHelp) {
        this.showHelp = showHelp;
    }

    @Override
    protected void convert(BaseViewHolder holder, TalentBean item) {

        // Any type other than 0 is bound as a title row, and only types 0 and 1 have layouts
        // registered.
        if (item.getItemType() == 0) {
            setItemStyle(item.getSortNum(), holder.itemView, item, showHelp);
        } else {
            holder.setText(R.id.tv_title, item.getItemName());
        }
    }


    //设置item
    public void setItemStyle(int rank, View item, TalentBean item_Bean, boolean showHelp) {
        RTextView tv_popularity = item.findViewById(R.id.tv_popularity);
        TextView tv_popularity2 = item.findViewById(R.id.tv_popularity2);
        TextView tv_num = item.findViewById(R.id.tv_num);
        RTextView women_bg = item.findViewById(R.id.women_bg);
        TextView women_name = item.findViewById(R.id.women_name);
        ImageView iv_crown = item.findViewById(R.id.iv_crown);
        ImageView iv_rank = item.findViewById(R.id.iv_rank);
        RImageView women_head = item.findViewById(R.id.women_head);
        RTextView btn_invite = item.findViewById(R.id.btn_invite);
        RTextView btn_help = item.findViewById(R.id.btn_help);
        View tv_num2 = item.findViewById(R.id.tv_num2);
        View tv_line = item.findViewById(R.id.tv_line);


        GlideUtil.load(getContext(), women_head, UrlUtil.getConverImageUrl(item_Bean.getAvatar()));
        women_name.setText(item_Bean.getNickname());
        tv_num.setText(String.valueOf(rank));
        String popularity = item_Bean.getBoostValue();
        tv_popularity.setText(popularity);
        tv_popularity2.setText(popularity);

        // The first label shows together with the help buttons, and the second label shows without
        // them.
        if(!showHelp){
            tv_popularity.setVisibility(View.GONE);
            tv_popularity2.setVisibility(View.VISIBLE);
        }else{
            tv_popularity.setVisibility(View.VISIBLE);
            tv_popularity2.setVisibility(View.GONE);
        }

        if (!showHelp) {
            btn_invite.setVisibility(View.GONE);
            btn_help.setVisibility(View.GONE);
        } else {
            // Each button shows only when its flag is non-zero.
            btn_invite.setVisibility(item_Bean.getAcceptInviteFlag() == 0 ? View.GONE : View.VISIBLE);
            btn_help.setVisibility(item_Bean.getSupportFlag() == 0 ? View.GONE : View.VISIBLE);
        }

        // Starts from the top-three baseline because recycled rows keep the previous item's
        // visibility and images.
        tv_num.setVisibility(View.INVISIBLE);
        tv_num2.setVisibility(View.VISIBLE);
        iv_rank.setVisibility(View.VISIBLE);
        iv_crown.setVisibility(View.VISIBLE);
        tv_line.setVisibility(View.GONE);

        women_head.setBorderColor(ContextCompat.getColor(getContext(), R.color.transparent));
        tv_popularity.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getContext(), R.color.color_f7f7f7));
        // Ranks 1 to 3 get their own medal image, crown image and background colour array.
        if (rank == 1) {
            iv_rank.setImageResource(R.drawable.ic_live_talent_list01);
            iv_crown.setImageResource(R.drawable.ic_live_talent_rank_01);
            women_bg.getHelper().setBackgroundColorNormalArray(getContext().getResources().getIntArray(R.array.channel_background1));
        } else if (rank == 2) {
            iv_rank.setImageResource(R.drawable.ic_live_talent_list02);
            iv_crown.setImageResource(R.drawable.ic_live_talent_rank_02);
            women_bg.getHelper().setBackgroundColorNormalArray(getContext().getResources().getIntArray(R.array.channel_background2));
        } else if (rank == 3) {
            iv_rank.setImageResource(R.drawable.ic_live_talent_list03);
            iv_crown.setImageResource(R.drawable.ic_live_talent_rank_03);
            women_bg.getHelper().setBackgroundColorNormalArray(getContext().getResources().getIntArray(R.array.channel_background3));
        } else if (rank == -1) {
            tv_num2.setVisibility(View.INVISIBLE);
            iv_crown.setVisibility(View.GONE);
            iv_rank.setVisibility(View.GONE);
            tv_line.setVisibility(View.VISIBLE);

            tv_popularity.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getContext(), R.color.transparent));
            women_bg.getHelper().setBackgroundColorNormalArray(getContext().getResources().getIntArray(R.array.channel_background0));
        } else {
            tv_num.setVisibility(View.VISIBLE);
            iv_rank.setVisibility(View.GONE);
            iv_crown.setVisibility(View.GONE);
            women_head.setBorderColor(ContextCompat.getColor(getContext(), R.color.white));
            women_bg.getHelper().setBackgroundColorNormalArray(getContext().getResources().getIntArray(R.array.channel_background0));
        }
    }

}
