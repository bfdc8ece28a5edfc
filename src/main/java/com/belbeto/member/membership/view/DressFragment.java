/*
 * Shows one dress category (head frame, member badge or chat bubble, picked by the tab index) as a
 * three-column grid with a preview header, and saves the user's choice. `normalLoad` asks the
 * presenter for the user's current dresses. Callback 102 records the current dress id for this
 * category, previews it and then asks for the category's item list. Callbacks 103/104 fill the
 * grid with that id preselected. Taps toggle a selection. The choose button sends it back, and
 * callback 105 refreshes the header.
 */
package com.belbeto.member.membership.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbeto.member.R;
import com.belbeto.member.membership.adapter.MemberDressAdapter;
import com.belbeto.member.membership.bean.MemberDressData;
import com.belbeto.member.membership.presenter.MembershipPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class DressFragment extends BaseFragment implements IPresenterListener {

    private static final String ARG_PARAM1 = "param1";
    /**
     * Dress type for this page, set in `onCreate` as tab index + 1, so 1, 2 or 3; every branch
     * below compares against these values.
     */
    private int mParam1;
    private MemberDressAdapter lifePlayerAdapter;
    /**
     * Current head-frame id from callback 102, used as the preselected id when the list arrives in
     * callback 103.
     */
    private String currHeadLevelDressId;
    private String currVipLevelDressId;
    private MembershipPresenter presenter;
    /**
     * User's level id as text; it must parse as a decimal integer, because the tap handler
     * compares it with `Integer.parseInt`.
     */
    private String currentLevelId;
    /**
     * Last item the user tapped past the level check; it stays set even if that tap cleared the
     * selection.
     */
    private MemberDressData chooseItem;

    public static DressFragment newInstance(int param1, String currentLevelId) {
        DressFragment fragment = new DressFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString("param2", currentLevelId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The +1 maps the zero-based tab position to the dress type, e.g. position 0 becomes
            // type 1.
            mParam1 = getArguments().getInt(ARG_PARAM1,0) + 1;
            currentLevelId = getArguments().getString("param2");
        }
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_dress;
    }

    @Override
    protected void initView(View contentView) {
        // The presenter is created before `normalLoad` can call it, and this fragment receives its
        // results via `onRemoteDataCallBack`.
        presenter = new MembershipPresenter(mContext,mLifecycle,this);
        addOnClickListener(R.id.btn_choose);
        initRecycleView(contentView);
        setTitle();
        // The header shows the empty placeholder until callback 102 finds a current dress.
        setEmpty();

    }

    private void initRecycleView(View contentView) {
        RecyclerView mRecyclerView = contentView.findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
        lifePlayerAdapter = new MemberDressAdapter(R.layout.item_membership_dress,currentLevelId);
        lifePlayerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                MemberDressData item = lifePlayerAdapter.getItem(position);
                // Items whose level is above the user's current level are locked; chooseItem is
                // only updated after this check.
                if (Integer.parseInt(currentLevelId) < item.getLevelId()) {
                    showToast("未激活不可进行装扮");
                    return;
                }
                chooseItem = item;
                // Tapping the already-selected item deselects it by setting the id to "", which
                // `onClick` then submits and callback 105 shows as the placeholder.
                if (TextUtils.equals(chooseItem.getId(),lifePlayerAdapter.getCurrentChooseId())) {
                    lifePlayerAdapter.setCurrentChooseId("");
                } else {
                    lifePlayerAdapter.setCurrentChooseId(chooseItem.getId());
                }
                // The whole list is rebound so the old and new highlighted cells both redraw.
                lifePlayerAdapter.notifyDataSetChanged();
            }
        });
        mRecyclerView.setAdapter(lifePlayerAdapter);
    }

    @Override
    protected void normalLoad() {
        presenter.memberGetDress();
    }

    @Override
    public void onRemoteDataCallBack(int requestType, Object object) {
        if (requestType == 102) {//装扮位置列表
            List<MemberDressData> list = (List<MemberDressData>) object;
            if (list != null) {
                for (MemberDressData dress : list) {//过滤获取当前对应的装扮位置
                    if (mParam1 == 1 && dress.getDressType() == 1) {
                        currHeadLevelDressId = dress.getCurrLevelDressId();//当前头像框
                        // The current dress is previewed at once, before the full list for this
                        // type is requested below.
                        setData(dress);
                    }
                    if (mParam1 == 2 && dress.getDressType() == 2) {
                        currVipLevelDressId = dress.getCurrLevelDressId();//当前会员标识
                        setData(dress);
                    }
                }
                // Requested only after the loop, so `currHeadLevelDressId`/`currVipLevelDressId`
                // are already set when the list callback reads them.
                if (mParam1 == 1)presenter.memberGetDressList(1);//tab1 请求头像框数据
                if (mParam1 == 2)presenter.memberGetDressList(2);//tab2 请求会员标识数据
                if (mParam1 == 3)presenter.memberGetDressList(3);//tab3 聊天气泡数据
            }
        }

        if (requestType == 103) {//tab1 头像框数据
            List<MemberDressData> dressDataList = (List<MemberDressData>) object;
            // The current dress id is applied before `setList`, so the cells bind with the right
            // item highlighted.
            lifePlayerAdapter.setCurrentChooseId(currHeadLevelDressId);
            lifePlayerAdapter.setList(dressDataList);
        }

        if (requestType == 104) {//tab2 会员标识数据
            List<MemberDressData> dressDataList = (List<MemberDressData>) object;
            lifePlayerAdapter.setCurrentChooseId(currVipLevelDressId);
            lifePlayerAdapter.setList(dressDataList);
        }

        // After a save, an empty choice shows the placeholder; otherwise it shows the last tapped
        // item, if any.
        if (requestType == 105) {//刷新当前装扮展示
            if (TextUtils.isEmpty(lifePlayerAdapter.getCurrentChooseId())) {
                setEmpty();
            } else if (chooseItem != null) {
                setData(chooseItem);
            }
        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btn_choose) {
            // `mParam1` is sent as the dress type along with the chosen id, which is "" when
            // nothing is selected.
            presenter.memberUpdateDress(mParam1,lifePlayerAdapter.getCurrentChooseId());
        }
    }

    private void setTitle() {
        if (mParam1 == 1) {
            setText(R.id.tv_title,"头像框");
            setText(R.id.tv_content,"个人首页、聊天、社区展示");
        }
        if (mParam1 == 2) {
            setText(R.id.tv_title,"会员标识");
            setText(R.id.tv_content,"个人首页、社区展示");
        }
        if (mParam1 == 3) {
            setText(R.id.tv_title,"聊天气泡");
            setText(R.id.tv_content,"群聊、聊天展示");
        }
    }

    private void setEmpty() {
        setVisibility(R.id.img_head,View.GONE);
        setText(R.id.tv_name,"您还没有选择对应装扮");
        setText(R.id.tv_subtitle,"点击下方进行选择");
    }

    private void setData(MemberDressData dressData) {
        setVisibility(R.id.img_head, View.VISIBLE);
        // The stored image path is passed through `UrlUtil.getConverImageUrl` before Glide loads
        // it into the header.
        GlideUtil.load(mContext, (ImageView) getView(R.id.img_head), UrlUtil.getConverImageUrl(dressData.getDressImage()));
        setText(R.id.tv_name,dressData.getDressName());
        setText(R.id.tv_subtitle,"点击下方进行选择");
    }
}
