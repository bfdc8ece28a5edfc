/*
 * Binds a paged list of questions that shows the asker's and answerer's avatars, the question and
 * the first answer. It also shows a summary line whose wording and colour depend on whether an
 * answer count is present.
 */
package com.belbeto.member.kidsparty.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.ActAskListBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class ActQuestionListAdapter extends LoadMoreAdapter<ActAskListBean.ListDTO> {

    public ActQuestionListAdapter() {
        super(R.layout.item_act_question_list, 20);
    }

    @Override protected void convert(BaseViewHolder holder, ActAskListBean.ListDTO item) {
        GlideUtil.loadCircle(getContext(), (ImageView) holder.getView(R.id.img_ask), UrlUtil.getConverImageUrl(item.getAvatar()), R.drawable.ic_play_avater_default);
        GlideUtil.loadCircle(getContext(), (ImageView) holder.getView(R.id.img_answer), UrlUtil.getConverImageUrl(item.getAnswerAvatar()), R.drawable.ic_play_avater_default);
        holder.setText(R.id.tv_question,item.getContent());
        // Null or empty answers hide the answer block. The else branch shows it again, which a
        // recycled row needs after it hid the block for another item.
        if (item.getAnswer()==null || item.getAnswer().isEmpty()){
            holder.setGone(R.id.layout_answer,true);
        }else{
            holder.setGone(R.id.layout_answer,false);
            holder.setText(R.id.tv_answer,item.getAnswer());
        }
        // With no count the line reads "answer now" in grey. With a count such as "3" it reads
        // "all 3 answers" in black.
        if (item.getAnswerCount()==null || item.getAnswerCount().isEmpty()){
            holder.setText(R.id.tv_answer_total,"立即回答");
            holder.setTextColor(R.id.tv_answer_total, Color.parseColor("#999999"));
        }else{
            holder.setText(R.id.tv_answer_total,"全部"+item.getAnswerCount()+"个回答");
            holder.setTextColor(R.id.tv_answer_total, Color.parseColor("#000000"));
        }

    }
}
