/*
 * Shows community posts in search results through SearchCommunityHolder, reusing
 * CommunityProvider's binding. When indexFlag is 2, each new row loses its side and bottom
 * margins. The video area is a 230 dp square inflated from the holder's layout. Tapping it opens
 * the full-screen video when the post has media of type 2.
 */
package com.belbeto.member.search2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.adapter.provider.CommunityProvider;
import com.belbeto.member.pinplay.bean.CommunityBean;
import com.belbeto.member.search2.adapter.holder.SearchCommunityHolder;
import com.ruffian.library.widget.RConstraintLayout;


public class SearchCommunityProvider extends CommunityProvider {
    /**
     * Chooses the layout variant; only the value 2 changes the margins.
     */
    public int indexFlag;

    public SearchCommunityProvider(Context context, int indexFlag) {
        super(context);
        this.indexFlag = indexFlag;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holders created here are SearchCommunityHolder, so the instanceof checks in convert and
        // createVideoView pass for them.
        return new SearchCommunityHolder(parent, getLayoutId());
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
        super.onViewHolderCreated(viewHolder, viewType);
        // Only the left, right and bottom margins are cleared; the top margin stays. The cast
        // requires the root's layout params to be MarginLayoutParams.
        if (2 == indexFlag) {
            RConstraintLayout root = viewHolder.getView(R.id.root);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
            marginLayoutParams.leftMargin = 0;
            marginLayoutParams.rightMargin = 0;
            marginLayoutParams.bottomMargin = 0;
            root.setLayoutParams(marginLayoutParams);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, CommunityBean item) {
        // The holder binds its own fields before the base convert runs.
        if (helper instanceof SearchCommunityHolder) {
            ((SearchCommunityHolder) helper).convert(item);
        }
        super.convert(helper, item);
    }

    @Override
    public void createVideoView(@NonNull BaseViewHolder helper, CommunityBean item) {
        boolean isSearchCommunityHolder = helper instanceof SearchCommunityHolder;
        // Other holder types get no video view.
        if (!isSearchCommunityHolder) {
            return;
        }
        FrameLayout flContainer = helper.getView(R.id.flContainer);
        LinearLayout llContainer = helper.getView(R.id.llContainer);
        // Clears the previous video view, so a reused holder does not stack a second one.
        flContainer.removeAllViews();
        LayoutInflater from = LayoutInflater.from(getContext());
        //视频
        View inflate = from.inflate(((SearchCommunityHolder) helper).getVideoLayoutId(), null, false);
        // The view is added as a 230 dp by 230 dp square. Because it was inflated without a
        // parent, these sizes replace its layout parameters.
        int size = SizeUtils.dp2px(230);
        flContainer.addView(inflate, size, size);
        flContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full-screen video only if at least one media entry has mediaType 2.
                // The position is read when the tap happens, not when the row was bound.
                long count = item.mediaDTOList.stream().filter(mediaBean -> mediaBean.mediaType == 2).count();
                if (count >= 1) {
                    onFullVideo(item, helper.getAdapterPosition());
                }
            }
        });
        if (isSearchCommunityHolder) {
            ((SearchCommunityHolder) helper).createVideoView(item);
        }
    }

}
