/*
 * Bottom popup that looks up a member by the phone number typed in and lets the anchor add that
 * member as a device. The search button asks the presenter for a match. The result is kept in
 * searchData and shown in the info panel, and the add button sends that same record's avatar and
 * vip id back to the presenter. A successful add disables the button and calls the caller's
 * contract with null, so the opener can reload its own list. Views and the presenter are bound in
 * onCreate through find, so no listener exists before the popup is created.
 */
package com.belbeto.member.live2.variety.popu.device;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Px;
import androidx.lifecycle.Lifecycle;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.KeyboardUtils;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.bean.LiveDeviceBean;
import com.belbeto.member.live2.variety.contract.ILivePopContract;
import com.belbeto.member.live2.variety.presenter.LiveVarietyMatchPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.GlideUtil;

public class LiveDeviceAddPop extends BottomPopupView {
    private EditText edit;
    private TextView btn_include;
    TextView btn_search;
    ViewGroup layout_info;
    private RImageView user_head;
    private TextView user_name;
    private TextView user_phone;

    private LiveVarietyMatchPresenter presenter;
    private String anchorId;
    private String assignedId;
    public int orientation;
    ILivePopContract call;
    /**
     * Last record returned by a search, or null when the search found nothing; the add listener
     * reads its avatar and vip id when clicked.
     */
    LiveDeviceBean searchData;
    RTextView user_btn;

    public LiveDeviceAddPop(Context context, String anchorId, String assignedId, ILivePopContract call) {
        super(context);
        this.anchorId = anchorId;
        this.assignedId = assignedId;
        this.call = call;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Only the top two corners are rounded (16 px each), which matches a popup anchored to the
        // screen bottom.
        setCornerRadius(getPopupImplView(), 16, 16, 0, 0);
        find();
    }

    /**
     * 返回自定义弹窗的高度
     */
    protected int getPopupHeight() {
        // Height is 59% of the screen height; for example, a 2000 px screen gives (int) 1180.0 =
        // 1180 px.
        return (int)((float) XPopupUtils.getScreenHeight(getContext()) * 0.59);
    }

    public void setCornerRadius(View view, @Px int topLeft, @Px int topRight, @Px int bottomLeft, @Px int bottomRight) {
        // The given view must contain an RConstraintLayout with this id, because the helper is
        // called on it without a check.
        RConstraintLayout mainLayout = view.findViewById(R.id.constraintLayout);
        mainLayout.getHelper().setCornerRadius(topLeft, topRight, bottomLeft, bottomRight);
    }


    /**
     * Builds the popup with no shadow, no drag, no auto focus and no lift above the keyboard. It
     * ties the popup to the given host lifecycle.
     */
    public static void show(Context context, Lifecycle lifecycle, String anchorId, String assignedId, ILivePopContract call) {
        new XPopup.Builder(context)
            .hasShadowBg(false)
            .enableDrag(false)
            .autoFocusEditText(false)    //是否让弹窗内的EditText自动获取焦点
            .moveUpToKeyboard(false)   //是否移动到软键盘上面
            .customHostLifecycle(lifecycle)
            .asCustom(new LiveDeviceAddPop(context, anchorId, assignedId, call))
            .show();
    }

    public void find() {
        // The presenter is bound to the popup's own lifecycle, and null is passed as its third
        // argument.
        presenter = new LiveVarietyMatchPresenter(getContext(), getLifecycle(), null);
        edit = findViewById(R.id.edit);
        btn_include = findViewById(R.id.btn_include);
        btn_search = findViewById(R.id.btn_search);

        user_head = findViewById(R.id.women_head);
        user_name = findViewById(R.id.women_name);
        user_phone = findViewById(R.id.phone);
        user_btn = findViewById(R.id.btn);
        layout_info = findViewById(R.id.layout_info);
        // The button starts labelled "添加" (add); setSearchResult relabels and enables or disables
        // it for each result.
        user_btn.setText("添加");
        initListener();
        initData();
    }

    private void initListener() {
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        //添加设备
        user_btn.setOnClickListener(v -> presenter.addAnchorDevice(searchData.getAvatar(), searchData.getVipId(), new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int type, Object data) {
                // Runs only on the success callback; disabling the button keeps the same record
                // from being added twice from this popup.
                CustomToast.showToast(getContext(), "添加成功");
                user_btn.setEnabled(false);
                // Passes null; the list popup ignores the argument and just reloads its data.
                call.call(null);
            }
        }));
        //搜索
        btn_search.setOnClickListener(v -> {
            String phone = edit.getText().toString();
            // Empty input shows a prompt and sends no request.
            if (TextUtils.isEmpty(phone)) {
                CustomToast.showToast(getContext(), "请输入");
                return;
            }
            presenter.getVipForDevice(anchorId, phone, new IPresenterListener() {
                @Override
                public void onRemoteDataCallBack(int type, Object data) {
                    searchData = (LiveDeviceBean)data;
                    // A null result hides the info panel, so a stale earlier match is not left on
                    // screen.
                    if (searchData == null) {
                        CustomToast.showToast(getContext(), "暂无搜索结果");
                        layout_info.setVisibility(View.GONE);
                    } else {
                        // The keyboard is hidden only when a match is found, so the user can keep
                        // typing after a miss.
                        KeyboardUtils.hideSoftInput(btn_search);
                        setSearchResult(searchData);
                    }
                }
            });
        });

    }

    final void setSearchResult(LiveDeviceBean data) {
        layout_info.setVisibility(View.VISIBLE);
        user_name.setText(data.getNickname());
        user_phone.setText(data.getMobile());
        GlideUtil.load(getContext(), user_head, UrlUtil.getConverImageUrl(data.getAvatar()));
        // A member whose vip id equals the logged-in user id can never be added. The button is
        // disabled and labelled "不可添加", and the add flag is not checked.
        if (TextUtils.equals(data.getVipId(), CacheHelp.instance().getUserId())) {
            user_btn.setEnabled(false);
            user_btn.setText("不可添加");
            return;
        }
        // An add flag above zero means already bound: 1 gives "已添加" and a disabled button, while 0
        // gives "添加" and an enabled one.
        boolean added = data.getAddFlag() > 0;
        user_btn.setText(added? "已添加" : "添加");
        user_btn.setEnabled(!added);
    }


    private void initData() {

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_live_variety_device_add;
    }
}
