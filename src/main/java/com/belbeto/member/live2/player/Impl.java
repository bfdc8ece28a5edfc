/*
 * Runs a vertically paged feed of moment items that are fetched page by page and shown one
 * fragment per item. It is launched through start(), and initView reads the two ids from the
 * intent and creates the presenter. getData passes those ids to the presenter to fetch pages of
 * five items. createFragment builds a fragment for each position and queues a preload of the first
 * media URL when the item is a video. getData relies on initView having run first, because the
 * presenter is null until then.
 */
package com.belbeto.member.live2.player;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belbeto.member.base.PaginationData;
import com.belbeto.member.live2.beautifultime.BeantifulTimePresenter;
import com.belbeto.member.live2.beautifultime.BeantifulTimeVideoFragment;
import com.belbeto.member.live2.beautifultime.bean.BeautifulTimeBean;
import com.belbeto.member.network.ObjectEty;

import io.reactivex.Observable;

public class Impl extends VideoPagersActivity<BeautifulTimeBean> {

    //    文章id
    private String momentId;
    //    商家id
    private String posterId;
    private BeantifulTimePresenter presenter;

    /**
     * The extra keys "postId" and "momentId" must match the keys read in initView. The parameter
     * order here is momentId first, then the post id.
     */
    public static void start(Context context, String momentId, String postid) {
        context.startActivity(new Intent(context, Impl.class)
                .putExtra("postId", postid)
                .putExtra("momentId", momentId)
        );
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        momentId = getIntent().getStringExtra("momentId");
        posterId = getIntent().getStringExtra("postId");
        // The presenter must exist before getData is called, or that call throws a
        // NullPointerException.
        presenter = new BeantifulTimePresenter(this, getLifecycle(), null);
    }

    @Override
    String getPlayUrl(BeautifulTimeBean item) {
        // This assumes every item has at least one media entry, and only the first entry's URL is
        // played.
        return item.getMedias().get(0).getMediaUrl();
    }

    @Override
    public Fragment createFragment(int position) {
        // The list holds plain Objects, so each element is cast back to the bean type the pager
        // was filled with.
        BeautifulTimeBean item = ((BeautifulTimeBean) pageAdapter.list.get(position));
        // Only momentType 2 is treated as a video and preloaded. The task is tagged with the
        // item's position.
        if (item.getMomentType() == 2) {//2是视频
            //预加载
            PreloadManager.getInstance(this).addPreloadTask(item.getMedias().get(0).getMediaUrl(), position);
        }
        return BeantifulTimeVideoFragment.getInstance(item);
    }

    @Override
    public Observable<ObjectEty<PaginationData<BeautifulTimeBean>>> getData(int page) {
        // This requests page `page` with a page size of 5, filtered by moment id and poster id,
        // with an empty string as the last argument.
        return presenter.searchBroadcastMoment(momentId, page, 5, posterId, "");
    }
}
