/*
 * Lists a chain's participants, one row each with a one-based number, nickname and avatar, plus a
 * container that is rebuilt from the participant's items on every bind. Input items appear as
 * "title：content" text and media items as a thumbnail whose tap is passed to ICallBack. An item is
 * shown only to organizers or when its publicLimit is 1, and the container is hidden when nothing
 * is shown.
 */
package com.belbeto.member.kidsparty.pop.solitaire;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidSolitaireCreateBean;
import com.belbeto.member.kidsparty.bean.KidSolitaireJoinBean;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RLinearLayout;
import com.vallevan.baselib.tools.GlideUtil;

import java.text.MessageFormat;
import java.util.List;

public class SolitaireHasJoinAdapter extends BaseQuickAdapter<KidSolitaireJoinBean.Data, BaseViewHolder> {

    private final ICallBack callBack;
    private boolean isOrganization;

    public SolitaireHasJoinAdapter(int layoutResId, boolean isOrganization, ICallBack iCallBack) {
        super(layoutResId);
        this.callBack = iCallBack;
        this.isOrganization = isOrganization;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, KidSolitaireJoinBean.Data bean) {
        holder.setText(R.id.tv_num, (holder.getBindingAdapterPosition() + 1) + "");
        holder.setText(R.id.tv_name, bean.getNickname());
        // The avatar goes through the same frame loader used for media thumbnails.
        GlideUtil.loadVideoFrame(getContext(), holder.getView(R.id.img_head), UrlUtil.getConversionUrl(bean.getAvatar()));
        RLinearLayout viewGroup = holder.getView(R.id.layout_content);
        // A recycled row still holds the previous participant's child views, so they are removed
        // before new ones are added.
        viewGroup.removeAllViews();
        viewGroup.setVisibility(View.VISIBLE);

        List<KidSolitaireCreateBean> chainContent = bean.getChainContent();
        for (int i = 0; i < chainContent.size(); i++) {
            KidSolitaireCreateBean createBean = chainContent.get(i);
            View view = null;
            int itemType = createBean.getItemType();
            if (itemType == 1) {
                // For example, a non-organizer viewing a participant with one public and one
                // private item gets one child view.
                if (isOrganization || createBean.getPublicLimit() == 1) {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_pop_kid_solitaire_join_child_input, viewGroup, false);
                    TextView tv_name = view.findViewById(R.id.tv_name);
                    tv_name.setText(MessageFormat.format("{0}：{1}", createBean.getTitle(), createBean.getContent()));
                }
            } else {
                if (isOrganization || createBean.getPublicLimit() == 1) {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_pop_kid_solitaire_join_child_image, viewGroup, false);
                    TextView tv_name = view.findViewById(R.id.tv_name);
                    ImageView iv_image = view.findViewById(R.id.iv_image);
                    ImageView ivPlayVdieo = view.findViewById(R.id.ivPlayVdieo);
                    // Type 2 hides the play icon and other media types keep it; the join popup
                    // opens type 3 as a video.
                    if (itemType == 2) {
                        ivPlayVdieo.setVisibility(View.GONE);
                    }
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click passes the whole item back, and the receiver chooses
                            // between image and video preview.
                            callBack.call(createBean);
                        }
                    });
                    GlideUtil.loadVideoFrame(getContext(), iv_image, UrlUtil.getConversionUrl(createBean.getContent()));
                    tv_name.setText(MessageFormat.format("{0}：", createBean.getTitle()));
                }

            }
            if (view != null)
                viewGroup.addView(view);
        }

        // The container is collapsed when nothing was added, either because the list is empty or
        // because every item is private to this viewer.
        if (viewGroup.getChildCount() == 0) {
            viewGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the caller to preview a tapped media item.
     */
    public interface ICallBack {
        void call(KidSolitaireCreateBean bean);
    }
}
