/*
 * Presenter for creating or editing a kids' activity: it keeps a local draft, uploads images to
 * object storage, submits the activity and fetches supporting data. A draft goes through saveCache
 * as Gson JSON in shared preferences, and loadFromCache rebuilds it, restoring the right subclass
 * for each mixed list item. upload chains three steps: the cover image, then each content image
 * that has no URL yet, then the create or update request. The STS credential held in aliTokenEty
 * is shared by every image upload. Each result reaches the caller through
 * mListener.onRemoteDataCallBack with an integer code naming the request.
 */
package com.belbeto.member.kidsparty;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.google.gson.Gson;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.base.PaginationData;
import com.belbeto.member.kidsparty.bean.ActivityInfoBean;
import com.belbeto.member.kidsparty.bean.ActivityInfoImg;
import com.belbeto.member.kidsparty.bean.ActivityInfoText;
import com.belbeto.member.kidsparty.bean.CommissionBean;
import com.belbeto.member.kidsparty.bean.CreateKidActBean;
import com.belbeto.member.kidsparty.bean.ItemColumnBean;
import com.belbeto.member.kidsparty.bean.ItemImgBean;
import com.belbeto.member.kidsparty.bean.ItemInputBean;
import com.belbeto.member.kidsparty.bean.ItemMultiInteractBean;
import com.belbeto.member.kidsparty.bean.ItemSingleInteractBean;
import com.belbeto.member.kidsparty.bean.KidActBean;
import com.belbeto.member.kidsparty.bean.KidActDetailBean;
import com.belbeto.member.kidsparty.bean.KidActSignStatics;
import com.belbeto.member.kidsparty.bean.KidActType;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.HttpService;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.belbeto.member.tool.AliTokenEty;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.OssService;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.ApiConfig;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.SpUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback codes used here are 1 for upload, 2 for activity types, 4 for sign statistics, 5 for
 * the duplicable page list, 6 for copy, 7 for detail, 8 for preview detail and 9 for commission;
 * callers tell responses apart only by this code.
 */
public class CreateKidActPresenter extends BasePresenter {
    /**
     * Shared by saveCache and loadFromCache, so the draft is written and read with the same Gson
     * field mapping.
     */
    private Gson GSON = new Gson();
    /**
     * Filled by getStsToken2 and read by the upload lambda for the access key, secret and security
     * token; the upload path sets it back to null on an upload error.
     */
    private AliTokenEty aliTokenEty;

    public CreateKidActPresenter(Context mContext, Lifecycle mLifecycle, IPresenterListener listener) {
        super(mContext, mLifecycle, listener);
    }


    /**
     * Returns null when no draft is stored, so callers must check for null before use. Malformed
     * JSON throws JSONException from the JSONObject constructor before Gson is called.
     */
    public CreateKidActBean loadFromCache() throws JSONException {
        String cache = (String) SpUtil.get("SP_CREATE_KID_ACT_CACHE", "");
        if (cache.isEmpty()) {
            return null;
        }
        JSONObject jsonObject = new JSONObject(cache);
        // Gson fills the top-level fields here, but the interaction and content lists hold several
        // subclasses that Gson cannot choose from the declared type, so both lists are rebuilt
        // below from the raw JSON.
        CreateKidActBean actBean = GSON.fromJson(cache, CreateKidActBean.class);
        // When the key is absent or null, the list Gson produced is kept as it is.
        if (jsonObject.has("interaction") && !jsonObject.isNull("interaction")) {
            JSONArray array = jsonObject.getJSONArray("interaction");

            List list = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                int type = obj.optInt("type");
                // Picks the concrete class from the item's type field. For example, {"type":3,...}
                // becomes an ItemSingleInteractBean. Types outside 1 to 5, and items with no type
                // (optInt gives 0), are dropped from the restored list.
                switch (type) {
                    case 1:
                        ItemInputBean inputBean = GSON.fromJson(obj.toString(), ItemInputBean.class);
                        // Every restored item has its check flag set to false, whatever value was
                        // saved.
                        inputBean.check = false;
                        list.add(inputBean);
                        break;
                    case 2:
                        ItemImgBean imgBean = GSON.fromJson(obj.toString(), ItemImgBean.class);
                        imgBean.check = false;
                        list.add(imgBean);
                        break;
                    case 3:
                        ItemSingleInteractBean singleBean = GSON.fromJson(obj.toString(), ItemSingleInteractBean.class);
                        singleBean.check = false;
                        list.add(singleBean);
                        break;
                    case 4:
                        ItemMultiInteractBean multiBean = GSON.fromJson(obj.toString(), ItemMultiInteractBean.class);
                        multiBean.check = false;
                        list.add(multiBean);

                        break;
                    case 5:
                        ItemColumnBean columnBean = GSON.fromJson(obj.toString(), ItemColumnBean.class);
                        columnBean.check = false;
                        list.add(columnBean);
                        break;
                }
            }
            // Replaces the Gson-built list with the typed one, keeping the saved order of the kept
            // items.
            actBean.setInteraction(list);
        }

        if (jsonObject.has("content") && !jsonObject.isNull("content")) {
            JSONArray array = jsonObject.getJSONArray("content");

            List<ActivityInfoBean> list = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                int type = obj.optInt("type");
                // Only type 1 (text) and type 2 (image) survive; any other type is left out of the
                // content list.
                switch (type) {
                    case 1:
                        ActivityInfoText text = GSON.fromJson(obj.toString(), ActivityInfoText.class);
                        text.check = false;
                        list.add(text);
                        break;
                    case 2:
                        ActivityInfoImg img = GSON.fromJson(obj.toString(), ActivityInfoImg.class);
                        img.check = false;
                        list.add(img);
                        break;
                }
            }
            actBean.setContent(list);
        }

        return actBean;
    }

    /**
     * Overwrites any earlier draft under the same key that loadFromCache and clearCache use.
     */
    public void saveCache(CreateKidActBean actBean) {
        SpUtil.put("SP_CREATE_KID_ACT_CACHE", GSON.toJson(actBean));
    }

    /**
     * Mutates actBean in place. The cover URL and each content image URL are written into it
     * before it is sent, so the create or update request carries the uploaded URLs. The cover step
     * always finishes before the content images start, because the content flatMap runs only when
     * the cover step emits.
     */
    public void upload(CreateKidActBean actBean, boolean isUpdate) {
        //上传封面到阿里云，获取到Url后设置为封面地址。若本地已经存在url,则跳过封面上传
        Observable<Object> observable;
        // Upload the cover only when no URL is set yet; a bean that already has introUrl skips
        // straight to the content images.
        if (actBean.getIntroUrl() == null) {
            observable = upload(new File(actBean.getPath()))
                    .compose(RxTransformerUtils.observableTransformerIO())
                    .map(new Function<ObjectEty<String>, Object>() {
                        @Override
                        public Object apply(@NonNull ObjectEty<String> url) throws Exception {
                            // Stores the converted URL on the bean and passes the bean on; the
                            // emitted value is not used later, it only triggers the next step.
                            actBean.setIntroUrl(UrlUtil.getConverImageUrl(url.getData()));
                            return actBean;
                        }
                    });
        } else {
            observable = Observable.just(actBean);
        }
        //展开活动内容，上传其中尚未上传的图片
        observable.flatMap(new Function<Object, ObservableSource<ActivityInfoBean>>() {
                    @Override
                    public ObservableSource<ActivityInfoBean> apply(@NonNull Object o) throws Exception {
                        return Observable.fromIterable(actBean.getContent());
                    }
                })
                .filter(new Predicate<ActivityInfoBean>() {
                    @Override
                    public boolean test(@NonNull ActivityInfoBean bean) throws Exception {
                        // Text items and other non-image entries pass through without being
                        // uploaded.
                        return bean instanceof ActivityInfoImg;
                    }
                })
                .filter(new Predicate<ActivityInfoBean>() {
                    @Override
                    public boolean test(@NonNull ActivityInfoBean bean) throws Exception {
                        // An image whose content already holds a URL was uploaded before and is
                        // skipped; only items with an empty content are uploaded from their local
                        // path.
                        return TextUtils.isEmpty(((ActivityInfoImg) bean).content);
                    }
                })
                .flatMap(new Function<ActivityInfoBean, ObservableSource<ObjectEty<String>>>() {
                    @Override
                    public ObservableSource<ObjectEty<String>> apply(@NonNull ActivityInfoBean bean) throws Exception {
                        final ActivityInfoImg activityInfoImg = (ActivityInfoImg) bean;
                        return upload(new File(activityInfoImg.path))
                                .compose(RxTransformerUtils.observableTransformerIO())
                                .map(new Function<ObjectEty<String>, ObjectEty<String>>() {
                                    @Override
                                    public ObjectEty<String> apply(@NonNull ObjectEty<String> stringObjectEty) throws Exception {
                                        // Writes the returned URL into the image item, so a later
                                        // saveCache of this bean records it and a retry will not
                                        // upload it again.
                                        activityInfoImg.content = UrlUtil.getConverImageUrl(stringObjectEty.getData());
                                        return stringObjectEty;
                                    }
                                });
                    }
                })
                .toList()
                /*上传图片(包括封面和Content中的Img)成功后创建或修改活动*/
                .flatMap(new Function<List<ObjectEty<String>>, SingleSource<List<ObjectEty<String>>>>() {
                    @Override
                    public SingleSource<List<ObjectEty<String>>> apply(@NonNull List<ObjectEty<String>> objectEtyList) throws Exception {
                        Observable<ObjectEty<Map<String, String>>> observable2;
                        // The isUpdate flag passed to upload picks the endpoint: update for an
                        // existing activity, submit for a new one.
                        if (isUpdate) {
                            observable2 = update(actBean);
                        } else {
                            observable2 = submit(actBean);
                        }
                        // Maps the Map-based response to ObjectEty<String>, copying code and
                        // message across.
                        return observable2.map(new Function<ObjectEty<Map<String, String>>, ObjectEty<String>>() {
                            @Override
                            public ObjectEty<String> apply(@NonNull ObjectEty<Map<String, String>> objectEty) throws Exception {
                                ObjectEty<String> objectEty1 = new ObjectEty<>();
                                objectEty1.setCode(objectEty.getCode());
                                objectEty1.setMessage(objectEty.getMessage());
                                // data is read only on code 200. Other codes pass through with
                                // null data, and a 200 response without an actId key also leaves
                                // data null.
                                if (objectEty1.getCode() == 200) {
                                    if (objectEty.getData().containsKey("actId")) {
                                        objectEty1.setData(objectEty.getData().get("actId"));
                                    }
                                }
                                return objectEty1;
                            }
                        }).toList();
                    }
                })
                .map(new Function<List<ObjectEty<String>>, ObjectEty<String>>() {
                    @Override
                    public ObjectEty<String> apply(@NonNull List<ObjectEty<String>> objectEtyList) throws Exception {
                        // The create or update request is turned into a one-element list above, so
                        // index 0 is that single response.
                        return objectEtyList.get(0);
                    }
                })
                .toObservable()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<String> t) {
                        if (isUpdate) {
                            CustomToast.showToast(mContext, "修改成功");
                        } else {
                            CustomToast.showToast(mContext, "创建成功");
                        }
                        // Code 1 hands the new or updated activity id, or null when none was
                        // returned, to the listener after the toast.
                        mListener.onRemoteDataCallBack(1, t.getData());
                    }
                });
    }

    private Observable<ObjectEty<Map<String, String>>> submit(CreateKidActBean actBean) {
        return PlayHttpService.getInstance().createChildAct(actBean);
    }

    private Observable<ObjectEty<Map<String, String>>> update(CreateKidActBean actBean) {
        return PlayHttpService.getInstance().updateChildAct(actBean);
    }

    /**
     * With a null file this returns a success-coded result with no data and does not contact
     * storage. Otherwise it obtains a credential first and then uploads the file under the
     * play/report/ prefix, using its own file name as the object name.
     */
    public Observable<ObjectEty<String>> upload(File file) {
        if (file == null) {
            ObjectEty<String> objectEty = new ObjectEty<>();
            objectEty.setCode(ApiConfig.getSucceedCode());
            return Observable.just(objectEty);
        }
        return getStsToken2().flatMap(new Function<ObjectEty<AliTokenEty>, ObservableSource<ObjectEty<String>>>() {
            @Override
            public ObservableSource<ObjectEty<String>> apply(@NonNull ObjectEty<AliTokenEty> aliTokenEtyObjectEty) throws Exception {
                // Reads the credential from the field that getStsToken2 fills rather than from the
                // lambda argument.
                OssService ossService = new OssService(mContext, aliTokenEty.getAccessKeyId(), aliTokenEty.getAccessKeySecret(), aliTokenEty.getSecurityToken(), "https://oss.shop.example", "example-pro-bucket");
                ObjectEty<String> objectEty = new ObjectEty<>();
                objectEty.setCode(ApiConfig.getSucceedCode());
                // Clearing the cached credential on error makes the next upload request a new STS
                // token instead of reusing one that may have expired.
                return ossService.uploadObservable("play/report/", file.getName(), file.getAbsolutePath()).doOnError(throwable -> aliTokenEty = null);
            }
        });
    }

    /**
     * The STS token is fetched once and kept in aliTokenEty. Later uploads reuse it without
     * another request until an upload fails. If the response has no data, the field stays null
     * and the next call fetches again.
     */
    private Observable<ObjectEty<AliTokenEty>> getStsToken2() {
        // Only a missing credential triggers a network request; otherwise the cached value below
        // is returned right away as a success.
        if (aliTokenEty == null) {
            return HttpService.getInstance().getStsToken().map(new Function<ObjectEty<AliTokenEty>, ObjectEty<AliTokenEty>>() {
                @Override
                public ObjectEty<AliTokenEty> apply(@NonNull ObjectEty<AliTokenEty> mAliTokenEty) throws Exception {
                    // A null wrapper or null data leaves the field untouched, and the response is
                    // still passed downstream unchanged.
                    if (mAliTokenEty != null) {
                        if (mAliTokenEty.getData() != null) {
                            aliTokenEty = mAliTokenEty.getData();
                        }
                    }
                    return mAliTokenEty;
                }
            });
        }
        // Wraps the cached credential in a success-coded result so callers see the same shape as a
        // fresh response.
        ObjectEty<AliTokenEty> objectEty = new ObjectEty<>();
        objectEty.setData(aliTokenEty);
        objectEty.setCode(ApiConfig.getSucceedCode());
        return Observable.just(objectEty);
    }

    /**
     * Delivers the list of activity types under code 2; the two arguments are passed to the
     * service as they are.
     */
    public void getKidActType() {
        PlayHttpService.getInstance().kidActType( 3,1007)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<KidActType>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<List<KidActType>> listObjectEty) {
                        mListener.onRemoteDataCallBack(2, listObjectEty.getData());
                    }
                });
    }

    /**
     * Delivers sign-up statistics for the given activity id under code 4.
     */
    public void getKidSignStatics(long id) {
        PlayHttpService.getInstance().getKidActStatics(id)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<KidActSignStatics>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<KidActSignStatics> objectEty) {
                        mListener.onRemoteDataCallBack(4, objectEty.getData());
                    }
                });
    }

    /**
     * Passes paging, location and type straight to the service and delivers the page under code 5.
     */
    public void queryDuplicablePageList(int page, double lat, double lng, int type, int pageSize) {
        PlayHttpService.getInstance().queryDuplicablePageList(page, lat, lng, type, pageSize)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<PaginationData<KidActBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<PaginationData<KidActBean>> objectEty) {
                        mListener.onRemoteDataCallBack(5, objectEty.getData());
                    }
                });
    }

    /**
     * 复制活动
     */
    public void copyAct(long id) {
        // Delivers the service's Boolean result under code 6; the presenter does not check it.
        PlayHttpService.getInstance().copyAct(id)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> objectEty) {
                        mListener.onRemoteDataCallBack(6, objectEty.getData());
                    }
                });
    }

    /**
     * Removes the stored draft, so the next loadFromCache returns null.
     */
    public void clearCache() {
        SpUtil.remove("SP_CREATE_KID_ACT_CACHE");
    }

    /**
     * 获取亲子详情
     */
    public void getKidActDetail(long actId) {
        // Uses the cached play address for latitude and longitude, so the address must be cached
        // before this is called.
        AddressData addressData = CacheHelp.instance().getPlayAddress();
        PlayHttpService.getInstance().getKidActDetail(actId, addressData.getAddressLat(), addressData.getAddressLng())
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<KidActDetailBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<KidActDetailBean> ety) {
                        mListener.onRemoteDataCallBack(7, ety.getData());
                    }
                });

    }

    /**
     * 获取亲子详情用于预览
     */
    public void getKidActDetailtoPreview(long actId) {
        // Sends the same request as getKidActDetail, but answers under code 8 so the caller can
        // tell a preview load from an edit load.
        AddressData addressData = CacheHelp.instance().getPlayAddress();
        PlayHttpService.getInstance().getKidActDetail(actId, addressData.getAddressLat(), addressData.getAddressLng())
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<KidActDetailBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<KidActDetailBean> ety) {
                        mListener.onRemoteDataCallBack(8, ety.getData());
                    }
                });

    }

    public void getCommission() {
        // Delivers the commission data under code 9; the argument 3 is passed to the service as it
        // is.
        PlayHttpService.getInstance().getCommission(3)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommissionBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommissionBean> ety) {
                        mListener.onRemoteDataCallBack(9, ety.getData());
                    }
                });
    }

}
