/*
 * Shows the image messages from an IM group's history as a four-column grid that loads page by
 * page, and lets the user tick photos. The ticked photos are then saved to the system gallery
 * after a server check, or sorted by tap order and passed to the publish screen. initView builds
 * the presenter and the grid. initData reads the launch extras, sets the selection cap, registers
 * the IM listener and fetches the first page; onLoadMore fetches later pages. The refresh flag is
 * set before each fetch and read in the history callback. partyPhotoPreBeanList is rebuilt on
 * every click and read by the download code, and uploadNum counts finished downloads against it.
 */
package com.belbeto.member.kidsparty.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.invite.ImageSaveUtil;
import com.belbeto.member.kidsparty.adapter.KidsPartyPhotoPreAdapter;
import com.belbeto.member.kidsparty.bean.KidsPartyPhotoPreBean;
import com.belbeto.member.kidsparty.bean.KidsPartyShareEty;
import com.belbeto.member.kidsparty.pop.KidsPartSaveErrorPhotoPopup;
import com.belbeto.member.kidsparty.pop.KidsPartySharePopup;
import com.belbeto.member.kidsparty.presenter.KidsPartyPresenter;
import com.belbeto.member.kidsparty.utils.ChatRoomHelper;
import com.belbeto.member.kidsparty.utils.DefaultChatRoomImListener;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.permission.PermissionStatusUtil;
import com.belbeto.member.pinplay.view.PlayGridDivider;
import com.belbeto.member.tool.CacheHelp;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.FileUtils;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadingDialog;
import com.vallevan.baselib.tools.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * 相册预览
 */
public class KidsPartyPhotoPreViewActivity extends StatusBarAct implements OnLoadMoreListener, IPresenterListener {

    private RecyclerView recyclerView;
    private KidsPartyPhotoPreAdapter kidsPartyPhotoPreAdapter;
    private KidsPartyPresenter kidsPartyPresenter;
    private String groupSn, actId;
    /**
     * maxSelectNum starts at 9, but initData always overwrites it: 100000 in save mode (type 0)
     * and 9 otherwise. uploadNum counts downloads that have finished, whether they succeeded or
     * failed.
     */
    private int maxSelectNum = 9, type, uploadNum, userType;

    /**
     * @param type   0 保存选中的图片到相册  其他 选中后跳转到发布
     */
    public static void toActivity(Context context, int type, String groupSn,String actId, int userType) {
        // This puts all four extras that initData reads.
        Bundle bundle = new Bundle();
        bundle.putInt("userType", userType);
        bundle.putInt("type", type);
        bundle.putString("groupSn", groupSn);
        bundle.putString("actId", actId);

        Intent
                intent = new Intent(context, KidsPartyPhotoPreViewActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * @param type   0 保存选中的图片到相册  其他 选中后跳转到发布
     */
    public static void toActivity(Context context, int type, String groupSn,String actId,String json) {
        // This overload puts no userType, so initData's getInt reads it back as 0.
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("groupSn", groupSn);
        bundle.putString("actId", actId);

        Intent
                intent = new Intent(context, KidsPartyPhotoPreViewActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The presenter is used only by checkImageDownLimit to ask the server about downloads.
        kidsPartyPresenter=new KidsPartyPresenter(this,getLifecycle(),this);
        initRecycleView();
        addOnClickListener(R.id.tvSave,R.id.tvPreview);
    }

    private void initRecycleView() {
        recyclerView = findViewById(R.id.recycleView);
        // All durations are zero and change animations are off, so notifyItemChanged after a tap
        // redraws the tile in place without a cross-fade.
        clearlRecycleViewAnimator(recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.addItemDecoration(new PlayGridDivider(SizeUtils.dp2px(2f), SizeUtils.dp2px(2f), false));
        kidsPartyPhotoPreAdapter = new KidsPartyPhotoPreAdapter();
        recyclerView.setAdapter(kidsPartyPhotoPreAdapter);
        // The adapter's load-more module calls onLoadMore when the list scrolls to its end.
        kidsPartyPhotoPreAdapter.getLMM().setOnLoadMoreListener(this);

        kidsPartyPhotoPreAdapter.addChildClickViewIds(R.id.ivPhoto, R.id.viewClick);
        kidsPartyPhotoPreAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

                KidsPartyPhotoPreBean partyPhotoPreBean = (KidsPartyPhotoPreBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.ivPhoto:
                    case R.id.viewClick:
                        // Once the cap is reached, an unticked photo can't be added, but a ticked
                        // one can always be unticked. For example, with 9 ticked in publish mode,
                        // tapping a tenth does nothing.
                        if (getSeletCount() >= maxSelectNum && !partyPhotoPreBean.isChecked) {
                            return;
                        }
                        partyPhotoPreBean.isChecked = !partyPhotoPreBean.isChecked;
                        // The time of the tap becomes the photo's sort key in getSortPhotoList.
                        // Unticking also restamps it, but unticked photos are filtered out
                        // wherever that order is used.
                        partyPhotoPreBean.orderNum = System.currentTimeMillis();
                        adapter.notifyItemChanged(position);
                        //设置选中状态和数量
                        updatePreViewData();
                        break;
                }
            }
        });
    }

    /**
     * 按选择时间排序后的图片列表
     */
    private List<KidsPartyPhotoPreBean> getSortPhotoList() {
        // The null check covers a call made before initRecycleView has built the adapter.
        if (kidsPartyPhotoPreAdapter == null) return new ArrayList<>();
        List<KidsPartyPhotoPreBean> newList = kidsPartyPhotoPreAdapter.getData();
        // This sorts a copy of the adapter's list by orderNum, ascending, so the earliest tap comes
        // first.
        newList = new ArrayList<>(newList);
        // Long.compare avoids the overflow that subtracting two millisecond stamps could cause.
        newList.sort((o1, o2) -> Long.compare(o1.orderNum, o2.orderNum));
        return newList;
    }


    private void clearlRecycleViewAnimator(RecyclerView recycler) {
        // getItemAnimator is the grid's default animator, which is a SimpleItemAnimator, so the
        // cast below holds.
        recycler.getItemAnimator().setAddDuration(0);
        recycler.getItemAnimator().setChangeDuration(0);
        recycler.getItemAnimator().setMoveDuration(0);
        recycler.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recycler.getItemAnimator()).setSupportsChangeAnimations(false);
    }


    // 设置选中状态和数量
    private void updatePreViewData() {
                // The count is taken again over every loaded photo on each tap, not kept as a
                // running total.
                long selectNumCount = kidsPartyPhotoPreAdapter.getData().stream().filter(photo -> photo.isChecked).count();

        //设置选中的数量
        if (selectNumCount <= 0)
            setText(R.id.tvSelectNum, "已选择：0");
        else
            setText(R.id.tvSelectNum, "已选择：" + selectNumCount);
    }

    private int getSeletCount() {
         // This is the same count as an int, compared against maxSelectNum before a photo is
         // ticked.
         return  kidsPartyPhotoPreAdapter.getData().stream().filter(v -> v.isChecked).collect(Collectors.toList()).size();

    }


    @Override
    protected void initData() {
        setToolBar("默认相册");
        // This reads extras from getExtras without a check, so it relies on the activity being
        // started through toActivity.
        groupSn = getIntent().getExtras().getString("groupSn");
        actId = getIntent().getExtras().getString("actId");
        type = getIntent().getExtras().getInt("type");
        userType = getIntent().getExtras().getInt("userType");
        // Save mode is in effect unlimited; publish mode allows up to 9 photos.
        if (type == 0) {
            maxSelectNum = 100000;
        } else {
            maxSelectNum = 9;
        }
        initIMListener();
        setText(R.id.tvSave,type==0?"保存":"完成");
    }

    private ChatRoomHelper chatRoomHelper;

    private void initIMListener() {
        chatRoomHelper = new ChatRoomHelper(this);
        chatRoomHelper.setDefaultChatRoomImListener(new DefaultChatRoomImListener() {
            @Override
            public void getGroupHistoryMessageList_onSuccess(List<V2TIMMessage> v2TIMMessages) {
                super.getGroupHistoryMessageList_onSuccess(v2TIMMessages);
                insertGroupHistroyMessageList(v2TIMMessages);
            }

            @Override
            public void getGroupHistoryMessageList_onError(int code, String desc) {
                super.getGroupHistoryMessageList_onError(code, desc);
                // Only in save mode do these two error codes show a toast, close the chat room
                // screen if it is in the stack, and finish this screen. Other errors, or any error
                // in publish mode, change nothing here.
                if (type==0&&(code==10015||code==10010)){
                    CustomToast.showToast(KidsPartyPhotoPreViewActivity.this,"活动结束啦，暂无可保存的图片");
                    if (ActivityUtils.isActivityExistsInStack(KidsPartyChatRoomActivity.class)){
                        ActivityUtils.finishActivity(KidsPartyChatRoomActivity.class);
                    }
                    finish();
                }
            }
        });
        // The first fetch is a refresh, so it starts with no anchor message.
        getIMGroupHistory(true);
    }

    private boolean refresh;

    private void getIMGroupHistory(boolean refresh) {
        // The flag is kept in a field because insertGroupHistroyMessageList reads it when the
        // result arrives. A second fetch started before the first returns overwrites it.
        this.refresh = refresh;
        V2TIMMessage lastMsg = null;
        if (refresh) {
            // On refresh, lastMsg stays null and the adapter's page counter goes back to 1.
            kidsPartyPhotoPreAdapter.setPageNum(1);
        } else {
            List<KidsPartyPhotoPreBean> allData = kidsPartyPhotoPreAdapter.getData();
            if (!allData.isEmpty()) {
                // The anchor for the next page is the message behind the last loaded tile. The
                // grid holds only image messages, so this is the last image seen, not the last
                // message of the previous page.
                lastMsg = allData.get(allData.size() - 1).v2TIMMessage;
            }
        }
        // The page size comes from the adapter, so it matches what its load-more module expects.
        chatRoomHelper.getGroupHistoryMessageList(groupSn, kidsPartyPhotoPreAdapter.getPageSize(), lastMsg);


    }

    private LoadingDialog loadingDialog;

    private List<String> partyPhotoPreBeanList;

    private void insertGroupHistroyMessageList(List<V2TIMMessage> messages) {
        List<KidsPartyPhotoPreBean> msgs = new ArrayList<>();
        // Only messages that pass the element-type check become tiles; all others are dropped.
        for (int i = 0; i < messages.size(); i++) {
            // 3: 图片消息
            if (messages.get(i).getElemType() == 3) {

                V2TIMMessage v2TimMessage = messages.get(i);
                KidsPartyPhotoPreBean selectedBean = new KidsPartyPhotoPreBean(v2TimMessage);
                msgs.add(selectedBean);
            }
        }
        //刷新、没有图片消息或者消息数据为空时，都不需要再请求
        boolean isLoadMoreEnd;
        // A refresh or a page with no image ends loading. Otherwise msgs is non-empty, so messages
        // is non-empty too and the result is false. For example, a load-more page of 20 messages
        // with 5 images keeps loading, while a page of text only ends it.
        if (refresh || msgs.size() <= 0) {
            isLoadMoreEnd = true;
        } else {
            isLoadMoreEnd = messages.isEmpty() ? true : false;
        }


        kidsPartyPhotoPreAdapter.setLoadMoreData2(msgs, isLoadMoreEnd, true);
    }

    @Override
    public void onLoadMore() {
        // A load-more fetch continues from the last loaded image message.
        getIMGroupHistory(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The URL list is rebuilt from the ticked photos on every click, in grid order rather than
        // tap order, using each photo's watermark URL.
        partyPhotoPreBeanList = kidsPartyPhotoPreAdapter.getData().stream().filter(photo -> photo.isChecked).flatMap(new Function<KidsPartyPhotoPreBean, Stream<String>>() {
            @Override
            public Stream<String> apply(KidsPartyPhotoPreBean partyPhotoPreBean) {
                return Stream.of(partyPhotoPreBean.getImageWaterUrl());
            }
        }).collect(Collectors.toList());
        switch (v.getId()) {
            case R.id.tvPreview:
                if (partyPhotoPreBeanList == null || partyPhotoPreBeanList.isEmpty()) {
                    CustomToast.showToast(this, "请选择需要预览的图片");
                    return;
                }
                // The preview opens at the first ticked image.
                previewImagesList(0,  partyPhotoPreBeanList);
                break;
            case R.id.tvSave:
                if (type == 0) {//保存到相册
                    if (partyPhotoPreBeanList == null || partyPhotoPreBeanList.isEmpty()) {
                        CustomToast.showToast(this, "请选择需要保存的图片");
                        return;
                    }
                    // The server check, and any downloads after it, run only inside the
                    // checkPermissions callback.
                    checkPermissions(()->{
                        //接口判断图片是否可以下载
                        checkImageDownLimit();
                    });
                    // 图片下载保存到本地
                } else {//带着选中的图片跳转到发布
                    // The photos passed to publish are ticked ones in tap order. createPublishUrls
                    // runs on each photo before JSON.toJSONString, so the JSON carries what it
                    // sets.
                    List<KidsPartyPhotoPreBean> kidsPartyPhotoPreBeanListTemp = getSortPhotoList().stream().filter(photo -> photo.isChecked).collect(Collectors.toList());
                    kidsPartyPhotoPreBeanListTemp.stream().forEach(photo -> {
                        photo.createPublishUrls();
                    });
                    String json= JSON.toJSONString(kidsPartyPhotoPreBeanListTemp);
                    // isEditEnd is true only when no photo was loaded into the grid at all.
                    boolean isEditEnd=kidsPartyPhotoPreAdapter.getData().isEmpty();
                    PublishKidsPartyActivity.toActivity(this,groupSn,actId,json,(ArrayList<KidsPartyPhotoPreBean>)kidsPartyPhotoPreBeanListTemp,isEditEnd);
                    finish();
                }
                break;
        }
    }

    private void checkImageDownLimit() {
        // The request sends the activity id, the selected watermark URLs and the cached user id.
        JSONObject params = new JSONObject();
        params.put("actId",actId);
        params.put("imgUrlList",partyPhotoPreBeanList);
        params.put("vipId", CacheHelp.instance().getUserId());
        kidsPartyPresenter.imageDownload(params, (code, result) -> {
            // Result code 36 starts the downloads. Any other code shows the save-error popup,
            // whose callback opens the share popup built from actId and userType.
            if (code==36){
                if (loadingDialog==null){
                    loadingDialog = new LoadingDialog.Builder(this).build();
                }
                loadingDialog.show();
                LogUtil.e("uploadzhy","上传图片开始.......");
                // The counter is reset before the loop. Downloads run independently, and each
                // finished one, success or failure, adds one.
                uploadNum=0;
                for (int i = 0; i < partyPhotoPreBeanList.size(); i++) {
                    downloadImage(partyPhotoPreBeanList.get(i), i);
                }
            }else {
                KidsPartSaveErrorPhotoPopup.show(KidsPartyPhotoPreViewActivity.this,()->{
                    KidsPartySharePopup.show(KidsPartyPhotoPreViewActivity.this, KidsPartyShareEty.createChatRoomEty(actId,2,userType));
                });
            }
        });
    }

    /**
     * 下载imageUrl，然后保存到系统图库
     */
    public void downloadImage(String imageUrl, int position) {
       GlideUtil.downloadImage(this, imageUrl, position, new RequestListener<File>() {
           @Override
           public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<File> target, boolean b) {
               // A failed download still counts, so the dialog closes once the last of the URLs
               // has finished either way.
               uploadNum++;
               if (uploadNum>=partyPhotoPreBeanList.size() && loadingDialog!=null){
                   loadingDialog.dismiss();
               }
               return false;
           }

           @Override
           public boolean onResourceReady(File file, Object o, Target<File> target, DataSource dataSource, boolean b) {
               uploadNum++;
               // The counter is bumped before saveToAlbum so the completion check there sees this
               // file as done.
               saveToAlbum(FileUtils.readFile(file));
               return false;
           }
       });
    }

    /**
     * 保存图片到相册，全部处理完后关闭加载框
     */
    public void saveToAlbum(byte[] file) {
        // The save runs in the permission callback, but the completion check below runs right away
        // whatever the permission outcome.
        PermissionStatusUtil.instance().showPermissionStorage(this, "是否授权存储权限实现保存图片功能",aBoolean -> {
            // 保存图片
            ImageSaveUtil.saveBill(file,this,false);

        });
        // The counter was already bumped for this file, so for 3 images the dialog closes once
        // uploadNum reaches 3. A failed download runs its own check to close the dialog.
        if (uploadNum>=partyPhotoPreBeanList.size()){
            LogUtil.e("uploadzhy","上传图片结束......111111");
            if (loadingDialog!=null){
                CustomToast.showToast(this, "已保存到相册");
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // This layout supplies recycleView, tvSave, tvPreview and tvSelectNum used above.
        return R.layout.act_photo_preview_kids_party;
    }

    @Override
    public void onRemoteDataCallBack(int type, Object model) {

    }
}
