/*
 * Binds a paged list of the user's own questions, one row each with an image, the question, the
 * ask time and the reply. If there is no reply, a placeholder meaning "no reply yet" is shown.
 */
package com.belbeto.member.kidsparty.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.MyAskBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class ActMyAskAnswerAdapter extends LoadMoreAdapter<MyAskBean.ItemListDTO> {
    public ActMyAskAnswerAdapter() {
        super(R.layout.item_my_ask_anwer, 20);
    }

    @Override protected void convert(BaseViewHolder holder, MyAskBean.ItemListDTO item) {
        GlideUtil.loadCircle(getContext(), (ImageView) holder.getView(R.id.img), UrlUtil.getConverImageUrl(item.getIntroUrl()));
        holder.setText(R.id.tv_title,item.getContent());
        holder.setText(R.id.tv_time,item.getAskTime());
        // An empty answer string selects the placeholder text, so the field is never left blank.
        holder.setText(R.id.tv_answer,item.getAnswer().isEmpty()?"暂无回复":item.getAnswer());
    }
}
