/*
 * Shows a group's photos in a three-column grid with paging, pull-to-refresh, preview, and
 * optional adding and deleting. The group id, admin flag and shop id arrive as arguments. The
 * admin flag decides the adapter's mode and the empty-view content. Each load, add and delete goes
 * through GroupDetailPresenter, and its answers return through onRemoteDataCallBack. There the
 * page data is fed to the adapter and the refresh and error views are settled. A successful add or
 * delete, a pull-to-refresh, the error view's button and a return after onStop all restart loading
 * from page one.
 */
package com.belbeto.member.im.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.dialog.SelectPicturePopup;
import com.belbeto.member.im.adapter.GroupPhotoAdapter;
import com.belbeto.member.im.bean.GroupPhotoBean;
import com.belbeto.member.im.presenter.GroupDetailPresenter;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.view.PlayGridDivider;
import com.belbeto.member.view.PublicEmptyView;
import com.belbeto.member.view.TJRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vallevan.baselib.base.BaseFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GroupDetailPhotoFragment extends BaseFragment implements IPresenterListener, OnLoadMoreListener, OnRefreshListener {
    public static final String ID = "id";
    public static final String ADMIN = "admin";
    public static final String SHOP_ID = "shopId";

    /**
     * The three values are stored under the ID, ADMIN and SHOP_ID keys, which initData reads back.
     */
    public static GroupDetailPhotoFragment newInstance(String groupId, boolean isAdminView,String shopId) {
        GroupDetailPhotoFragment fragment = new GroupDetailPhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ID, groupId);
        bundle.putBoolean(ADMIN, isAdminView);
        bundle.putString(SHOP_ID, shopId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private RecyclerView recyclerview;
    private TJRefreshLayout swipeRefresh;
    private PublicEmptyView errorView;


    private GroupPhotoAdapter adapter;
    private GroupDetailPresenter presenter;
    private String groupId;
    private String shopId;
    private boolean isAdminView;
    /**
     * Set in onStop and cleared in onResume, so onResume reloads only when the fragment is coming
     * back from a stopped state, not on its first resume.
     */
    private boolean isStop;
    /**
     * Declared as LinearLayoutManager but holds a GridLayoutManager, which is a subclass of it.
     */
    private LinearLayoutManager manager;


    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_group_detail_photo;
    }

    /**
     * Created lazily and captures isAdminView at creation, so the flag must already be read from
     * the arguments by then; later changes to the field don't reach the adapter.
     */
    public GroupPhotoAdapter getAdapter() {
        if (adapter == null) {
            adapter = new GroupPhotoAdapter(isAdminView);
        }
        return adapter;
    }

    /**
     * Passes this fragment as the listener, so every presenter result lands in
     * onRemoteDataCallBack.
     */
    public GroupDetailPresenter getPresenter() {
        if (presenter == null) {
            presenter = new GroupDetailPresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isStop) {
            reload();
        }
        isStop = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        isStop = true;
    }

    @Override
    protected void normalLoad() {
        super.normalLoad();
        reload();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Without arguments, groupId and shopId stay null and isAdminView stays false.
        if (getArguments() != null) {
            groupId = getArguments().getString(ID);
            shopId = getArguments().getString(SHOP_ID);
            isAdminView = getArguments().getBoolean(ADMIN);
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        errorView = view.findViewById(R.id.error_view);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        recyclerview = view.findViewById(R.id.recyclerview);
        // A 3 dp gap both ways between cells of the three-column grid built next.
        recyclerview.addItemDecoration(new PlayGridDivider(SizeUtils.dp2px(3), SizeUtils.dp2px(3), false));
        manager = new GridLayoutManager(getContext(), 3);
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(getAdapter());
        swipeRefresh.setOnRefreshListener(this);
        // Scrolling near the end calls onLoadMore, which requests whatever page the adapter
        // currently holds.
        getAdapter().getLMM().setOnLoadMoreListener(this);
        errorView.setListener(new PublicEmptyView.ButtonClickListener() {
            @Override
            public void onButtonClick(PublicEmptyView view) {
                reload();
            }
        });

        getAdapter().setOnItemClickListener((adapter, itemView, position) -> {
            // The tapped bean decides the action: the add entry opens the picture picker and any
            // other item opens the preview.
            GroupPhotoBean photoBean = getAdapter().getData().get(position);
            if (photoBean.isAdd()) {
                addImage();
            } else {
                previewImageList(position);
            }
        });


        getAdapter().setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                GroupPhotoBean photoBean = getAdapter().getData().get(position);
                // Only the trash icon is handled; the DATA_PHOTO_DEL answer then reloads the list.
                if (view.getId() == R.id.iv_trash) {
                    getPresenter().deletePicture(photoBean.getId());
                }
            }
        });
        setAdminView(view);
    }

    /**
     * The empty layout is the same in both modes; only admins get the prompt text plus a button
     * that opens the picker, while others get plain text with the button hidden.
     */
    private void setAdminView(View view) {
        if (isAdminView) {
            getAdapter().setEmptyLayoutContent(R.layout.empty_group_layout, emptyView -> {
                TextView emptyTv = emptyView.findViewById(R.id.empty_tv);
                TextView emptyBtn = emptyView.findViewById(R.id.empty_btn);
                emptyTv.setText("赶紧去发布现场风采吧~");
                emptyTv.setVisibility(View.VISIBLE);
                emptyBtn.setVisibility(View.VISIBLE);
                emptyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addImage();
                    }
                });
            });
        } else {
            getAdapter().setEmptyLayoutContent(R.layout.empty_group_layout, emptyView -> {
                TextView emptyTv = emptyView.findViewById(R.id.empty_tv);
                TextView emptyBtn = emptyView.findViewById(R.id.empty_btn);
                emptyTv.setText("暂无数据");
                emptyTv.setVisibility(View.VISIBLE);
                emptyBtn.setVisibility(View.GONE);
            });
        }
    }

    /**
     * Resetting the page number to 1 before requesting makes the next answer replace the list
     * instead of appending, since onLoadMore always asks for the adapter's current page.
     */
    private void reload() {
        adapter.setPageNum(1);
        onLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reload();
    }

    @Override
    public void onLoadMore() {
        getPresenter().getPhotoData(isAdminView, groupId, adapter.getPageNum(), adapter.getPageSize());
    }

    /**
     * The chosen file is uploaded 500 ms after selection, and skipped if the fragment has been
     * detached by then.
     */
    final void addImage() {
        SelectPicturePopup.show(getContext(), 0, 0, new OnSuccessListener<File>() {
            @Override
            public void onSuccess(File file) {
                getView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isDetached()) {
                            return;
                        }
                        getPresenter().addPhotoData(groupId,shopId,file);
                    }
                }, 500);

            }
        });
    }

    private void previewImageList(int position) {
        try {
            // In admin view the first item is the "add" entry, so shift the index
            if (isAdminView) {
                position -= 1;
            }
            List<String> list = new ArrayList<>();
            // seen counts only non-add items, so it matches the shifted tap position, while index
            // records where that item lands in the list of non-empty URLs.
            int seen = 0;
            int index = -1;
            for (GroupPhotoBean bean : getAdapter().getData()) {
                // Example: data is [add, A, B with empty URL, C], admin view, tap at 3. Position
                // becomes 2; A is seen 0, B seen 1, C seen 2 and matches. At that moment the list
                // holds only A, so index is 1, which is C's slot.
                if (!bean.isAdd() && seen++ == position && !TextUtils.isEmpty(bean.getPicUrl())) {
                    index = list.size();
                }
                if (bean.isAdd() || TextUtils.isEmpty(bean.getPicUrl())) {
                    continue;
                }
                list.add(bean.getPicUrl());
            }
            if (list.size() == 0) {
                return;
            }
            position = index;
            if (position < 0 || position >= list.size()) {
                return;
            }
            ImagePreview.getInstance().setContext(getContext()).setIndex(position).setShowDownButton(false).setImageList(list).start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRemoteDataCallBack(int code, Object object) {
        switch (code) {
            // After a successful add or delete the whole list is fetched again from page one.
            case GroupDetailPresenter.ICallBack.DATA_PHOTO_DEL:
            case GroupDetailPresenter.ICallBack.DATA_PHOTO_ADD:
                reload();
                break;
            case GroupDetailPresenter.ICallBack.DATA_PHOTO_ERROR:
                // On a failed first page the full error view is shown; on a failed later page only
                // the load-more footer reports the error.
                if (getAdapter().getPageNum() == 1) {
                    errorView.setVisibility(View.VISIBLE);
                } else {
                    adapter.setLoadMoreDataError();
                }
                // The refresh indicator is closed in both branches, marked as failed.
                swipeRefresh.finishRefresh(false);
                break;
            case GroupDetailPresenter.ICallBack.DATA_PHOTO:
                errorView.setVisibility(View.GONE);
                if (object instanceof CommonPage) {
                    CommonPage page = (CommonPage) object;
                    // The page's list and its hasNextPage flag go to the adapter; a result that
                    // isn't a CommonPage is handed over as no data and no further pages.
                    adapter.setLoadMoreData2(page.getList(), page.isHasNextPage(), true);
                } else {
                    adapter.setLoadMoreData2(null, false, true);
                }

                swipeRefresh.finishRefresh(true);
                break;
        }
    }
}
