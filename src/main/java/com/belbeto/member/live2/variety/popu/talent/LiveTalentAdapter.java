/*
 * Binds ranked talent entries to rows of item_live_talent in a paged list. It also exposes the
 * same binding for any view that has that layout's ids, so a single row outside the list can be
 * styled the same way. convert passes each item's sort number as the rank, plus the adapter-wide
 * showHelp flag, into setItemStyle. setItemStyle fills the texts and then picks the medal images,
 * the backgrounds, and which buttons and value labels appear. Call setShowHelp before new data is
 * bound, because rows that are already bound only pick up the flag when they are bound again.
 */
package com.belbeto.member.live2.variety.popu.talent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.bean.TalentBean;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class LiveTalentAdapter extends LoadMoreAdapter<TalentBean> {
    /**
     * Shared by every row; while it is false, both action buttons stay hidden whatever the item's
     * flags say.
     */
    private boolean showHelp;

    public LiveTalentAdapter() {
        super(R.layout.item_live_talent,10);
        // Clicks on these three child views are reported to the adapter's item-child click
        // listener together with the row position.
        addChildClickViewIds(R.id.btn_help,R.id.women_head,R.id.btn_invite);
    }

    public void setShowHelp(boolean showHelp) {
        this.showHelp = showHelp;
    }

    @Override
    protected void convert(BaseViewHolder holder, TalentBean item) {
        // List rows always pass isList true, so the boost value appears in tv_popularity and
        // tv_popularity2 stays hidden.
        setItemStyle(item.getSortNum(), holder.itemView, item, showHelp, true);
    }


    /**
     * Looks up every view by id on the given root, so the root must contain all twelve ids; rank
     * drives the medal styling and may be -1 for an entry without a place.
     */
    public void setItemStyle(int rank, View item, TalentBean item_Bean, boolean showHelp, boolean isList) {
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

        // Outside the list the boost value uses the second label, and that label disappears while
        // the help buttons are shown; inside the list only the first label shows.
        if(!isList){
            tv_popularity.setVisibility(View.GONE);
            tv_popularity2.setVisibility(showHelp?View.GONE:View.VISIBLE);
        }else{
            tv_popularity.setVisibility(View.VISIBLE);
            tv_popularity2.setVisibility(View.GONE);
        }


        if (!showHelp) {
            btn_invite.setVisibility(View.GONE);
            btn_help.setVisibility(View.GONE);
        } else {
            // A flag of 0 hides its button, and any other value shows it.
            btn_invite.setVisibility(item_Bean.getAcceptInviteFlag() == 0 ? View.GONE : View.VISIBLE);
            btn_help.setVisibility(item_Bean.getSupportFlag() == 0 ? View.GONE : View.VISIBLE);
        }

        // Resets every rank-dependent view to the top-three baseline first, because recycled rows
        // keep the state of the item they showed before; the branches below only change what
        // differs.
        tv_num.setVisibility(View.INVISIBLE);
        tv_num2.setVisibility(View.VISIBLE);
        iv_rank.setVisibility(View.VISIBLE);
        iv_crown.setVisibility(View.VISIBLE);
        tv_line.setVisibility(View.GONE);

        women_head.setBorderColor(ContextCompat.getColor(getContext(), R.color.transparent));
        tv_popularity.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getContext(), R.color.color_f7f7f7));
        // Ranks 1 to 3 each get their own medal image, crown image and background colour array.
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
