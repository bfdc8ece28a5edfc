/*
 * Binds a paged list that puts a question in the first row and its answers in the rows after it.
 * Each row shows an avatar, the text, the nickname and a formatted time. The delete action on an
 * answer row passes that answer's messageId to the listener set through setListener.
 */
package com.belbeto.member.kidsparty.adapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.ActAnswerListBean;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class ActAnswerListAdapter extends LoadMoreAdapter<ActAnswerListBean.ItemListDTO> {
    private OnActAnswerListener mListener;
    /**
     * When this is 1, answer rows show a delete action; the first row never does.
     */
    public int userType;
    public ActAnswerListAdapter() {
        super(R.layout.item_act_answer_list, 20);
    }

    @Override protected void convert(BaseViewHolder holder, ActAnswerListBean.ItemListDTO item) {
        GlideUtil.loadCircle(getContext(), (ImageView) holder.getView(R.id.img_ask), UrlUtil.getConverImageUrl(item.getAvatar()), R.drawable.ic_play_avater_default);
        holder.setText(R.id.tv_answer,item.getContent());
        holder.setText(R.id.tv_user,item.getNickName());
        holder.setText(R.id.tv_time, DateUtils.getInstance().formatInstance(item.getTime(),"yyyy-MM-dd HH:mm"));
        // The empty hint is shown only when the data holds exactly one entry, meaning the question
        // has no answers yet; any other size hides it.
        holder.setGone(R.id.tv_empty,CollectionUtil.getSize(getData())!= 1);
        // Position 0 is the question and gets the ask icon and a visible divider; every later
        // position is an answer with the answer icon.
        if (holder.getLayoutPosition() == 0){
            holder.setVisible(R.id.line,true);
            holder.setImageDrawable(R.id.image_flag,ContextCompat.getDrawable(getContext(), R.drawable.icon_ask));

        }else {
            holder.setGone(R.id.line,true);
            holder.setImageDrawable(R.id.image_flag,ContextCompat.getDrawable(getContext(), R.drawable.icon_answer));
        }
        holder.setVisible(R.id.tv_delete,(holder.getLayoutPosition()!=0 && userType==1)?true:false);
        // The click hands this row's messageId to the listener's removeAnswer, so setListener must
        // be called before a delete can be tapped.
        AppUtils.preventRepeatedClick(holder.getView(R.id.tv_delete), v -> {
            mListener.removeAnswer(item.getMessageId());
        });
    }

    public void setListener(OnActAnswerListener listener) {
        this.mListener = listener;
    }

    public interface OnActAnswerListener {
        void removeAnswer(String id);
    }
}
