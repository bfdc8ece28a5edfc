/*
 * Image-post variant of the base search row. It reuses the base binding and tap handling, shows
 * the post's media URLs in a BannerView with an "n/total" page counter, and opens the slide-play
 * screen when the banner itself is tapped.
 */
package com.belbeto.member.search2.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.collect.Lists;
import com.belbeto.member.R;
import com.belbeto.member.live2.beautifultime.bean.BeautifulTimeBean;
import com.belbeto.member.search2.bean.SearchImgEty;
import com.belbeto.member.slideplay.SlidePlayActivity;
import com.belbeto.member.slideplay.bean.ISlidePlayType;
import com.belbeto.member.slideplay.bean.SlidePlayIntentBean;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.view.BannerView;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.List;

public class SearchImgProvider extends SearchImgBaseProvider {

    @Override
    public void onViewHolderCreated(BaseViewHolder holder, int viewType) {
        // setGone with false makes the image container visible before the base class finishes
        // creating the holder.
        holder.setGone(R.id.layout_img, false);
        super.onViewHolderCreated(holder, viewType);
    }

    @Override
    public void convert(BaseViewHolder holder, SearchImgEty bean) {
        super.convert(holder, bean);
        BannerView view = holder.getView(R.id.bannerView);
        // The banner receives the plain URL strings gathered by getListImg.
        List<Object> listImg = getListImg(bean);
        view.updateData(listImg);
        // 我们要在这里才能拿到banner索引所在的index
        view.post(() -> {
            try {
                // The banner's real position is zero-based, so with three images and the first
                // showing the counter reads "1/3".
                holder.setText(R.id.tv_index, (view.getRealPosition() + 1) + "/" + CollectionUtil.getSize(listImg));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        view.getBanner().addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The counter is rewritten on each page change, for example position 2 of 3 shows
                // "3/3".
                holder.setText(R.id.tv_index, (position + 1) + "/" + CollectionUtil.getSize(listImg));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        view.getBanner().setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Unlike the content tap in the base class, this path sets no list position and
                // makes no login check before opening the slide-play screen.
                SlidePlayIntentBean intentBean = new SlidePlayIntentBean(String.valueOf(bean.getMomentId()), ISlidePlayType.IFromType.SEARCH);
                SlidePlayActivity.start(getContext(), intentBean);
            }
        });
    }

    /**
     * Collects each media URL in order; a null bean or null media list yields an empty list, which
     * leaves the counter at "n/0".
     */
    public List<Object> getListImg(SearchImgEty ety) {
        List<Object> list = Lists.newArrayList();
        if (ety != null) {
            if (ety.getMedias() != null) {
                for (BeautifulTimeBean.Medias medias : ety.getMedias()) {
                    list.add(medias.getMediaUrl());
                }
            }
        }
        return list;
    }

    @Override
    public int getItemViewType() {
        return SearchAdapter.TYPE_IMG;
    }
}
