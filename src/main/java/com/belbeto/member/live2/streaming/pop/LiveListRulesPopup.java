/*
 * Shows live-room rules in a popup as a list of text and image rows. The rows come either from a
 * list of LiveRule objects or from one plain string whose URLs become image rows. reload picks the
 * source: the rule list first, then the string, and otherwise an error. Every outcome goes through
 * onRemoteDataCallBack as code -100 with rows or -101 on failure, which fills the adapter or shows
 * the empty view.
 */
package com.belbeto.member.live2.streaming.pop;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.base.decoration.ItemDecoration;
import com.belbeto.member.live2.room.pop.LivePopup;
import com.belbeto.member.live2.streaming.adapter.LiveListRulesAdapter;
import com.belbeto.member.live2.streaming.bean.LiveListRulesBean;
import com.belbeto.member.live2.streaming.bean.LiveRule;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.tool.TextViewUtils;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.PublicEmptyView;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.ApiConfig;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LiveListRulesPopup extends LivePopup implements IPresenterListener {
    private PublicEmptyView errorView;
    private RecyclerView recyclerview;
    private LinearLayoutManager manager;
    private LiveListRulesAdapter adapter;
    private String text;
    private List<LiveRule> listData;

    /**
     * The height is 65.5% of the screen, so a 2000 px screen gives 1310 px. There is no shadow,
     * and the popup is destroyed on dismiss. Both overloads build the same popup and differ only
     * in the constructor they call.
     */
    public static void show(Context context, String text) {
        int h = ScreenUtils.getScreenHeight(context);
        XPopup.Builder builder = new XPopup.Builder(context)
                .hasShadowBg(false)
                .popupHeight((int) (h * 0.655))
                .isDestroyOnDismiss(true);
        new LiveListRulesPopup(context, text).show(builder);
    }

    public static void show(Context context, List<LiveRule> text) {
        int h = ScreenUtils.getScreenHeight(context);
        XPopup.Builder builder = new XPopup.Builder(context)
                .hasShadowBg(false)
                .popupHeight((int) (h * 0.655))
                .isDestroyOnDismiss(true);
        new LiveListRulesPopup(context, text).show(builder);
    }

    /**
     * Each constructor sets only its own source, so the other source stays null.
     */
    public LiveListRulesPopup(Context context, String text) {
        super(context);
        this.text = text;
    }

    public LiveListRulesPopup(Context context, List<LiveRule> text) {
        super(context);
        this.listData = text;
    }

    public LiveListRulesAdapter getAdapter() {
        if (adapter == null)
            adapter = new LiveListRulesAdapter();
        return adapter;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TextViewUtils.setStrokeWidth(0.8f, (TextView) findViewById(R.id.tv_title));
        errorView = findViewById(R.id.empty_view);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(manager = new LinearLayoutManager(getContext()));
        recyclerview.addItemDecoration(new ItemDecoration(12));
        recyclerview.setAdapter(getAdapter());
        reload();
    }

    private void reload() {
        // A non-empty rule list wins over the text. Type 2 becomes an image row with a converted
        // URL, and any other type becomes a text row. Rows are delivered at once, without a
        // request.
        if (!CollectionUtil.isEmptyOrNull(listData)) {
            List<LiveListRulesBean> rulesBeans = new ArrayList<>();
            for (LiveRule rule : listData) {
                if (rule.getType() == 2) {
                    rulesBeans.add(LiveListRulesBean.getRuleImg(UrlUtil.getConverImageUrl(rule.getContent())));
                } else {
                    rulesBeans.add(LiveListRulesBean.getRuleText(rule.getContent()));
                }
            }
            onRemoteDataCallBack(-100, rulesBeans);
        } else if (text == null) {
            onRemoteDataCallBack(-101, null);
        } else {
            // Wraps the parsed rows in an ObjectEty with the success code so they go through the
            // same observer path as a network reply. The observer is tied to the popup's
            // lifecycle.
            Observable.just(text).map(new Function<String, ObjectEty<List>>() {
                @Override
                public ObjectEty<List> apply(String s) throws Exception {
                    ObjectEty<List> ety = new ObjectEty<>();
                    ety.setData(pickUpUrl(s));
                    ety.setCode(ApiConfig.getSucceedCode());
                    return ety;
                }
            }).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<List>>(getLifecycle(), getContext()) {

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

    public List<LiveListRulesBean> pickUpUrl(String text) {
        //判断url的正则表达式
        String pattern = "(http://|https://|www[.])[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(text);
        int start = 0;
        List<LiveListRulesBean> listData = new ArrayList<>();
        while (m.find()) {
            String group = m.group();
            String subText = text.substring(start, m.start());
            if (!subText.isEmpty()) {
                LiveListRulesBean bean = LiveListRulesBean.getRuleText(subText);
                listData.add(bean);
            }
            listData.add(LiveListRulesBean.getRuleImg(group));
            start = m.end();
        }
        String subText = text.substring(start);
        if (!subText.isEmpty()) {
            LiveListRulesBean bean = LiveListRulesBean.getRuleText(subText);
            listData.add(bean);
        }
        return listData;
    }

    @Override
    public void onRemoteDataCallBack(int what, @Nullable Object msg) {
        switch (what) {
            case -101:
                if (getAdapter().getData().isEmpty()) {
                    errorView.setVisibility(VISIBLE);
                } else getAdapter().setLoadMoreDataError();
                break;
            case -100:
                errorView.setVisibility(GONE);
                // A payload that is not a List is ignored after the error view is hidden.
                if ((msg instanceof List)) {
                    List list = (List) msg;
                    getAdapter().setLoadMoreData2(list, false, Integer.MAX_VALUE);
                }
                break;
        }
    }

    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_live_list_rule;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_list_rule;
    }
}
