/*
 * Gives multi-type lists the same paging as LoadMoreAdapter, on top of BaseMultiItemQuickAdapter,
 * where each item's MultiItemEntity type picks its row layout. Results go through setLoadMoreData
 * or setLoadMoreData2, which replace the rows on the first page or append on later ones, then
 * complete or end the footer. pageNum starts at 1, rises only after a page that promises more, and
 * is lowered only by setPageNum. An empty first page shows one cached empty view, built once from
 * the stored layout, image, text and button settings; there is no listener hook, and setEmpty_view
 * replaces or clears that cache.
 */
package com.vallevan.baselib.tools;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vallevan.baselib.R;

import java.util.List;

public abstract class LoadMoreMultiAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> implements LoadMoreModule {
    private int pageNum = 1;
    /**
     * Built once and reused by every empty first page. Later setter calls leave it unchanged
     * unless setEmptyLayoutContentAndShow writes into it or setEmpty_view replaces it.
     */
    private View empty_view;
    private int empty_img_id = R.drawable.svg_empty_default;
    private int empty_layout_id = R.layout.base_empty_layout;
    private String empty_text = "暂无数据";
    private String empty_text_btn;
    private final BaseLoadMoreModule loadMoreModule;
    /**
     * Stored and returned only; the paging logic never reads it.
     */
    private int pageSize;
    private View.OnClickListener clickListener;

    /**
     * No row layout is given here because the multi-item base maps item types to layouts. The
     * footer is swapped for CustomLoadMoreView before any page arrives.
     */
    public LoadMoreMultiAdapter(int pageSize) {
        loadMoreModule = getLoadMoreModule();
        loadMoreModule.setLoadMoreView(new CustomLoadMoreView());
        this.pageSize = pageSize;
    }

    /**
     * 主动设置数据为空
     */
    public void setEmptyLayoutContentAndShow(int img, String content) {
        // Writes straight into the cached view, creating it if needed, so the new image and text
        // show even after the view was first built. empty_img, empty_tv and empty_btn must exist
        // in the layout, and the button is hidden.
        if (empty_view == null) {
            empty_view = LayoutInflater.from(getContext()).inflate(empty_layout_id, getRecyclerView(), false);
        }
        empty_img_id = img;
        empty_text = content;
        ImageView empty_img = empty_view.findViewById(R.id.empty_img);
        TextView empty_tv = empty_view.findViewById(R.id.empty_tv);
        TextView empty_btn = empty_view.findViewById(R.id.empty_btn);
        empty_img.setImageResource(img);
        empty_tv.setText(content);
        empty_btn.setVisibility(View.GONE);
        setList(null);
        setEmptyView(empty_view);
    }

    /**
     * 设置空视图的内容
     */
    public void setEmptyLayoutContent(int img, String content) {
        // Only stored; an already cached empty view keeps its old content.
        empty_img_id = img;
        empty_text = content;
    }

    /**
     * 设置空视图的内容
     */
    public void setEmptyLayoutContent(int resource, int img, String content, String context_btn, View.OnClickListener clickListener) {
        empty_layout_id = resource;
        empty_img_id = img;
        empty_text = content;
        empty_text_btn = context_btn;
        this.clickListener = clickListener;
    }

    /**
     * 列表加载出错处理
     */
    public void setLoadMoreDataError() {
        // On the first page the rows are cleared and the empty view is shown, built first if
        // none exists yet. On a later page the rows stay and the footer shows the failure.
        if (pageNum == 1) {
            // The 0 has no effect, since the empty first-page path never reads result_size.
            setLoadMoreData2(null, false, 0);
        } else {
            loadMoreModule.loadMoreFail();
        }
    }

    /**
     * 列表加载数据处理
     *
     * @param result_size 请求接口后台返回的size数量
     */
    public void setLoadMoreData2(List<T> data, boolean hasNextPage, int result_size) {
        // Example with result_size 20: a first page of 12 rows with no next page calls
        // loadMoreEnd(true), hiding the end footer. A later page with rows and hasNextPage true
        // appends them and raises pageNum, while an empty later page ends the list whatever
        // hasNextPage says. Unlike the LoadMoreAdapter version, load-more stays enabled on an
        // empty first page.
        if (pageNum == 1) {
            if (data == null || data.isEmpty()) {
                if (empty_view == null) {
                    View emptyView = LayoutInflater.from(getContext()).inflate(empty_layout_id, getRecyclerView(), false);
                    ImageView empty_img = emptyView.findViewById(R.id.empty_img);
                    TextView empty_tv = emptyView.findViewById(R.id.empty_tv);
                    TextView empty_btn = emptyView.findViewById(R.id.empty_btn);
                    // The button may be left out of a custom layout.
                    if (empty_btn != null) {
                        if (TextUtils.isEmpty(empty_text_btn)) {
                            empty_btn.setVisibility(View.GONE);
                        } else {
                            empty_btn.setText(empty_text_btn);
                            empty_btn.setOnClickListener(clickListener);
                        }
                    }
                    empty_img.setImageResource(empty_img_id);
                    empty_tv.setText(empty_text);
                    empty_view = emptyView;
                }
                setList(null);
                setEmptyView(empty_view);
            } else {
                setList(data);
                if (!hasNextPage) {
                    loadMoreModule.loadMoreEnd(data.size() < result_size);
                } else {
                    pageNum++;
                    loadMoreModule.loadMoreComplete();
                }
            }
        } else {
            if (data == null || data.isEmpty()) {
                loadMoreModule.loadMoreEnd();
            } else {
                addData(data);
                if (!hasNextPage) {
                    loadMoreModule.loadMoreEnd();
                } else {
                    pageNum++;
                    loadMoreModule.loadMoreComplete();
                }
            }
        }
    }

    /**
     * 列表加载数据处理
     *
     * @param result_size 请求接口后台返回的size数量
     */
    public void setLoadMoreData(List<T> data, int result_size) {
        // result_size works as a total count: the list ends when the rows held reach it, and 0 or
        // less means only an empty later page ends it. Example: with 30 and pages of 15, page 1
        // raises pageNum to 2, and page 2 brings the total to 30 and ends the footer.
        if (pageNum == 1) {
            if (data == null || data.isEmpty()) {
                if (empty_view == null) {
                    View emptyView = LayoutInflater.from(getContext()).inflate(empty_layout_id, getRecyclerView(), false);
                    ImageView empty_img = emptyView.findViewById(R.id.empty_img);
                    TextView empty_tv = emptyView.findViewById(R.id.empty_tv);
                    TextView empty_btn = emptyView.findViewById(R.id.empty_btn);
                    if (empty_btn != null) {
                        if (TextUtils.isEmpty(empty_text_btn)) {
                            empty_btn.setVisibility(View.GONE);
                        } else {
                            empty_btn.setText(empty_text_btn);
                            empty_btn.setOnClickListener(clickListener);
                        }
                    }
                    empty_img.setImageResource(empty_img_id);
                    empty_tv.setText(empty_text);
                    empty_view = emptyView;
                }
                setList(null);
                setEmptyView(empty_view);
            } else {
                setList(data);
                if (result_size > 0 && data.size() >= result_size) {
                    loadMoreModule.loadMoreEnd();
                } else {
                    pageNum++;
                    loadMoreModule.loadMoreComplete();
                }
            }
        } else {
            if (data == null || data.isEmpty()) {
                loadMoreModule.loadMoreEnd();
            } else {
                addData(data);
                // getData holds every row after the append, so this is the running total.
                if (result_size > 0 && getData().size() >= result_size) {
                    loadMoreModule.loadMoreEnd();
                } else {
                    pageNum++;
                    loadMoreModule.loadMoreComplete();
                }
            }
        }
    }


    /**
     * Binds one item to its holder, whose layout follows the item's type.
     */
    @Override
    protected abstract void convert(BaseViewHolder helper, T data);

    /**
     * Replaces the cached empty view; passing null makes the next empty first page rebuild it from
     * the stored settings.
     */
    public void setEmpty_view(View empty_view) {
        this.empty_view = empty_view;
    }

    public BaseLoadMoreModule getLMM() {
        return loadMoreModule;
    }

    public int getPageNum() {
        return pageNum;
    }

    /**
     * Returns the value given. It is the only way back to 1 before the first page is reloaded.
     */
    public int setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }


}
