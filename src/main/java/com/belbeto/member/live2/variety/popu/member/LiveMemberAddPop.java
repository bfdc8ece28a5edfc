/*
 * Implements a bottom popup for adding members to a live session, either one at a time by
 * mobile-number search or in bulk by importing the selected activity's member list. All edits go
 * into the shared LiveMemberDataFactory passed in by the caller. The horizontal recycler mirrors
 * that factory's search list and keeps the same order. show() builds and displays the popup, and
 * onCreate() wires views, listeners and the initial list once the layout is inflated. Every
 * dismiss() reports back through the PopCallback with an empty string.
 */
package com.belbeto.member.live2.variety.popu.member;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.KeyboardUtils;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.live2.variety.bean.LiveMemberActBean;
import com.belbeto.member.live2.variety.bean.LiveMemberManagerBean;
import com.belbeto.member.live2.variety.presenter.LiveVarietyMatchPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class LiveMemberAddPop extends BottomPopupView {

    private LiveMemberDataFactory dataFactory;
    private PopCallback<String> callback;

    public LiveMemberAddPop(Context context, LiveMemberDataFactory dataFactory, PopCallback<String> callback) {
        super(context);
        this.dataFactory = dataFactory;
        this.callback = callback;
    }

    /**
     * Builds the popup without a shadow, drag, automatic edit-text focus or keyboard-driven
     * repositioning. It is bound to the given lifecycle so the host's lifecycle can govern it.
     */
    public static void show(Context context, Lifecycle lifecycle, LiveMemberDataFactory dataFactory, PopCallback<String> callback) {
        new XPopup.Builder(context).hasShadowBg(false).enableDrag(false)
                .autoFocusEditText(false).moveUpToKeyboard(false).customHostLifecycle(lifecycle).asCustom(new LiveMemberAddPop(context, dataFactory, callback)).show();
    }

    public int orientation;

    @Override
    protected void onCreate() {
        super.onCreate();
        // Rounds only the top corners by 16, leaving the bottom edge square against the screen
        // bottom.
        setCornerRadius(getPopupImplView(), 16, 16, 0, 0);
        find();
    }


    private Group add_group;


    /**
     * 弹窗高度为屏幕高度的 54%
     *
     * @return r
     */
    @Override
    protected int getPopupHeight() {
        // For example, a 2000 px tall screen gives (int)(2000 * 0.54) = 1080 px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.54);
    }

    public void setCornerRadius(View cardView, int leftTopCorner, int rightTopCorner, int
            leftBottomCorner, int rightBottomCorner) {
        // Requires the popup layout to contain an RConstraintLayout with id constraintLayout; the
        // corners are applied through its helper.
        RConstraintLayout layout = cardView.findViewById(R.id.constraintLayout);
        layout.getHelper().setCornerRadius(leftTopCorner, rightTopCorner, leftBottomCorner, rightBottomCorner);
    }

    private EditText edit;
    private TextView btn_include;
    TextView btn_search;

    private RImageView user_head;
    private TextView user_name;
    private TextView user_phone;
    private RTextView user_btn;
    private LiveVarietyMatchPresenter presenter;

    public void find() {
        // The presenter receives this popup's lifecycle, so its requests are tied to the popup
        // rather than the host screen.
        presenter = new LiveVarietyMatchPresenter(getContext(), getLifecycle(), null);
        edit = findViewById(R.id.edit);

        btn_include = findViewById(R.id.btn_include);
        btn_search = findViewById(R.id.btn_search);

        user_head = findViewById(R.id.women_head);
        user_name = findViewById(R.id.women_name);
        user_phone = findViewById(R.id.phone);
        user_btn = findViewById(R.id.btn);

        add_group = findViewById(R.id.add_group);
        layout_info = findViewById(R.id.layout_info);
        btn_back = findViewById(R.id.btn_back);
        // Order matters here. initRecycler creates liveAdapter before initData fills it, and both
        // run after every view lookup above so listeners and data never see null views.
        initRecycler();
        initListener();
        initData();
    }

    ViewGroup layout_info;

    private void initListener() {
        btn_back.setOnClickListener(v -> {
            dismiss();
        });
        btn_include.setOnClickListener(v -> {
            // Import needs an activity already chosen in the factory. A null result means none is
            // linked, and the user is asked to link one first.
            LiveMemberActBean actBean = dataFactory.getSelectActBean();
            if (actBean != null) {
                List<LiveMemberManagerBean> list = actBean.getSelectedList();
                if (CollectionUtil.isEmptyOrNull(list)) {
                    CustomToast.showToast(getContext(), "活动暂无成员");
                    return;
                }
                // Drops the logged-in user's own account from the imported list and picks the
                // toast to match. Note that removeIf mutates the list returned by getSelectedList.
                if (list.removeIf(bean -> TextUtils.equals(bean.getVipId(), CacheHelp.instance().getUserId()))) {
                    CustomToast.showToast(getContext(), "导入成功，主播号不需要添加为成员，已自动帮您移除");
                } else {
                    CustomToast.showToast(getContext(), "导入成功");
                }
                // addList replaces the factory's activity members and removes matching entries
                // from the search list. The popup then closes, and that also fires the callback.
                dataFactory.addList(list);
                dismiss();
            } else {
                CustomToast.showToast(getContext(), "请先关联活动再进行成员导入");
            }
        });
        user_btn.setOnClickListener(v -> {
            // Adding is refused when the result is the logged-in user's own account, or when
            // getCertifyFlag() is 0; the latter shows a dialog instead of a toast.
            if (TextUtils.equals(CacheHelp.instance().getUserId(), searchData.getVipId())) {
                CustomToast.showToast(getContext(), "主播号不需要添加为成员");
                return;
            }
            if (searchData.getCertifyFlag() == 0) {
                CommonDialog dialog = new CommonDialog(getContext());
                dialog.setTitleContent("温馨提示", "无法添加未实名用户", Gravity.CENTER);
                dialog.setCenterButton("知道了");
                dialog.show();
                return;
            }
            CustomToast.showToast(getContext(), "添加成功");
            layout_info.setVisibility(View.GONE);
            add_group.setVisibility(View.VISIBLE);
            // Both the factory and the adapter insert at index 0, which keeps adapter positions
            // equal to searchList indices. The close-button handler relies on that to remove the
            // same member from both by position.
            dataFactory.addSearch(searchData);
            liveAdapter.addData(0, searchData);
        });
        btn_search.setOnClickListener(v -> {
            String phone = edit.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                CustomToast.showToast(getContext(), "请输入手机号");
                return;
            }
            // Searches within the factory's anchorId. The callback casts the result straight to a
            // member bean, and a null result counts as "no result" and hides the info card.
            presenter.liveMemberByMobile(dataFactory.anchorId, phone, null, new IPresenterListener() {
                @Override
                public void onRemoteDataCallBack(int state, Object obj) {
                    searchData = (LiveMemberManagerBean) obj;
                    if (searchData == null) {
                        CustomToast.showToast(getContext(), "暂无搜索结果");
                        layout_info.setVisibility(View.GONE);
                    } else {
                        // Hides the keyboard only on a hit, so the user can keep typing after an
                        // empty search.
                        KeyboardUtils.hideSoftInput(btn_search);
                        setSearchResult(searchData);
                    }
                }
            });
        });
    }

    private void initData() {
        List<LiveMemberManagerBean> list = dataFactory.getSearchList();
        liveAdapter.setList(list);
        // The "added" group is shown only when earlier searches in this factory already added
        // members.
        add_group.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private RecyclerView recycler;
    private LiveMemberAddAdapter liveAdapter;
    private ImageView btn_back;

    private void initRecycler() {
        recycler = findViewById(R.id.recycler);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Added members scroll sideways in a single row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(manager);
        liveAdapter = new LiveMemberAddAdapter(R.layout.item_live_member_add);
        liveAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.btn_close) {
                    // Removes by position from the factory first, then from the adapter. This
                    // works only while the two lists stay in the same order, as described at the
                    // add button.
                    dataFactory.removeSearch(position);
                    liveAdapter.removeAt(position);
                    if (dataFactory.getSearchList().isEmpty()) {
                        add_group.setVisibility(View.GONE);
                    }
                }
            }
        });
        recycler.setAdapter(liveAdapter);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_live_variety_member_add;
    }


    /**
     * Holds the latest search hit. The add button reads it when clicked, and a later search
     * replaces it.
     */
    LiveMemberManagerBean searchData;

    final void setSearchResult(LiveMemberManagerBean data) {
        layout_info.setVisibility(View.VISIBLE);
        user_name.setText(data.getNickname());
        user_phone.setText(data.getMobile());
        GlideUtil.load(getContext(), user_head, UrlUtil.getConverImageUrl(data.getAvatar()));
        // A member already present in either the search or activity list shows as added, with the
        // button disabled, so it cannot be added twice.
        boolean hasAdd = dataFactory.hasAdd(data.getVipId());
        user_btn.setText(hasAdd ? "已添加" : "添加");
        user_btn.setEnabled(!hasAdd);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The callback runs after every dismiss() call: back button, successful import, or any
        // other path that ends here.
        callback.callback("");
    }
}
