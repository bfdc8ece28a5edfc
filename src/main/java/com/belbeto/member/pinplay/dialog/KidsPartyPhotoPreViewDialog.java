/*
 * Shows a full-screen picker that pages image messages from an IM group's history into a
 * four-column grid, lets the user check up to maxSelectNum of them, preview them, and hand the
 * checked items back through a listener. bindView reads the arguments, including a list of earlier
 * selections, builds the grid, and through initIMListener requests the first history page. The
 * ChatRoomHelper callback turns image messages into beans, re-checks those found in collectedList,
 * and appends them to the adapter. Scrolling to the end requests the next page, anchored on the
 * last loaded message. currentSelectNum is shared by the tap handler, the large-image popup and
 * the first-load code, while the counter label is recounted from the checked items each time.
 */
package com.belbeto.member.pinplay.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cc.shinichi.library.ImagePreview;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.base.BaseCommonDialog;
import com.belbeto.member.kidsparty.adapter.KidsPartyPhotoPreAdapter;
import com.belbeto.member.kidsparty.bean.KidsPartyPhotoPreBean;
import com.belbeto.member.kidsparty.pop.KidsPartyImagePreViewPopup;
import com.belbeto.member.kidsparty.presenter.KidsPartyPresenter;
import com.belbeto.member.kidsparty.utils.ChatRoomHelper;
import com.belbeto.member.kidsparty.utils.DefaultChatRoomImListener;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.view.PlayGridDivider;
import com.belbeto.member.tool.UrlUtil;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.vallevan.baselib.tools.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class KidsPartyPhotoPreViewDialog extends BaseCommonDialog implements IPresenterListener, OnLoadMoreListener, View.OnClickListener {
    /**
     * Selection cap, checked in the tap handler and shown as the denominator of the counter label.
     */
    private int maxSelectNum = 9; //最多选择9张

    private RecyclerView recyclerView;
    private KidsPartyPresenter kidsPartyPresenter;
    private KidsPartyPhotoPreAdapter kidsPartyPhotoPreAdapter;
    private ChatRoomHelper chatRoomHelper;
    private String groupSn;//群聊id
    private String actId;

    private TextView tool_back;
    private TextView tool_title;
    private TextView tvSelectNum;
    private TextView tvPreview;
    private TextView tvSave;
    private KidsPartyPhotoPreViewDialogListener listener;
    /**
     * Running count that gates the cap; it is changed by taps and the popup, not recomputed from
     * the adapter.
     */
    private int currentSelectNum;
    /**
     * Whether the pending history request is a first load; set by getIMGroupHistory and read when
     * the result arrives in insertGroupHistroyMessageList.
     */
    private boolean refresh;

    /**
     * Watermark URLs of the checked items, rebuilt on every click other than the back buttons.
     */
    private List<String> partyPhotoPreBeanList;
    private LoadingDialog loadingDialog;
    private int type;

    public void setListener(KidsPartyPhotoPreViewDialogListener listener) {
        this.listener = listener;
    }

    /**
     * The list is stored as Serializable, so the caller's List implementation must be serializable
     * for the bundle to hold it.
     */
    public static KidsPartyPhotoPreViewDialog newInstance(int type, String groupId, String actId, List<KidsPartyPhotoPreBean> list) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("groupSn", groupId);
        bundle.putString("actId", actId);
        bundle.putSerializable("list", (Serializable) list);
        KidsPartyPhotoPreViewDialog dialog = new KidsPartyPhotoPreViewDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void bindView(View v) {
        Bundle bundle = getArguments();
        groupSn = bundle.getString("groupSn");
        actId = bundle.getString("actId");
        // Items chosen in an earlier session; loaded pages are matched against it so those items
        // appear checked again.
        collectedList = (List<KidsPartyPhotoPreBean>) bundle.getSerializable("list");
        type = bundle.getInt("type");

        //填充页面视图
        tool_back = v.findViewById(R.id.tool_back);
        tool_title = v.findViewById(R.id.tool_title);
        tvSelectNum = v.findViewById(R.id.tvSelectNum);
        tvPreview = v.findViewById(R.id.tvPreview);
        tvSave = v.findViewById(R.id.tvSave);
        tvSelectNum.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvPreview.setOnClickListener(this);
        tool_back.setOnClickListener(this);
        recyclerView = v.findViewById(R.id.recycleView);

        v.findViewById(R.id.img_back).setOnClickListener(this);

        kidsPartyPresenter = new KidsPartyPresenter(getContext(), getLifecycle(), this);
        // The grid must exist before initIMListener runs, because the first history request reads
        // the adapter's page number and page size.
        initRecycleView();
        initIMListener();
        tool_title.setText("默认相册");
        tvSave.setText("完成");
        tvSave.setEnabled(true);
    }

    private void initRecycleView() {
        // Item animations are zeroed so toggling a photo redraws its row in place, without a
        // change animation.
        clearlRecycleViewAnimator(recyclerView);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.addItemDecoration(new PlayGridDivider(SizeUtils.dp2px(2), SizeUtils.dp2px(2), false));
        kidsPartyPhotoPreAdapter = new KidsPartyPhotoPreAdapter();
        recyclerView.setAdapter(kidsPartyPhotoPreAdapter);
        // Reaching the end of the grid calls onLoadMore, which asks for the next history page.
        kidsPartyPhotoPreAdapter.getLMM().setOnLoadMoreListener(this);
        kidsPartyPhotoPreAdapter.addChildClickViewIds(R.id.ivPhoto, R.id.viewClick);

        kidsPartyPhotoPreAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            KidsPartyPhotoPreBean playBean = (KidsPartyPhotoPreBean) adapter.getItem(position);
            switch (view.getId()) {
                case R.id.ivPhoto: {
                    // 跳转大图预览
                    KidsPartyImagePreViewPopup.show(getContext(), currentSelectNum, position, kidsPartyPhotoPreAdapter.getData(), newCurrentSelectNum -> {
                        currentSelectNum = newCurrentSelectNum;

                        adapter.notifyDataSetChanged();
                        updatePreViewData();
                    });
                }
                break;

                case R.id.viewClick: {
                    //切换选中状态, 达到选中数量上限时不再选中
                    playBean.isChecked = !playBean.isChecked;
                    if (playBean.isChecked) {
                        if (currentSelectNum >= maxSelectNum) {
                            playBean.isChecked = false;
                            return;
                        }
                        currentSelectNum++;
                        // The tap time records selection order; getSortPhotoList sorts by it.
                        playBean.orderNum = System.currentTimeMillis();
                    } else {
                        currentSelectNum--;
                    }

                    adapter.notifyItemChanged(position);

                    updatePreViewData();
                }
                break;
            }


        });
    }

    private void clearlRecycleViewAnimator(RecyclerView recyclerView) {
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }


    private void updatePreViewData() {

        // The label counts checked items among the loaded rows, so 3 checked gives "3/9" and none
        // gives an empty label.
        long checkSize = kidsPartyPhotoPreAdapter.getData().stream().filter(new Predicate<KidsPartyPhotoPreBean>() {
            @Override
            public boolean test(KidsPartyPhotoPreBean playListBean) {
                return playListBean.isChecked;
            }
        }).count();

        if (checkSize <= 0) {
            tvSelectNum.setText("");
        } else {
            tvSelectNum.setText(checkSize + "/" + maxSelectNum);
        }

    }

    private void initIMListener() {

        // The host activity must be an AppCompatActivity, or this cast throws.
        chatRoomHelper = new ChatRoomHelper((AppCompatActivity) getActivity());
        chatRoomHelper.setDefaultChatRoomImListener(new DefaultChatRoomImListener() {
            @Override
            public void getGroupHistoryMessageList_onSuccess(List<V2TIMMessage> v2TIMMessages) {
                super.getGroupHistoryMessageList_onSuccess(v2TIMMessages);

                insertGroupHistroyMessageList(v2TIMMessages);

            }

        });

        // The first page is requested as soon as the listener is attached.
        getIMGroupHistory(true);

    }


    /**
     *
     * @param refresh 是否第一次加载
     */
    private void getIMGroupHistory(boolean refresh) {
        // Kept in a field because the result comes back later through the helper's callback, not
        // as a return value.
        this.refresh = refresh;
        V2TIMMessage v2msg = null;
        if (refresh) {
            // A first load resets paging and passes no anchor message.
            kidsPartyPhotoPreAdapter.setPageNum(1);
        } else {
            List<KidsPartyPhotoPreBean> allList = kidsPartyPhotoPreAdapter.getData();
            if (!allList.isEmpty()) {
                // A later page is anchored on the message of the last loaded item, so history
                // continues from where the grid ends.
                v2msg = allList.get(allList.size() - 1).v2TIMMessage;
            }
        }
        chatRoomHelper.getGroupHistoryMessageList(groupSn, kidsPartyPhotoPreAdapter.getPageSize(), v2msg);
    }

    private void insertGroupHistroyMessageList(List<V2TIMMessage> v2TIMMessages) {
        List<KidsPartyPhotoPreBean> insertList = new ArrayList<>();


        for (int i = 0; i < v2TIMMessages.size(); i++) {
            // Only image messages become grid items, so a page may add fewer items than the page
            // size asked for.
            if (v2TIMMessages.get(i).getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
                V2TIMMessage v2TIMMessage = v2TIMMessages.get(i);
                KidsPartyPhotoPreBean kidsPartyPhotoPreBean = new KidsPartyPhotoPreBean(v2TIMMessage);
                insertList.add(kidsPartyPhotoPreBean);
            }
        }

        // For example, a later page of 20 messages holding 5 images gives false, while a later
        // page with no images gives true.
        boolean isLoadMoreEnd = refresh || insertList.size() <= 0 ? true : v2TIMMessages.isEmpty(); //第一次加载或者没有可以插入的数据时为 true

        //更新已经选中的图片
        if (collectedList != null) {
            for (KidsPartyPhotoPreBean insert : insertList) {
                for (int i = 0; i < collectedList.size(); i++) {
                    KidsPartyPhotoPreBean collected = collectedList.get(i);
                    // Matching uses contains on the message IDs, not equality, and copies the
                    // earlier orderNum so the original selection order is kept.
                    if (collected.v2TIMMessage.getMsgID().contains(insert.v2TIMMessage.getMsgID())) {
                        insert.isChecked = true;
                        insert.orderNum = collected.orderNum;
                    }
                }
            }

            // The count is set to the full collected list on the first load only, including entries
            // whose messages are not loaded yet.
            if (refresh) {
                currentSelectNum = collectedList.size();
            }
        }

        // Appends the new items and passes the end flag and page size to the adapter's load-more
        // handling.
        kidsPartyPhotoPreAdapter.setLoadMoreData2(insertList, isLoadMoreEnd, kidsPartyPhotoPreAdapter.getPageSize());
    }


    /**
     * Earlier selections from the arguments; may be null, in which case no items are re-checked
     * and the count stays as the taps set it.
     */
    List<KidsPartyPhotoPreBean> collectedList;

    /**
     * Sorts the list returned by getData in place by ascending orderNum, so earlier-tapped items
     * come first; before the grid is built it returns an empty list.
     */
    private List<KidsPartyPhotoPreBean> getSortPhotoList() {
        if (kidsPartyPhotoPreAdapter == null) {
            return new ArrayList<>();
        }
        List<KidsPartyPhotoPreBean> selectList = kidsPartyPhotoPreAdapter.getData();
        //排序
        class PhotoOrderComparator implements java.util.Comparator<KidsPartyPhotoPreBean> {

            @Override
            public int compare(KidsPartyPhotoPreBean o1, KidsPartyPhotoPreBean o2) {
                return Long.compare(o1.orderNum, o2.orderNum);
            }

        }
        Collections.sort(selectList, new PhotoOrderComparator());

        return selectList;
    }


    @Override
    public void onRemoteDataCallBack(int callbackType, Object o) {

    }

    @Override
    public void onLoadMore() {
        getIMGroupHistory(false);
    }

    @Override
    public void onClick(View v) {
        // Both back controls close the dialog without calling the listener.
        if (v.getId() == R.id.tool_back || v.getId() == R.id.img_back) {
            dismiss();
            return;
        }

        // Each checked item maps to its single watermark URL, in the adapter's row order.
        partyPhotoPreBeanList = kidsPartyPhotoPreAdapter.getData().stream().filter(orderListInfoBean -> orderListInfoBean.isChecked).flatMap(new Function<KidsPartyPhotoPreBean, Stream<String>>() {
            @Override
            public Stream<String> apply(KidsPartyPhotoPreBean orderListInfoBean) {
                return Stream.of(orderListInfoBean.getImageWaterUrl());
            }
        }).collect(Collectors.toList());

        switch (v.getId()) {
            case R.id.tvPreview://预览
                //预览图片
                if (partyPhotoPreBeanList == null || partyPhotoPreBeanList.size() == 0) {
                    return;
                }

                // The preview always opens on the first checked image.
                previewImagesList(0, partyPhotoPreBeanList);
                break;
            case R.id.tvSave://保存图片
                // Saving with nothing checked closes the dialog without calling the listener.
                if (partyPhotoPreBeanList == null || partyPhotoPreBeanList.size() == 0) {
                    dismiss();
                    return;
                }


                // The items handed back are in grid order, not selection order.
                List<KidsPartyPhotoPreBean> selectList = kidsPartyPhotoPreAdapter.getData().stream().filter(orderListInfoBean -> orderListInfoBean.isChecked).collect(Collectors.toList());
                selectList.stream().forEach(new Consumer<KidsPartyPhotoPreBean>() {
                    @Override
                    public void accept(KidsPartyPhotoPreBean bean) {
                       // Each checked item builds its publish URLs here, before the listener
                       // receives it.
                       bean.createPublishUrls();
                    }
                });

                if (listener != null) {
                    listener.onSaveImageList(selectList);
                }
                dismiss();
                break;
            case R.id.tvSelectNum://选中张数
                break;
        }

    }

    /**
     * Each URL goes through UrlUtil before preview, and the preview hides its download button.
     */
    protected void previewImagesList(int currentImageIndex, List<String> picList) {
        List<String> imgs = new ArrayList<>();
        for (String picUrl : picList) {
            imgs.add(UrlUtil.getConverImageUrl(picUrl));
        }

        ImagePreview.getInstance()
                .setContext(getContext())
                .setIndex(currentImageIndex)
                .setShowDownButton(false)
                .setImageList(imgs)
                .start();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_photo_preview_kids_party;
    }

    @Override
    protected int getWidth() {
        return FrameLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return FrameLayout.LayoutParams.MATCH_PARENT;
    }

    /**
     * The back key does not close the dialog; the back controls handled in onClick do.
     */
    @Override
    public boolean getCancelBack() {
        return false;
    }

    /**
     * Receives the checked items after their publish URLs are built, just before the dialog
     * closes.
     */
    public interface KidsPartyPhotoPreViewDialogListener {
        void onSaveImageList(List<KidsPartyPhotoPreBean> kidsPartyPhotoPreBeans);
    }

}
