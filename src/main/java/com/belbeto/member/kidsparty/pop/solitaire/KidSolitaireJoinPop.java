/*
 * Shows a bottom sheet where a member fills in a chain's entry items and submits them, and which
 * lists the chain's existing participants. find() creates the presenter and requests the chain
 * detail right away; onRemoteDataCallBack with what 1 then fills both lists and decides whether
 * editing is still allowed. Submitting runs solitaireJoin. It checks the items, uploads media one
 * file at a time through ChoosePictureHelp, using callBackSize as a shared cursor into mList, and
 * only then posts the whole item list with uploadRemote. Replies with what 2 and 3 handle the join
 * result and an organizer's stop request.
 */
package com.belbeto.member.kidsparty.pop.solitaire;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidSolitaireCreateBean;
import com.belbeto.member.kidsparty.bean.KidSolitaireJoinBean;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.kidsparty.presenter.SolitairePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.utils.GlideEngine;
import com.belbeto.member.pinplay.video.FullScreenVideoAct;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.CustomToast;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 参与接龙
 */
public class KidSolitaireJoinPop extends BottomPopupView implements IPresenterListener {


    /**
     * Called with null after the organizer stops the chain; it is not called for join results.
     */
    private PopCallback<String> callback;
    private RecyclerView recycler_content;
    private SolitaireJoinAdapter solitaireAdapter;
    /**
     * Adapter position of the item whose media button was tapped last; the picker callback and
     * preImageList both write back to this position.
     */
    private int clickPosition;
    /**
     * Holds the single item passed to the local preview; it is cleared before each use so only the
     * tapped media is shown.
     */
    private ArrayList<LocalMedia> tempLocalList = new ArrayList<>();
    /**
     * Set from the detail reply when the member has already joined; items are then read-only, and
     * tapping media previews the submitted content.
     */
    private boolean alreadyIn;
    /**
     * True when the detail reply has chain status 2; once set, item taps are ignored.
     */
    private boolean alreadyFinish;
    private RTextView btn_add;
    private ChoosePictureHelp choosePictureHelp;
    private SolitairePresenter presenter;
    private String chainId;
    private RecyclerView recycler_join;
    private SolitaireHasJoinAdapter solitaireHasAdapter;
    private RTextView btn_set;
    private ImageView iv_status;
    /**
     * Organizers see the stop button, and in the participant list they also see items not marked
     * public.
     */
    private boolean isOrganization;
    private TextView tv_join_num;

    public KidSolitaireJoinPop(@NonNull Context context, String chainId, boolean isOrganization, PopCallback<String> callback) {
        super(context);
        this.chainId = chainId;
        this.isOrganization = isOrganization;
        this.callback = callback;
    }

    /**
     * Builds the popup with dragging, auto focus and keyboard lift turned off, so the caller only
     * supplies the chain id, the role and the stop callback.
     */
    public static void show(Context context, String chainId, boolean isOrganization, PopCallback<String> callback) {
        new XPopup.Builder(context)
                .enableDrag(false)
                .autoFocusEditText(false)
                .moveUpToKeyboard(false)
                .asCustom(new KidSolitaireJoinPop(context, chainId, isOrganization, callback))
                .show();
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        find();
    }

    @Override
    protected int getPopupHeight() {
        // Fixed at 59% of the screen height; for example, a 2000-pixel-high screen gives 1180.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .59);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_kid_join_solitaire;
    }


    public void find() {
        presenter = new SolitairePresenter(getContext(), getLifecycle(), this);
        // The reply arrives in onRemoteDataCallBack with what 1 and fills the adapters created
        // below.
        presenter.solitaireDetail(chainId);
        choosePictureHelp = new ChoosePictureHelp(getContext(), new PopCallback<LocalMedia>() {
            @Override
            public void callback(LocalMedia o) {
                // Picking new media clears the item's content, so solitaireJoin treats the item as
                // not yet uploaded; the item type comes from the picker's chosen mode.
                KidSolitaireCreateBean bean = solitaireAdapter.getItem(clickPosition);
                bean.setLocalMedia(o);
                bean.setContent("");
                bean.setType(choosePictureHelp.getChooseMode());
                solitaireAdapter.notifyItemChanged(clickPosition);
            }
        });

        initView();
        initRecycler();
        initRecyclerJoin();

        initListener();
    }

    private void initView() {
        recycler_content = findViewById(R.id.recycler_content);
        recycler_join = findViewById(R.id.recycler_join);
        btn_add = findViewById(R.id.btn_add);
        btn_set = findViewById(R.id.btn_set);
        iv_status = findViewById(R.id.iv_status);
        tv_join_num = findViewById(R.id.tv_join_num);

        // btn_set is only made visible here; the detail reply hides it again when the chain has
        // ended.
        if (isOrganization) {
            btn_set.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        btn_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming the stop sheet sends solitaireStop; the value the sheet passes is
                // ignored, and the reply comes back as what 3.
                KidSolitaireStopPop.show(getContext(), new PopCallback<Integer>() {
                    @Override
                    public void callback(Integer o) {
                        presenter.solitaireStop(chainId);
                    }
                });
            }
        });

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                solitaireJoin();
            }
        });
    }

    /**
     * Checks the items, then uploads. Media items (type above 1) need chosen media and input items
     * need non-empty content; any gap shows a toast and returns before the button is disabled.
     */
    private void solitaireJoin() {
        List<KidSolitaireCreateBean> data = solitaireAdapter.getData();
        boolean isEmpty = false;
        for (KidSolitaireCreateBean bean : data) {
            if (bean.getItemType() > 1) {
                if (bean.getLocalMedia() == null)
                    isEmpty = true;
            } else {
                if (TextUtils.isEmpty(bean.getContent())) {
                    isEmpty = true;
                }
            }
        }
        if (isEmpty) {
            CustomToast.showToast(getContext(), "请先填写内容再参与");
            return;
        }

        // Resets the upload cursor and queue; the button stays disabled until the join succeeds,
        // an upload fails or the join reply is null.
        callBackSize = 0;
        mList.clear();
        btn_add.setEnabled(false);
        for (KidSolitaireCreateBean bean : data) {
            // Only media items whose content is still empty are queued, so a retry after a failed
            // upload skips items that already hold an uploaded result. For example, with three
            // media items where the second fails, the first keeps its result and the next submit
            // queues only the second and third.
            if (bean.getItemType() > 1) {
                if (TextUtils.isEmpty(bean.getContent())) {
                    mList.add(bean);
                }
            }
        }

        // With nothing to upload (only input items, or all media already uploaded) the join is
        // posted at once; otherwise a token is fetched first and uploads start at index 0.
        if (mList.isEmpty()) {
            uploadRemote();
        } else {
            choosePictureHelp.getAliToken(presenter, new PopCallback<String>() {
                @Override
                public void callback(String o) {
                    uploadFile();
                }
            });
        }
    }

    /**
     * Index of the next queued item to upload; it also counts the successful uploads so far.
     */
    private int callBackSize = 0;
    private List<KidSolitaireCreateBean> mList = new ArrayList<>();

    /**
     * Uploads mList[callBackSize] and calls itself again from the callback, so files go up one at
     * a time in list order. A non-empty result is stored as the item's content. An empty result
     * stops the sequence, closes the progress dialog and re-enables the button. When the count
     * reaches mList.size(), for example 2 of 2, the dialog closes and the join is posted.
     */
    private void uploadFile() {
        KidSolitaireCreateBean bean = mList.get(callBackSize);
        String filePath = bean.getFilePath();
        Uri uri = null;
        File file = null;
        // Paths starting with content: are parsed as content URIs and anything else is treated as
        // a file path; exactly one of uri and file is passed on.
        if (filePath.startsWith("content:")) {
            uri = Uri.parse(filePath);
        } else {
            file = new File(filePath);
        }
        choosePictureHelp.upLoad(file, uri, presenter, new PopCallback<String>() {
            @Override
            public void callback(String o) {
                if (!TextUtils.isEmpty(o)) {
                    mList.get(callBackSize).setContent(o);
                    callBackSize++;
                    if (callBackSize < mList.size()) {
                        uploadFile();
                        return;
                    }
                } else {
                    CustomToast.showToast(getContext(), "图片上传失败");
                    choosePictureHelp.dismissProgressDialog();
                    btn_add.setEnabled(true);
                }
                if (callBackSize == mList.size()) {
                    choosePictureHelp.dismissProgressDialog();
                    uploadRemote();
                }
            }
        });
    }

    /**
     * Posts the user id, the chain id and the full adapter list, whose media items now carry their
     * uploaded results in content. The reply comes back as what 2.
     */
    private void uploadRemote() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("vipId", CacheHelp.instance().getUserId());
        jsonObject.put("chainId", chainId);
        jsonObject.put("chainContent", solitaireAdapter.getData());
        presenter.solitaireJoin(jsonObject);
    }

    private void initRecyclerJoin() {
        recycler_join.setLayoutManager(new LinearLayoutManager(getContext()));
        // Tapping a participant's media item previews it, as a video for type 3 and as an image
        // otherwise.
        solitaireHasAdapter = new SolitaireHasJoinAdapter(R.layout.item_pop_kid_solitaire_join, isOrganization, new SolitaireHasJoinAdapter.ICallBack() {
            @Override
            public void call(KidSolitaireCreateBean bean) {
                preImageVideo(bean.getItemType() == 3, bean.getContent());
            }
        });
        recycler_join.setAdapter(solitaireHasAdapter);
    }


    private void initRecycler() {
        recycler_content.setLayoutManager(new LinearLayoutManager(getContext()));
        solitaireAdapter = new SolitaireJoinAdapter();
        solitaireAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                KidSolitaireCreateBean bean = solitaireAdapter.getItem(position);
                // Once the member has joined, only the media button responds, and it previews the
                // submitted content instead of a local pick.
                if (alreadyIn) {
                    if (view.getId() == R.id.btn_add) {
                        preImageVideo(bean.getItemType() == 3, bean.getContent());
                    }
                    return;
                }
                if (alreadyFinish) {
                    return;
                }
                if (view.getId() == R.id.btn_add) {
                    clickPosition = position;
                    // An item with no media yet opens the picker; an item with media opens the
                    // local preview, where the media can be deleted.
                    if (bean.getLocalMedia() == null) {
                        choosePictureHelp.start();
                    } else {
                        preImageList();
                    }
                } else if (view.getId() == R.id.ivClose) {
                    // Drops only the local media and leaves content as it is; solitaireJoin's
                    // check then flags the item as empty.
                    bean.setLocalMedia(null);
                    solitaireAdapter.notifyItemChanged(position);
                }
            }
        });
        recycler_content.setAdapter(solitaireAdapter);
    }

    /**
     * Previews the local media at clickPosition; deleting it in the preview clears the item the
     * same way ivClose does.
     */
    public void preImageList() {
        tempLocalList.clear();
        LocalMedia localMedia = solitaireAdapter.getItem(clickPosition).getLocalMedia();
        tempLocalList.add(localMedia);
        PictureSelector.create(getContext())
                .openPreview()
                .setImageEngine(new GlideEngine())
                .isPreviewFullScreenMode(true)
                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                    @Override
                    public void onPreviewDelete(int i) {
                        KidSolitaireCreateBean bean = solitaireAdapter.getItem(clickPosition);
                        bean.setLocalMedia(null);
                        solitaireAdapter.notifyItemChanged(clickPosition);
                    }

                    @Override
                    public boolean onLongPressDownload(Context context, LocalMedia localMedia) {
                        return false;
                    }
                })
                .startActivityPreview(0, true, tempLocalList);
    }

    /**
     * 图片或者视频动态
     */
    private void preImageVideo(boolean isVideo, String url) {
        // Both branches convert the stored content through UrlUtil before opening it; an image
        // opens as a one-item list at index 0 with the download button hidden.
        if (isVideo) {
            FullScreenVideoAct.toActivity(getContext(), "", UrlUtil.getConversionUrl(url));
        } else {
            List<String> mBeans = new ArrayList<>();
            mBeans.add(UrlUtil.getConverImageUrl(url));
            ImagePreview.getInstance().setContext(getContext()).setIndex(0).setShowDownButton(false).setImageList(mBeans).start();
        }
    }


    @Override
    public void onRemoteDataCallBack(int what, Object result) {
        //详情
        if (what == 1) {
            KidSolitaireJoinBean bean = (KidSolitaireJoinBean) result;
            // When choosing the button text, an ended chain (status 2) takes precedence over
            // having joined; both cases disable the button.
            alreadyIn = bean.isAlreadyIn();
            alreadyFinish = bean.getChainStatus() == 2;
            if (alreadyFinish) {
                //已结束
                solitaireAdapter.setAlreadyFinish(true);
                btn_set.setVisibility(GONE);
                btn_add.setEnabled(false);
                btn_add.setText("已结束");
            } else if (alreadyIn) {
                btn_add.setEnabled(false);
                btn_add.setText("您已经参与过了");
            }

            // The item list is replaced on every detail reply, including the reloads after a null
            // join result or a stop.
            solitaireAdapter.setAlreadyIn(alreadyIn);
            solitaireAdapter.setList(bean.getChainContent());

            solitaireHasAdapter.setList(bean.getPartyList());

            // The count text is left unchanged when the reply has no participant list.
            if (bean.getPartyList() != null) {
                tv_join_num.setText(MessageFormat.format("已参与({0})", bean.getPartyList().size()));
            }

            ((TextView) findViewById(R.id.tv_title)).setText(MessageFormat.format("接龙主题：{0}", bean.getTitle()));
            ((TextView) findViewById(R.id.tv_num)).setText(bean.getLimitNum());
            ((TextView) findViewById(R.id.tv_num2)).setText(MessageFormat.format("已有{0}人参与", bean.getJoinNum()));
            ((TextView) findViewById(R.id.tv_time)).setText(MessageFormat.format("{0}-{1}", bean.getBeginTime(), bean.getEndTime()));
            // Only status 1 shows the in-progress icon; every other status shows the ended icon.
            iv_status.setImageResource(bean.getChainStatus() == 1 ? R.drawable.icon_vote_ing : R.drawable.icon_vote_end);
        }
        //参与
        if (what == 2) {
            // A null join result re-enables the button and reloads the detail, whose reply
            // replaces the entered items with the server's list.
            if (result == null) {
                //重新请求一次
                btn_add.setEnabled(true);
                presenter.solitaireDetail(chainId);
                return;
            }
            CustomToast.showToast(getContext(), "参与成功");

            dismiss();
        }
        //结束
        if (what == 3) {
            // After a stop, the detail is reloaded so the reply's status can switch the sheet to
            // its ended state, and the caller is notified with null.
            presenter.solitaireDetail(chainId);
            if (callback != null)callback.callback(null);
        }
    }
}
