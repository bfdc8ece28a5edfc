/*
 * Drives a banner of user profile cards. Each page shows a large photo, name, age or gender,
 * certification and VIP marks, region and distance, and a horizontal strip of the avatar plus VIP
 * photos. Tapping a strip photo swaps the large photo and marks that photo selected, and a button
 * opens the user's main page. The strip's item decoration is created once when the banner attaches
 * and is shared by every page.
 */
package com.belbeto.member.game.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbeto.member.R;
import com.belbeto.member.base.decoration.ItemDecorationHorizontal;
import com.belbeto.member.my.PersonMainPageActivity;
import com.belbeto.member.my.adapter.AlbumAdapter;
import com.belbeto.member.my.entity.PersonMainInfoBean;
import com.belbeto.member.my.entity.PhotoMultipleEntity;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.PinPlayRecycleView;
import com.ruffian.library.widget.RTextView;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 交友模块
 */
public class MakeFriendAdapter extends BannerAdapter<PersonMainInfoBean, MakeFriendAdapter.ImageHolder> {
    /**
     * Context used for image loading, drawables and starting the profile page.
     */
    private Context mContext;
    /**
     * Set in onAttachedToRecyclerView, so pages are expected to bind only after the adapter is
     * attached.
     */
    ItemDecorationHorizontal mItemDecorationHorizontal;

    public MakeFriendAdapter(Context context, List<PersonMainInfoBean> data) {
        super(data);
        mContext = context;
    }

    /**
     * Null or empty lists are ignored, so this cannot clear the banner. Otherwise the data is
     * replaced and every page is redrawn.
     */
    public void updateData(List<PersonMainInfoBean> data) {
        if (data == null || data.isEmpty()) return;
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = BannerUtils.getView(parent, R.layout.item_banner_make_friend);
        return new ImageHolder(view);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // One instance serves all pages, so each bind can remove and re-add the same object.
        mItemDecorationHorizontal = new ItemDecorationHorizontal(6);
    }

    @Override
    public void onBindView(ImageHolder holder, PersonMainInfoBean bean, int position, int size) {

        // The large photo starts as the avatar; strip clicks later replace it.
        GlideUtil.loadRounded(mContext, holder.mImgAvatarBg, UrlUtil.getConverImageUrl(bean.getAvatar()), 12);
        holder.mTvName.setText(bean.getNickname());
        // An age of 0 shows a gender word instead: gender 1 gives "男" and any other value gives
        // "女".
        if (bean.age == 0) {
            holder.mTvAge.setText(bean.getGender() == 1 ? "男" : "女");

        } else {
            holder.mTvAge.setText(bean.age + "岁");
        }
        // Gender 2 hides the tag. Gender 0 gets the woman icon and every other value gets the man
        // icon.
        holder.mTvAge.setVisibility(bean.getGender() == 2 ? View.GONE : View.VISIBLE);
        if (bean.getGender() == 0) {
            holder.mTvAge.getHelper().setIconNormalLeft(mContext.getDrawable(R.drawable.ic_person_mainpage_woman));
        } else {
            holder.mTvAge.getHelper().setIconNormalLeft(mContext.getDrawable(R.drawable.ic_person_mainpage_man));
        }
        // Only a certifyFlag of 1 shows the certification badge.
        if (bean.getCertifyFlag() == 1) {
            holder.mIvCertify.setVisibility(View.VISIBLE);
        } else {
            holder.mIvCertify.setVisibility(View.GONE);
        }
        // The VIP image load starts before the empty check; an empty vipImage only hides the view.
        Glide.with(mContext).load(UrlUtil.getConverImageUrl(bean.vipImage)).into(holder.mIvHasVip);
        if (TextUtils.isEmpty(bean.vipImage)) {
            holder.mIvHasVip.setVisibility(View.GONE);
        } else {
            holder.mIvHasVip.setVisibility(View.VISIBLE);
        }
        // With no province, the region is hidden. With a province but no city, it shows the
        // province. With both, it shows getProvince2 and getCity2 joined by "·".
        if (TextUtils.isEmpty(bean.getProvince())) {
            holder.mTvCity.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(bean.getCity())) {
            holder.mTvCity.setVisibility(View.VISIBLE);
            holder.mTvCity.setText(bean.getProvince());
        } else {
            holder.mTvCity.setVisibility(View.VISIBLE);
            holder.mTvCity.setText(bean.getProvince2() + "·" + bean.getCity2());
        }
        holder.mTvDistance.setText(bean.getDistanceStr());


        // The strip gets a new layout manager and AlbumAdapter on every bind, so no strip state
        // carries over from a recycled page.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        holder.mRecyclerAvatar.setLayoutManager(layoutManager);
        AlbumAdapter avatarAdapter = new AlbumAdapter();
        holder.mRecyclerAvatar.setAdapter(avatarAdapter);
        // Removing first keeps a rebound page from holding the shared decoration twice.
        holder.mRecyclerAvatar.removeItemDecoration(mItemDecorationHorizontal);
        holder.mRecyclerAvatar.addItemDecoration(mItemDecorationHorizontal);
        // Puts the avatar at index 0 of a copy of the bean's photo list, so binding the same bean
        // again does not add another avatar entry.
        List<PhotoMultipleEntity> photos = new ArrayList<>(bean.getVipPhotoList());
        photos.add(0, new PhotoMultipleEntity(1, bean.getAvatar(), 1));
        avatarAdapter.setList(photos);
        // The listener captures this bind's photos list, so click positions index the avatar-first
        // list: position 0 reloads the avatar itself.
        avatarAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                GlideUtil.loadRounded(mContext, holder.mImgAvatarBg, UrlUtil.getConverImageUrl(photos.get(position).getMediaUrl()), 12);
                avatarAdapter.setSelectPosition(position);

            }
        });
        // Clicks go through AppUtils.preventRepeatedClick and open PersonMainPageActivity with
        // this bean's id.
        AppUtils.preventRepeatedClick(holder.mTvToPersonCenter, v -> PersonMainPageActivity.toActivity(mContext, bean.getId()));
    }

    /**
     * Formats a distance in metres. Values of 1000 or more are divided by 1000 through
     * DecimalUtils and shown with "km". Smaller values are cut to whole metres, so 999.9 gives
     * "距您999m".
     */
    public String getDistanceKm(double meset) {
        if (meset >= 1000) {
            return "距您" + DecimalUtils.stripTrailing00(DecimalUtils.div(meset, 1000, 2)) + "km";
        } else {
            return "距您" + ((int) meset) + "m";

        }
    }

    /**
     * Looks up the card's views once per holder, so binding does no findViewById calls.
     */
    public static class ImageHolder extends RecyclerView.ViewHolder {
        public View view;

        final ImageView mImgAvatarBg;
        final PinPlayRecycleView mRecyclerAvatar;
        final TextView mTvName;
        final RTextView mTvAge;
        final RTextView mTvCity;
        final TextView mTvDistance;
        final RTextView mTvToPersonCenter;
        final ImageView mIvCertify;
        final ImageView mIvHasVip;

        public ImageHolder(View view) {
            super(view);
            this.view = view;
            mImgAvatarBg = view.findViewById(R.id.img_avatar_bg);
            mRecyclerAvatar = view.findViewById(R.id.recycler_view);
            mTvName = view.findViewById(R.id.tv_name);
            mTvAge = view.findViewById(R.id.tv_age);
            mTvCity = view.findViewById(R.id.tv_city);
            mTvDistance = view.findViewById(R.id.tv_distance);
            mTvToPersonCenter = view.findViewById(R.id.tv_toPersonCenter);
            mIvCertify = view.findViewById(R.id.ivCertify);
            mIvHasVip = view.findViewById(R.id.ivHasVip);
        }
    }
}
