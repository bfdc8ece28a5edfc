/*
 * A bottom popup form for creating, editing or copying either a bidding goods item or an activity
 * project in a live room. Its rows come from LiveBiddingDataFactory, either as default blank rows
 * or as rows built from details that LiveBiddingPresenter loads. Each row tap opens a text input,
 * option picker, time picker, guest picker or image upload, and the result is written back into
 * the row at clickPosition. The add button has the factory turn the rows into a request bean, and
 * presenter results come back through onRemoteDataCallBack as numeric codes. find must run before
 * anything else, because it creates the presenter, the image helper and the adapter that the other
 * methods use.
 */
package com.belbeto.member.live2.variety.popu.bidding;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.kidsparty.pop.KidsPartyTimePopup;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.kidsparty.pop.solitaire.ChoosePictureHelp;
import com.belbeto.member.live2.room.pop.LiveTextContentPop;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.variety.bean.LiveBiddingCreateBean;
import com.belbeto.member.live2.variety.bean.LiveBiddingCreateListBean;
import com.belbeto.member.live2.variety.bean.LiveBiddingGoodsBean;
import com.belbeto.member.live2.variety.bean.LiveProjectBean;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.network.IPresenterListener;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DateUtils;

import java.io.File;
import java.util.Date;
import java.util.List;

public class LiveBiddingGoodsCreatePop extends FitPop implements IPresenterListener {
    /**
     * Values for from_type. 1 selects the bidding rows and endpoints, and 2 selects the project
     * rows. With any other value initData fills no rows and submitting sends nothing.
     */
    public static int from_type_bidding = 1;
    public static int from_type_project = 2;
    private int from_type;
    private PopCallback<String> callback;
    /**
     * Project details from result code 4, which is the only place this is set.
     */
    LiveProjectBean mData;
    private RTextView btn_add;
    /**
     * An empty id means create with default rows. A non-empty id loads existing details, and
     * submitting then edits that item unless isCopy clears the id first.
     */
    private String mId;
    private LiveBiddingGoodsCreateAdapter liveBiddingAdapter;
    private ChoosePictureHelp choosePictureHelp;
    /**
     * Seeds the time picker. It is overwritten from the row's text when that text is set, so
     * otherwise the last picked or initial value carries over.
     */
    private Date selectedData = new Date();
    private LiveBiddingDataFactory liveBiddingDataFactory;
    private String liveBroadcastId;
    /**
     * When true, details are loaded from mId, but the submit creates a new item.
     */
    private boolean isCopy;
    /**
     * Index of the last tapped row. Every asynchronous callback (inputs, pickers, uploads) writes
     * into whichever row this index names at the moment the callback fires.
     */
    private int clickPosition;
    /**
     * Set only from loaded project details. itemClick uses it to lock rows of a sold-out project.
     */
    private int projectStatus;
    private LiveBiddingPresenter presenter;
    /**
     * Passed through to the factory both when rows are built and when the request bean is created.
     */
    private boolean hasSupply;

    /**
     * Only stores the arguments. Views do not exist yet and are looked up later in find.
     */
    public LiveBiddingGoodsCreatePop(Context context, String mId, String liveBroadcastId, int from_type, boolean isCopy, boolean hasSupply, PopCallback<String> callback) {
        super(context);
        this.mId = mId;
        this.from_type = from_type;
        this.callback = callback;
        this.liveBroadcastId = liveBroadcastId;
        this.isCopy = isCopy;
        this.hasSupply = hasSupply;
    }

    /**
     * The popup has no shadow, is destroyed on dismiss, and ignores back presses and outside
     * touches. It closes only through btn_back or a successful create or edit.
     */
    public static void show(Context context, String mId, String liveBroadcastId, int from_type, boolean isCopy, boolean hasSupply, PopCallback<String> callback) {
        XPopup.Builder builder = new XPopup.Builder(context)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .moveUpToKeyboard(false);
        new LiveBiddingGoodsCreatePop(context, mId, liveBroadcastId, from_type, isCopy, hasSupply, callback).show(builder);
    }

    @Override
    public int getPopupHeight() {
        // Takes 75% of the screen height, for example a 2000 px screen gives 1500 px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.75);
    }


    @Override
    public void find(View v) {
        super.find(v);
        // In landscape the content layout gets square corners.
        if (isLandscape()) {
            RConstraintLayout layout_content = findViewById(R.id.layout_content);
            layout_content.getHelper().setCornerRadius(0, 0, 0, 0);
        }
        // The presenter is tied to the popup's lifecycle and reports results to
        // onRemoteDataCallBack.
        presenter = new LiveBiddingPresenter(getContext(), getLifecycle(), this);
        choosePictureHelp = new ChoosePictureHelp(getContext(), new PopCallback<LocalMedia>() {
            @Override
            public void callback(LocalMedia localMedia) {
                // Null media is ignored. Otherwise the factory turns the media into a path and the
                // upload starts. The factory is created in initData, which runs before any pick
                // can complete.
                if (localMedia == null) return;
                uploadImage(liveBiddingDataFactory.getFilePath(localMedia));
            }
        });
        choosePictureHelp.showChooseDialog(false);
        // Order matters: initView creates btn_add and the adapter, which initListener and initData
        // then use.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        btn_add = findViewById(R.id.btn_add);
        TextView title = findViewById(R.id.title);
        // Any from_type other than bidding shows the project title.
        title.setText(from_type == from_type_bidding ? "编辑竞价商品" : "编辑活动项目");
        findViewById(R.id.btn_back).setOnClickListener(v -> dismiss());
        initRecycler();
    }

    private void initRecycler() {
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        liveBiddingAdapter = new LiveBiddingGoodsCreateAdapter();
        liveBiddingAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The question icon only shows an information dialog and returns early, so it
                // never changes clickPosition.
                if (view.getId() == R.id.btn_question) {
                    CommonDialog commonDialog = new CommonDialog(getContext());
                    commonDialog.setTitleContent("温馨提示", "核销码自购买起有效期30天", 17);
                    commonDialog.setCenterButton("知道了");
                    commonDialog.show();
                    return;
                }
                itemClick(position, view);
            }
        });
        recycler.setAdapter(liveBiddingAdapter);
    }

    private void itemClick(int position, View view) {
        // Recorded before any check, so later callbacks target this row.
        clickPosition = position;
        // For a sold-out project every row except index 5 ignores taps, including the hint clear
        // button.
        if (from_type == from_type_project && position != 5 && projectStatus == LiveProjectBean.type_project_sold_out) {//发布活动已售完除了限购可以编辑其他都不可以编辑
            return;
        }
        LiveBiddingCreateListBean item = liveBiddingAdapter.getItem(position);
        // The hint button clears the row's text without opening any editor.
        if (view.getId() == R.id.btn_hint) {
            item.setContent("");
            liveBiddingAdapter.notifyItemChanged(position);
            return;
        }

        // These project rows are matched by their title instead of by index. This works because
        // choosing a code type can insert or remove the validity row, which shifts the indexes of
        // the rows below it.
        if (from_type == from_type_project && (position == 6 || position == 9
                || position == 10 || position == 11)) {
            projectItemClick(position, item);
            return;
        }

        // Each index maps to a fixed row as labelled. Project rows not diverted above also pass
        // through here.
        switch (position) {
            case 0://封面
                // A picture can be picked only while the cover is empty, and the close icon clears
                // it.
                if (view.getId() == R.id.btn_add_img) {
                    if (TextUtils.isEmpty(item.getContent())) choosePictureHelp.start();
                }
                if (view.getId() == R.id.ivClose) {
                    item.setContent("");
                    liveBiddingAdapter.notifyItemChanged(clickPosition);
                }
                break;
            case 1://标题
                // The arguments are the max length, minimum price 0, and -1 decimal places for
                // free text.
                showInput(item.getHint(), item.getContent(), 50, 0, -1);
                break;
            case 2://商品描述
                showInput(item.getHint(), item.getContent(), 500, 0, -1);
                break;
            case 3://市场价格
            case 4://起拍价格
                // Both prices accept up to 6 characters with 2 decimal places.
                showInput(item.getHint(), item.getContent(), 6, 0, 2);
                break;
            case 5://竞拍份数
                showInput(item.getHint(), item.getContent(), 5, 0, 2);
                break;
            case 6://竞拍时长
                // The row's current contentType goes to the factory, and the picked index is read
                // back from the same factory's durationList.
                LiveBiddingChooseOptionsPop.show(getContext(), getLifecycle(), liveBiddingDataFactory.getDurationData(item.getContentType()), "竞拍时长", new PopCallback<Integer>() {
                    @Override
                    public void callback(Integer index) {
                        setSelectedData(liveBiddingDataFactory.durationList.get(index));
                    }
                });
                break;
            case 7://开始时间
                timePicker();
                break;
            case 8://参与对象
                LiveBiddingChoosePop.show(getContext(), getLifecycle(), liveBiddingDataFactory.getJoinData(), "请选择参与对象", new PopCallback<Integer>() {
                    @Override
                    public void callback(Integer index) {
                        setSelectedData(liveBiddingDataFactory.joinList.get(index));
                    }
                });
                break;
            case 9://嘉宾
                // A null guest clears all five guest fields. Otherwise avatar, member, PK, team
                // and nickname are copied into the row.
                LiveBiddingGuestPop.show(getContext(), getLifecycle(), liveBroadcastId, item.getMemberId(), bean -> {
                    if (bean == null) {
                        item.setAvatar("");
                        item.setMemberId("");
                        item.setTeamId("");
                        item.setPkId("");
                        item.setContent("");
                    } else {
                        item.setAvatar(bean.getAvatar());
                        item.setMemberId(bean.getMemberId());
                        item.setPkId(bean.getPkId());
                        item.setTeamId(bean.getTeamId());
                        item.setContent(bean.getNickName());
                    }
                    liveBiddingAdapter.notifyItemChanged(clickPosition);
                });
                break;
            case 10://核销类型
                LiveBiddingChoosePop.show(getContext(), getLifecycle(), liveBiddingDataFactory.getCodeTypeData(item.getContentType()), "核销类型", new PopCallback<Integer>() {
                    @Override
                    public void callback(Integer index) {
                        setSelectedData(liveBiddingDataFactory.codeTypeList.get(index));
                    }
                });
                break;
            case 11://服务提供方
                LiveBiddingChoosePop.show(getContext(), getLifecycle(), liveBiddingDataFactory.getSupplyData(), "请选择服务提供方", new PopCallback<Integer>() {
                    @Override
                    public void callback(Integer index) {
                        setSelectedData(liveBiddingDataFactory.supplyDataList.get(index));
                    }
                });
                break;
        }
    }

    private void projectItemClick(int position, LiveBiddingCreateListBean item) {
        // Dispatches on the row title, so only these four titles do anything here.
        switch (item.getTitle()) {
            case "核销有效期":
                LiveBiddingChooseOptionsPop.show(getContext(), getLifecycle(), liveBiddingDataFactory.getValidityData(item.getContentType()), "选择核销有效期", new PopCallback<Integer>() {
                    @Override
                    public void callback(Integer index) {
                        setSelectedData(liveBiddingDataFactory.validityList.get(index));
                    }
                });
                break;
            case "核销类型":
                LiveBiddingChoosePop.show(getContext(), getLifecycle(), liveBiddingDataFactory.getCodeTypeData(item.getContentType()), "核销类型", new PopCallback<Integer>() {
                    @Override
                    public void callback(Integer index) {
                        LiveBiddingChoosePop.ChooseBean bean = liveBiddingDataFactory.codeTypeList.get(index);
                        setSelectedData(bean);
                        // Code type 1 passes a fresh validity row to the adapter's remove. Any
                        // other type re-adds the validity row.
                        if (bean.getType() == 1) {
                            liveBiddingAdapter.remove(liveBiddingDataFactory.getValidityData(null));
                        } else {
                            List<LiveBiddingCreateListBean> data = liveBiddingAdapter.getData();
                            for (LiveBiddingCreateListBean bean1 : data) {
                                // This return leaves only the callback, so the validity row is
                                // never added twice.
                                if (TextUtils.equals(bean1.getTitle(), "核销有效期")) return;
                            }
                            // Inserted directly below the code type row that was tapped.
                            liveBiddingAdapter.addData(position + 1, liveBiddingDataFactory.getValidityData(null));
                        }
                    }
                });
                break;
            case "服务提供方":
                LiveBiddingChoosePop.show(getContext(), getLifecycle(), liveBiddingDataFactory.getSupplyData(), "请选择服务提供方", new PopCallback<Integer>() {
                    @Override
                    public void callback(Integer index) {
                        setSelectedData(liveBiddingDataFactory.supplyDataList.get(index));
                    }
                });
                break;
            case "限购":
                LiveBiddingChooseOptionsPop.show(getContext(), getLifecycle(), liveBiddingDataFactory.getLimitData(item.getContentType()), "限购", new PopCallback<Integer>() {
                    @Override
                    public void callback(Integer index) {
                        setSelectedData(liveBiddingDataFactory.limitDataList.get(index));
                    }
                });
                break;
        }
    }


    public void timePicker() {
        LiveBiddingCreateListBean item = liveBiddingAdapter.getItem(clickPosition);
        String content = item.getContent();
        // Existing text is parsed in the same "yyyy-MM-dd HH:mm" format it is written in, so the
        // picker opens on the current value.
        if (!TextUtils.isEmpty(content))
            selectedData.setTime(DateUtils.getInstance().getTimestamp(content, "yyyy-MM-dd HH:mm"));
        // The upper bound is one year ahead: 365*24*60*60*1000 = 31,536,000,000 ms. The L suffix
        // keeps the product a long, because in int arithmetic it would overflow past about 2.1e9.
        long y = (System.currentTimeMillis() + 365L * 24 * 60 * 60 * 1000);

        KidsPartyTimePopup.show(getContext(), "选择开始时间", System.currentTimeMillis(), y, selectedData, new boolean[]{true, true, true, true, true, false}, new OnSuccessListener<Date>() {
            @Override
            public void onSuccess(Date date) {
                // A null date leaves the row unchanged.
                if (date == null) return;
                item.setContent(DateUtils.getInstance().format(date.getTime(), "yyyy-MM-dd HH:mm"));
                liveBiddingAdapter.notifyItemChanged(clickPosition);
            }
        });

    }


    /**
     * Copies the choice's title into the row text and its type into contentType. The next time the
     * row opens, that type is passed to the factory again.
     */
    private void setSelectedData(LiveBiddingChoosePop.ChooseBean bean) {
        bean.setSelected(true);
        liveBiddingAdapter.getItem(clickPosition).setContent(bean.getTitle());
        liveBiddingAdapter.getItem(clickPosition).setContentType(bean.getType());
        liveBiddingAdapter.notifyItemChanged(clickPosition);
    }

    private void showInput(String title, String content, int maxLength, int priceMin, int decimalPointSize) {
        LiveTextContentPop.show(getContext(), content, title, "确定", maxLength, false, priceMin, false, decimalPointSize, new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String content) {
                // Only bidding row 5, the share count, is capped here. For example 51 shows a
                // toast and keeps the old value, while 50 is accepted. Empty input skips the
                // check.
                if (from_type == from_type_bidding && !TextUtils.isEmpty(content) && clickPosition == 5 && Double.parseDouble(content) > 50) {
                    CustomToast.showToast(getContext(), "数量不能超过50");
                    return;
                }
                // Writes to the row at clickPosition when the dialog confirms, not the row
                // captured when it opened.
                liveBiddingAdapter.getItem(clickPosition).setContent(content);
                liveBiddingAdapter.notifyItemChanged(clickPosition);
            }
        });
    }

    private void initData() {
        liveBiddingDataFactory = new LiveBiddingDataFactory();
        // With an empty id the default rows are shown immediately. Otherwise the list stays empty
        // until result code 3 or 4 arrives.
        if (from_type == from_type_bidding) {
            if (TextUtils.isEmpty(mId))
                liveBiddingAdapter.setList(liveBiddingDataFactory.getBiddingGoodsData(hasSupply));
            else presenter.getBiddingGoods(mId);
        } else if (from_type == from_type_project) {
            if (TextUtils.isEmpty(mId))
                liveBiddingAdapter.setList(liveBiddingDataFactory.getProjectData(hasSupply));
            else presenter.getProject(mId);
        }
    }

    private void initListener() {
        btn_add.setOnClickListener(v -> uploadRemote());
    }

    private void uploadImage(String path) {
        // A token is fetched first, and the upload starts only inside its callback.
        choosePictureHelp.getAliToken(presenter, new PopCallback<String>() {
            @Override
            public void callback(String s) {
                uploadFile(path);
            }
        });
    }

    private void uploadFile(final String fileUrl) {
        File file = null;
        Uri uri = null;
        // A content: string becomes a Uri and anything else a File, so exactly one of the two is
        // non-null when passed to upLoad.
        if (fileUrl.startsWith("content:")) {
            uri = Uri.parse(fileUrl);
        } else {
            file = new File(fileUrl);
        }
        choosePictureHelp.upLoad(file, uri, presenter, new PopCallback<String>() {
            @Override
            public void callback(String url) {
                // An empty url leaves both the row and the progress dialog unchanged.
                if (!TextUtils.isEmpty(url)) {
                    liveBiddingAdapter.getItem(clickPosition).setContent(url);
                    liveBiddingAdapter.notifyItemChanged(clickPosition);
                    choosePictureHelp.dismissProgressDialog();
                }
            }
        });
    }

    private void uploadRemote() {
        // Clearing the id here makes a copy take the create branch, even though its rows were
        // filled from the original item.
        if (isCopy) mId = "";
        if (from_type == from_type_bidding) {
            if (TextUtils.isEmpty(mId)) {
                // A null bean from the factory stops the submit before any request is sent.
                LiveBiddingCreateBean bean = liveBiddingDataFactory.createBiddingData(getContext(), liveBiddingAdapter.getData(), hasSupply);
                if (bean == null) return;
                bean.setLiveBroadcastId(liveBroadcastId);
                presenter.createBiddingGoods(bean);
            } else {
                LiveBiddingCreateBean bean = liveBiddingDataFactory.createBiddingData(getContext(), liveBiddingAdapter.getData(), hasSupply);
                if (bean == null) return;
                // A bidding edit sends only the product id, while a project edit below also
                // resends the live broadcast id.
                bean.setProductId(mId);
                presenter.editBiddingGoods(bean);
            }
        } else if (from_type == from_type_project) {
            if (TextUtils.isEmpty(mId)) {
                LiveProjectBean bean = liveBiddingDataFactory.createProjectData(getContext(), liveBiddingAdapter.getData(), hasSupply);
                if (bean == null) return;
                bean.setLiveBroadcastId(liveBroadcastId);
                presenter.createProject(bean);
            } else {
                LiveProjectBean bean = liveBiddingDataFactory.createProjectData(getContext(), liveBiddingAdapter.getData(), hasSupply);
                if (bean == null) return;
                bean.setProductId(mId);
                bean.setLiveBroadcastId(liveBroadcastId);
                presenter.editProject(bean);
            }
        }
    }

    @Override
    public void onRemoteDataCallBack(int code, Object obj) {
        // Codes 1 and 2 mean created and edited. Both pass null to the callback and close the
        // popup.
        if (code == 1) {
            CustomToast.showToast(getContext(), "创建成功");
            if (callback != null) callback.callback(null);
            dismiss();
        }
        if (code == 2) {
            CustomToast.showToast(getContext(), "编辑成功");
            if (callback != null) callback.callback(null);
            dismiss();
        }
        // Details of a bidding item. They arrive only when mId was non-empty at initData.
        if (code == 3) {//竞拍详情
            LiveBiddingGoodsBean bean = (LiveBiddingGoodsBean) obj;
            if (bean == null) return;
            if (isCopy) {//复制新建
                // A copy starts as finished type with no service provider.
                bean.setType(LiveBiddingGoodsBean.type_finish);
                bean.setServiceProviderNull();
            }
            // The start time is kept only for items still in the bidding type, so every other item
            // has to pick a new one.
            if (bean.getType() != LiveBiddingGoodsBean.type_bidding) bean.setStartTime("");
            liveBiddingAdapter.setList(liveBiddingDataFactory.getBiddingGoodsData(bean, hasSupply));
        }
        if (code == 4) {//活动详情
            mData = (LiveProjectBean) obj;
            if (mData == null) return;
            if (isCopy) {//复制新建
                mData.setProjectStatus(LiveProjectBean.type_project_not_start);
                mData.setServiceProviderNull();
            }
            // Stored before the rows are built so the sold-out lock in itemClick applies from the
            // first tap. A copy is always reset to not started, which unlocks it.
            projectStatus = mData.getProjectStatus();
            // Not-started and off projects lose their start time.
            if (projectStatus == LiveProjectBean.type_project_not_start || projectStatus == LiveProjectBean.type_project_off) {
                mData.setStartTime("");
            }
            liveBiddingAdapter.setList(liveBiddingDataFactory.getProjectData(mData, hasSupply));
        }
        // The chosen guest is not in a PK.
        if (code == 10004001) {//嘉宾与pk没关联
            CustomToast.showToast(getContext(), "该嘉宾未在PK，请重新选择");
            // The guest row is at index 9, so a list shorter than 10 rows only shows the toast.
            if (liveBiddingAdapter.getData().size() < 10) return;
            LiveBiddingCreateListBean item = liveBiddingAdapter.getItem(9);
            item.setAvatar("");
            item.setMemberId("");
            item.setTeamId("");
            item.setPkId("");
            item.setContent("");
            liveBiddingAdapter.notifyItemChanged(9);
        }
    }

    @Override
    public int getLayoutId() {
        // The same layout is used in both orientations. Landscape differs only by the corner
        // change in find.
        return R.layout.pop_live_bidding_create;
    }

    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_live_bidding_create;
    }

    @Override
    public int popBackground() {
        return R.drawable.bg_live_pop;
    }

}
