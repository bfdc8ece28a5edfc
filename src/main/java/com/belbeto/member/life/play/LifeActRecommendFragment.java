/*
 * Lists recommended activities from a LifeActivityBean passed in as a fragment argument. initView
 * dereferences the bean that initData reads from the arguments, so the fragment must be built
 * through newInstance. A row tap or a join tap opens an activity detail web page. The URL carries
 * the login token, the current coordinates and the activity id. The "all" button opens a listing
 * page chosen by the bean's tab type. Each of these paths first checks login through CacheHelp.
 */
package com.belbeto.member.life.play;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbeto.member.R;
import com.belbeto.member.jump.JumpWebUtil;
import com.belbeto.member.life.bean.LifeActivityBean;
import com.belbeto.member.tool.AMapClientInstance;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.web.ActWebView;
import com.vallevan.baselib.base.BaseFragment;

public class LifeActRecommendFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private LifeActivityBean lifePlayBean;

    public LifeActRecommendFragment() {
    }

    public static LifeActRecommendFragment newInstance(LifeActivityBean param1) {
        LifeActRecommendFragment fragment = new LifeActRecommendFragment();
        Bundle args = new Bundle();
        // putSerializable takes a Serializable, so LifeActivityBean must implement it.
        args.putSerializable(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_life_act_recommend;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without arguments the bean stays null, and initView would then throw when it reads the
        // list.
        if (getArguments() != null) {
            lifePlayBean = (LifeActivityBean) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    protected void initView(View root) {
        RecyclerView recyclerView = root.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        LifeActRecommendAdapter adapter = new LifeActRecommendAdapter(R.layout.item_life_act_recommend);
        // Only btn_join is acted on here and passes participation 1; a plain row tap passes 0.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter2, View view, int position) {
                // Uses the outer adapter instance rather than the callback's wildcard-typed
                // parameter, which gives a typed Data item.
                LifeActivityBean.Data item = adapter.getItem(position);
                if (view.getId() == R.id.btn_join){
                    toDetail(item.getId(),1);
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter2, View view, int position) {
                LifeActivityBean.Data item = adapter.getItem(position);
                toDetail(item.getId(),0);
            }
        });

        recyclerView.setAdapter(adapter);
        adapter.setList(lifePlayBean.getAct());

        // btn_all is the one view id handled in onClick below.
        addOnClickListener(R.id.btn_all);
    }

    private void toDetail(String id, int participation) {
        // Stops here when CacheHelp reports that the user is not logged in.
        if (CacheHelp.instance().notLogin(mContext)) return;
        String token = CacheHelp.instance().getToken();
        // Coordinates are turned into text by string concatenation; for example latitude 31.2 and
        // longitude 121.5 become clientLat=31.2&clientLng=121.5.
        String latitude = "" + AMapClientInstance.getInstance().latitude;
        String longitude = "" + AMapClientInstance.getInstance().longitude;
        // Token and id are inserted as-is, without URL encoding; participation 1 yields
        // participation=1.
        String ljtH5Url = CacheHelp.H5_BASE_URL + String.format("liveEventDetail?token=%s&clientLat=%s&clientLng=%s&id=%s&direct_access=1&participation=%s", token, latitude, longitude,id,"" + participation);
        ActWebView.toActivity(getAppActivity(),"现场活动",ljtH5Url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_all:
                if (CacheHelp.instance().notLogin(mContext)) return;

                // The tab type of the bean passed in selects which listing page opens.
                JumpWebUtil.jumpSiteActWebView(getAppActivity(),lifePlayBean.getTabType());
                break;
        }
    }
}
