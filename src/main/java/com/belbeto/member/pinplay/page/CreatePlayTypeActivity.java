package com.belbeto.member.pinplay.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.PoiItem;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.gyf.immersionbar.ImmersionBar;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.address.view.ActAddressMap;
import com.belbeto.member.base.Constants;
import com.belbeto.member.base.NJPayActivity;
import com.belbeto.member.base.PayEtyUtil;
import com.belbeto.member.base.PictureSelectAct;
import com.belbeto.member.base.bean.PayEty;
import com.belbeto.member.dialog.CenterBtnDialog;
import com.belbeto.member.dialog.PayPlatSelectDialog;
import com.belbeto.member.group.bean.VipWalletBean;
import com.belbeto.member.my.entity.CouponsBean;
import com.belbeto.member.my.presenter.MywalletPresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.pinplay.CommunityPresenter;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.adapter.ChooseClassAdapter;
import com.belbeto.member.pinplay.adapter.ExpectAdapter;
import com.belbeto.member.pinplay.adapter.GiftSelectAdapter;
import com.belbeto.member.pinplay.adapter.UploadTypeAdapter;
import com.belbeto.member.pinplay.bean.CreateActBean;
import com.belbeto.member.pinplay.bean.CreateConfirmBean;
import com.belbeto.member.pinplay.bean.CreateEty;
import com.belbeto.member.pinplay.bean.ExpectBean;
import com.belbeto.member.pinplay.bean.GiftBean;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.pinplay.bean.MenuBean;
import com.belbeto.member.pinplay.bean.PinPlayDetailBean;
import com.belbeto.member.pinplay.bean.PlayTypeBean;
import com.belbeto.member.pinplay.bean.PublishTypeBean;
import com.belbeto.member.pinplay.bean.UpFileBean;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.constants.PinPlayConstant;
import com.belbeto.member.pinplay.dialog.ConfirmPlayTypePayDialog;
import com.belbeto.member.pinplay.dialog.EditActivityIntroDialog;
import com.belbeto.member.pinplay.dialog.PlayTypeGuideDialog;
import com.belbeto.member.pinplay.dialog.SelectPinPlayTimeDialog;
import com.belbeto.member.pinplay.utils.GlideEngine;
import com.belbeto.member.pinplay.utils.MenuSelectHelper;
import com.belbeto.member.pinplay.utils.PlayOssService;
import com.belbeto.member.pinplay.video.FullScreenVideoAct;
import com.belbeto.member.pinplay.view.MenuSelectLayout;
import com.belbeto.member.pinplay.view.PlayGridDivider;
import com.belbeto.member.tool.AliTokenEty;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.userinfo.ProgressPop;
import com.belbeto.member.view.CheckImage;
import com.belbeto.member.web.ActWebView;
import com.vallevan.baselib.http.utils.NetworkUtils;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.SpUtil;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

//创建活动选择分类
public class CreatePlayTypeActivity extends PictureSelectAct implements IPresenterListener, OnLoadMoreListener {
    /**
     * Play type that came back with the package chosen in MenuSelectActivity.
     * showResetPlayTypeDialog compares it with the tapped type to decide whether a switch must be
     * confirmed. It is set to null when the user confirms a type change.
     */
    private PlayTypeBean topSelectPlayType;
    /**
     * Chosen package, or null if there is none. A non-null value hides clAddMune, shows
     * tvChangeMenu and the package card, sends playComboId and planPrice in the confirm request,
     * and satisfies the package rule in checkUpLoadData.
     */
    private MenuBean currentSelectMenuBean;
    private TextView toolBack;
    private TextView toolTitle;
    private RadioGroup rgGender;
    private RadioButton radNone;
    private RadioButton radMenFirst;
    private RadioButton radLadyFirst;
    private TextView tvAgeRange;
    private RangeSeekBar rangeSeekBar;
    private RecyclerView recycleViewGift;
    private TextView tvGiftSelected;
    private TextView tvMyKFCoin;
    private GiftSelectAdapter giftSelectAdapter;
    private FrameLayout flContainer;
    private LinearLayout llIntro;
    private NoDoubleClickTextView tvIntro;
    private CheckImage checkImg;
    private NoDoubleClickTextView tvProtocol;
    private ConstraintLayout clAddMune;
    private EditText edtCreateTheme;
    private TextView tvPlace;
    private TextView tvMeetTime;
    private RecyclerView picRecycleView;
    private RecyclerView recycleViewClass;
    private ChooseClassAdapter chooseClassAdapter;
    private RecyclerView recycleViewExpect;
    private NoDoubleClickTextView tvCreate;
    private ExpectAdapter expectAdapter;
    private UploadTypeAdapter uploadTypeAdapter;
    private ImageView ivBg;
    private ConstraintLayout toolBg;
    /**
     * Lower and upper bounds of the age seek bar. 100 also caps limitMaxAge wherever it is set.
     */
    private final int minAgeRange = 18;
    private final int maxAgeRange = 100;
    /**
     * Current age limits, written by the seek bar listener, by setPinAginSetting and by the
     * defaults in initData. createAct sends them as strings.
     */
    private int limitMaxAge;
    private int limitMinAge;
    private int playType;//2送礼约，3心愿约
    private String shopId;
    private LinearLayout llBottomView;
    private PlayPresenter playPresenter;
    private PlayTypeBean selectPlayType;//当前选中的活动类型
    private CommunityPresenter present;
    private AliTokenEty aliTokenEty;
    private PlayOssService service;
    private String actIntro;//活动说明
    private String actRuleUrl;//活动规则链接
    private Date actStartDate;//开始时间
    private Date actEndDate;//结束时间
    /**
     * -1 when the extra is absent. 4 marks re-editing an earlier event: it prefills the form from
     * pinPlayDetailBean and switches detectText to the reuse-or-upload rules.
     */
    private int from;
    private CreateEty createEty;
    private String actId;
    /**
     * Set when the image gallery is opened or an image is deleted, and cleared in
     * jumpToCreatePlay. Outside re-edit, images are uploaded only while it is true.
     */
    private boolean isChageImage;//是否更改过图片
    private VipWalletBean vipWalletBean;
    private MywalletPresenter mywalletPresenter;
    /**
     * Meeting place from the map picker or the re-edit prefill. Latitude and longitude are kept as
     * strings because createAct copies them straight into CreateEty.
     */
    private String actPlaceLat;
    private String actPlaceLng;
    private String actPlaceName;
    private PinPlayDetailBean pinPlayDetailBean;
    /**
     * Created on the first time tap and reused for later taps.
     */
    private SelectPinPlayTimeDialog selectConditionDialog;
    /**
     * Shown once checkUpLoadData passes. It is dismissed by every failure callback in the publish
     * chain and by jumpToCreatePlay.
     */
    ProgressPop progressDialog;
    /**
     * Reset to midnight today each time showSelectTimeDialog runs.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Launches with only playType and from. shopId and actId then read as empty strings, so
     * checkUpLoadData lets the user publish without a package.
     */
    public static void toActivity(Context activity, int playType, int from) {
        Bundle bundle = new Bundle();
        bundle.putInt("playType", playType);
        bundle.putInt("from", from);
        Intent intent = new Intent(activity, CreatePlayTypeActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Deprecated
    public static void toActivity(Context activity, int playType, String shopId, String actId, CreateEty createEty) {
        Bundle bundle = new Bundle();
        bundle.putInt("playType", playType);
        bundle.putString("shopId", shopId);
        bundle.putString("actId", actId);
        bundle.putSerializable("createEty", createEty);
        Intent intent = new Intent(activity, CreatePlayTypeActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * A non-empty shopId or actId makes checkUpLoadData insist on a package. actId is also passed
     * to findPlayType and sent as playShopActId.
     */
    public static void toActivity(Context activity, int from, int playType, String shopId, String actId) {
        Bundle bundle = new Bundle();
        bundle.putInt("playType", playType);
        bundle.putInt("from", from);
        bundle.putString("shopId", shopId);
        bundle.putString("actId", actId);
        Intent intent = new Intent(activity, CreatePlayTypeActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Use with from 4 to reopen an earlier event. getData reads the pinPlayDetailBean extra only
     * in that case.
     */
    public static void toActivity(Context activity, int from, int playType, PinPlayDetailBean pinPlayDetailBean) {
        Bundle bundle = new Bundle();
        bundle.putInt("playType", playType);
        bundle.putInt("from", from);//4是重新编辑
        bundle.putSerializable("pinPlayDetailBean", pinPlayDetailBean);
        Intent intent = new Intent(activity, CreatePlayTypeActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void getData(Bundle bundle) {
        super.getData(bundle);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                playType = extras.getInt("playType", 0);
                from = extras.getInt("from", -1);
                shopId = extras.getString("shopId", "");
                actId = extras.getString("actId", "");
                // The detail bean is read only for re-edit. Every other from value leaves
                // pinPlayDetailBean null, so the code that reads it is guarded by from == 4
                // checks.
                if (from == 4) {
                    pinPlayDetailBean = (PinPlayDetailBean) extras.getSerializable("pinPlayDetailBean");
                }
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        //沉浸式状态栏
        ImmersionBar.with(this).init();
        ivBg = findViewById(R.id.ivBg);
        toolBg = findViewById(R.id.tool_bg);
        toolBack = findViewById(R.id.tool_back);
        toolTitle = findViewById(R.id.tool_title);
        rgGender = findViewById(R.id.rg_gender);
        radNone = findViewById(R.id.radNone);
        radMenFirst = findViewById(R.id.radMenFirst);
        radLadyFirst = findViewById(R.id.radLadyFirst);
        tvAgeRange = findViewById(R.id.tvAgeRange);
        rangeSeekBar = findViewById(R.id.rangeSeekBar);
        recycleViewGift = findViewById(R.id.recycleViewGift);
        tvGiftSelected = findViewById(R.id.tvGiftSelected);
        tvMyKFCoin = findViewById(R.id.tvMyKFCoin);
        flContainer = findViewById(R.id.flContainer);
        llIntro = findViewById(R.id.llIntro);
        tvIntro = findViewById(R.id.tvIntro);
        checkImg = findViewById(R.id.checkImg);
        tvProtocol = findViewById(R.id.tvProtocol);
        llBottomView = findViewById(R.id.llBottomView);
        clAddMune = findViewById(R.id.clAddMune);
        edtCreateTheme = findViewById(R.id.edtCreateTheme);
        tvPlace = findViewById(R.id.tvPlace);
        tvMeetTime = findViewById(R.id.tvMeetTime);
        picRecycleView = findViewById(R.id.picRecycleView);
        recycleViewClass = findViewById(R.id.recycleViewClass);
        recycleViewExpect = findViewById(R.id.recycleViewExpect);
        tvCreate = findViewById(R.id.tvCreate);
        // These ids are routed to onClick. The views named in the switch there are handled and any
        // others fall through.
        addOnClickListener(R.id.tvAddMenue, R.id.tvSelectGiftAndNum, R.id.clAddMune, R.id.llIntro, R.id.tvMyKFCoin
                , R.id.tvCreate, R.id.tool_back, R.id.llPlaceMeet, R.id.llTimeMeet, R.id.tvChangeMenu, R.id.tvRight);
        // The adapters have to exist before initData: it pages gifts into giftSelectAdapter and
        // may prefill uploadTypeAdapter.
        initGiftRecycleView();
        initRecycleViewClass();
        initRecycleViewExpect();
        initRecycleUpload();
        // Fixes the selectable span to 18..100. initData then sets the default thumbs or the
        // prefilled ones.
        rangeSeekBar.setRange(minAgeRange, maxAgeRange, 0);
        rangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar rangeSeekBar, float leftValue, float rightValue, boolean isFromUser) {
                // The float thumb values are truncated by the casts. For example, left 25.7 and
                // right 100.0 give limitMinAge 25, limitMaxAge 100 and the label "25-100岁". A
                // right value at or above 100 is capped at 100 both in the field and in the label.
                int maxValue = (int) rightValue;
                int minValue = (int) leftValue;
                limitMaxAge = maxValue >= 100 ? 100 : maxValue;
                limitMinAge = minValue;
                if (maxValue >= 100) {
                    tvAgeRange.setText(minValue + "-" + maxAgeRange + "岁");
                } else {
                    tvAgeRange.setText(minValue + "-" + maxValue + "岁");
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        // The click span on the bracketed title opens the rules page through showActRuleDialog.
        View.OnClickListener protocolClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View widget) {
                showActRuleDialog();
            }
        };
        SpanUtils.with(tvProtocol)
                .append("我已知晓并同意")
                .append("《活动及安全须知》")
                .setForegroundColor(getResources().getColor(R.color.main))
                .setClickSpan(getResources().getColor(R.color.main), false, protocolClickListener)
                .create();
    }

    //重新编辑
    private void setPinAginSetting() {
        setText(R.id.edtCreateTheme, pinPlayDetailBean.themeName);
        actPlaceLat = pinPlayDetailBean.actPlaceLat;
        actPlaceLng = pinPlayDetailBean.actPlaceLng;
        actPlaceName = pinPlayDetailBean.actPlaceName;
        setText(R.id.tvPlace, pinPlayDetailBean.actPlaceName);
        // prioritySexType 0 checks "none", 1 checks men first and any other value checks ladies
        // first. createAct writes the same coding back.
        if (pinPlayDetailBean.prioritySexType == 0) {
            rgGender.check(R.id.radNone);
        } else if (pinPlayDetailBean.prioritySexType == 1) {
            rgGender.check(R.id.radMenFirst);
        } else {
            rgGender.check(R.id.radLadyFirst);
        }
        // Integer.parseInt throws NumberFormatException if the stored age is not a plain integer.
        // A stored maximum above 100 is clamped so it fits the seek bar range.
        int maxAge = Integer.parseInt(pinPlayDetailBean.limitMaxAge);
        limitMaxAge = maxAge > 100 ? 100 : maxAge;
        limitMinAge = Integer.parseInt(pinPlayDetailBean.limitMinAge);
        rangeSeekBar.setValue(limitMinAge, limitMaxAge);
        // relaComboFlag 1 means the event had a package. Its MenuBean is restored and shown as a
        // card. Otherwise the add-package entry is shown again.
        if (pinPlayDetailBean.relaComboFlag == 1) {
            currentSelectMenuBean = pinPlayDetailBean.getMenuBean();
            setVisibility(R.id.clAddMune, View.GONE);
            setVisibility(R.id.tvChangeMenu, View.VISIBLE);
            createMenuSelectView(topSelectPlayType, currentSelectMenuBean);
        } else {
            clAddMune.setVisibility(View.VISIBLE);
            currentSelectMenuBean = null;
            setVisibility(R.id.tvChangeMenu, View.GONE);
            flContainer.removeAllViews();
        }
        actIntro = pinPlayDetailBean.actIntro;
        setText(R.id.tvIntro, pinPlayDetailBean.actIntro);
        // Ticks the agreement box, since re-editing implies the event was published before.
        checkImg.setChecked(true);
        uploadTypeAdapter.getData().clear();
        List<HomePlayBean.PicUrlBean> picUrlBeans = pinPlayDetailBean.picUrlBeans;
        if (picUrlBeans != null && picUrlBeans.size() > 0) {
            // Marks the images as already on the server. detectText then reuses their URLs instead
            // of uploading them, until a new gallery pick clears this flag.
            againPinNoEditImage = true;
            List<PublishTypeBean> mediaList = new ArrayList<>();
            picUrlBeans.stream().forEach(picUrlBean -> {
                LocalMedia localMedia = new LocalMedia();
                // The converted server URL is stored as the compress path. Later checks of
                // getCompressPath().startsWith("http") rely on this to pick the remote preview and
                // to avoid preselecting these items in the picker.
                localMedia.setCompressPath(UrlUtil.getConverImageUrl(picUrlBean.mediaUrl));
                mediaList.add(new PublishTypeBean(localMedia, 1, false));
            });
            uploadTypeAdapter.addData(mediaList);
            // An add cell is appended after the images. With 9 images the list has 10 items, so
            // index 9, the add cell, is removed and the grid holds 9 images with no add slot.
            uploadTypeAdapter.addData(new PublishTypeBean(null, 1, true));
            if (uploadTypeAdapter.getData().size() == 10) {
                uploadTypeAdapter.removeAt(9);
            }
        } else {
            uploadTypeAdapter.addData(new PublishTypeBean(null, 1, true));
        }
        List<HomePlayBean.VideoUrlBean> videoUrls = pinPlayDetailBean.videoUrls;
        if (videoUrls != null && videoUrls.size() > 0) {
            // Only the first video is restored. currentVideoUrl is set to its server URL so
            // createAct can send it without a new upload.
            againPinNoEditVideo = true;
            HomePlayBean.VideoUrlBean videoUrlBean = videoUrls.get(0);
            String realPath = UrlUtil.getConverImageUrl(videoUrlBean.mediaUrl);
            LocalMedia videoMedia = new LocalMedia();
            videoMedia.setRealPath(realPath);
            currentVideoUrl = realPath;
            currentVideoLocalMedia = videoMedia;
            uploadTypeAdapter.addData(new PublishTypeBean(videoMedia, 2, false));
        } else {
            uploadTypeAdapter.addData(new PublishTypeBean(null, 2, true));
        }
    }

    @Override
    protected void analyticalSelectResults(ArrayList<LocalMedia> result) {
        if (result.size() == 0) {
            return;
        }
        if (chooseMode == SelectMimeType.ofImage()) {
            // New local images replace the prefilled ones, so in re-edit they must now be
            // uploaded.
            againPinNoEditImage = false;
            List<PublishTypeBean> mediaList = new ArrayList<>();
            for (LocalMedia localMedia : result) {
                mediaList.add(new PublishTypeBean(localMedia, 1, false));
            }
            // The whole list, video cell included, is cleared and rebuilt in order: picked images,
            // image add cell, then the video cell. For example, 3 picks give [img, img, img, add,
            // video]. With 9 picks the add cell at index 9 is dropped again.
            uploadTypeAdapter.getData().clear();
            uploadTypeAdapter.notifyDataSetChanged();
            uploadTypeAdapter.addData(mediaList);
            uploadTypeAdapter.addData(new PublishTypeBean(null, 1, true));
            if (uploadTypeAdapter.getData().size() == 10) {
                uploadTypeAdapter.removeAt(9);
            }
            if (currentVideoLocalMedia != null) {
                uploadTypeAdapter.addData(new PublishTypeBean(currentVideoLocalMedia, 2, false));
            } else {
                uploadTypeAdapter.addData(new PublishTypeBean(null, 2, true));
            }
        } else if (chooseMode == SelectMimeType.ofVideo()) {
            // Relies on the video cell being last. It swaps that cell for the first picked video,
            // since the video gallery allows only one item.
            uploadTypeAdapter.removeAt(uploadTypeAdapter.getData().size() - 1);
            currentVideoLocalMedia = result.get(0);
            uploadTypeAdapter.addData(new PublishTypeBean(currentVideoLocalMedia, 2, false));
        }
    }

    /**
     * Horizontal list of play types. selectPos -1 means nothing is highlighted until findPlayType
     * or a tap selects a type.
     */
    private void initRecycleViewClass() {
        chooseClassAdapter = new ChooseClassAdapter();
        recycleViewClass = findViewById(R.id.recycleViewClass);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recycleViewClass.setLayoutManager(layoutManager);
        chooseClassAdapter.selectPos = -1;
        recycleViewClass.setAdapter(chooseClassAdapter);
        chooseClassAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                showResetPlayTypeDialog(position);
            }
        });
    }

    /**
     * selectPlayType is set to the tapped type first. The switch goes through without a prompt
     * when no package is chosen, when topSelectPlayType is unknown or when the tapped type equals
     * the package's type. Otherwise a dialog asks the user to confirm, because the package would
     * no longer match.
     */
    private void showResetPlayTypeDialog(int position) {
        PlayTypeBean playTypeBean = chooseClassAdapter.getItem(position);
        final PlayTypeBean previousPlayType = selectPlayType;
        selectPlayType = playTypeBean;
        if (playTypeBean == null || topSelectPlayType == null || currentSelectMenuBean == null || selectPlayType.id.equals(topSelectPlayType.id)) {
            updatePlayType(position);
            return;
        }
        showCommonDialog("确定要更改活动类型吗？"
                , "当前已选择的套餐与活动类型不匹配，更改活动类型则需要重新选择套餐；确定要更改活动类型吗？", "取消", "确定", new ICommonListener() {
                    @Override
                    public void onRightClick() {
                        // Confirming drops the package and its card, restores the add-package
                        // entry, highlights the new type and reopens package selection for that
                        // type.
                        topSelectPlayType = null;
                        clAddMune.setVisibility(View.VISIBLE);
                        currentSelectMenuBean = null;
                        setVisibility(R.id.tvChangeMenu, View.GONE);
                        flContainer.removeAllViews();

                        updatePlayType(position);
                        jumpToMenuSelect();//切换活动类型重新选择
                    }

                    @Override
                    public void onLeftClick() {
                        // Cancelling puts back the type that was selected before the tap, so the
                        // highlight and selectPlayType stay in agreement.
                        selectPlayType = previousPlayType;

                    }
                });
    }

    /**
     * Resets the shared MenuSelectHelper instance before switching. It re-reads the item and
     * returns without moving the highlight if the position holds no item.
     */
    private void updatePlayType(int position) {
        MenuSelectHelper.getInstance().reset();
        selectPlayType = chooseClassAdapter.getItem(position);
        if (selectPlayType == null) {
            return;
        }
        chooseClassAdapter.updateSelectPos(position);
    }

    /**
     * Horizontal, paged list of gifts. Each GiftBean.num is the chosen quantity, and the summary
     * line is recomputed after each change.
     */
    private void initGiftRecycleView() {
        recycleViewGift.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        giftSelectAdapter = new GiftSelectAdapter(1000);
        giftSelectAdapter.isShowNum = false;
        giftSelectAdapter.setListener(new GiftSelectAdapter.GiftSelectAdapterListener() {
            @Override
            public void onTextChanged() {
                updateSelectGiftNumAndPrice();
            }
        });
        recycleViewGift.setAdapter(giftSelectAdapter);
        giftSelectAdapter.getLMM().setOnLoadMoreListener(this);
        giftSelectAdapter.addChildClickViewIds(R.id.ivMinus, R.id.ivAdd);
        // Plus and minus change the quantity and refresh the row with payload 1 or 2. The summary
        // is recomputed after either button.
        giftSelectAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            GiftBean giftBean = (GiftBean) adapter.getItem(position);
            switch (view.getId()) {
                case R.id.ivAdd:
                    giftBean.num++;
                    adapter.notifyItemChanged(position, 1);
                    break;
                case R.id.ivMinus:
                    giftBean.num--;
                    adapter.notifyItemChanged(position, 2);
                    break;
                default:
                    break;
            }
            updateSelectGiftNumAndPrice();
        });
        // Tapping the body of a gift with quantity 0 sets it to 1. Taps on a gift that already has
        // a quantity do nothing.
        giftSelectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                GiftBean giftBean = (GiftBean) adapter.getItem(position);
                if (giftBean.num != 0) {
                    return;
                }
                giftBean.num++;
                adapter.notifyItemChanged(position, 1);
            }
        });
    }

    /**
     * Sums the quantity and the price of every gift with a non-zero num. Example: price "10" × 2
     * plus price "5" × 1 gives 3 gifts worth 25. kfbUnitPrice must parse as a long.
     */
    private void updateSelectGiftNumAndPrice() {
        List<GiftBean> data = giftSelectAdapter.getData();
        List<GiftBean> giftBeans = data.stream().filter(giftBean -> giftBean.num != 0).collect(Collectors.toList());
        if (giftBeans == null) {
            giftBeans = new ArrayList<>();
        }
        long giftCount = 0;
        long kfbUnitPriceCount = 0;
        for (GiftBean giftBean : giftBeans) {
            kfbUnitPriceCount += Long.parseLong(giftBean.kfbUnitPrice) * giftBean.num;
            giftCount += giftBean.num;
        }
        tvGiftSelected.setText(String.format("已选%s个礼物，价值%s咖妃", giftCount, kfbUnitPriceCount));
    }

    @Override
    protected void initData() {
        super.initData();
        playPresenter = new PlayPresenter(this, mLifecycle, this);
        present = new CommunityPresenter(this, mLifecycle, this);
        mywalletPresenter = new MywalletPresenter(this, mLifecycle, this);
        initObserver();
        // playType 2 gets gift-date wording and the visible balance label. Every other value gets
        // wish wording and the balance label is hidden.
        if (playType == 2) {
            toolTitle.setText("发布送礼约");
            setText(R.id.tvSexTip, "选择应约人性别");
            setText(R.id.tvIntroTip, "添加送礼约描述(选填)");
            setText(R.id.tvExplainTip, "发布送礼约后，可由您审核报名人");
            setText(R.id.tvCreate, "立即发布");
            setText(R.id.tvSelectGiftAndNum, "选择要送的礼物及数量");
            setVisibility(R.id.tvMyKFCoin, View.VISIBLE);
            edtCreateTheme.setHint("添加精准的主题描述更容易找到你想要的人");
            setText(R.id.tvPlaceMeetTip, "在哪里见面？");
            tvPlace.setHint("建议选择公共见面地点");
            setText(R.id.tvTimeMeet, "什么时候见面？");
            tvMeetTime.setHint("请选择应约见面时间");
            setText(R.id.tvPicTip, "有个人视频/照片更有可能被应约～");
        } else {
            toolTitle.setText("发布心愿约");
            setText(R.id.tvSexTip, "选择邀约人性别");
            setText(R.id.tvIntroTip, "添加心愿描述(选填)");
            setText(R.id.tvExplainTip, "许下心愿后，可由您审核邀约人");
            setText(R.id.tvCreate, "许下心愿");
            setText(R.id.tvSelectGiftAndNum, "选择心愿礼物及数量");
            setVisibility(R.id.tvMyKFCoin, View.GONE);
            edtCreateTheme.setHint("添加精准的心愿描述更容易达成心愿～");
            setText(R.id.tvPlaceMeetTip, "想在哪里见面？");
            tvPlace.setHint("建议选择公共见面地点");
            setText(R.id.tvTimeMeet, "我什么时候有空？");
            tvMeetTime.setHint("请选择邀约见面时间");
            setText(R.id.tvPicTip, "有个人视频/照片更有可能被邀约～");
        }
        // Loads gift page 1 (state 4) and requests the storage token (state 100). Both results
        // arrive in onRemoteDataCallBack.
        onLoadData(true);
        present.getStsToken();
        findPlayType();
        // The agreement box starts ticked if this playType was published successfully before.
        // createAct writes these preferences on success.
        boolean isUpload = false;
        if (playType == 2) {
            isUpload = (boolean) SpUtil.get("SP_PLAY_GIFT_SUCEESS", false);
        } else {
            isUpload = (boolean) SpUtil.get("SP_PLAY_WISH_SUCEESS", false);
        }
        checkImg.setChecked(isUpload);
        showFirstGuideDialog();
        getPlayExpect();
        // Re-edit prefills the form. A fresh form starts with the full 18-100 range in both the
        // fields and the seek bar.
        if (from == 4) {//重新编辑
            setPinAginSetting();
        } else {
            limitMaxAge = 100;
            limitMinAge = 18;
            rangeSeekBar.setValue(minAgeRange, maxAgeRange);
        }
    }

    /**
     * Shows the guide dialog only the first time per play type. The stored key is given a
     * non-empty value before the dialog opens, so later visits skip it. A playType other than 2 or
     * 3 never shows it.
     */
    private void showFirstGuideDialog() {
        final String saveCreateGiftUserIds = (String) SpUtil.get("key_home_to_cereta_gift", "");
        final String saveCreateWishUserIds = (String) SpUtil.get("key_home_to_cereta_wish", "");
        Log.e("CreatePlayType", "initData: ------ saveCreateGiftUserIds = " + saveCreateGiftUserIds);
        Log.e("CreatePlayType", "initData: ------ saveCreateWishUserIds = " + saveCreateWishUserIds);
        if (playType == 2 && TextUtils.isEmpty(saveCreateGiftUserIds)) {
            SpUtil.put("key_home_to_cereta_gift", "key_home_to_cereta_gift");
            showFirsGuideDialog(playType);
        } else if (playType == 3 && TextUtils.isEmpty(saveCreateWishUserIds)) {
            SpUtil.put("key_home_to_cereta_wish", "key_home_to_cereta_wish");
            showFirsGuideDialog(playType);
        }
    }

    /**
     * Loads the play types for this actId and shopId. In re-edit the entry whose id equals the
     * event's playTypeId is highlighted, scrolled to and made selectPlayType before the list is
     * set. If several match, the last one wins.
     */
    private void findPlayType() {
        playPresenter.findPlayType(actId, shopId, new IPlayListener.IPlayType() {
            @Override
            public void onSuccess(List<PlayTypeBean> list) {
                if (from == 4) {
                    List<PlayTypeBean> list1 = new ArrayList<>(list);
                    for (int i = 0; i < list1.size(); i++) {
                        PlayTypeBean playTypeBean = list1.get(i);
                        if (playTypeBean.id.equals(pinPlayDetailBean.playTypeId)) {
                            chooseClassAdapter.updateSelectPos(i);
                            recycleViewClass.smoothScrollToPosition(i);
                            selectPlayType = playTypeBean;
                        }
                    }
                }
                chooseClassAdapter.setNewInstance(list);
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Shows the expectation section once the tags arrive. In re-edit, tags whose id appears as a
     * playTypeId in the event's exceptList start checked. The copied list holds the same objects,
     * so the flags show in list1.
     */
    private void getPlayExpect() {
        playPresenter.playExpect(new IPlayListener.IPlayExpect() {
            @Override
            public void onSuccess(List<ExpectBean> list1) {
                setVisibility(R.id.tvExpect, View.VISIBLE);
                setVisibility(R.id.recycleViewExpect, View.VISIBLE);
                if (from == 4) {
                    Map<String, String> idAndPlaytype = new HashMap<>();
                    pinPlayDetailBean.exceptList.stream().forEach(expectBean -> idAndPlaytype.put(expectBean.playTypeId, expectBean.playType));
                    List<ExpectBean> list = new ArrayList<>(list1);
                    list.stream().forEach(expectBean -> {
                        if (idAndPlaytype.containsKey(expectBean.id)) {
                            expectBean.isChecked = true;
                        }
                    });
                }
                expectAdapter.setNewInstance(list1);
            }
        });
    }

    /**
     * Three-column grid of expectation tags, with at most three checked.
     */
    private void initRecycleViewExpect() {
        final int expectGrid = 3;
        final int spaceHorizontal = 20;
        final int spaceVerical = 12;
        expectAdapter = new ExpectAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(this, expectGrid);
        PlayGridDivider playGridDivider = new PlayGridDivider(SizeUtils.dp2px(spaceHorizontal), SizeUtils.dp2px(spaceVerical), false);
        recycleViewExpect.addItemDecoration(playGridDivider);
        recycleViewExpect.setLayoutManager(layoutManager);
        recycleViewExpect.setAdapter(expectAdapter);
        expectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                List<ExpectBean> data = (List<ExpectBean>) adapter.getData();
                ExpectBean expectBean = data.get(position);
                List<ExpectBean> collect = data.stream().filter(expectBean1 -> expectBean1.isChecked).collect(Collectors.toList());
                // Unchecking is always allowed. Checking is allowed while fewer than 3 are
                // checked. With 3 checked, tapping a fourth only shows a toast.
                if (expectBean.isChecked || collect.size() < 3) {
                    expectBean.isChecked = !expectBean.isChecked;
                    adapter.notifyItemChanged(position);
                } else {
                    CustomToast.showToast(CreatePlayTypeActivity.this, "最多可选择3个期望哦");
                }
            }
        });
    }

    /**
     * Three-column grid of media cells. Child clicks delete, add or preview, depending on whether
     * the cell holds an image (type 1) or the video (type 2).
     */
    private void initRecycleUpload() {
        final int uploadGride = 3;
        final int spaceHorizontal = 18;
        final int spaceVerical = 18;
        GridLayoutManager layoutManager = new GridLayoutManager(this, uploadGride);
        PlayGridDivider playGridDivider = new PlayGridDivider(SizeUtils.dp2px(spaceHorizontal), SizeUtils.dp2px(spaceVerical), false);
        picRecycleView.addItemDecoration(playGridDivider);
        picRecycleView.setLayoutManager(layoutManager);
        uploadTypeAdapter = new UploadTypeAdapter();
        uploadTypeAdapter.addChildClickViewIds(R.id.del, R.id.llAdd, R.id.shadowlayout);
        picRecycleView.setAdapter(uploadTypeAdapter);
        uploadTypeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PublishTypeBean publishTypeBean = (PublishTypeBean) adapter.getItem(position);
                int id = view.getId();
                if (id == R.id.del) {
                    if (publishTypeBean.type == 1) {
                        delelteOnePic(position);
                    } else {
                        delelteOneVideo();
                    }
                } else if (id == R.id.llAdd) {
                    // Allows up to 9 images. If the current images are server URLs from re-edit,
                    // the picker opens with no preselection. Otherwise it opens with the current
                    // local images preselected, so the result replaces the grid's images.
                    if (publishTypeBean.type == 1) {//如果是图片
                        checkPermissions(() -> {
                            isChageImage = true;
                            chooseMode = SelectMimeType.ofImage();
                            ArrayList<LocalMedia> localMedias = getLocaMedialList();
                            if (localMedias != null && localMedias.size() > 0 && localMedias.get(0).getCompressPath().startsWith("http")) {
                                openGallery(9, new ArrayList<>(), true);
                            } else {
                                openGallery(9, getLocaMedialList(), true);
                            }
                        });
                    } else {
                        // Allows one video. Opening the gallery marks the video as changed and no
                        // longer the re-edit original, even if the user backs out without picking.
                        checkPermissions(new ICheckPermissions() {
                            @Override
                            public void onAllSuccess() {
                                isChageVideo = true;
                                againPinNoEditVideo = false;
                                chooseMode = SelectMimeType.ofVideo();
                                openGallery(1, new ArrayList<>(), false);
                            }
                        });
                    }
                } else if (id == R.id.shadowlayout) {
                    if (publishTypeBean.type == 1) {
                        preImageList(position);
                    } else {
                        preVideoMedialist(currentVideoLocalMedia);
                    }
                }
            }
        });
        uploadTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            }
        });
        // Starting cells: an image add slot followed by the video add slot, which stays last.
        uploadTypeAdapter.addData(new PublishTypeBean(null, 1, true));
        uploadTypeAdapter.addData(new PublishTypeBean(null, 2, true));
    }

    /**
     * Picked or prefilled video, or null when there is none. Its cell is the last adapter item.
     */
    LocalMedia currentVideoLocalMedia;

    /**
     * A server URL is played full screen. A local file opens in the picker's preview, where
     * deleting it removes the video cell.
     */
    private void preVideoMedialist(LocalMedia localMedia) {
        if (localMedia != null && localMedia.getRealPath().startsWith("http")) {
            FullScreenVideoAct.toActivity(this, "", localMedia.getRealPath());
            return;
        }
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(localMedia);
        PictureSelector.create(this).openPreview()
                .setImageEngine(new GlideEngine())
                .setSelectorUIStyle(selectorStyle)
                .isAutoVideoPlay(true)
                .isPreviewFullScreenMode(true)
                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                    @Override
                    public void onPreviewDelete(int i) {
                        delelteOneVideo();
                    }

                    @Override
                    public boolean onLongPressDownload(Context context, LocalMedia localMedia) {
                        return false;
                    }
                })
                .startActivityPreview(0, true, list);
    }

    /**
     * Image cells sit at the front of the adapter, so the adapter position equals the index in
     * getLocaMedialList. Server URLs go to ImagePreview, and local files to the picker preview
     * with delete support.
     */
    public void preImageList(int position) {
        ArrayList<LocalMedia> localMedias = getLocaMedialList();
        if (localMedias != null && localMedias.size() > 0 && localMedias.get(0).getCompressPath().startsWith("http")) {
            List<String> collect = localMedias.stream().map(mobilePicBean -> mobilePicBean.getCompressPath()).collect(Collectors.toList());
            previewImageList(position, collect);
            return;
        }
        PictureSelector.create(this).openPreview()
                .setImageEngine(new GlideEngine())
                .setSelectorUIStyle(selectorStyle)
                .isPreviewFullScreenMode(true)
                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                    @Override
                    public void onPreviewDelete(int i) {
                        delelteOnePic(i);
                    }

                    @Override
                    public boolean onLongPressDownload(Context context, LocalMedia localMedia) {
                        return false;
                    }
                })
                .startActivityPreview(position, true, localMedias);
    }

    /**
     * Each path goes through UrlUtil.getConverImageUrl before display. Download is turned off.
     */
    private void previewImageList(int index, List<String> imagePaths) {
        List<String> listPaths = new ArrayList<>();
        for (String picUrl : imagePaths) {
            listPaths.add(UrlUtil.getConverImageUrl(picUrl));
        }
        ImagePreview.getInstance()
                .setContext(this)
                .setIndex(index)
                .setShowDownButton(false)
                .setImageList(listPaths)
                .start();
    }


    /**
     * Removes the image cell. If that leaves no image add cell, because the grid was full, one is
     * inserted before the last item, the video cell. Example: 9 images + video is 10 items; after
     * one delete, 9 items, and the add cell goes in at index 8 ahead of the video.
     */
    private void delelteOnePic(int position) {
        isChageImage = true;
        uploadTypeAdapter.removeAt(position);
        boolean hasAdd = false;
        for (PublishTypeBean publishTypeBean : uploadTypeAdapter.getData()) {
            if (publishTypeBean.isAdd && publishTypeBean.type == 1) {
                hasAdd = true;
            }
        }
        if (!hasAdd) {
            uploadTypeAdapter.addData(uploadTypeAdapter.getData().size() - 1,
                    new PublishTypeBean(null, 1, true));
        }
    }

    /**
     * Swaps the last cell, the video, for a placeholder and clears both video references, so
     * createAct sends no video.
     */
    private void delelteOneVideo() {
        isChageVideo = true;
        List<PublishTypeBean> data = uploadTypeAdapter.getData();
        uploadTypeAdapter.removeAt(data.size() - 1);
        uploadTypeAdapter.addData(new PublishTypeBean(null, 2, true));
        currentVideoLocalMedia = null;
        currentVideoUrl = null;
    }

    //获取本地数据
    private ArrayList<LocalMedia> getLocaMedialList() {
        List<PublishTypeBean> data = uploadTypeAdapter.getData();
        ArrayList<LocalMedia> localMedias = new ArrayList<>();
        for (PublishTypeBean bean : data) {
            if (!bean.isAdd && bean.type == 1) {
                localMedias.add(bean.localMedia);
            }
        }
        return localMedias;
    }

    /**
     * Server URLs of uploaded images, each with the grid index it was uploaded from. Uploads can
     * finish in any order, so createAct sorts by pos before sending.
     */
    private List<UpFileBean> picUrl = new ArrayList<>();

    //获取本地数据
    private ArrayList<PublishTypeBean> getUploadFileList() {
        List<PublishTypeBean> data = uploadTypeAdapter.getData();
        ArrayList<PublishTypeBean> localMedias = new ArrayList<>();
        for (PublishTypeBean bean : data) {
            if (!bean.isAdd && bean.type == 1) {
                localMedias.add(bean);
            }
        }
        return localMedias;
    }

    private void showFirsGuideDialog(int playType) {
        PlayTypeGuideDialog.newInstance(playType).show(getSupportFragmentManager());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_play_gift;
    }


    /**
     * Refreshes the balance label on each resume without opening the recharge dialog.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getPlayVipWallet(true, false);
    }

    /**
     * Tied to this activity's lifecycle. Each "order:refresh_list" event refreshes the balance,
     * for example after a recharge payment.
     */
    private void initObserver() {
        //观察订单支付成功
        LiveEventBus.get("order:refresh_list", Boolean.class).observe(this, aBoolean -> {
            Log.e("CreatePlayType", "initData: ------创建页面支付是否成功 aBoolean =" + String.valueOf(aBoolean));
            getPlayVipWallet(true, false);
        });
    }

    /**
     * A refresh goes back to page 1. Otherwise the adapter's current page number is requested. The
     * page arrives in onRemoteDataCallBack as state 4.
     */
    private void onLoadData(boolean isRefresh) {
        if (isRefresh) {
            giftSelectAdapter.setPageNum(1);
        }
        playPresenter.getPlayVipGifts(giftSelectAdapter.getPageNum());
    }

    @Override
    public void onRemoteDataCallBack(int state, Object result) {
        switch (state) {
            case 4:
                if (result == null) {
                    return;
                }
                CommonPage<GiftBean> giftBeanCommonPage = (CommonPage<GiftBean>) result;
                List<GiftBean> list = giftBeanCommonPage.getList();
                // In re-edit, every loaded page gets the earlier quantities, matched by
                // playGiftId, before it is shown. The summary is then recomputed.
                if (from == 4) {
                    Map<String, Integer> giftIdAndCount = new HashMap<>();
                    pinPlayDetailBean.giftInfo.gifts.stream().forEach(menuGiftDTO -> giftIdAndCount.put(menuGiftDTO.playGiftId, menuGiftDTO.num));
                    List<GiftBean> giftBeans = new ArrayList<>(list);
                    giftBeans.stream().forEach(giftBean -> {
                        if (giftIdAndCount.containsKey(giftBean.playGiftId)) {
                            giftBean.num = giftIdAndCount.get(giftBean.playGiftId);
                        }
                    });
                }
                giftSelectAdapter.setLoadMoreData2(giftBeanCommonPage.getList(), giftBeanCommonPage.isHasNextPage(), true);
                if (from == 4) {
                    updateSelectGiftNumAndPrice();
                }
                break;
            case 100://获取sts云存储信息
                // checkUpLoadData and upLoadFile need this token. Publishing stops with a toast
                // while it is null.
                ObjectEty<AliTokenEty> stsToken = (ObjectEty<AliTokenEty>) result;
                aliTokenEty = stsToken.getData();
                break;
            default:
                break;
        }
    }

    /**
     * Stores the wallet and renders the kfb balance, at 14dp for the label and 20dp in bold for
     * the amount.
     */
    private void updateMyWalletView(VipWalletBean walletBean) {
        this.vipWalletBean = walletBean;
        SpanUtils.with(tvMyKFCoin)
                .append("我的咖妃 ")
                .setFontSize(SizeUtils.dp2px(14))
                .append(this.vipWalletBean.kfb)
                .setBold()
                .setFontSize(SizeUtils.dp2px(20))
                .setForegroundColor(getResources().getColor(R.color.color_fa4377))
                .create();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.clAddMune://添加套餐
                addOrChangeMenu();
                break;
            case R.id.tvChangeMenu:
                addOrChangeMenu();
                break;
            case R.id.tvAddMenue://说明
                String explain = getResources().getString(R.string.play_gift_menue_explain);
                CenterBtnDialog centerBtnDialog = CenterBtnDialog.newInstance("指定活动类型及套餐说明"
                        , playType == 3 ? getResources().getString(R.string.play_wish_menue_explain) : explain);
                centerBtnDialog.show(getSupportFragmentManager());
                break;
            case R.id.llIntro://添加简介
                showActIntroDialog();
                break;
            case R.id.llPlaceMeet://见面地点
                // from_type 2 is passed to the map screen. The chosen place returns under
                // KEY_ADR_MAP_REQUEST in onActivityResult.
                Bundle bundle = new Bundle();
                bundle.putInt("from_type", 2);
                startActivity2Result(ActAddressMap.class, bundle, Constants.KEY_ADR_MAP_REQUEST);
                break;
            case R.id.llTimeMeet://见面时间
                showSelectTimeDialog(2);
                break;
            case R.id.tvSelectGiftAndNum:
                //说明
                String giftExplain = getResources().getString(R.string.play_gift_explain);
                CenterBtnDialog centerBtnDialog1 = CenterBtnDialog.newInstance("送礼礼物说明"
                        , playType == 3 ? getResources().getString(R.string.play_wish_gift_explain) : giftExplain);
                centerBtnDialog1.show(getSupportFragmentManager());
                break;
            case R.id.tvCreate:
                //检查并上传资料
                checkUpLoadData();
                break;
            case R.id.tvRight:
                // The help page path depends on playType. Any value other than 3 gets the
                // gift-date help.
                String helpWebUrl = CacheHelp.HTTP_BASE_URL + "play/PlayVipActRewardHelp.html";
                if (3 == playType) {
                    helpWebUrl = CacheHelp.HTTP_BASE_URL + "play/PlayVipActWishHelp.html";
                }
                ActWebView.toActivity(this, "帮助", helpWebUrl);
                break;
            case R.id.tvMyKFCoin:
                // Tapping the balance refreshes the wallet and then opens the recharge dialog
                // (isAutoUp false).
                getPlayVipWallet(false, false);
                break;
        }
    }

    /**
     * The selectable window is now to 90 days ahead. It is computed on the first open and kept in
     * the fields, so later opens reuse it. The calendar passes midnight today, and the picked text
     * becomes actStartTime in createAct.
     */
    private void showSelectTimeDialog(int actType) {
        if (actStartDate == null) {
            actStartDate = new Date();
        }
        if (actEndDate == null) {
            actEndDate = DateUtils.getInstance().addDay(90);
        }
        calendar = Calendar.getInstance();
        long time = System.currentTimeMillis();
        calendar.setTimeInMillis(time);// 取当前时间
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        if (selectConditionDialog == null) {
            selectConditionDialog = new SelectPinPlayTimeDialog(this);
        }
        selectConditionDialog.showPin(actStartDate, actEndDate, calendar.getTime(), (date, picked) -> tvMeetTime.setText(picked));
    }

    /***
     * @param isAutoUp 为 false 时刷新钱包后弹出充值
     * @param isCreatePlay 创建时余额不足触发，会提示余额不足
     */
    private void getPlayVipWallet(boolean isAutoUp, boolean isCreatePlay) {
        // Returns quietly if called before initData has created the presenter.
        if (mywalletPresenter == null) {
            return;
        }
        mywalletPresenter.getPlayVipWallet(walletBean -> {
            updateMyWalletView(walletBean);
            if (!isAutoUp) {
                actionRecharge(walletBean, isCreatePlay);
            }
        });
    }

    /**
     * Sums the price of every gift with a quantity above 0 as an int. Example: price "30" × 2
     * gives 60; with a kfb balance of "50" and isCreatePlay set, a low-balance toast appears. The
     * recharge dialog then opens with 60 in either case. A null wallet returns before the dialog.
     */
    private void actionRecharge(VipWalletBean walletBean, boolean isCreatePlay) {
        List<GiftBean> data = giftSelectAdapter.getData();
        List<GiftBean> giftBeans = data.stream().filter(giftBean -> giftBean.num > 0).collect(Collectors.toList());
        if (giftBeans == null || giftBeans.isEmpty()) {
            giftBeans = new ArrayList<>();
        }
        int price = 0;
        if (walletBean == null) {
            return;
        }
        for (GiftBean giftBean : giftBeans) {
            price += Integer.parseInt(giftBean.kfbUnitPrice) * giftBean.num;
        }
        if (isCreatePlay) {
            if (price > Integer.parseInt(walletBean.kfb)) {
                CustomToast.showToast(this, "咖妃币余额不足，请充值");
            }
        }
        KFBRechargeDialog.newInstance(1, price).show(getSupportFragmentManager());
    }

    /**
     * Asks the server to price the draft: package id and price if one is chosen, playType, the
     * gifts with a quantity above 0 and the city. The reply's gift list feeds the confirm dialog.
     */
    private void createConfirmAct() {
        List<GiftBean> data = giftSelectAdapter.getData();
        final List<GiftBean> collect = data.stream().filter(new Predicate<GiftBean>() {
            @Override
            public boolean test(GiftBean giftBean) {
                return giftBean.num > 0;
            }
        }).collect(Collectors.toList());

        JSONObject jsonApply = new JSONObject();
        if (currentSelectMenuBean != null) {
            jsonApply.put("playComboId", currentSelectMenuBean.id);
            jsonApply.put("planPrice", currentSelectMenuBean.pinPrice);
        }
        jsonApply.put("playModel", playType);
        jsonApply.put("giftList", collect);
        jsonApply.put("cityId", PinPlayConstant.PLAY_CITY_ID);
        playPresenter.playVipActConfirm(jsonApply, new IPlayListener.IPlayVipActConfirm() {
            @Override
            public void onSuccess(final CreateConfirmBean bean) {
                showConfirmDialog(bean, selectPlayType, currentSelectMenuBean, bean.giftVOList);
            }

            @Override
            public void onFail(int code) {

            }
        });
    }

    /**
     * Confirming passes the chosen coupon to createAct. Closing or recharging in the dialog does
     * nothing here.
     */
    private void showConfirmDialog(CreateConfirmBean bean, PlayTypeBean playTypeBean, MenuBean menuBean, List<GiftBean> gifts) {
        ConfirmPlayTypePayDialog dialog = ConfirmPlayTypePayDialog.newInstance(playType, true, bean, playTypeBean, menuBean, gifts);
        dialog.setListener(new ConfirmPlayTypePayDialog.ConfirmPlayTypePayDialogListener() {
            @Override
            public void onConfirm(List<GiftBean> gifts, CouponsBean couponsBean) {
                createAct(bean, couponsBean);
            }

            @Override
            public void onClose() {

            }

            @Override
            public void onRecharge(int kfbCount, boolean isCreatePlayPatPop) {

            }
        });
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Builds the create request from the form plus the mobile, nickname, gifts and amount returned
     * by the confirm step.
     */
    private void createAct(CreateConfirmBean confirmBean, CouponsBean couponsBean) {
        if (createEty == null) {
            createEty = new CreateEty();
        }

        CreateEty createEty = new CreateEty();
        createEty.themeName = edtCreateTheme.getText().toString().trim();
        createEty.actStartTime = tvMeetTime.getText().toString().trim();
        createEty.actPlaceLat = actPlaceLat;
        createEty.actPlaceLng = actPlaceLng;
        createEty.actPlaceName = actPlaceName;
        // Sorting by pos restores grid order whatever order the uploads finished in. Example:
        // completions for pos 2, 0, 1 are sent as 0, 1, 2.
        if (picUrl != null && picUrl.size() != 0) {
            class UpFileComparator implements Comparator<UpFileBean> {
                @Override
                public int compare(UpFileBean o1, UpFileBean o2) {
                    return o1.pos - o2.pos;
                }
            }
            Collections.sort(picUrl, new UpFileComparator());
            List<String> stringList = new ArrayList<>();
            for (int i = 0; i < picUrl.size(); i++) {
                stringList.add(picUrl.get(i).url);
            }
            createEty.actImageList = stringList;
        }
        // currentVideoUrl is either the prefilled server URL or the URL set after the upload, and
        // it is cleared when the video is deleted.
        if (!TextUtils.isEmpty(currentVideoUrl)) {
            createEty.actVideoList = Arrays.asList(currentVideoUrl);
        }

        createEty.actIntro = actIntro;
        createEty.groupMobile = confirmBean.mobile;
        createEty.groupVipId = CacheHelp.instance().getUserId();
        createEty.groupNickname = confirmBean.nickname;
        createEty.limitMaxAge = "" + limitMaxAge;
        createEty.limitMinAge = "" + limitMinAge;
        createEty.cityId = PinPlayConstant.PLAY_CITY_ID;
        int genderType = 0;
        // Checked radio mapped to 0 for none, 1 for men first and 2 for ladies first, the coding
        // that setPinAginSetting reads back.
        switch (rgGender.getCheckedRadioButtonId()) {
            case R.id.radNone:
                genderType = 0;
                break;
            case R.id.radMenFirst:
                genderType = 1;
                break;
            case R.id.radLadyFirst:
                genderType = 2;
                break;
        }
        // Ids of the checked expectation tags, at most three.
        List<String> expectIds = expectAdapter.getData().stream().filter(expectBean -> expectBean.isChecked).map(expectBean -> expectBean.id).collect(Collectors.toList());

        createEty.expectIds = expectIds;
        createEty.prioritySexType = genderType;
        createEty.orderSource = "2";
        createEty.payMethodType = "2";
        createEty.playModel = playType;
        // checkUpLoadData has already rejected a null selectPlayType.
        createEty.playTypeId = selectPlayType.id;
        createEty.giftList = confirmBean.giftVOList;
        // The package supplies both playComboId and shopId. Without a package neither is set.
        if (currentSelectMenuBean != null) {
            createEty.playComboId = currentSelectMenuBean.id;
            createEty.shopId = currentSelectMenuBean.shopId;
        }
        if (!TextUtils.isEmpty(actId)) {
            createEty.playShopActId = actId;
        }
        // A coupon is attached only for gift dates.
        if (couponsBean != null && playType == 2) {
            createEty.couponRelaId = couponsBean.vipCouponId;
        }
        // Adds the ad code of the cached play address when one is stored.
        AddressData addressData = CacheHelp.instance().getPlayAddress();
        if (addressData != null) {
            createEty.locationAdCode = addressData.getAdCode();
        }
        playPresenter.playVipActCreate(createEty, new IPlayListener.IPlayVipActCreate() {
            @Override
            public void onSuccess(CreateActBean bean) {
                //判断返回数据是否支付，然后跳转支付页面
                if (bean.payFlag == 1) {
                    String playnoshopid = "";
                    if (currentSelectMenuBean != null) {
                        playnoshopid = currentSelectMenuBean.shopId;
                    }
                    int payPrice = confirmBean.amount;
                    if (couponsBean != null) {
                        payPrice = confirmBean.amount - couponsBean.discountAmount;
                    }
                    PayPlatSelectDialog dialog = PayPlatSelectDialog.newInstance(playnoshopid);
                    int finalPayPrice = payPrice;
                    String finalPlaynoshopid = playnoshopid;
                    dialog.setListener(payPlatform -> {
                        PayEty pay = PayEtyUtil.createPlay(payPlatform, 5, playType, bean.actId, bean.orderId, finalPayPrice, finalPlaynoshopid, true);
                        NJPayActivity.start(CreatePlayTypeActivity.this, pay);
                    });
                    dialog.show(getSupportFragmentManager());
                } else {
                    // No payment due: remember that this type was published, so the agreement box
                    // starts ticked next time, open the event detail and close this screen.
                    CustomToast.showToast(CreatePlayTypeActivity.this, "发布成功");
                    if (playType == 2) {
                        SpUtil.put("SP_PLAY_GIFT_SUCEESS", true);
                    } else {
                        SpUtil.put("SP_PLAY_WISH_SUCEESS", true);
                    }
                    //创建完成就跳转拼玩详情
                    PinPlayDetailActivity.toActivity(CreatePlayTypeActivity.this, bean.actId, "pay");
                    CreatePlayTypeActivity.this.finish();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // For this one failure code the wallet is refreshed with isCreatePlay true, which
                // can show the low-balance toast and then the recharge dialog. Other failures are
                // ignored.
                if (code == 1000123) {
                    getPlayVipWallet(false, true);
                }
            }
        });
    }

    private void addOrChangeMenu() {
        jumpToMenuSelect();
    }

    /**
     * Opens package selection for the current type, with request code 100. The second actId put
     * replaces the empty one, so the real actId is sent.
     */
    private void jumpToMenuSelect() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, MenuSelectActivity.class);
        bundle.putString("actId", "");
        bundle.putInt("playType", playType);
        bundle.putString("shopId", shopId);
        bundle.putString("actId", actId);
        bundle.putSerializable("topSelectPlayType", selectPlayType);
        intent.putExtras(bundle);
        startActivityForResult(intent, 100);
    }

    /** 添加个小框 */
    private void createMenuSelectView(PlayTypeBean topSelectPlayType, MenuBean selectMenuBean) {
        flContainer.removeAllViews();
        MenuSelectLayout menuSelectLayout = new MenuSelectLayout(this);
        menuSelectLayout.setTypeViewVisiable(View.GONE);
        menuSelectLayout.upMenudateData(selectMenuBean);
        menuSelectLayout.setListener(new MenuSelectLayout.MenuSelectLayoutListener() {
            @Override
            public void onChangeType() {
                addOrChangeMenu();
            }

            @Override
            public void onJumpToDetail() {
                MenuDetailActivity.toActivity(CreatePlayTypeActivity.this, selectMenuBean.id, true);
            }
        });
        flContainer.addView(menuSelectLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The editor opens with the current text. Confirming updates both actIntro and the label.
     */
    private void showActIntroDialog() {
        EditActivityIntroDialog editActivityIntroDialog = EditActivityIntroDialog.getInstance(actIntro);
        editActivityIntroDialog.setEditActivityIntroDialoglistener(new EditActivityIntroDialog.EditActivityIntroDialoglistener() {
            @Override
            public void onConfirm(String actIntro) {
                CreatePlayTypeActivity.this.actIntro = actIntro;
                tvIntro.setText(actIntro);
            }
        });
        editActivityIntroDialog.show(getSupportFragmentManager());
    }

    /**
     * 点击底部活动协议
     */
    private void showActRuleDialog() {
        if (TextUtils.isEmpty(actRuleUrl)) {
            playPresenter.playVipActRule(new IPlayListener.IPlayVipActRule() {
                @Override
                public void onSuccess(String url) {
                    actRuleUrl = url;
                    showWebviewDialog(3, url);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            showWebviewDialog(3, actRuleUrl);
        }

    }

    @Override
    public void onLoadMore() {
        onLoadData(false);
    }

    @Override
    protected void onActivityResult ( int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == Constants.KEY_ADR_MAP_REQUEST) {
            if (resultCode == Constants.KEY_ADR_MAP_RESULT) {//选择地址
                if (data != null) {
                    // Stores the chosen place's coordinates as strings and its title as both the
                    // name and the label.
                    PoiItem poiItem = data.getParcelableExtra("choose_map");
                    actPlaceLat = poiItem.getLatLonPoint().getLatitude() + "";
                    actPlaceLng = poiItem.getLatLonPoint().getLongitude() + "";
                    actPlaceName = poiItem.getTitle();
                    tvPlace.setText(poiItem.getTitle());
                }
            }
        } else if (requestCode == 100) {
            // Package result from MenuSelectActivity. Without a "menuData" bundle nothing changes.
            Bundle bundle = data.getBundleExtra("menuData");
            if (bundle == null) {
                return;
            }
            topSelectPlayType = (PlayTypeBean) bundle.getSerializable("topSelectPlayType");
            //带过来的
            currentSelectMenuBean = (MenuBean) bundle.getSerializable("currentSelectMenuBean");
            // A package shows its card and the change link. No package brings back the add entry
            // and empties the container.
            if (currentSelectMenuBean != null) {//处理选中的窗口
                setVisibility(R.id.clAddMune, View.GONE);
                setVisibility(R.id.tvChangeMenu, View.VISIBLE);
                createMenuSelectView(topSelectPlayType, currentSelectMenuBean);
            } else {
                clAddMune.setVisibility(View.VISIBLE);
                currentSelectMenuBean = null;
                setVisibility(R.id.tvChangeMenu, View.GONE);
                flContainer.removeAllViews();
            }
            if (chooseClassAdapter == null) {
                return;
            }
            // Highlights and selects the play type that belongs to the returned package. It stops
            // at the first id match.
            List<PlayTypeBean> data1 = chooseClassAdapter.getData();
            for (int i = 0; i < data1.size(); i++) {
                PlayTypeBean playTypeBean = data1.get(i);
                if (playTypeBean.id.equals(topSelectPlayType.id)) {
                    chooseClassAdapter.updateSelectPos(i);
                    recycleViewClass.smoothScrollToPosition(i);
                    selectPlayType = playTypeBean;
                    return;
                }
            }
        }
    }

    /**
     * Set when the video gallery opens or the video is deleted, and cleared in jumpToCreatePlay.
     * Outside re-edit, and after image detection, the video is uploaded only while it is true.
     */
    boolean isChageVideo;
    /**
     * Server URL of the video, either prefilled or set after the upload. createAct sends it when
     * it is not empty.
     */
    private String currentVideoUrl;
    /**
     * Both flags start true. The image flag is cleared once images are picked from the gallery,
     * and the video flag as soon as the gallery is opened for a video. They only steer the upload
     * path when from is 4.
     */
    private boolean againPinNoEditImage = true;
    private boolean againPinNoEditVideo = true;

    /**
     * 上传数据前检查
     */
    private void checkUpLoadData() {
        if (!NetworkUtils.isConnected(this)) {
            CustomToast.showToast(this, "网络异常请稍后重试");
            return;
        }
        String theme = edtCreateTheme.getText().toString().trim();
        if (TextUtils.isEmpty(theme)) {
            CustomToast.showToast(this, "请填写主题");
            return;
        }
        if (theme.length() < 2) {
            CustomToast.showToast(this, "主题太短了，请重新输入");
            return;
        }
        if (TextUtils.isEmpty(tvPlace.getText().toString().trim())) {
            CustomToast.showToast(this, "请选择见面地点");
            return;
        }
        if (TextUtils.isEmpty(tvMeetTime.getText().toString().trim())) {
            CustomToast.showToast(this, "请选择见面时间");
            return;
        }
        if (selectPlayType == null) {
            CustomToast.showToast(this, "请至少指定一个活动类型");
            return;
        }
        List<GiftBean> data = giftSelectAdapter.getData();
        final List<GiftBean> collect = data.stream().filter(new Predicate<GiftBean>() {
            @Override
            public boolean test(GiftBean giftBean) {
                return giftBean.num > 0;
            }
        }).collect(Collectors.toList());
        if (collect == null || collect.isEmpty()) {
            if (playType == 2) {
                CustomToast.showToast(this, "至少选择一个要送出的礼物");
            } else {
                CustomToast.showToast(this, "至少选择一个心愿礼物");
            }
            return;
        }
        if (!checkImg.checked) {
            CustomToast.showToast(this, "请同意并勾选活动及安全协议");
            return;
        }
        // A package is required unless both actId and shopId are empty. Example: launched with a
        // shopId and no package chosen, the user gets the package toast.
        if ((TextUtils.isEmpty(actId) && TextUtils.isEmpty(shopId)) || currentSelectMenuBean != null) {
            List<ExpectBean> data1 = expectAdapter.getData();
            long expectIds = data1.stream().filter(expectBean -> expectBean.isChecked).count();
            if (expectIds <= 0) {
                CustomToast.showToast(this, "至少选择1个标签哦");
                return;
            }
            // Uploads need the storage token fetched in initData.
            if (aliTokenEty == null) {
                CustomToast.showToast(this, "ali参数错误");
                return;
            }


            // At least one image or the video is required.
            ArrayList<LocalMedia> local = getLocaMedialList();
            if (local.size() == 0 && currentVideoLocalMedia == null) {
                CustomToast.showToast(this, "视频与图片需至少上传一种");
                return;
            }
            // The progress dialog stays up through the whole chain. Text detection is always the
            // first network step.
            progressDialog = ProgressPop.show(this);
            detectText();
        } else {
            CustomToast.showToast(this, "请选择套餐");
        }
    }

    /**
     * Starts one upload per image, in parallel, with its grid index as pos. picUrl and the
     * detectImage guard are reset first, so a retry starts from a clean state.
     */
    private void uploadPic() {
        picUrl.clear();
        isDetectImage = false;
        List<PublishTypeBean> uploadList = getUploadFileList();
        Log.e("CreatePlayType", "uploadPic: "+uploadList.size());
        for (int i = 0; i < uploadList.size(); i++) {
            PublishTypeBean publishTypeBean = uploadList.get(i);
            // Image cells store their file in the compress path, and that path is what gets
            // uploaded.
            File file = new File(publishTypeBean.localMedia.getCompressPath());
            upLoadFile(file, i);
        }
    }

    /**
     * The upload service is created on the first call with the current token and then reused, so
     * the callback below is registered once. pos -1 marks the video. Any other pos is an image
     * index.
     */
    final void upLoadFile(File file, int pos) {
        if (service == null) {
            service = new PlayOssService(CreatePlayTypeActivity.this, aliTokenEty.getAccessKeyId(), aliTokenEty.getAccessKeySecret(), aliTokenEty.getSecurityToken(), "https://oss.media-host.example", "example-bucket");
            service.setUploadCallback(new PlayOssService.IOssUploadCallback() {
                @Override
                public void onProgressCallback(double progress) {
                }

                @Override
                public void uploadSuccess(String url, int pos) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("CreatePlayType", "uploadSuccess: pos=" + pos + "上传完成= " + url);
                            // A video upload stores the converted URL and goes on to video
                            // detection.
                            if (pos == -1) {//视频上传时 pos = -1
                                currentVideoUrl = UrlUtil.getConverImageUrl(url);//视频地址
                                detectVideo();
                            } else {
                                picUrl.add(new UpFileBean(UrlUtil.getConverImageUrl(url), pos));
                                Log.e("CreatePlayType", "uploadSuccess: 上传图片的大小=" + picUrl.size());
                                Log.e("CreatePlayType", "getLocaMedialList:  大小=" + getLocaMedialList().size());
                                // Detection starts once the number of uploaded URLs reaches the
                                // number of images. With 3 images, the third success gives 3 ≥ 3.
                                // The isDetectImage guard stops it from running twice.
                                if (picUrl.size() >= getLocaMedialList().size()) {
                                    detectImage();
                                }
                            }
                        }
                    });
                }

                @Override
                public void uploadStart() {

                }

                @Override
                public void uploadFailure() {
                    // A failed upload only hides the progress dialog. The user can tap publish
                    // again to restart from checkUpLoadData.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            });
        }
        service.upload("play/act/", file.getName(), file.getPath(), pos);
    }

    /**
     * Server-side check of the theme text. Success picks the upload path: in re-edit by the
     * againPinNoEdit flags, otherwise by the change flags.
     */
    private void detectText() {
        String theme = edtCreateTheme.getText().toString().trim();
        playPresenter.detectText(theme, new IPlayListener.IPlayCommon() {
            @Override
            public void onSuccess() {
                ArrayList<LocalMedia> localMedias = getLocaMedialList();
                if (from == 4) {
                    // Untouched re-edit images keep their server URLs, indexed in grid order, so
                    // createAct can send them as they are.
                    if (againPinNoEditImage) {
                        picUrl.clear();
                        for (int i = 0; i < localMedias.size(); i++) {
                            picUrl.add(new UpFileBean(localMedias.get(i).getCompressPath(), i));
                        }
                    }
                    // Both untouched: create directly. Images changed: upload them, and
                    // detectImage uploads the video afterwards if it changed. Only the video
                    // changed and one is present: upload the video alone. Otherwise create
                    // directly.
                    if (againPinNoEditImage && againPinNoEditVideo) {
                        jumpToCreatePlay();
                    } else if (!againPinNoEditImage) {
                        uploadPic();
                    } else if (!againPinNoEditVideo && currentVideoLocalMedia != null) {
                        upLoadFile(new File(currentVideoLocalMedia.getRealPath()), -1);
                    } else {
                        jumpToCreatePlay();
                    }
                } else {
                    // No images: stale URLs are cleared. Changed images upload first, then the
                    // video if it changed. If neither changed, it goes straight to the confirm
                    // step.
                    if (localMedias.size() == 0) {
                        picUrl.clear();
                    }
                    if (localMedias != null && localMedias.size() != 0 && isChageImage) {//先上传图片
                        uploadPic();
                    } else if (currentVideoLocalMedia != null && isChageVideo) {//如果有视频
                        upLoadFile(new File(currentVideoLocalMedia.getRealPath()), -1);
                    } else {//如果无图片无视频，直接跳转
                        jumpToCreatePlay();
                    }
                }
            }

            @Override
            public void onFail() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    private void detectVideo() {
        runOnUiThread(() -> {
            // The picker's duration is in milliseconds and is sent in whole seconds: 15300 ms
            // becomes 15.
            playPresenter.playDetectVideo(currentVideoUrl, currentVideoLocalMedia.getDuration() / 1000, new IPlayListener.IPlayCommon() {
                @Override
                public void onSuccess() {
                    //检测完成，图片也检测完成了创建跳转
                    jumpToCreatePlay();
                }

                @Override
                public void onFail() {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            });
        });
    }

    /**
     * Ends the upload stage. The change flags are cleared so a later publish tap uploads only
     * media changed after this point. Then the draft is priced through createConfirmAct.
     */
    final void jumpToCreatePlay() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        isChageVideo = false;
        isChageImage = false;
        createConfirmAct();
    }

    /**
     * Set once image detection starts for a batch, and reset by uploadPic for the next batch.
     */
    private boolean isDetectImage;

    /**
     * Sends all uploaded image URLs as one comma-separated string. If that succeeds, a changed
     * video is uploaded next; otherwise it goes straight to the confirm step.
     */
    private void detectImage() {
        if (isDetectImage) {
            return;
        }
        isDetectImage = true;
        runOnUiThread(() -> {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i< picUrl.size(); i++) {
                if (picUrl.get(i) != null) {
                    builder.append(picUrl.get(i).url);
                    if (i != picUrl.size() - 1) {
                        builder.append(",");
                    }
                }
            }
            playPresenter.detectImage(builder.toString(), new IPlayListener.IPlayCommon() {
                @Override
                public void onSuccess() {
                    if (currentVideoLocalMedia != null && isChageVideo) {//如果有视频
                        upLoadFile(new File(currentVideoLocalMedia.getRealPath()), -1);
                    } else {//无视频，直接跳转
                        jumpToCreatePlay();
                    }
                }

                @Override
                public void onFail() {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            });
        });
    }
}
