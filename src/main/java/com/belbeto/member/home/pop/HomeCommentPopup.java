/*
 * Shows a bottom sheet that lists the comments on one moment (identified by mData's moment id),
 * loads them page by page through LiveBroadcastPresenter, and lets the user post comments and
 * replies. The adapter holds a flat list: each top-level row (type 0) is followed by any reply
 * rows currently shown (type 1), then a type 2 footer row that carries the thread's replies in
 * pageReplyVOList and drives expand and collapse. Rows of one thread are matched by
 * socialCommentId. When msgNotifyBean is set, the first page is prefixed with the notified comment
 * and reply, which are fetched separately. Typed text passes detectText before it is posted,
 * unsent text is kept in draftMsg and tvDraft, and total is kept in step with mData, which dismiss
 * hands back through callback.
 */
package com.belbeto.member.home.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.home.adapter.HomeCommentAdapter;
import com.belbeto.member.home.module.HomeCommentBean;
import com.belbeto.member.home.module.HomeCommentExtBean;
import com.belbeto.member.home.module.HomeMsgNotifyBean;
import com.belbeto.member.im.tuichat.component.face.FaceManager;
import com.belbeto.member.live2.dynamic.presenter.LiveBroadcastPresenter;
import com.belbeto.member.live2.variety.popu.pk.Callback;
import com.belbeto.member.my.PersonMainPageActivity;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.search2.bean.SearchImgEty;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.CustomLoadMoreView3;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DateUtils;

import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Handles clicks on the bottom bar, the close icon and the emoji icon, and feeds the adapter's
 * load-more into onLoadMore. Every request made here passes its own listener, so results arrive in
 * those listeners.
 */
public class HomeCommentPopup extends BottomPopupView implements View.OnClickListener, IPresenterListener, OnLoadMoreListener {
    private RecyclerView recyclerView;
    private HomeCommentAdapter adapter;
    private BasePopupView inputDialog;
    private LiveBroadcastPresenter presenter;
    /**
     * Receives mData, which carries the updated comment count, each time the popup is dismissed.
     */
    private final Callback<SearchImgEty> callback;
    private SearchImgEty mData;
    private RTextView tvDraft;
    /**
     * Running comment count shown in tvTotalAmount. It is set from the server total on the first
     * page and raised by one after each successful comment or reply.
     */
    private int total;
    private TextView tvTotalAmount;

    /**
     * Text typed but not sent. It is handed to every new input popup so the user can continue it,
     * and it is cleared only after a successful send.
     */
    private String draftMsg;
    /**
     * Non-null when the popup is opened from a notification. Its socialCommentId is sent with page
     * requests, and its comment, plus the reply named by socialReplyId, is pinned at the top of
     * the first page.
     */
    private HomeMsgNotifyBean msgNotifyBean;

    /**
     * isDestroyOnDismiss(true) means the popup is torn down after it closes, so onDestroy runs and
     * each show builds a fresh instance. The keyboard never needs to push this sheet up because
     * typing happens in a separate input popup.
     */
    public static void show(Context context, SearchImgEty mData, HomeMsgNotifyBean msgNotifyBean, Callback<SearchImgEty> callback) {
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .moveUpToKeyboard(false)
                .isDestroyOnDismiss(true)
                .asCustom(new HomeCommentPopup(context, mData, msgNotifyBean, callback))
                .show();
    }

    public HomeCommentPopup(Context context, SearchImgEty mData, HomeMsgNotifyBean msgNotifyBean, Callback<SearchImgEty> callback) {
        super(context);
        this.mData = mData;
        this.callback = callback;
        this.msgNotifyBean = msgNotifyBean;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The presenter is tied to this popup's lifecycle. It must exist before onRefresh runs,
        // because every request goes through it.
        presenter = new LiveBroadcastPresenter(getContext(), getLifecycle(), this);
        recyclerView = findViewById(R.id.recyclerView);
        tvDraft = findViewById(R.id.tvDraft);
        tvTotalAmount = findViewById(R.id.tvTotalAmount);
        findViewById(R.id.clBottom).setOnClickListener(this);
        findViewById(R.id.ivCLose).setOnClickListener(this);
        findViewById(R.id.bottom_emoji).setOnClickListener(this);
        // initRecycleView must come before onRefresh(true), which reads the adapter's page number
        // and page size.
        initRecycleView();
        onRefresh(true);
    }

    private void initRecycleView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HomeCommentAdapter(new ArrayList<>(), 20);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyLayoutContent(R.drawable.icon_life_empty, "寂静无声，快来说点什么吧~");
        // When the user scrolls to the end, onLoadMore runs, which requests the next page through
        // onRefresh(false).
        adapter.getLMM().setOnLoadMoreListener(this);
        adapter.getLMM().setLoadMoreView(new CustomLoadMoreView3());
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            HomeCommentBean bean = (HomeCommentBean) adapter1.getItem(position);
            // Tapping any row except a footer opens the input popup as a reply to that row. Footer
            // rows respond only to their expand buttons.
            if (bean.getItemType() != 2) {
                showSendMsgDialog(bean);
            }
        });
        // The expand buttons toggle the thread. replyNickName opens the profile of the replied-to
        // user, but only when replyVipId is present. Every other listed view, including the reply
        // icon, opens the profile of bean.vipId.
        adapter.addChildClickViewIds(R.id.tvNickName, R.id.ivAvater, R.id.tvAuthor, R.id.ic_reply, R.id.replyNickName, R.id.tvExpandDown, R.id.tvExpandUp);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                HomeCommentBean bean = (HomeCommentBean) adapter.getItem(position);
                if (view.getId() == R.id.tvExpandDown) {
                    clickItemExpandDownOrUp(position, bean, true);
                } else if (view.getId() == R.id.tvExpandUp) {
                    clickItemExpandDownOrUp(position, bean, false);
                } else if (view.getId() == R.id.replyNickName) {
                    if (TextUtils.isEmpty(bean.replyVipId)) {
                        return;
                    }
                    PersonMainPageActivity.toActivity(getContext(), bean.replyVipId);
                } else {
                    PersonMainPageActivity.toActivity(getContext(), bean.vipId);
                }
            }
        });
    }

    /**
     * bean is the clicked row, and its socialCommentId names the thread. Collapsing restores
     * pageReplyVOList from the saved list, removes the thread's reply rows, and rebinds its footer
     * with expandStatus 0. Expanding asks bean for the next batch of replies and inserts them at
     * position, just above the clicked row.
     */
    private void clickItemExpandDownOrUp(int position, HomeCommentBean bean, boolean isExpandDown) {
        List<HomeCommentBean> list = adapter.getData();
        if (!isExpandDown) {
            // 收起
            // 排序
            List<HomeCommentBean> tempPageReplyVOList = bean.getTempPageReplyVOList();
            if (tempPageReplyVOList != null && tempPageReplyVOList.size() > 0) {
                // Sorts by creation timestamp in ascending order, so a reply with timestamp 1000
                // comes before one with 2000 in the restored list.
                Collections.sort(tempPageReplyVOList, (o1, o2) -> Long.compare(DateUtils.getInstance().getTimestamp(o1.createTime), DateUtils.getInstance().getTimestamp(o2.createTime)));
                bean.pageReplyVOList = tempPageReplyVOList;
            }
            // pos0 is the index of the first reply row of the thread, and count is how many reply
            // rows it has. For example, replies at rows 4, 5 and 6 give pos0=4 and count=3 for
            // notifyItemRangeRemoved.
            int pos0 = -1, count = 0;
            for (int i = 0; i < list.size(); i++) {
                HomeCommentBean beInner = list.get(i);
                if (bean.socialCommentId.equals(beInner.socialCommentId) && beInner.type == 1) {
                    pos0 = i;
                    break;
                }
            }
            // removeList is only used to get count. The actual removal is done by the iterator
            // below.
            List<HomeCommentBean> removeList = adapter.getData().stream().filter(h -> bean.socialCommentId.equals(h.socialCommentId) && h.type == 1).collect(Collectors.toList());
            count = removeList.size();
            if (count > 0 && pos0 != -1) {
                // Removing through the iterator deletes rows from the adapter's own list without
                // breaking the loop that walks it.
                Iterator<HomeCommentBean> it = list.iterator();
                while (it.hasNext()) {
                    HomeCommentBean next = it.next();
                    if (bean.socialCommentId.equals(next.socialCommentId) && next.type == 1) {
                        it.remove();
                    }
                }
                adapter.notifyItemRangeRemoved(pos0, count);
            }

            // Rows have shifted after the removal, so the footer is found by scanning the list
            // again rather than by reusing position.
            int showType = -1;
            for (int i = 0; i < adapter.getData().size(); i++) {
                HomeCommentBean beInner = adapter.getData().get(i);
                if (bean.socialCommentId.equals(beInner.socialCommentId) && beInner.type == 2) {
                    showType = i;
                    bean.expandStatus = 0;
                    break;
                }
            }
            if (showType != -1)
                adapter.notifyItemChanged(showType);
        } else {
            // childList holds the reply rows already shown. The last one's id is the cursor for
            // the next batch; with none shown, null asks for the first batch.
            List<HomeCommentBean> childList = list.stream().filter(h -> bean.socialCommentId.equals(h.socialCommentId) && h.type == 1).collect(Collectors.toList());
            HomeCommentExtBean extBean;
            List<HomeCommentBean> childList2 = new ArrayList<>();
            if (childList != null && childList.size() > 0) {
                extBean = bean.getExpandSecondMoreList(childList.get(childList.size() - 1).id);
                childList2 = extBean.list;
            } else {
                extBean = bean.getExpandSecondMoreList(null);
                childList2 = extBean.list;
            }
            // expandStatus becomes 1 while more replies remain and 2 once they are used up, and
            // the footer is drawn from this value.
            if (extBean.hasMore) {
                bean.expandStatus = 1;
            } else {
                bean.expandStatus = 2;
            }
            // The clicked row is rebound with its new status first. Then addData at that same
            // index inserts the batch before it, which pushes it down below the new replies.
            adapter.notifyItemChanged(position);
            adapter.addData(position, childList2);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.clBottom) {
            // The bottom bar opens a new top-level comment. bottom_emoji does the same but passes
            // clickFrom 1 to the input popup.
            showSendMsgDialog(null);
        } else if (id == R.id.ivCLose) {
            dismiss();
        } else if (id == R.id.bottom_emoji) {
            showSendMsgDialog(null, 1);
        }
    }

    /**
     * clickFrom 0 marks an ordinary open, as opposed to 1 from the emoji button.
     */
    protected void showSendMsgDialog(HomeCommentBean bean) {
        showSendMsgDialog(bean, 0);
    }

    protected void showSendMsgDialog(HomeCommentBean bean, int clickFrom) {
        // A callback type of 1 means send; any other type delivers draft text. Sent text passes
        // detectText first: a null result counts as rejected and only shows a toast, otherwise
        // sendInputMsg posts it with bean, where null means a new comment.
        HomeInputPop2 customBottomPop = new HomeInputPop2(getContext(), bean, draftMsg, clickFrom, (type, content) -> {
            if (type == 1) {
                presenter.detectText(content, (code, o) -> {
                    if (o == null) {
                        //说明文字违规
                        CustomToast.showToast(getContext(), "您输入的内容涉嫌违规，不可发送");
                    } else {
                        sendInputMsg(content, bean);
                    }
                });
            } else {
                // FaceManager renders emoji codes in the draft preview, and draftMsg keeps the raw
                // text so the next input popup reopens with it.
                tvDraft.setText(content);
                FaceManager.handlerEmojiText(tvDraft, content, true);
                draftMsg = content;
            }
        });
        // The reference is kept so onDestroy can close the input popup. Each call builds a new
        // popup and overwrites the reference.
        inputDialog = new XPopup.Builder(getContext())
                .hasShadowBg(true)
                .hasBlurBg(false)
                .animationDuration(100)
                .autoOpenSoftInput(false)
                .autoFocusEditText(false)
                .moveUpToKeyboard(false)
                .asCustom(customBottomPop).show();
    }

    private void sendInputMsg(String input, HomeCommentBean bean) {
        // With no target row, the text is posted as a top-level comment on the moment, using
        // resourceType 2 as the page requests do.
        if (bean == null) {
            //发评论
            JSONObject json = new JSONObject();
            json.put("content", input);
            json.put("resourceId", mData.getMomentId());
            json.put("resourceType", 2);
            presenter.homeCommentComment(json, (code, o) -> {
                // A null result leaves the list, draft and count unchanged, so the user can retry
                // with the same draft.
                if (o == null) return;
                HomeCommentBean comment = (HomeCommentBean) o;
                comment.type = 0;
                comment.showBottomLine = true;
                // The new comment becomes row 0 with its own bottom line, the list scrolls to it,
                // and the former first row, now at index 1, is rebound.
                adapter.addData(0, comment);
                recyclerView.smoothScrollToPosition(0);
                if (adapter.getData().size() > 1) {
                    adapter.notifyItemChanged(1);
                }
                draftMsg = "";
                tvDraft.setText("");
                updateTotalNum(++total);
            });
        } else if (bean.getItemType() == 0 || bean.getItemType() == 1) {
            //说明是回复
            JSONObject objs = new JSONObject();
            objs.put("content", input);
            // A reply to a top-level row uses that row's id as socialCommentId with an empty pid.
            // A reply to a reply uses the thread id and sets pid to the replied row's id. Rows of
            // any other item type send nothing.
            if (bean.getItemType() == 0) {
                objs.put("socialCommentId", bean.id);// 评论id
                objs.put("pid", "");
            } else {
                objs.put("socialCommentId", bean.socialCommentId);
                objs.put("pid", bean.id);
            }
            presenter.homeCommentReplay(objs, (int code, Object data) -> {
                // A null result leaves the list and draft as they were.
                if (data == null) return;
                actionReply(bean, data);
            });
        }
    }

    /**
     * Clears the draft, raises total, then places the new reply. If its thread has no footer yet,
     * the reply and a new footer are inserted under the parent row. Otherwise the reply goes into
     * the footer's slot and into the footer's reply list.
     */
    private void actionReply(HomeCommentBean bean, Object data) {
        draftMsg = "";
        tvDraft.setText("");
        updateTotalNum(++total);
        HomeCommentBean commentBean = (HomeCommentBean) data;
        List<HomeCommentBean> listOne = adapter.getData();
        int pos0 = -1;
        HomeCommentBean parentBean = null;
        // Scans from the end for the thread's footer. If nothing matches, parentBean is left
        // holding row 0, which is why the branch below searches again.
        for (int i = listOne.size() - 1; i >= 0; i--) {
            parentBean = listOne.get(i);
            if (parentBean.type == 2 && parentBean.socialCommentId.equals(commentBean.socialCommentId)) {
                pos0 = i;
                break;
            }
        }
        commentBean.type = 1;
        // With no footer, the parent row loses its bottom line, and a footer with expandStatus 2
        // holding only this reply is added after the new reply row. If the parent row is not in
        // the list, nothing is inserted.
        if (pos0 == -1) {
            //当前一级评论没有回评过
            pos0 = -1;
            for (int i = 0; i < listOne.size(); i++) {
                parentBean = listOne.get(i);
                if (commentBean.socialCommentId.equals(parentBean.id)) {
                    parentBean.showBottomLine = false;
                    adapter.notifyItemChanged(i);
                    pos0 = i;
                    break;
                }
            }
            if (pos0 != -1) {
                List<HomeCommentBean> listChils = new ArrayList<>();
                List<HomeCommentBean> listParents = new ArrayList<>();
                listChils.add(commentBean);
                listParents.add(commentBean);
                HomeCommentBean oth = new HomeCommentBean(2);
                oth.socialCommentId = commentBean.socialCommentId;
                oth.showBottomLine = true;
                oth.expandStatus = 2;
                oth.pageReplyVOList = listParents;
                listChils.add(oth);
                adapter.addData(pos0 + 1, listChils);
            }
        } else {
            // childNum counts the reply rows currently shown. Inserting at that index keeps the
            // footer's list aligned with the shown rows: with 2 shown, the reply goes in at index
            // 2.
            long childNum = listOne.stream().filter(o -> o.type == 1 && o.socialCommentId.equals(commentBean.socialCommentId)).count();
            if (parentBean != null && parentBean.pageReplyVOList != null) {
                parentBean.pageReplyVOList.add((int) childNum, commentBean);
            }
            // Inserting at the footer's index puts the reply after the shown replies and moves the
            // footer down by one.
            adapter.addData(pos0, commentBean);
            recyclerView.smoothScrollToPosition(pos0);
            // The row just above the new reply, either the last shown reply or the parent, is
            // rebound. Index 0 is left out by the > 0 check.
            pos0 = pos0 - 1;
            if (pos0 > 0) adapter.notifyItemChanged(pos0);
        }
    }

    @Override
    public void onDestroy() {
        // Closes the input popup too, so it does not stay on screen after this sheet is destroyed.
        if (inputDialog != null) {
            inputDialog.dismiss();
            inputDialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_home_comment_pop;
    }

    @Override
    public void onLoadMore() {
        onRefresh(false);
    }

    /**
     * Id of the first top-level comment on the first page. It is sent with every later page
     * request and stays empty if the first page came back empty.
     */
    private String firstSocialCommentId;

    private void onRefresh(boolean isFirst) {
        JSONObject object = new JSONObject();
        if (isFirst) {
            // A first load resets paging to page 1 and sends an empty firstSocialCommentId.
            adapter.setPageNum(1);
            object.put("firstSocialCommentId", "");
        } else {
            if (TextUtils.isEmpty(firstSocialCommentId)) {
                object.put("firstSocialCommentId", "");
            } else
                object.put("firstSocialCommentId", firstSocialCommentId);
        }
        object.put("pageNum", adapter.getPageNum());
        object.put("pageSize", adapter.getPageSize());
        object.put("resourceId", mData.getMomentId());
        object.put("resourceType", 2);
        if (msgNotifyBean != null) {
            //如果是消息，那么传这个
            object.put("socialCommentId", msgNotifyBean.socialCommentId);
        }
        presenter.homeCommentPageComment(object, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int code, Object data) {
                if (data == null) return;
                List<HomeCommentBean> list = new ArrayList<>();
                CommonPage<HomeCommentBean> dataBean = (CommonPage<HomeCommentBean>) data;
                List<HomeCommentBean> commList = dataBean.getList();
                // Flattens the page into rows. Each comment becomes type 0, and if it has replies
                // a footer carrying them follows it; replies themselves are not rows until
                // expanded. For example, A with 2 replies and B with none give [A, footer(A), B],
                // and B draws its own bottom line.
                for (int i = 0; i < commList.size(); i++) {
                    HomeCommentBean cm = commList.get(i);
                    cm.type = 0;
                    list.add(cm);
                    List<HomeCommentBean> childBean = cm.pageReplyVOList;
                    if (childBean != null && childBean.size() > 0) {
                        HomeCommentBean oth = new HomeCommentBean(2);
                        oth.socialCommentId = cm.id;
                        oth.showBottomLine = true;
                        oth.pageReplyVOList = childBean;
                        list.add(oth);
                    } else {
                        cm.showBottomLine = true;
                    }
                }
                // Only the first page sets firstSocialCommentId and the total. An empty first page
                // opens the input popup automatically.
                if (isFirst) {
                    if (commList != null && commList.size() > 0) {
                        firstSocialCommentId = commList.get(0).id;
                    }
                    updateTotalNum((int) dataBean.getTotal());
                    if (msgNotifyBean != null) {
                        // In the notification case the rows are not shown yet; post runs
                        // insertNotifyMsg later on the UI thread, and it merges the pinned comment
                        // in first.
                        post(() -> insertNotifyMsg(dataBean, list));
                    } else {
                        adapter.setLoadMoreData2(list, dataBean.isHasNextPage(), adapter.getPageSize());
                        if (list.size() <= 0)
                            showSendMsgDialog(null);
                    }
                } else {
                    // Later pages are appended, and hasNextPage decides whether load-more stays
                    // enabled.
                    adapter.setLoadMoreData2(list, dataBean.isHasNextPage(), adapter.getPageSize());
                }
            }
        });
    }

    /**
     * Fetches the notified comment. A null or empty response falls back to updateList with the
     * plain page. Otherwise the rows are built as: the comment, then the target reply if
     * socialReplyId matches one of its replies, then a footer, then the page rows.
     */
    private void insertNotifyMsg(final CommonPage<HomeCommentBean> data, final List<HomeCommentBean> newList) {
        presenter.homeTopComment(msgNotifyBean.socialCommentId, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int code, Object oks) {
                if (oks == null) {
                    updateList(data, newList);
                } else {
                    CommonPage<HomeCommentBean> dataBean = (CommonPage<HomeCommentBean>) oks;
                    List<HomeCommentBean> listData = dataBean.getList();
                    if (listData != null && listData.size() > 0) {
                        // 把通知对应的回复移到最前面
                        HomeCommentBean comment = listData.get(0);
                        List<HomeCommentBean> childBean = comment.pageReplyVOList;
                        List<HomeCommentBean> parentsList = new ArrayList<>();
                        parentsList.add(comment);
                        if (!TextUtils.isEmpty(msgNotifyBean.socialReplyId) && childBean != null) {
                            //说明有二级评论
                            HomeCommentBean targetComm = null;
                            Iterator<HomeCommentBean> it = childBean.iterator();
                            while (it.hasNext()) {
                                HomeCommentBean bc = it.next();
                                // Every reply is marked type 1 as it is visited. The matching one
                                // is taken out and then re-added at index 0, so it leads the
                                // footer's list and is also shown as a row under the comment.
                                bc.type = 1;
                                if (bc.id.equals(msgNotifyBean.socialReplyId)) {
                                    it.remove();
                                    targetComm = bc;
                                }
                            }
                            if (targetComm != null) {
                                childBean.add(0, targetComm);
                                parentsList.add(targetComm);
                            }
                        }
                        if (childBean != null && childBean.size() > 0) {
                            HomeCommentBean oth = new HomeCommentBean(2);
                            oth.socialCommentId = comment.id;
                            oth.showBottomLine = true;
                            oth.pageReplyVOList = childBean;
                            parentsList.add(oth);
                        }
                        if (newList != null && newList.size() > 0) {
                            parentsList.addAll(newList);
                        }
                        if (parentsList.size() <= 0)
                            showSendMsgDialog(null);
                        adapter.setLoadMoreData2(parentsList, data.isHasNextPage(), adapter.getPageSize());
                    } else {
                        updateList(data, newList);
                    }
                }
            }
        });
    }

    private void updateList(final CommonPage<HomeCommentBean> data, final List<HomeCommentBean> newList) {
        adapter.setLoadMoreData2(newList, data.isHasNextPage(), adapter.getPageSize());
        // As on a normal first load, an empty result opens the input popup.
        if (newList.size() <= 0)
            showSendMsgDialog(null);
    }

    private void updateTotalNum(int num) {
        total = num;
        // A value of zero or below shows a zero label. mData is updated too, so the caller gets
        // the new count through callback on dismiss.
        tvTotalAmount.setText(num <= 0 ? "评论（0）" : String.format("评论 (%s)", num));
        mData.setCommentNum(num);
    }

    @Override
    public void dismiss() {
        // The callback runs after the sheet starts closing and receives the same mData instance
        // whose comment count updateTotalNum has kept current.
        super.dismiss();
        if (callback != null)
            callback.onCallback(mData);
    }

    @Override
    public void onRemoteDataCallBack(int code, Object data) {

    }
}
