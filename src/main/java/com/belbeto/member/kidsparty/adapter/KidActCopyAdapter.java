/*
 * Lists activities through LoadMoreAdapter, each row with a rounded cover, title, distance, join
 * count and a horizontal strip of type tags. Each holder gets its own KidActTagAdapter once when
 * it is created, and convert only swaps that adapter's data. Clicks on tv_copy are reported
 * through BaseQuickAdapter's child click listener, and setType chooses whether rows show tv_tag.
 */
package com.belbeto.member.kidsparty.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidActBean;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

import org.jetbrains.annotations.NotNull;

public class KidActCopyAdapter extends LoadMoreAdapter<KidActBean> {

    /**
     * Only the value 2 shows tv_tag; any other value hides it.
     */
    int type;

    public KidActCopyAdapter() {
        super(R.layout.item_kid_act_copy, 10);
        addChildClickViewIds(R.id.tv_copy);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @NonNull
    @NotNull
    @Override
    protected BaseViewHolder onCreateDefViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = super.onCreateDefViewHolder(parent, viewType);
        RecyclerView recyclerView = (RecyclerView) baseViewHolder.getView(R.id.rv_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new KidActTagAdapter());
        return baseViewHolder;
    }

    @Override
    protected void convert(@NonNull @NotNull BaseViewHolder helper, KidActBean item) {
        if (type == 2) {
            helper.setGone(R.id.tv_tag, false);
        } else {
            helper.setGone(R.id.tv_tag, true);
        }
        String distance;
        // Above 1000, the distance is divided by 1000 and shown in km; otherwise it is shown in m,
        // so exactly 1000 shows "1000m". A distance of 0 hides the view below.
        if (item.getDistance() > 1000) {
            distance = (item.getDistance() / 1000) + "km";
        } else {
            distance = item.getDistance() + "m";
        }
        // The join text replaces its leading space with the count; for example, 12 gives "12人已参与".
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_distance, distance)
                .setGone(R.id.tv_distance, item.getDistance() == 0)
                .setText(R.id.tv_join_num, " 人已参与".replace(" ", item.getApplySuccessNum() + ""));
        ImageView imageView = helper.getView(R.id.iv_cover);
        GlideUtil.loadRounded(imageView.getContext(), imageView, item.getIntroUrl(),8);

        // The cast holds because onCreateDefViewHolder set a KidActTagAdapter on every rv_type.
        RecyclerView recyclerView = helper.getView(R.id.rv_type);
        ((KidActTagAdapter) recyclerView.getAdapter()).setNewInstance(item.getActTypes());
    }
}
