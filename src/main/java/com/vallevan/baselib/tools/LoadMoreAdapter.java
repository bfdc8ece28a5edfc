/*
 * Drives a paged list on top of BaseQuickAdapter. Callers fetch a page and pass its rows to one of
 * the setLoadMoreData methods. On the first page those methods replace the rows, on later pages
 * they append, and then they set the load-more footer to complete or ended. pageNum holds the page
 * to request next: it starts at 1, rises by one only after a page that promises more, and is
 * lowered only through setPageNum. An empty first page shows an empty view built from the stored
 * layout, image, text and button settings, or handed to an onEmptyLayoutListener to fill; some
 * paths cache that view in empty_view and others rebuild it.
 */
package com.vallevan.baselib.tools;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vallevan.baselib.R;

import java.util.List;

/**
 * Subclasses supply the row layout id and convert. Implementing LoadMoreModule is what lets the
 * library create the module fetched in the constructor.
 */
public abstract class LoadMoreAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> implements LoadMoreModule {
    /**
     * Page to request next; the first-page branch of every setLoadMoreData method runs only while
     * it is 1.
     */
    private int pageNum = 1;
    /**
     * Cached empty view. Once set, the no-listener branches of setLoadMoreData and
     * setLoadMoreData2 reuse it without rereading the stored image, text or button settings.
     */
    private View empty_view;
    /**
     * Image, layout and text used whenever an empty view is built; the setEmptyLayoutContent
     * overloads replace them.
     */
    private int empty_img_id = R.drawable.svg_empty_default;
    private int empty_layout_id = R.layout.base_empty_layout;
    private String empty_text = "暂无数据";
    /**
     * Button label. Null or empty hides the button in a built empty view; otherwise the label is
     * set and clickListener attached.
     */
    private String empty_text_btn;
    private final BaseLoadMoreModule loadMoreModule;
    /**
     * Stored from the constructor and only returned by getPageSize; none of the paging methods
     * here read it.
     */
    private int pageSize;
    private View.OnClickListener clickListener;
    /**
     * When set, each empty first page inflates a fresh layout and passes it here instead of
     * applying the stored image, text and button values.
     */
    private onEmptyLayoutListener emptyLayoutListener;

    /**
     * layoutResId is the row layout handed to the library. The footer is swapped for
     * CustomLoadMoreView before any page arrives.
     */
    public LoadMoreAdapter(int layoutResId, int pageSize) {
        super(layoutResId);
        loadMoreModule = getLoadMoreModule();
        loadMoreModule.setLoadMoreView(new CustomLoadMoreView());
        this.pageSize = pageSize;
    }

    /**
     * 主动设置数据为空
     */
    public void setEmptyLayoutContentAndShow(int img, String content) {
        // Builds the empty view only if none is cached, then writes the image and text straight
        // into it. Unlike the plain setters, this shows the change at once even on a cached view.
        // The layout must contain empty_img, empty_tv and empty_btn, since none of the lookups is
        // null-checked. The button is always hidden here and pageNum is left unchanged.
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
        // Clearing the rows first matters because the library displays the empty view only while
        // the list holds no data.
        setList(null);
        setEmptyView(empty_view);
    }

    /**
     * 设置空视图的内容
     */
    public void setEmptyLayoutContent(int img, String content) {
        // Only stores the values; they take effect the next time an empty view is built, which the
        // caching paths skip while empty_view is set.
        empty_img_id = img;
        empty_text = content;
    }

    /**
     * 设置空视图的内容
     */
    public void setEmptyLayoutContent(int resource, int img, String content) {
        // Changing the layout id does not rebuild a cached empty_view; only paths that inflate a
        // new view pick it up.
        empty_layout_id = resource;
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
     * 设置空视图的内容
     */
    public void setEmptyLayoutContent(int img, String content, String context_btn, View.OnClickListener clickListener) {
        empty_img_id = img;
        empty_text = content;
        empty_text_btn = context_btn;
        this.clickListener = clickListener;
    }

    /**
     * 设置空视图的布局
     */
    public void setEmptyLayoutContent(int resource, onEmptyLayoutListener emptyLayoutListener) {
        // Pairs a custom layout with a listener that fills it; see the emptyLayoutListener field
        // for how this changes the empty-page paths.
        empty_layout_id = resource;
        this.emptyLayoutListener = emptyLayoutListener;
    }

    /**
     * 设置空视图的布局
     */
    public void setEmptyLayoutContent(int resource) {
        empty_layout_id = resource;
    }

    /**
     * From now on an empty first page builds its empty view hidden, so the list shows nothing in
     * its place. setEmptyView shows the empty layout each time, so it is hidden as it is built.
     */
    public void hideEmptyView() {
        emptyLayoutListener = emptyView -> emptyView.setVisibility(View.GONE);
    }

    /**
     * 列表加载出错处理
     */
    public void setLoadMoreDataError() {
        // A failed first page clears the rows and shows the empty view as an empty first page
        // does, building it if none exists yet. A failed later page keeps its rows and only puts
        // the footer in its failed state.
        if (pageNum == 1) {
            // The two booleans do nothing on this path, because an empty first page never touches
            // the footer in that method.
            setLoadMoreData2(null, false, false);
        } else {
            loadMoreModule.loadMoreFail();
        }
    }

    /**
     * 列表加载数据处理
     */
    public void setLoadMoreData2(List<T> data, boolean hasNextPage, boolean isLoadEndMoreGone) {
        // hasNextPage alone decides whether more pages follow, and isLoadEndMoreGone is passed to
        // loadMoreEnd as its gone flag whenever the list ends. Example: page 1 with 20 rows and
        // hasNextPage true sets pageNum to 2 and completes the footer. Page 2 with 8 rows and
        // hasNextPage false appends them, ends the footer and leaves pageNum at 2.
        if (pageNum == 1) {
            if (data == null || data.isEmpty()) {
                // A view is inflated on every empty first page but kept only when a listener
                // exists or nothing is cached yet; otherwise it is dropped and the cached view is
                // shown.
                View empty_view = LayoutInflater.from(getContext()).inflate(empty_layout_id, getRecyclerView(), false);
                if (emptyLayoutListener != null) {
                    this.empty_view = empty_view;
                    // The listener gets the fresh view before setEmptyView shows it, so whatever
                    // it fills in or hides is what appears.
                    emptyLayoutListener.onEmptyLayout(empty_view);
                } else {
                    if (this.empty_view == null) {
                        ImageView empty_img = empty_view.findViewById(R.id.empty_img);
                        TextView empty_tv = empty_view.findViewById(R.id.empty_tv);
                        TextView empty_btn = empty_view.findViewById(R.id.empty_btn);
                        // The button may be absent from a custom layout, but empty_img and
                        // empty_tv are required.
                        if (empty_btn != null) {
                            if (!TextUtils.isEmpty(empty_text_btn)) {
                                empty_btn.setText(empty_text_btn);
                                empty_btn.setOnClickListener(clickListener);
                            } else {
                                empty_btn.setVisibility(View.GONE);
                            }
                        }
                        empty_img.setImageResource(empty_img_id);
                        empty_tv.setText(empty_text);
                        this.empty_view = empty_view;
                    }
                }
                setList(null);
                setEmptyView(this.empty_view);
            } else {
                setList(data);
                if (!hasNextPage) {
                    loadMoreModule.loadMoreEnd(isLoadEndMoreGone);
                } else {
                    pageNum++;
                    loadMoreModule.loadMoreComplete();
                }
            }
        } else {
            // An empty later page ends the list even if hasNextPage is true, and pageNum stays
            // where it was.
            if (data == null || data.isEmpty()) {
                loadMoreModule.loadMoreEnd(isLoadEndMoreGone);
            } else {
                addData(data);
                if (!hasNextPage) {
                    loadMoreModule.loadMoreEnd(isLoadEndMoreGone);
                } else {
                    pageNum++;
                    loadMoreModule.loadMoreComplete();
                }
            }
        }
    }

    /**
     * 列表加载数据处理
     */
    public void setLoadMoreData2(List<T> data, boolean hasNextPage, int result_size) {
        // Behaves like the boolean variant except at the end of the list. After a first page with
        // no next page, the footer is hidden when fewer rows than result_size came back, and later
        // pages end it with the default flag. Example with result_size 20: 5 rows with no next
        // page gives loadMoreEnd(true), and exactly 20 rows gives loadMoreEnd(false).
        if (pageNum == 1) {
            if (data == null || data.isEmpty()) {
                View empty_view = LayoutInflater.from(getContext()).inflate(empty_layout_id, getRecyclerView(), false);
                if (emptyLayoutListener != null) {
                    this.empty_view = empty_view;
                    emptyLayoutListener.onEmptyLayout(empty_view);
                } else if (this.empty_view == null) {
                    ImageView empty_img = empty_view.findViewById(R.id.empty_img);
                    TextView empty_tv = empty_view.findViewById(R.id.empty_tv);
                    TextView empty_btn = empty_view.findViewById(R.id.empty_btn);
                    if (empty_btn != null) {
                        if (!TextUtils.isEmpty(empty_text_btn)) {
                            empty_btn.setText(empty_text_btn);
                            empty_btn.setOnClickListener(clickListener);
                        } else {
                            empty_btn.setVisibility(View.GONE);
                        }
                    }
                    empty_img.setImageResource(empty_img_id);
                    empty_tv.setText(empty_text);
                    this.empty_view = empty_view;
                }
                setList(null);
                setEmptyView(this.empty_view);
                // Only this variant switches load-more off for an empty first page, and nothing in
                // this class turns it back on.
                loadMoreModule.setEnableLoadMore(false);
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
     * @param result_size 请求数据size
     */
    public void setLoadMoreData(List<T> data, int result_size) {
        // Here result_size acts as a total row count. The list ends once the rows held reach it,
        // and a value of 0 or less never ends it by count, so only an empty later page can.
        // Example: with result_size 45 and pages of 20, pages 1 and 2 bring the total to 20 and
        // then 40, each raising pageNum. Page 3 of 5 rows brings the total to 45 and ends the
        // footer with pageNum at 3.
        if (pageNum == 1) {
            if (data == null || data.isEmpty()) {
                View empty_view = LayoutInflater.from(getContext()).inflate(empty_layout_id, getRecyclerView(), false);
                if (emptyLayoutListener != null) {
                    this.empty_view = empty_view;
                    emptyLayoutListener.onEmptyLayout(empty_view);
                } else if (this.empty_view == null) {
                    ImageView empty_img = empty_view.findViewById(R.id.empty_img);
                    TextView empty_tv = empty_view.findViewById(R.id.empty_tv);
                    TextView empty_btn = empty_view.findViewById(R.id.empty_btn);
                    // As in the other variants, the button may be left out of a custom layout.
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
                    this.empty_view = empty_view;
                }
                setList(null);
                setEmptyView(this.empty_view);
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
                // getData counts every row held after the append, so this compares the running
                // total, not just this page.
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
     * 列表加载数据处理
     */
    public void setLoadMoreData3(List<T> data, boolean hasNextPage, int result_size) {
        // Matches the integer setLoadMoreData2 on pages with rows. On an empty first page it
        // leaves load-more enabled and shows a view rebuilt from the current stored settings, so
        // setter changes always show here.
        if (pageNum == 1) {
            if (data == null || data.isEmpty()) {
                View empty_view = LayoutInflater.from(getContext()).inflate(empty_layout_id, getRecyclerView(), false);
                // This variant always builds a new empty view. With a listener it is left as the
                // listener set it up; otherwise it is filled with the stored values.
                this.empty_view = empty_view;
                if (emptyLayoutListener != null) {
                    this.empty_view = empty_view;
                    emptyLayoutListener.onEmptyLayout(empty_view);
                } else {
                    ImageView empty_img = empty_view.findViewById(R.id.empty_img);
                    TextView empty_tv = empty_view.findViewById(R.id.empty_tv);
                    TextView empty_btn = empty_view.findViewById(R.id.empty_btn);
                    if (empty_btn != null) {
                        if (!TextUtils.isEmpty(empty_text_btn)) {
                            empty_btn.setText(empty_text_btn);
                            empty_btn.setOnClickListener(clickListener);
                        } else {
                            empty_btn.setVisibility(View.GONE);
                        }
                    }
                    empty_img.setImageResource(empty_img_id);
                    empty_tv.setText(empty_text);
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
     * Subclasses bind one item to its row holder here; the library calls it for each data row it
     * displays.
     */
    @Override
    protected abstract void convert(BaseViewHolder helper, T item);


    /**
     * Adds the header count because adapter positions put headers before the data rows; with one
     * header, position 0 looks up adapter position 1. Returns null when no RecyclerView is
     * attached, or when that row currently has no holder, for example while it is off screen.
     */
    public BaseViewHolder getViewHolder(int position) {
        if (getRecyclerView() != null) {
            return (BaseViewHolder) getRecyclerView().findViewHolderForAdapterPosition(position + getHeaderLayoutCount());
        }
        return null;
    }

    /**
     * Exposes the module configured in the constructor, with its custom footer already set.
     */
    public BaseLoadMoreModule getLMM() {
        return loadMoreModule;
    }

    public int getPageNum() {
        return pageNum;
    }

    /**
     * Returns the value it was given. It is the only way to lower pageNum, so setting it to 1 is
     * what sends the next result through the first-page branches.
     */
    public int setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Receives each freshly inflated empty layout. It is set through
     * setEmptyLayoutContent(resource, listener) or hideEmptyView.
     */
    public interface onEmptyLayoutListener {
        void onEmptyLayout(View emptyView);
    }

}
