/*
 * Load-more footer for a RecyclerView adapter: getRootView inflates the layout named by
 * getLayoutId, and the four getters return the child views for the loading, complete, end and fail
 * states. Subclasses change the layout by overriding getLayoutId, and that layout must contain all
 * four view ids because each getter throws NullPointerException when findView returns null. The
 * end view's text can be replaced through setLoadEndTxt.
 */
package com.vallevan.baselib.tools;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vallevan.baselib.R;

import org.jetbrains.annotations.NotNull;

import java.util.Objects;

/**
 * 该baseloadMore 封装步骤
 * 1， 实现LoadMoreModule接口  （使得adapter 实现 能够自己获得 loadMoreModule）
 * 2， 重写 getLoadMoreModule 返回 一个继承BaseLoadMoreModule的 Module
 * 3，Module 定义了 4个展示内容， 更新view 的showLoadComplete 、showLoadEnd 。 loadMoreFail 。loadMoreStart 方法
 * 4，  设置 baseLoadModule的 loadMoreView 返回 自定义的继承 BaseLoadView的 类。
 * 5，baseView 定义需要加载的布局 getLayoutId 。 实现 逻辑，convert
 *
 */

public class CustomLoadMoreView extends BaseLoadMoreView {
    /**
     * Text for the end state; null or empty keeps what the view already shows.
     */
    String endTxt;

    public int getLayoutId() {
        return R.layout.recycler_load_more;
    }


    public void setLoadEndTxt(String endTxt) {
        this.endTxt = endTxt;
    }

    @Override
    public View getLoadComplete(@NotNull BaseViewHolder baseViewHolder) {
        return Objects.requireNonNull(baseViewHolder.findView(R.id.load_more_load_complete_view));
    }

    @Override
    public View getLoadEndView(@NotNull BaseViewHolder baseViewHolder) {
        View view =Objects.requireNonNull(baseViewHolder.findView(R.id.load_more_load_end_view));
        TextView tvEnd = view.findViewById(R.id.tv_end);
        // Applied each time the end view is fetched, so a later setLoadEndTxt shows on the next
        // bind.
        if (!TextUtils.isEmpty(endTxt)) {
            tvEnd.setText(endTxt);
        }
        return view;
    }

    @Override
    public View getLoadFailView(@NotNull BaseViewHolder baseViewHolder) {
        return Objects.requireNonNull(baseViewHolder.findView(R.id.load_more_load_fail_view));
    }

    @Override
    public View getLoadingView(@NotNull BaseViewHolder baseViewHolder) {
        return Objects.requireNonNull(baseViewHolder.findView(R.id.load_more_loading_view));
    }

    @NotNull
    @Override
    public View getRootView(@NotNull ViewGroup parent) {
        // attachToRoot is false; the adapter attaches the returned root itself.
        return LayoutInflater.from(parent.getContext()).inflate(this.getLayoutId(), parent, false);
    }
}
