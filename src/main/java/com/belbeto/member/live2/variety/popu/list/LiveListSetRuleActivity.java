/*
 * Editor screen for the rules of one ranking list in a live stream. It reads the stream id and
 * list type from the launch intent, fetches all list settings, picks the one that matches the type
 * and shows its rules followed by one button row that carries the add-text and add-image actions.
 * Move, delete and add taps reorder or change the adapter's data in place. Picked images go
 * through a token request and an upload before they are inserted as image rows. Saving sends every
 * non-button row to the server, and leaving with any non-empty content asks for confirmation
 * first.
 */
package com.belbeto.member.live2.variety.popu.list;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.belbeto.member.R;
import com.belbeto.member.base.PictureSelectAct;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.kidsparty.pop.solitaire.ChoosePictureHelp;
import com.belbeto.member.live2.variety.bean.LiveListRuleBean;
import com.belbeto.member.live2.variety.bean.LiveListSetBean;
import com.belbeto.member.live2.variety.presenter.LiveVarietyMatchPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.permission.PermissionStatusUtil;
import com.belbeto.member.pinplay.bean.MoreActionBean;
import com.belbeto.member.pinplay.dialog.MoreActionDialog;
import com.belbeto.member.tool.CollectionUtil;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.CustomToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LiveListSetRuleActivity extends PictureSelectAct implements OnItemChildClickListener {
    private RTextView btn_enter;
    private RecyclerView recyclerView;
    private LiveListAdapter liveListAdapter;
    private LiveVarietyMatchPresenter presenter;

    /**
     * Stream id from the intent, passed to both the load request and the save request.
     */
    private String mId;
    /**
     * List type from the intent, 1 when the extra is missing; used to pick the matching setting
     * from the loaded list.
     */
    private int listType;
    /**
     * The setting chosen in initData; it stays null until that load finds a match.
     */
    private LiveListSetBean mData;
    private ChoosePictureHelp choosePictureHelp;

    /**
     * Starts the editor; these extra keys must match the ones read in getData.
     */
    public static void toActivity(Context context, String streamId, int listType) {
        Intent intent = new Intent(context, LiveListSetRuleActivity.class);
        intent.putExtra("id", streamId);
        intent.putExtra("listType", listType);
        context.startActivity(intent);
    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            mId = intent.getStringExtra("id");
            listType = intent.getIntExtra("listType", 1);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        presenter = new LiveVarietyMatchPresenter(this, mLifecycle, null);
        choosePictureHelp = new ChoosePictureHelp(this, null);
        initRecycler();
    }

    private void initRecycler() {
        btn_enter = findViewById(R.id.btn_enter);
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        liveListAdapter = new LiveListAdapter();
        liveListAdapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(liveListAdapter);

        // Builds the payload from every row except the button row, so the server receives only
        // text and image rules in their on-screen order.
        btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONArray array = new JSONArray();
                List<LiveListRuleBean> data = liveListAdapter.getData();
                for (LiveListRuleBean item : data) {
                    if (item.getItemType() != LiveListRuleBean.item_button) {
                        array.add(item);
                    }
                }
                // mData is set only by a load that found a match, so a save before that returns
                // without sending a request.
                if (mData == null) {
                    return;
                }
                // The list type sent here comes from the loaded setting, not from the intent
                // field.
                presenter.liveListSave(mId, mData.getListType(), array, new IPresenterListener() {
                    @Override
                    public void onRemoteDataCallBack(int code, Object msg) {
                        CustomToast.showToast(LiveListSetRuleActivity.this, "保存成功");
                    }
                });

            }
        });
    }

    @Override
    protected void initData() {
        setToolBar("榜单规则");
        presenter.liveListSet(mId, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int code, Object msg) {
                List<LiveListSetBean> list = (List<LiveListSetBean>) msg;
                if (list != null && !list.isEmpty()) {
                    // Looks up the loaded setting that equals a bean built from listType; if none
                    // matches, nothing is shown.
                    int indexOf = list.indexOf(new LiveListSetBean(listType));
                    if (indexOf == -1) return;
                    mData = list.get(indexOf);
                    List<LiveListRuleBean> listRule = mData.getListRule();
                    // An empty rule list starts with one blank text row, so the delete handler's
                    // rule of keeping at least one item holds from the start.
                    if (listRule == null || listRule.isEmpty()) {
                        liveListAdapter.addData(new LiveListRuleBean(LiveListRuleBean.item_text));
                        liveListAdapter.addData(new LiveListRuleBean(LiveListRuleBean.item_button));
                    } else {
                        // The button row is appended last; the move, delete and insert handlers
                        // all count on it being the final row.
                        listRule.add(new LiveListRuleBean(LiveListRuleBean.item_button));
                        liveListAdapter.setList(listRule);
                    }
                }
            }
        });

    }

    /**
     * Positions are adapter positions. The button row sits last, so the rule rows span index 0 to
     * size-2.
     */
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        List<LiveListRuleBean> data = liveListAdapter.getData();

        switch (view.getId()) {
            case R.id.iv_down:
                // Stops at the last rule row rather than the last adapter row: with three rules
                // plus the button, size is 4 and index 2 is the last row that can move down.
                if (position == data.size() - 2) {
                    CustomToast.showToast(LiveListSetRuleActivity.this, "已经是最后了");
                    return;
                }
                int nextPosition = position + 1;
                // 交换两个项目的位置
                Collections.swap(data, position, nextPosition);
                // 通知adapter数据发生了变化
                liveListAdapter.notifyItemMoved(position, nextPosition);
                // The payload bind redraws only the corners, so after a swap the row that moved
                // into or out of position 0 gets the right rounding without losing its text.
                liveListAdapter.notifyItemChanged(position, "");
                liveListAdapter.notifyItemChanged(nextPosition, "");
                break;
            case R.id.iv_up:
                // 判断是否可以上移
                if (position == 0) {
                    CustomToast.showToast(LiveListSetRuleActivity.this, "已经是第一个了");
                    return;
                }
                int previousPosition = position - 1;
                // 交换两个项目的位置
                Collections.swap(data, position, previousPosition);
                // 通知adapter数据发生了变化
                liveListAdapter.notifyItemMoved(position, previousPosition);
                liveListAdapter.notifyItemChanged(position, "");
                liveListAdapter.notifyItemChanged(previousPosition, "");
                break;
            case R.id.iv_close:
                // A size of 2 means one rule row plus the button row, so the last remaining rule
                // cannot be deleted.
                if (data.size() == 2) {
                    CustomToast.showToast(LiveListSetRuleActivity.this, "至少保留一项内容");
                } else {
                    liveListAdapter.removeAt(position);
                }
                break;

            case R.id.tv_add_text:
                // Inserts just before the button row, which keeps the button last.
                liveListAdapter.addData(liveListAdapter.getData().size() - 1, new LiveListRuleBean(LiveListRuleBean.item_text));
                break;

            case R.id.tv_add_img:
                PermissionStatusUtil.instance().showPermissionStorage(this, "是否授权存储权限实现选择图片功能", new PermissionStatusUtil.IPermissionCallBack() {
                    @Override
                    public void call(Object obj) {
                        // Opens the gallery for one image once storage permission is granted; the
                        // result comes back through analyticalSelectResults.
                        openGallery(1, new ArrayList(), false);
                    }
                });

                break;

        }
    }

    /**
     * Offers album or camera in a dialog; the album choice passes true to openGallery, while the
     * add-image handler passes false.
     */
    public void showMoreActionDialog() {
        MoreActionDialog.showMoreDiaolog(this, createMoreList(), new MoreActionDialog.MoreActionDialogListener() {
            public void onItemClick(MoreActionBean bean) {
                switch (bean.type) {
                    case MoreActionBean.ACTION_TAKE_CAMERA:
                        takeCamera(new ArrayList());
                        return;
                    case MoreActionBean.ACTION_ALBUM:
                        openGallery(1, new ArrayList(), true);
                    default:
                        return;
                }
            }

            public void onClose() {
            }
        });
    }

    @NonNull
    public List<MoreActionBean> createMoreList() {
        List<MoreActionBean> arrayList = new ArrayList();
        arrayList.add(new MoreActionBean(MoreActionBean.ACTION_ALBUM, "选择图片", 1));
        arrayList.add(new MoreActionBean(MoreActionBean.ACTION_TAKE_CAMERA, "拍照"));
        return arrayList;
    }

    /**
     * Uses only the first selected item and prefers the cropped path, then the compressed path,
     * then the original; an empty path uploads nothing.
     */
    @Override
    protected void analyticalSelectResults(ArrayList<LocalMedia> result) {
        if (!CollectionUtil.isEmptyOrNull(result)) {
            LocalMedia media = result.get(0);
            String path = "";
            if (media.isCut()) {
                path = media.getCutPath();
            } else if (media.isCompressed()) {
                path = media.getCompressPath();
            } else {
                path = media.getPath();
            }

            if (!TextUtils.isEmpty(path)) {
                String finalPath = path;
                // The upload starts only from the token callback, so it runs after the token
                // request has returned.
                choosePictureHelp.getAliToken(presenter, new PopCallback<String>() {
                    @Override
                    public void callback(String object) {
                        uploadFile(finalPath);
                    }
                });
            }
        }
    }

    /**
     * Paths starting with content: are parsed as a content Uri and anything else is treated as a
     * file path; exactly one of the two is passed non-null.
     */
    private void uploadFile(String localPath) {
        File localFile = null;
        Uri localUri = null;
        if (localPath.startsWith("content:")) {
            localUri = Uri.parse(localPath);
        } else {
            localFile = new File(localPath);
        }
        choosePictureHelp.upLoad(localFile, localUri, presenter, new PopCallback<String>() {
            @Override
            public void callback(String remoteFile) {
                if (!TextUtils.isEmpty(remoteFile)) {
                    // 上传成功
                    choosePictureHelp.dismissProgressDialog();
                    // A non-empty remote path becomes a new image row inserted before the button
                    // row; the progress dialog is dismissed in both branches.
                    liveListAdapter.addData(liveListAdapter.getData().size() - 1, new LiveListRuleBean(LiveListRuleBean.item_img, remoteFile));

                } else {
                    choosePictureHelp.dismissProgressDialog();
                    CustomToast.showToast(LiveListSetRuleActivity.this, "图片上传失败");
                }


            }
        });
    }


    @Override
    public void onBackPressed() {
        // A back press goes through the same check as the toolbar back button.
        onClick(getView(R.id.tool_back));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_list;
    }

    @Override
    public void onClick(View v) {
        // Any row with non-empty content, including rules loaded from the server, makes leaving
        // ask for confirmation; the screen closes directly only when every row is empty.
        if (v.getId() == R.id.tool_back) {
            boolean isBack = true;
            List<LiveListRuleBean> data = liveListAdapter.getData();
            for (LiveListRuleBean item : data) {
                if (!TextUtils.isEmpty(item.getContent())) {
                    isBack = false;
                    break;
                }
            }
            if (isBack) {
                finish();
            } else {
                CommonDialog commonDialog = new CommonDialog(this);
                commonDialog.setTitleContent("返回提示", "请确认是否退出？", Gravity.CENTER);
                commonDialog.setButton("继续退出", "暂不退出");
                // Only the left button finishes the screen; no listener is set here for the right
                // button.
                commonDialog.setLeftOnClickListener(new CommonDialog.onLeftOnClickListener() {
                    @Override
                    public void leftClick() {
                        finish();
                    }
                });
                commonDialog.show();
            }
        }
    }
}
