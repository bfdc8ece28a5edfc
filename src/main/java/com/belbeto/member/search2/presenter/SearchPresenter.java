/*
 * Backs a search screen with a local search history, typed suggestions, paged searches and a few
 * follow-up actions (like, share count, follow). History lives in the AppDatabase search DAO, and
 * reads and writes are wrapped in Observables so they use the same transformer and lifecycle-bound
 * BaseObserver as the PlayHttpService and LiveHttpService calls. search() turns each page of mixed
 * server records into a flat list of adapter items. It does this in stages: records become typed
 * beans with separators, section titles and buttons are added, then margins are set for the
 * two-column cards. Every outcome reaches the view through mListener.onRemoteDataCallBack with an
 * ICallBack code. The searchAfter cursor and totalSize carry paging state between search() calls
 * until a refresh resets them, and searchFuzzyDisposable lets a history load or a search cancel a
 * pending suggestion.
 */
package com.belbeto.member.search2.presenter;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.belbeto.member.R;
import com.belbeto.member.db.AppDatabase;
import com.belbeto.member.kidsparty.bean.KidsPartyHomeBean;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.belbeto.member.pinplay.bean.CommunityBean;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.search2.adapter.SearchAdapter;
import com.belbeto.member.search2.bean.SearchBtnEty;
import com.belbeto.member.search2.bean.SearchClearEty;
import com.belbeto.member.search2.bean.SearchEty;
import com.belbeto.member.search2.bean.SearchFuzzyEty;
import com.belbeto.member.search2.bean.SearchHistoryAllEty;
import com.belbeto.member.search2.bean.SearchHistoryEty;
import com.belbeto.member.search2.bean.SearchHomeEty;
import com.belbeto.member.search2.bean.SearchHomePlayBean;
import com.belbeto.member.search2.bean.SearchImgEty;
import com.belbeto.member.search2.bean.SearchLineEty;
import com.belbeto.member.search2.bean.SearchLineEty2;
import com.belbeto.member.search2.bean.SearchLiveEty;
import com.belbeto.member.search2.bean.SearchTabEty;
import com.belbeto.member.search2.bean.SearchTitleEty;
import com.belbeto.member.search2.dao.SearchHistoryDao;
import com.belbeto.member.search2.view.SearchFragment;
import com.belbeto.member.search2.view.SearchFriendsFragment;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.CopyPropertiesUtils;
import com.belbeto.member.tool.ScreenUtils;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.ApiConfig;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.function.Consumer;
import java.util.function.Predicate;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Holds no view reference. Results go only to the IPresenterListener given to the constructor, and
 * most network callbacks check it for null first.
 */
public class SearchPresenter extends BasePresenter {

    /**
     * Running count of records received since the last refresh. It is compared with the server's
     * total to set hasNextPage. For example, with a total of 25 and pages of 10, it reads 10, 20,
     * then 25, and only the third page reports no next page.
     */
    private int totalSize;
    /**
     * Paging cursor returned by the server and sent with the next search request. A refresh sets
     * it to null to ask for the first page. It is only overwritten when a page has records, so an
     * empty page leaves the previous cursor in place.
     */
    private String searchAfter;

    public SearchPresenter(Context mContext, Lifecycle mLifecycle, IPresenterListener mListener) {
        super(mContext, mLifecycle, mListener);
    }

    /**
     * Captured in searchFuzzy's onSubscribe. getHistory, searchFuzzy and search dispose it first,
     * so a delayed suggestion result cannot arrive after the screen has moved on to history or
     * results.
     */
    private Disposable searchFuzzyDisposable;

    /**
     * With isDel true, loads every stored entry and ends the list with a clear-all item. Otherwise
     * it asks the DAO for getList(2) and adds a show-all item only when more than 2 rows are
     * stored. The list goes to the listener as HISTORY.
     */
    public void getHistory(boolean isDel) {
        if (searchFuzzyDisposable != null && !searchFuzzyDisposable.isDisposed()) {
            searchFuzzyDisposable.dispose();
        }
        Observable.create((ObservableOnSubscribe<ListEty<MultiItemEntity>>) emitter -> {
            SearchHistoryDao dao = AppDatabase.getInstance().SearchHistoryDao();
            ListEty<MultiItemEntity> ety = new ListEty<>();
            List<MultiItemEntity> list = Lists.newArrayList();
            // The count is read separately because the limited list cannot show whether more rows
            // exist. For example, 5 stored rows give a short list but a count of 5, so the
            // show-all item is added.
            int count = dao.count();
            if (isDel) {
                list.addAll(dao.getList());
            } else {
                list.addAll(dao.getList(2));
            }
            // An empty history yields an empty list with no title. HISTORY is still sent, so the
            // view receives an empty section rather than nothing.
            if (!CollectionUtil.isEmptyOrNull(list)) {
                list.add(0, new SearchTitleEty("历史搜索", 10, 19, 10, 12, 13));
                if (isDel) {
                    list.add(new SearchClearEty());
                } else if (count > 2) {
                    list.add(new SearchHistoryAllEty());
                }

            }
            ety.setData(list);
            // The local result carries the success code, so it has the same envelope shape as a
            // server response.
            ety.setCode(ApiConfig.getSucceedCode());
            emitter.onNext(ety);
            emitter.onComplete();
        }).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty>(mLifecycle) {
                    @Override
                    public void onSuccess(ListEty t) {
                        if (mListener != null)
                            mListener.onRemoteDataCallBack(ICallBack.HISTORY, t.getData());
                    }
                });

    }

    /**
     * Fire-and-forget insert that keeps the table at no more than 10 rows. When 10 are stored, one
     * of the oldest is deleted before the new row is written, so the count stays at 10. Null or
     * empty text is ignored.
     */
    public void addHistory(String content) {
        if (content == null || content.isEmpty())
            return;
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            SearchHistoryDao dao = AppDatabase.getInstance().SearchHistoryDao();
            if (dao.count() >= 10) {
                dao.deleteOldestData(1);
            }
            SearchHistoryEty ety = new SearchHistoryEty();
            ety.setContent(content);
            // The timestamp is the order key that deleteOldestData and the history lists depend
            // on.
            ety.setTime(System.currentTimeMillis());
            dao.insert2(ety);
            emitter.onNext(true);
            emitter.onComplete();
        }).compose(RxTransformerUtils.observableTransformer())
                .subscribe();
    }

    /**
     * Removes one history row. If the table is now empty, it reloads history through
     * getHistory(false), which sends an empty list. Otherwise it only sends HISTORY_DEL with the
     * adapter position, so the view can drop that single row.
     */
    public void deleteHistory(SearchHistoryEty ety, int position) {
        Observable.create((ObservableOnSubscribe<ObjectEty<Boolean>>) emitter -> {
            SearchHistoryDao dao = AppDatabase.getInstance().SearchHistoryDao();
            dao.delete(ety);
            ObjectEty<Boolean> etyResponse = new ObjectEty<>();
            etyResponse.setCode(ApiConfig.getSucceedCode());
            // Emptiness is checked after the delete, inside the same emission, so the branch below
            // sees the state the delete left behind.
            etyResponse.setData(dao.count() == 0);
            emitter.onNext(etyResponse);
            emitter.onComplete();
        }).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> t) {
                        if (t.getData()) {
                            getHistory(false);
                        } else {
                            if (mListener != null)
                                mListener.onRemoteDataCallBack(ICallBack.HISTORY_DEL, position);
                        }
                    }
                });
    }

    /**
     * Clears the whole table, then reloads history, which sends an empty HISTORY list to the
     * listener.
     */
    public void deleteHistory() {
        Observable.create((ObservableOnSubscribe<ObjectEty<Boolean>>) emitter -> {
            SearchHistoryDao dao = AppDatabase.getInstance().SearchHistoryDao();
            dao.delete();
            ObjectEty<Boolean> ety = new ObjectEty<>();
            ety.setData(true);
            ety.setCode(ApiConfig.getSucceedCode());
            emitter.onNext(ety);
            emitter.onComplete();
        }).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> t) {
                        getHistory(false);
                    }
                });
    }


    /**
     * Requests suggestions for the typed text after a 100 ms delay. Each call disposes the
     * previous one, so while keys arrive less than 100 ms apart, only the last one reaches the
     * network. Each returned title is paired with the typed key in a SearchFuzzyEty and sent as
     * FUZZY_SEARCH.
     */
    public void searchFuzzy(String key) {
        if (searchFuzzyDisposable != null && !searchFuzzyDisposable.isDisposed()) {
            searchFuzzyDisposable.dispose();
        }
        Observable.just(key).delay(100, TimeUnit.MILLISECONDS)
                .flatMap(s -> PlayHttpService.getInstance().searchSuggestion(s))
                .map(response -> {
                    ListEty<SearchFuzzyEty> ety = new ListEty<>();
                    ety.setCode(response.getCode());
                    List<SearchFuzzyEty> list = Lists.newArrayList();
                    for (String title : response.getData()) {
                        list.add(new SearchFuzzyEty(title, key));
                    }
                    ety.setData(list);
                    return ety;
                }).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<SearchFuzzyEty>>(mLifecycle) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Stored here, not from the subscribe return value, so the handle exists
                        // as soon as the chain starts and the next call can cancel it during the
                        // delay.
                        searchFuzzyDisposable = d;
                    }

                    @Override
                    public void onSuccess(ListEty<SearchFuzzyEty> t) {
                        if (mListener != null)
                            mListener.onRemoteDataCallBack(ICallBack.FUZZY_SEARCH, t.getData());
                    }
                });
    }

    /**
     * Runs one page of a search for a tab. Tab 2 also fetches 2 extra records from
     * lifeHomeVipPage, forces a page size of 100 and never reports a next page. Other tabs page
     * with searchAfter and totalSize. The mapped page goes to the listener as SEARCH, or
     * SEARCH_ERROR on failure. The optional listener is told whether the result was empty.
     */
    public void search(boolean isRefresh, int tab, String key, int pageSize, OnSuccessListener<Boolean> listener) {
        if (searchFuzzyDisposable != null && !searchFuzzyDisposable.isDisposed()) {
            searchFuzzyDisposable.dispose();
        }
        // An empty key returns only after the pending suggestion is cancelled, and no callback is
        // sent.
        if (key == null || key.isEmpty())
            return;
        boolean isVip = tab == 2;
        if (isVip)
            pageSize = 100;
        // A refresh must clear both cursor and counter together. Otherwise totalSize would keep
        // counting old pages and hasNextPage would turn false too early.
        if (isRefresh) {
            searchAfter = null;
            totalSize = 0;
        }
        // Effectively final copy of isVip for use inside the lambdas and anonymous classes below.
        final boolean isVip2 = isVip;
        PlayHttpService.getInstance().search(tab, key, searchAfter, pageSize)
                .flatMap(etySearch -> {
                    if (isVip2)
                        return lifeHomeVipPage(key).map(new Function<List<HomePlayBean>, ObjectEty<SearchHomeEty>>() {
                            @Override
                            public ObjectEty<SearchHomeEty> apply(List<HomePlayBean> list) throws Exception {
                                if (etySearch.getData() != null) {
                                    if (etySearch.getData().getRecords() == null)
                                        etySearch.getData().setRecords(Lists.newArrayList());
                                    etySearch.getData().getRecords().addAll(list);
                                }
                                return etySearch;
                            }
                        });
                    return Observable.just(etySearch);
                })
                .map(etySearch -> {
                    ObjectEty<CommonPage<MultiItemEntity>> ety = new ObjectEty<>();
                    ety.setCode(etySearch.getCode());
                    // Only a page with at least one record produces a CommonPage. Otherwise the
                    // data stays null, the later stages skip their work, and the view gets SEARCH
                    // with null while the listener gets true.
                    if (etySearch.getData() != null && !CollectionUtil.isEmptyOrNull(etySearch.getData().getRecords())) {
                        searchAfter = etySearch.getData().getSearchAfter();
                        // Counts raw records, not the adapter items built from them, because
                        // separators and titles would inflate the total.
                        totalSize += CollectionUtil.getSize(etySearch.getData().getRecords());
                        CommonPage<MultiItemEntity> page = new CommonPage<>();
                        if (isVip2) {
                            page.setHasNextPage(false);
                        } else if (totalSize < etySearch.getData().getTotal()) {
                            page.setHasNextPage(true);
                        } else {
                            page.setHasNextPage(false);
                        }
                        List<MultiItemEntity> list = Lists.newArrayList();
                        List<Object> imgs = etySearch.getData().getRecords();
                        // On tab 2 the list opens with a separator, so the empty-list checks in
                        // the cases below do not add a second one.
                        if (isVip2 && !CollectionUtil.isEmptyOrNull(imgs)) {//vip
                            list.add(new SearchLineEty());//头部分割
                        }

                        // The filter has a side effect. A HomePlayBean (the appended extra
                        // records) is copied into a SearchHomePlayBean with type "201", added to
                        // the list, and dropped from the stream. Every other record goes on to
                        // forEach. The stream is sequential, so items are appended in record order
                        // either way.
                        imgs.stream().filter(new Predicate<Object>() {
                            @Override
                            public boolean test(Object imgsBean) {
                                if (imgsBean == null)
                                    return false;
                                if (imgsBean instanceof HomePlayBean) {
                                    SearchHomePlayBean playBean = new SearchHomePlayBean();
                                    CopyPropertiesUtils.copyProperties2(imgsBean, playBean);
                                    playBean.type = String.valueOf(201);
                                    list.add(playBean);
                                    return false;
                                }
                                return true;
                            }
                        }).forEach(new Consumer<Object>() {
                            @Override
                            public void accept(Object imgsBean) {
                                // Each record is an untyped object. It is written to JSON, read
                                // once as SearchEty just to get bizType, then read again as the
                                // concrete bean for that case. A bizType that matches no case adds
                                // nothing.
                                String json = GsonUtils.toJson(imgsBean);
                                int bizType = GsonUtils.fromJson(json, SearchEty.class).getBizType();
                                switch (bizType) {
                                    case 5:
                                        HomePlayBean.PlayVipBean pvip = GsonUtils.fromJson(json, HomePlayBean.PlayVipBean.class);
                                        SearchHomePlayBean vipBean = new SearchHomePlayBean();
                                        vipBean.type = String.valueOf(201);
                                        vipBean.vip = pvip;
                                        list.add(vipBean);
                                        break;
                                    case 100:
                                    case 200:
                                    case 210:
                                    case 220:
                                    case 230:
                                        // The first live item in an empty list gets a leading
                                        // separator, then every item gets a trailing one. Adjacent
                                        // items therefore share one separator. For example, a live
                                        // then an image record give separator, live, separator,
                                        // image, separator.
                                        if (CollectionUtil.isEmptyOrNull(list))
                                            list.add(new SearchLineEty());//头部分割
                                        list.add(GsonUtils.fromJson(json, SearchLiveEty.class));
                                        list.add(new SearchLineEty());//尾部分割
                                        break;
                                    case 240:
                                    case 250:
                                    case 260:
                                    case 270:
                                    case 280:
                                    case 290:
                                        if (CollectionUtil.isEmptyOrNull(list))
                                            list.add(new SearchLineEty());//头部分割
                                        list.add(GsonUtils.fromJson(json, SearchImgEty.class));
                                        list.add(new SearchLineEty());//尾部分割
                                        break;
                                    // This case uses type "200", while case 5 and the appended
                                    // HomePlayBean records use "201". The later stages group and
                                    // lay out items by these types.
                                    case 300:
                                        HomePlayBean.PlayVipActsBean pvipActs = GsonUtils.fromJson(json, HomePlayBean.PlayVipActsBean.class);
                                        SearchHomePlayBean vipActsBean = new SearchHomePlayBean();
                                        vipActsBean.type = String.valueOf(200);
                                        vipActsBean.playAct = pvipActs;
                                        list.add(vipActsBean);
                                        break;
                                    case 400:
                                        KidsPartyHomeBean bean = GsonUtils.fromJson(json, KidsPartyHomeBean.class);
                                        bean.itemType = SearchAdapter.TYPE_KIDS_PARTY;
                                        list.add(bean);
                                        break;
                                    case 500:
                                        // Community items get a SearchLineEty2 after each one
                                        // except on tab 2. There, addTitleAndBtn later places the
                                        // dividers between community items.
                                        list.add(GsonUtils.fromJson(json, CommunityBean.class));
                                        if (!isVip2)
                                            list.add(new SearchLineEty2());
                                        break;
                                }
                            }
                        });
                        page.setList(list);
                        ety.setData(page);
                    }
                    return ety;
                })
                .map(objectEty -> {
                    // Second pass on the built page. Tab 7 gets a leading separator. Tab 2 gets a
                    // title, optional button and dividers around each item-type group, applied in
                    // the fixed order shown.
                    if (tab == 7) {
                        if (objectEty.getData() != null && !CollectionUtil.isEmptyOrNull(objectEty.getData().getList())) {
                            objectEty.getData().getList().add(0, new SearchLineEty());//头部分割
                        }
                    } else if (isVip2) {
                        if (objectEty.getData() != null && !CollectionUtil.isEmptyOrNull(objectEty.getData().getList())) {
                            List<MultiItemEntity> list = objectEty.getData().getList();
                            // The last argument is the minimum group size for the button. Here the
                            // button appears only when at least 2 items of type 200 or 202 are
                            // present, and the community group below needs only 1.
                            addTitleAndBtn(Sets.newHashSet(200, 202), list, new SearchTitleEty("交友聚会", 14, 0, 10, 10, 16), new SearchBtnEty("查看全部交友聚会", 0, 5), null, ScreenUtils.dp2px(mContext, 4), 2);
                            addTitleAndBtn(201, list, new SearchTitleEty("交友", 14, 0, 10, 0, 16), new SearchBtnEty("查看全部同城交友", 0, -1), new SearchLineEty2(ScreenUtils.dp2px(mContext, 84), 0), 0, 2);
                            addTitleAndBtn(100, list, new SearchTitleEty("社区动态", 14, 0, 10, 0, 16), new SearchBtnEty("查看全部社区动态", 0, 7), new SearchLineEty2(), 0, 1);
                            addTitleAndBtn(SearchAdapter.TYPE_KIDS_PARTY, list, new SearchTitleEty("活动", 14, 0, 10, 0, 16), new SearchBtnEty("查看全部活动", 0, 6), new SearchLineEty2(ScreenUtils.dp2px(mContext, 14), 0), 0, 2);
                            objectEty.getData().setList(list);
                        }
                    }
                    return objectEty;
                })
                .map(ety -> {
                    if (ety.getData() != null && !CollectionUtil.isEmptyOrNull(ety.getData().getList())) {
                        ety.getData().getList().stream().filter(new Predicate<MultiItemEntity>() {
                            @Override
                            public boolean test(MultiItemEntity entity) {
                                if (entity instanceof SearchHomePlayBean) {
                                    if (entity.getItemType() == 200 || entity.getItemType() == 202)
                                        return true;
                                }
                                return false;
                            }
                        }).forEach(new Consumer<MultiItemEntity>() {
                            boolean left = true;

                            @Override
                            public void accept(MultiItemEntity entity) {
                                SearchHomePlayBean bean = (SearchHomePlayBean) entity;
                                if (left) {
                                    bean.left = ScreenUtils.dp2px(mContext, 14);
                                    bean.right = ScreenUtils.dp2px(mContext, 5.5f);
                                    bean.top = ScreenUtils.dp2px(mContext, 0);
                                    bean.bottom = ScreenUtils.dp2px(mContext, 10);
                                    if (isVip2)
                                        bean.colorNormal = mContext.getResources().getColor(R.color.color_ffefee);
                                    left = false;
                                } else {
                                    bean.left = ScreenUtils.dp2px(mContext, 5.5f);
                                    bean.right = ScreenUtils.dp2px(mContext, 14);
                                    bean.top = ScreenUtils.dp2px(mContext, 0);
                                    bean.bottom = ScreenUtils.dp2px(mContext, 10);
                                    if (isVip2)
                                        bean.colorNormal = mContext.getResources().getColor(R.color.color_f0f4ff);
                                    left = true;
                                }
                            }
                        });
                        // On tab 5, once the last page is reached, a white 4 dp spacer closes the
                        // list.
                        if (tab == 5) {
                            if (!ety.getData().isHasNextPage())
                                ety.getData().getList().add(new SearchLineEty(ContextCompat.getColor(mContext, R.color.white), ScreenUtils.dp2px(mContext, 4)));
                        }
                    }
                    return ety;
                })
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<MultiItemEntity>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<MultiItemEntity>> t) {
                        // The key is saved to history only after a successful search, even one
                        // with no results.
                        addHistory(key);
                        if (mListener != null)
                            mListener.onRemoteDataCallBack(ICallBack.SEARCH, t.getData());
                        if (listener != null) {
                            // true means the page is empty, including when no data came back at
                            // all.
                            listener.onSuccess(t.getData() == null || CollectionUtil.isEmptyOrNull(t.getData().getList()));
                        }
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        if (mListener != null)
                            mListener.onRemoteDataCallBack(ICallBack.SEARCH_ERROR, null);
                    }
                });
    }

    /**
     * Convenience overload that wraps a single item type in a set.
     */
    public void addTitleAndBtn(int type, List<MultiItemEntity> list, SearchTitleEty title, SearchBtnEty btn, SearchLineEty2 line, int topPadding, int type2) {
        Set<Integer> set = new HashSet<>();
        set.add(type);
        addTitleAndBtn(set, list, title, btn, line, topPadding, type2);
    }

    /**
     * Adds a title and divider lines around the run of items whose type is in the set. After the
     * last matching item it adds the footer: an optional white spacer of topPadding, the button if
     * at least type2 items matched, and a separator. It walks backwards and only inserts at i or
     * later, so the items still ahead of the walk keep their indices.
     */
    public void addTitleAndBtn(Set<Integer> set, List<MultiItemEntity> list, SearchTitleEty title, SearchBtnEty btn, SearchLineEty2 line, int topPadding, int type2) {
        boolean isBtn = list.stream().filter(new Predicate<MultiItemEntity>() {
            @Override
            public boolean test(MultiItemEntity entity2) {
                return set.contains(entity2.getItemType());
            }
        }).count() >= type2;
        for (int j = list.size() - 1; j >= 0; j--) {
        }
        // Makes sure only the last matching item, which the backward walk meets first, receives
        // the footer.
        boolean bBtnAdd = false;
        for (int i = list.size() - 1; i >= 0; i--) {
            MultiItemEntity entity = list.get(i);
            MultiItemEntity lastEntity = null;
            if (i - 1 >= 0)
                lastEntity = list.get(i - 1);
            if (set.contains(entity.getItemType())) {
                boolean contain = false;
                if (lastEntity != null && set.contains(lastEntity.getItemType()))
                    contain = true;
                if (!bBtnAdd) {
                    // The footer parts are all inserted at i + 1, so each one lands before the
                    // previous. The final order after the item is spacer, button, separator.
                    list.add(i + 1, new SearchLineEty());
                    if (isBtn)
                        list.add(i + 1, btn);
                    if (topPadding > 0)
                        list.add(i + 1, new SearchLineEty(ContextCompat.getColor(mContext, R.color.white), topPadding));
                    bBtnAdd = true;
                }
                // A matching item whose previous item also matches gets the divider line, if any,
                // before it. The first item of a run gets the title instead. For example, [A, B]
                // with a threshold of 2 becomes [title, A, line, B, button, separator].
                if (contain) {
                    if (line != null)
                        list.add(i, line);
                } else {
                    list.add(i, title);
                }
            }
        }
    }

    /**
     * Separate paged search over the home-play records, used by its own callers. Each bean is
     * stamped with type "201", the page goes out as SEARCH with a CommonPage of HomePlayBean, and
     * the key is added to history on success.
     */
    public void lifeHomeVipPage(String key, int pageNum, int pageSize, OnSuccessListener<Boolean> listener) {
        PlayHttpService.getInstance().searchVipPage(key, pageNum, pageSize)
                .compose(RxTransformerUtils.observableTransformer())
                .map(ety -> {
                    if (ety.getData() != null && !CollectionUtil.isEmptyOrNull(ety.getData().getList())) {
                        ety.getData().getList().stream().forEach(new Consumer<HomePlayBean>() {
                            @Override
                            public void accept(HomePlayBean bean) {
                                bean.type = String.valueOf(201);
                            }
                        });
                    }
                    return ety;
                })
                .subscribe(new BaseObserver<ObjectEty<CommonPage<HomePlayBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<HomePlayBean>> t) {
                        addHistory(key);
                        if (mListener != null)
                            mListener.onRemoteDataCallBack(ICallBack.SEARCH, t.getData());
                        if (listener != null) {
                            // The same emptiness rule as search(): true when the data or its list
                            // is missing or empty.
                            listener.onSuccess(t.getData() == null || CollectionUtil.isEmptyOrNull(t.getData().getList()));
                        }
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        if (mListener != null)
                            mListener.onRemoteDataCallBack(ICallBack.SEARCH_ERROR, null);
                    }
                });
    }

    /**
     * Fetches page 1 with 2 items for search() on tab 2. A missing data envelope or list becomes
     * an empty list, so the appended records are never null.
     */
    private Observable<List<HomePlayBean>> lifeHomeVipPage(String key) {
        return PlayHttpService.getInstance()
                .searchVipPage(key, 1, 2)
                .map(ety -> ety.getData() == null || ety.getData().getList() == null ? Lists.<HomePlayBean>newArrayList() : ety.getData().getList());
    }

    /**
     * Sends a like request, or delegates to cancelLike when isPraise is false. The id must parse
     * as a long, or Long.parseLong throws before any request is made.
     */
    public void praise(boolean isPraise, String id) {
        if (isPraise) {
            PlayHttpService.getInstance().supportLive(Long.parseLong(id))
                    .compose(RxTransformerUtils.observableTransformer())
                    .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle) {
                        @Override
                        public void onSuccess(ObjectEty<Boolean> t) {
                            if (mListener != null)
                                mListener.onRemoteDataCallBack(ICallBack.PRAISE, t.getData());
                        }
                    });
        } else {
            cancelLike(id);
        }
    }

    /**
     * Reports the share count result as SHARE. The id must be a decimal long, as in praise.
     */
    public void totalShareNum(String id) {
        PlayHttpService.getInstance().totalShareNum(Long.parseLong(id))
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Object> t) {
                        if (mListener != null)
                            mListener.onRemoteDataCallBack(ICallBack.SHARE, t.getData());
                    }
                });
    }

    /**
     * Counterpart of praise and reports PRAISE_CANCEL. Only reached through praise(false, id).
     */
    private void cancelLike(String id) {
        PlayHttpService.getInstance().unSupportLive(Long.parseLong(id))
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> t) {
                        if (mListener != null)
                            mListener.onRemoteDataCallBack(ICallBack.PRAISE_CANCEL, t.getData());
                    }
                });
    }

    /**
     * Sends a follow request for targetUid on behalf of uid and reports FOLLOW, or calls
     * cancelFollow when isFollow is false.
     */
    public void createFollow(boolean isFollow, String uid, String targetUid) {
        if (isFollow) {
            LiveHttpService.getInstance().createFollow(uid, targetUid)
                    .compose(RxTransformerUtils.observableTransformer())
                    .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
                        @Override
                        public void onSuccess(ObjectEty<Boolean> t) {
                            if (mListener != null)
                                mListener.onRemoteDataCallBack(ICallBack.FOLLOW, t.getData());
                        }
                    });
        } else {
            cancelFollow(uid, targetUid);
        }
    }

    /**
     * Reports FOLLOW_CANCEL with the server's boolean result.
     */
    public void cancelFollow(String uid, String targetUid) {
        LiveHttpService.getInstance().cancelFollow(uid, targetUid)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> t) {
                        if (mListener != null)
                            mListener.onRemoteDataCallBack(ICallBack.FOLLOW_CANCEL, t.getData());
                    }
                });
    }

    /**
     * Builds the fixed tab list synchronously and sends it as TAB. The ids 2, 5 and 7 are the
     * values search() checks for special handling, and only tab 5 uses SearchFriendsFragment.
     */
    public void getTab() {
        List<SearchTabEty> list = Lists.newArrayList();
        list.add(getTabBean(2, "综合", SearchFragment.class));
        list.add(getTabBean(3, "最美厨娘", SearchFragment.class));
        list.add(getTabBean(4, "全城热恋", SearchFragment.class));
        list.add(getTabBean(5, "交友", SearchFriendsFragment.class));
        list.add(getTabBean(6, "活动", SearchFragment.class));
        list.add(getTabBean(7, "社区 ", SearchFragment.class));
        if (mListener != null)
            mListener.onRemoteDataCallBack(ICallBack.TAB, list);
    }

    /**
     * Plain factory that copies the three arguments into a new SearchTabEty.
     */
    private SearchTabEty getTabBean(int tab, String name, Class<? extends Fragment> fragment) {
        SearchTabEty ety = new SearchTabEty();
        ety.tab = tab;
        ety.title = name;
        ety.fragment = fragment;
        return ety;
    }

    /**
     * Codes passed as the first argument of onRemoteDataCallBack. Not all values are distinct:
     * PRAISE and FUZZY_SEARCH are both 6, and PRAISE_CANCEL and FUZZY_SEARCH_ERROR are both 7.
     */
    public @interface ICallBack {
        int TAB = 0;
        int HISTORY = 1;
        int HISTORY_ERROR = 2;
        int HISTORY_DEL = 3;
        int SEARCH = 4;
        int SEARCH_ERROR = 5;
        int PRAISE = 6;
        int PRAISE_CANCEL = 7;
        int FUZZY_SEARCH = 6;
        int FUZZY_SEARCH_ERROR = 7;
        int SHARE = 8;
        int FOLLOW = 9;
        int FOLLOW_CANCEL = 10;
    }
}
