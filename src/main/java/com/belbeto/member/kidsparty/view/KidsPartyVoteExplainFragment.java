/*
 * Shows a vote's explanation as a vertical list of text and image rows. setData stores the vote's
 * content items and calls reload. reload turns each item into a rules row and hands the list to
 * onRemoteDataCallBack under the local code -100. With no items it instead runs pickUpUrl on an
 * empty string through an Rx pipeline, whose success also arrives as -100 and whose failure
 * arrives as -101. The error view's retry button calls reload again with the same stored items.
 * setData reaches errorView through the callback, so it needs initView to have run first.
 */
package com.belbeto.member.kidsparty.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.R;
import com.belbeto.member.base.decoration.ItemDecoration;
import com.belbeto.member.kidsparty.bean.KidsPartyExPlainBean;
import com.belbeto.member.kidsparty.bean.KidsPartyVoteBean;
import com.belbeto.member.live2.streaming.adapter.KidsPartyListRulesAdapter;
import com.belbeto.member.live2.streaming.bean.LiveListRulesBean;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.PublicEmptyView;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.ApiConfig;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KidsPartyVoteExplainFragment extends BaseFragment implements IPresenterListener {
    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_kids_party_vote_explain;
    }

    private PublicEmptyView errorView;
    private RecyclerView recyclerview;
    private LinearLayoutManager manager;
    private KidsPartyListRulesAdapter adapter;

    /**
     * Creates the adapter on first use, so initView and onRemoteDataCallBack always work on the
     * same instance.
     */
    public KidsPartyListRulesAdapter getAdapter() {
        if (adapter == null) {
            adapter = new KidsPartyListRulesAdapter();
        }
        return adapter;
    }

    @Override
    protected void initView(View mRoot) {
        super.initView(mRoot);
        errorView = (PublicEmptyView) mRoot.findViewById(R.id.empty_view);
        recyclerview = (RecyclerView) mRoot.findViewById(R.id.recyclerview);
        manager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(manager);
        recyclerview.addItemDecoration(new ItemDecoration(12));
        recyclerview.setAdapter(getAdapter());
        errorView.setListener(v -> reload());
    }

    /**
     * Content items from the last setData call; null until then, which sends reload down the empty
     * branch.
     */
    private List<KidsPartyExPlainBean> listData;

    public void setData(KidsPartyVoteBean bean) {
        listData = bean.getVoteContent();
        reload();
    }

    private void reload() {
        if (!CollectionUtil.isEmptyOrNull(listData)) {
            List<LiveListRulesBean> mList = new ArrayList<>();
            // Items whose type is 2 become image rows, with the content passed through
            // UrlUtil.getConverImageUrl first; any other type becomes a text row holding the raw
            // content.
            for (KidsPartyExPlainBean b : listData) {
                mList.add(b.getType() == 2
                        ? LiveListRulesBean.getRuleImg(UrlUtil.getConverImageUrl(b.getContent()))
                        : LiveListRulesBean.getRuleText(b.getContent()));
            }
            onRemoteDataCallBack(-100, mList);
        } else {
            // With no items, pickUpUrl runs on an empty string: it finds no URL and the leftover
            // text is empty, so the wrapped list is empty and the adapter receives an empty list.
            Observable.just("").map(new Function<String, ObjectEty<List>>() {
                @Override
                public ObjectEty<List> apply(String it) throws Exception {
                    ObjectEty<List> objectEty = new ObjectEty<>();
                    objectEty.setData(pickUpUrl(it));
                    objectEty.setCode(ApiConfig.getSucceedCode());
                    return objectEty;
                }
            }).compose(RxTransformerUtils.observableTransformer())
                    .subscribe(new BaseObserver<ObjectEty<List>>(getLifecycle(), getContext()) {
                        @Override
                        public void onSuccess(ObjectEty<List> data) {
                            onRemoteDataCallBack(-100, data.getData());
                        }

                        @Override
                        protected void onAllError() {
                            onRemoteDataCallBack(-101, null);
                        }
                    });
        }

    }

    public List<LiveListRulesBean> pickUpUrl(String msg) {
        String regex = "(http://|https://|www[.])[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]";
        Matcher matcher = Pattern.compile(regex).matcher(msg);
        // Index just past the previous match, marking where the next text piece starts.
        int lastStart = 0;
        List<LiveListRulesBean> list = new ArrayList<>();
        while (matcher.find()) {
            String url = matcher.group();
            String text = msg.substring(lastStart, matcher.start());
            if (!text.isEmpty()) {
                list.add(LiveListRulesBean.getRuleText(text));
            }
            list.add(LiveListRulesBean.getRuleImg(url));
            lastStart = matcher.end();
        }
        String endText = msg.substring(lastStart);
        if (!endText.isEmpty()) {
            list.add(LiveListRulesBean.getRuleText(endText));

        }
        return list;
    }


    @Override
    public void onRemoteDataCallBack(int type, Object object) {
        // -100 carries a list to show and hides the error view. -101 shows the error view only
        // when nothing is loaded yet; otherwise it reports a load-more error on the adapter, so
        // rows already shown stay.
        switch (type) {
            case -100:
                errorView.setVisibility(View.GONE);
                if (object instanceof List) {
                    List datas = (List) object;
                    getAdapter().setLoadMoreData2(datas, false, Integer.MAX_VALUE);
                }
                break;
            case -101:
                if (getAdapter().getData().isEmpty()) {
                    errorView.setVisibility(View.VISIBLE);
                } else {
                    getAdapter().setLoadMoreDataError();
                }
                break;
        }
    }
}
