/*
 * Shows users near a group in a gallery carousel, with a mood line and invite and private-chat
 * buttons for the person on screen. toActivity packs the group, coordinates, query coordinates and
 * a target vipId into extras. getData reads them into fields, and initData builds one request of
 * up to 200 users from those fields. The key 1 response fills both the carousel adapter and
 * mPersonMainInfoBeanList, then moves to the target user. mPos is the index the buttons read,
 * updated by page selection and by that lookup. A one-time guide overlay highlights the mood line
 * until the SHOWED_GUIDE preference is stored.
 */
package com.belbeto.member.game.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.game.adapter.MakeFriendAdapter;
import com.belbeto.member.game.module.NearbyUserDto;
import com.belbeto.member.game.pop.DateTApop;
import com.belbeto.member.game.presenter.NearbyPresenter;
import com.belbeto.member.game.widget.MakeFriendGuideComponent;
import com.belbeto.member.im.IMJumpUtil;
import com.belbeto.member.my.entity.PersonMainInfoBean;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.dialog.CreatePinplayDialog;
import com.belbeto.member.tool.AppUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;
import com.vallevan.baselib.tools.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class MakeFriendInsideActivity extends StatusBarAct implements IPresenterListener {
    /**
     * Preference key; written true when the guide is dismissed, and showGuide checks it so the
     * overlay appears only once.
     */
    String SHOWED_GUIDE = "hasShowedGuide";
    Banner mBanner;
    NearbyPresenter mPresenter;
    private Guide guide;
    TextView mTvMood;
    MakeFriendAdapter mMakeFriendAdapter;
    String mGroupSn;
    double mLat ;
    double mLon ;
    String mVipId;
    /**
     * A query coordinate left at 0 is sent to the server as null.
     */
    double mQueryLat = 0 ;
    double mQueryLng = 0 ;

    /**
     * Holds the same users as the carousel adapter; the invite and chat buttons read it at mPos
     * after a bounds check.
     */
    List<PersonMainInfoBean> mPersonMainInfoBeanList = new ArrayList<>();
    public static void toActivity(Context context, String mGroupSn, double mLat, double mLon,
                                  double mQueryLat, double mQueryLng, String mVipId){
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, MakeFriendInsideActivity.class);
        bundle.putString("groupSn",mGroupSn);
        bundle.putDouble("lat",mLat);
        bundle.putDouble("lon",mLon);
        bundle.putDouble("queryLat",mQueryLat);
        bundle.putDouble("queryLng",mQueryLng);
        bundle.putString("vipId",mVipId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean isDark() {
        return false;
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }

    public NearbyPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new NearbyPresenter(this, getLifecycle(), this);
        }
        return mPresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_make_friend_inside;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("场内交友");
        mTvMood=findViewById(R.id.tv_mood);
        initBanner();
        if(guide==null){
            // Showing the guide after a 200 ms delay lets the mood line be laid out before it is
            // highlighted.
            mBanner.postDelayed(() -> showGuide(),200);
        }
    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Extras are required; a missing string extra reads as null and a missing double as 0.0.
        mGroupSn = extras.getString("groupSn");
        mLat = extras.getDouble("lat");
        mLon = extras.getDouble("lon");
        mQueryLat = extras.getDouble("queryLat");
        mQueryLng = extras.getDouble("queryLng");
        mVipId = extras.getString("vipId");
    }

    @Override
    protected void initData() {
        super.initData();
        NearbyUserDto detailBean = new NearbyUserDto();
        detailBean.setGroupSn(mGroupSn);
        detailBean.setLat(mLat);
        detailBean.setLon(mLon);
        // One request of 200 users on page 1 loads the whole carousel, with no further paging.
        detailBean.setPageSize(200);
        detailBean.setPageNum(1);
        // The int cast truncates, so any value between -1 and 1 counts as zero; e.g. 0.7 becomes 0
        // and is sent as null.
        detailBean.setQueryLat((int)mQueryLat==0?null:mQueryLat);
        detailBean.setQueryLng((int)mQueryLng==0?null:mQueryLng);
        getPresenter().getFriendPage(detailBean);
    }

    private void showGuide() {
        // Defaults to false when the key was never stored, so a first visit shows the guide.
        Object object = SpUtil.get(SHOWED_GUIDE, false);
        if (!(boolean) object) {
            showGuideView(getView(R.id.line_mood));
        }
    }

    private void initBanner() {
        mBanner = findViewById(R.id.banner);
        mBanner.setBannerGalleryEffect(16, 10);
        mMakeFriendAdapter = new MakeFriendAdapter(this, new ArrayList<>());
        mBanner.setAdapter(mMakeFriendAdapter);
        mBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e("onPageSelected",position+"");
                // Keeps the selected page index for the invite and chat buttons.
                mPos = position;
                PersonMainInfoBean data = mMakeFriendAdapter.getData(position);
                // An empty moodContent shows the placeholder text; otherwise moodName is shown
                // after a status prefix.
                if(TextUtils.isEmpty(data.moodContent)){
                    mTvMood.setText("这个人很神秘，什么也没留下");
                }else{
                    mTvMood.setText("Ta此刻状态:"+data.moodName);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        AppUtils.preventRepeatedClick(findViewById(R.id.tv_invite), view -> {
            // Before data arrives the list is empty and mPos is 0, so this check stops the tap.
            if (mPos >= mPersonMainInfoBeanList.size()) return;
            // The popup is given the selected user's id; its create-party callback opens the
            // create-play dialog.
            DateTApop.show(this ,mPersonMainInfoBeanList.get(mPos).getId(),new DateTApop.ITCreateParty(){

                @Override
                public void onCreateParty() {
                    CreatePinplayDialog.newInstance(0,"").show(MakeFriendInsideActivity.this.getSupportFragmentManager());
                }
            });
        });

        AppUtils.preventRepeatedClick(findViewById(R.id.tv_private_chat), view -> {
            if (mPos >= mPersonMainInfoBeanList.size()) return;
            IMJumpUtil.jump(this,1,
                    mPersonMainInfoBeanList.get(mPos).getId(),
                    mPersonMainInfoBeanList.get(mPos).getNickname());
        });
    }

    int mPos = 0;
    public void showGuideView(View target) {
        GuideBuilder builder = new GuideBuilder();
        // The guide dims the screen with alpha 180 and highlights the target with square corners
        // and no padding.
        builder.setTargetView(target)
                .setAlpha(180)
                .setHighTargetCorner(0)
                .setHighTargetPadding(0);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // Dismissal stores the flag so later visits skip the guide.
                guide.dismiss();
                SpUtil.put(SHOWED_GUIDE, true);
            }
        });
        MakeFriendGuideComponent component = new MakeFriendGuideComponent();
        component.setListener(() -> guide.dismiss());
        builder.addComponent(component);
        guide = builder.createGuide();
        guide.show(this);
    }

    @Override
    public void onRemoteDataCallBack(int key, Object object) {
        switch (key){
            case 1:
                // Key 1 carries the user page, which is copied into both the button list and the
                // carousel.
                CommonPage<PersonMainInfoBean> commonPage = (CommonPage<PersonMainInfoBean>)object;
                mPersonMainInfoBeanList.clear();
                mPersonMainInfoBeanList.addAll(commonPage.getList());
                mMakeFriendAdapter.setDatas(commonPage.getList());
                List<PersonMainInfoBean> list = commonPage.getList();
                for (int i=0;i<list.size();i++) {
                    // mVipId must be non-null. The loop stops at the first matching user; with no
                    // match, mPos and the carousel stay where they were.
                    if(mVipId.equals(list.get(i).getId())){
                        mPos = i;
                        mBanner.setCurrentItem(i);
                        // Index 0 is already the current page, so the mood text is filled here
                        // rather than left to onPageSelected.
                        if(mPos==0){
                            PersonMainInfoBean data = mMakeFriendAdapter.getData(0);
                            if(TextUtils.isEmpty(data.moodContent)){
                                mTvMood.setText("这个人很神秘，什么也没留下");
                            }else{
                                mTvMood.setText("Ta此刻状态:"+data.moodName);
                            }

                        }
                        break;
                    }
                }
                break;
        }
    }
}
