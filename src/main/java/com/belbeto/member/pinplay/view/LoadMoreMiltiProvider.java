/*
 * Wraps a multi-type provider adapter with page-by-page loading. Callers pass each fetched page to
 * setLoadMoreData, setLoadMoreData2 or setLoadMoreDataError, and the adapter either replaces or
 * appends items. It then tells the shared load-more module to complete, end or fail. The pageNum
 * field picks the branch: while it is 1 a result is treated as the first page, and it advances
 * only when another page is expected. An empty first page shows an empty view, built on first use,
 * whose layout, image, text and optional button come from the setEmptyLayoutContent fields.
 */
package com.belbeto.member.pinplay.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.vallevan.baselib.tools.CustomLoadMoreView;

import java.util.List;

public abstract class LoadMoreMiltiProvider<T> extends BaseProviderMultiAdapter<T> implements LoadMoreModule {
    /**
     * Number of the page the next result belongs to; starts at 1 and is incremented only after a
     * page that says more follows, never after an end or a failure.
     */
    private int pageNum = 1;
    /**
     * Kept only for getPageSize; none of the paging decisions in this class read it.
     */
    private int pageSize;
    private final BaseLoadMoreModule loadMoreModule;
    /**
     * Empty view cache: built once by the first empty first page or by
     * setEmptyLayoutContentAndShow and then reused, so setEmptyLayoutContent calls change its
     * content only if they run before it is built.
     */
    private View empty_view;
    private int empty_img_id = R.drawable.svg_empty_default;
    private int empty_layout_id = R.layout.base_empty_layout;
    private String empty_text = "暂无数据";
    private String empty_text_btn;
    private View.OnClickListener clickListener;

    public LoadMoreMiltiProvider(List<T> list, int pageSize, BaseLoadMoreView loadMoreView) {
        super(list);
        // The module comes from the library through the LoadMoreModule interface and is kept so
        // every result call drives the same footer.
        loadMoreModule = getLoadMoreModule();
        loadMoreModule.setLoadMoreView(loadMoreView);
        this.pageSize = pageSize;
    }

    public LoadMoreMiltiProvider(List<T> list, int pageSize) {
        this(list, pageSize, new CustomLoadMoreView());
    }

    public BaseLoadMoreView createLoadMoreView() {
        return new CustomLoadMoreView();
    }

    public void setEmptyLayoutContent(int group_id, int img_id, String text) {
        empty_layout_id = group_id;
        empty_img_id = img_id;
        empty_text = text;
    }

    /**
     * Unlike the first-page empty branch, this rewrites image and text on an already built view as
     * well, always hides the button, and clears the current items at once.
     */
    public void setEmptyLayoutContentAndShow(int img_id, String text) {
        if (empty_view == null) {
            empty_view = LayoutInflater.from(getContext()).inflate(empty_layout_id, getRecyclerView(), false);
        }
        empty_img_id = img_id;
        empty_text = text;
        ImageView empty_img = empty_view.findViewById(R.id.empty_img);
        TextView empty_tv = empty_view.findViewById(R.id.empty_tv);
        TextView empty_btn = empty_view.findViewById(R.id.empty_btn);

        empty_img.setImageResource(empty_img_id);
        empty_tv.setText(empty_text);
        empty_btn.setVisibility(View.GONE);
        setList(null);
        setEmptyView(empty_view);
    }

    public void setEmptyLayoutContent(int img_id, String text) {
        empty_img_id = img_id;
        empty_text = text;
    }

    /**
     * The only setter that supplies the button: when the view is built, the button shows btn_text
     * if it is non-empty and is hidden otherwise.
     */
    public void setEmptyLayoutContent(int group_id, int img_id, String text, String btn_text, View.OnClickListener listener) {
        empty_layout_id = group_id;
        empty_img_id = img_id;
        empty_text = text;
        empty_text_btn = btn_text;
        clickListener = listener;
    }

    /**
     * A failed first page clears the list and shows the empty view as an empty first page does,
     * building it if none exists yet. A failed later page keeps loaded items and marks the footer
     * as failed so it can retry.
     */
    public void setLoadMoreDataError() {
        if (pageNum == 1) {
            setLoadMoreData2(null, false, 0);
        } else {
            loadMoreModule.loadMoreFail();
        }
    }

    /**
     * Paging follows the server's hasMore flag. On the first page, hasMore moves pageNum to 2.
     * Without it, the library's gone flag is true when the page holds fewer items than totalSize:
     * 8 items with totalSize 20 passes true, 20 with 20 passes false. Later pages append, and they
     * end on hasMore false or on an empty page.
     */
    public void setLoadMoreData2(List<T> data, boolean hasMore, int totalSize) {
        if (pageNum == 1) {
            if (data != null && !data.isEmpty()) {
                setList(data);
                if (!hasMore) {
                    loadMoreModule.loadMoreEnd(data.size() < totalSize);
                } else {
                    pageNum++;
                    loadMoreModule.loadMoreComplete();
                }
            } else {
                // Built only once, so a second empty first page reuses the cached view with its
                // earlier text and image.
                if (empty_view == null) {
                    View group_root = LayoutInflater.from(getContext()).inflate(empty_layout_id, getRecyclerView(), false);
                    ImageView empty_img = group_root.findViewById(R.id.empty_img);
                    TextView empty_tv = group_root.findViewById(R.id.empty_tv);
                    TextView empty_btn = group_root.findViewById(R.id.empty_btn);
                    if (!TextUtils.isEmpty(empty_text_btn)) {
                        empty_btn.setText(empty_text_btn);
                        empty_btn.setOnClickListener(clickListener);
                    } else {
                        empty_btn.setVisibility(View.GONE);
                    }
                    empty_img.setImageResource(empty_img_id);
                    empty_tv.setText(empty_text);
                    empty_view = group_root;
                }
                // Clearing the items is what lets the adapter display the empty view.
                setList(null);
                setEmptyView(empty_view);
            }
        } else {
            if (data != null && !data.isEmpty()) {
                addData(data);
                if (!hasMore) {
                    loadMoreModule.loadMoreEnd();
                } else {
                    pageNum++;
                    loadMoreModule.loadMoreComplete();
                }
            } else {
                // An empty later page ends paging without advancing pageNum.
                loadMoreModule.loadMoreEnd();
            }
        }
    }

    /**
     * Same flow as the three-argument version, except that the caller's ifEnd is passed as the
     * gone flag to every loadMoreEnd call, including the one for an empty later page.
     */
    public void setLoadMoreData2(List<T> data, boolean hasMore, int totalSize, boolean ifEnd) {
        if (pageNum == 1) {
            if (data != null && !data.isEmpty()) {
                setList(data);
                if (!hasMore) {
                    loadMoreModule.loadMoreEnd(ifEnd);
                } else {
                    pageNum++;
                    loadMoreModule.loadMoreComplete();
                }
            } else {
                if (empty_view == null) {
                    View group_root = LayoutInflater.from(getContext()).inflate(empty_layout_id, getRecyclerView(), false);
                    ImageView empty_img = group_root.findViewById(R.id.empty_img);
                    TextView empty_tv = group_root.findViewById(R.id.empty_tv);
                    TextView empty_btn = group_root.findViewById(R.id.empty_btn);
                    if (!TextUtils.isEmpty(empty_text_btn)) {
                        empty_btn.setText(empty_text_btn);
                        empty_btn.setOnClickListener(clickListener);
                    } else {
                        empty_btn.setVisibility(View.GONE);
                    }
                    empty_img.setImageResource(empty_img_id);
                    empty_tv.setText(empty_text);
                    empty_view = group_root;
                }
                setList(null);
                setEmptyView(empty_view);
            }
        } else {
            if (data != null && !data.isEmpty()) {
                addData(data);
                if (!hasMore) {
                    loadMoreModule.loadMoreEnd(ifEnd);
                } else {
                    pageNum++;
                    loadMoreModule.loadMoreComplete();
                }
            } else {
                loadMoreModule.loadMoreEnd(ifEnd);
            }
        }
    }

    /**
     * Paging is decided by count instead of a flag. It ends once the loaded items reach totalSize,
     * and a totalSize of 0 or less never ends on count, only on an empty later page. With
     * totalSize 25 and pages of 10, page 1 moves pageNum to 2 and page 2 moves it to 3. Page 3
     * then brings the list to 25, and 25 >= 25 calls loadMoreEnd.
     */
    public void setLoadMoreData(List<T> data, int totalSize) {
        if (pageNum == 1) {
            if (data != null && !data.isEmpty()) {
                setList(data);
                if (totalSize > 0 && data.size() >= totalSize) {
                    loadMoreModule.loadMoreEnd();
                } else {
                    pageNum++;
                    loadMoreModule.loadMoreComplete();
                }
            } else {
                if (empty_view == null) {
                    View group_root = LayoutInflater.from(getContext()).inflate(empty_layout_id, getRecyclerView(), false);
                    ImageView empty_img = group_root.findViewById(R.id.empty_img);
                    TextView empty_tv = group_root.findViewById(R.id.empty_tv);
                    TextView empty_btn = group_root.findViewById(R.id.empty_btn);
                    if (!TextUtils.isEmpty(empty_text_btn)) {
                        empty_btn.setText(empty_text_btn);
                        empty_btn.setOnClickListener(clickListener);
                    } else {
                        empty_btn.setVisibility(View.GONE);
                    }
                    empty_img.setImageResource(empty_img_id);
                    empty_tv.setText(empty_text);
                    empty_view = group_root;
                }
                setList(null);
                setEmptyView(empty_view);
            }
        } else {
            if (data != null && !data.isEmpty()) {
                addData(data);
                // Compares the whole adapter list, not just this page, against totalSize.
                if (totalSize > 0 && this.getData().size() >= totalSize) {
                    loadMoreModule.loadMoreEnd();
                } else {
                    pageNum++;
                    loadMoreModule.loadMoreComplete();
                }
            } else {
                loadMoreModule.loadMoreEnd();
            }
        }
    }


    public BaseLoadMoreModule getLMM() {
        return loadMoreModule;
    }

    public int getPageNum() {
        return pageNum;
    }

    /**
     * Setting it back to 1 is what makes the next result replace the list instead of appending to
     * it.
     */
    public int setPageNum(int num) {
        this.pageNum = num;
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public BaseViewHolder getViewHolder(int position) {
        if (getRecyclerView() != null) {
            // Adapter positions count header views, so the item index is offset by
            // getHeaderLayoutCount; the result is null when no holder is bound at that position.
            return (BaseViewHolder) getRecyclerView().findViewHolderForAdapterPosition(position + getHeaderLayoutCount());
        } else {
            return null;
        }
    }
}
