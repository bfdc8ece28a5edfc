/*
 * Drives the vote screens of a kids-party activity: each public method sends one
 * KidPartyHttpService request through the shared Rx transformer and passes the parsed data to
 * mListener under an ICallBack code. create is the only multi-stage path: it collects the vote
 * bean's local images into one list, uploads them through uploadOssUtils, writes the returned URLs
 * back into the bean by position, then validates and submits it. Every request shows server code
 * 5001 as a one-button dialog via onShowDialog. Record, detail and rank also send an *_ERROR code
 * with null data from onAllError.
 */
package com.belbeto.member.kidsparty.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.dialog.DialogHelper;
import com.belbeto.member.kidsparty.bean.KidsPartyCreateVoteBean;
import com.belbeto.member.kidsparty.bean.KidsPartyExPlainBean;
import com.belbeto.member.kidsparty.bean.KidsPartyVoteBean;
import com.belbeto.member.kidsparty.bean.KidsPartyVoteOptionBean;
import com.belbeto.member.kidsparty.bean.KidsPartyVoteRankBean;
import com.belbeto.member.kidsparty.bean.KidsPartyVoteRecordBean;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.KidPartyHttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.UploadOssUtils;
import com.vallevan.baselib.http.net.exception.CustomException;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.CustomToast;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：投票
 */
public class KidsPartyVotePresenter extends BasePresenter {

    /**
     * Built in the constructor from the same lifecycle and context; only create uses it, to upload
     * vote images before the vote is submitted.
     */
    private UploadOssUtils uploadOssUtils;

    public KidsPartyVotePresenter(Context mContext, Lifecycle mLifecycle, IPresenterListener mListener) {
        super(mContext, mLifecycle, mListener);
        uploadOssUtils = new UploadOssUtils(mLifecycle, mContext);
    }

    /**
     * A null bean is ignored. Upload positions follow a fixed layout: the optional cover first,
     * then one entry per option whatever its cover URL is, then only image-type content items in
     * content order. Example: a cover, two options and content [text, img, img] give imgList
     * [cover, o1, o2, c1, c2], with indexCover 0 and indexContent 3.
     */
    public void create(KidsPartyCreateVoteBean createVote) {
        if (createVote == null)
            return;
        List<String> imgList = new ArrayList<>();
        boolean haveCover = !TextUtils.isEmpty(createVote.getCoverUrl());
        int indexCover = -1;
        if (haveCover) {
            imgList.add(createVote.getCoverUrl());
            // Always 0 here, since the cover is the first entry; it stays -1 when there is no
            // cover.
            indexCover = imgList.size() - 1;
        }
        if (!CollectionUtil.isEmptyOrNull(createVote.getSelectList())) {
            for (KidsPartyVoteOptionBean kidsPartyVoteOptionBean : createVote.getSelectList()) {
                // Added for every option, so option i sits at indexCover + 1 + i in the upload
                // list.
                imgList.add(kidsPartyVoteOptionBean.getCoverUrl());
            }
        }
        int indexContent = -1;
        if (!CollectionUtil.isEmptyOrNull(createVote.getVoteContent())) {
            // Set only when content exists: the first content image's position equals the number
            // of cover and option entries queued so far.
            indexContent = imgList.size();
            for (KidsPartyExPlainBean kidsPartyExPlainBean : createVote.getVoteContent()) {
                if (kidsPartyExPlainBean.getItemType() != KidsPartyExPlainBean.item_img)
                    continue;
                imgList.add(kidsPartyExPlainBean.getContent());
            }
        }
        // The lambda needs effectively final copies of the two indices.
        int finalIndexContent = indexContent;
        int finalIndexCover = indexCover;
        // The callback reads uploadedUrls by the same positions used to build imgList, so it
        // relies on the results coming back in that order. Everything after this, including the
        // create request, runs only once the upload reports back.
        uploadOssUtils.upload(imgList, uploadedUrls -> {
            int index = finalIndexContent;
            if (haveCover) {
                if (!CollectionUtil.isEmptyOrNull(uploadedUrls))
                    createVote.setCoverUrl(uploadedUrls.get(finalIndexCover));
            }
            // First option position: 1 with a cover, 0 without (-1 + 1). In the example, positions
            // 1 and 2 map to options 0 and 1.
            int index1 = finalIndexCover + 1;
            for (int size = index1; size < CollectionUtil.getSize(uploadedUrls); size++) {
                if (CollectionUtil.getSize(uploadedUrls) > size) {
                    try {
                        // Positions past the last option, such as 3 and 4 in the example, make get
                        // throw (a null select list throws too). The catch absorbs this, so only
                        // option covers are replaced.
                        createVote.getSelectList().get(size - index1).setCoverUrl(uploadedUrls.get(size));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (!CollectionUtil.isEmptyOrNull(createVote.getVoteContent())) {
                int sort = 0;
                for (int i = 0; i < createVote.getVoteContent().size(); i++) {
                    KidsPartyExPlainBean kidsPartyExPlainBean = createVote.getVoteContent().get(i);
                    // Every item, text or image, gets a 1-based sort in list order: text 1, img 2,
                    // img 3 in the example.
                    sort++;
                    kidsPartyExPlainBean.setSort(sort);
                    if (kidsPartyExPlainBean.getItemType() != KidsPartyExPlainBean.item_img)
                        continue;
                    // Takes the next URL at or after index and moves index past it, so image items
                    // use the content URLs in order: 3, then 4 in the example. If the URLs run
                    // out, the item keeps its local content.
                    for (int size = index; size < CollectionUtil.getSize(uploadedUrls); size++) {
                        if (CollectionUtil.getSize(uploadedUrls) > size) {
                            kidsPartyExPlainBean.setContent(uploadedUrls.get(size));
                            index = size + 1;
                            break;
                        }
                    }
                }
            }

            // Validation and the create request start only after the uploaded URLs have been
            // written into the bean.
            createVote(createVote).compose(RxTransformerUtils.observableTransformer())
                    .subscribe(new BaseObserver<ObjectEty>(mLifecycle, mContext) {
                        @Override
                        public void onSuccess(ObjectEty objectEty) {
                            mListener.onRemoteDataCallBack(ICallBack.CREATE, objectEty.getData());
                        }

                        @Override
                        public void onFailing(ObjectEty objectEty) {
                            if (objectEty.getCode() == 5001) {
                                onShowDialog(objectEty.getMessage());
                            } else
                                super.onFailing(objectEty);
                        }

                        @Override
                        public void onErrorCustom(CustomException customException) {
                            // Code 5001 also matches the CustomException that createVote throws
                            // for an empty option name, so that message appears as a dialog; any
                            // other error becomes a toast.
                            if (customException.getCode() == 5001) {
                                onShowDialog(customException.getMessage());
                            } else
                                CustomToast.showToast(mContext, customException.getMessage());
                        }
                    });
        });
    }

    /**
     * Checks that every option has a non-empty name before sending. The first empty one ends the
     * stream with CustomException 5001, and no request is made. A null or empty option list passes
     * the check.
     */
    private Observable<ObjectEty> createVote(KidsPartyCreateVoteBean kidsPartyCreateVoteBean) {
        return Observable.just(kidsPartyCreateVoteBean).map(new Function<KidsPartyCreateVoteBean, KidsPartyCreateVoteBean>() {
            @Override
            public KidsPartyCreateVoteBean apply(KidsPartyCreateVoteBean kidsPartyCreateVoteBean) throws Exception {
                if (!CollectionUtil.isEmptyOrNull(kidsPartyCreateVoteBean.getSelectList())) {
                    for (KidsPartyVoteOptionBean kidsPartyVoteOptionBean : kidsPartyCreateVoteBean.getSelectList()) {
                        if (TextUtils.isEmpty(kidsPartyVoteOptionBean.getName()))
                            throw new CustomException(5001, "请输入选项");
                    }
                }
                return kidsPartyCreateVoteBean;
            }
        }).flatMap(new Function<KidsPartyCreateVoteBean, Observable<ObjectEty>>() {
            @Override
            public Observable<ObjectEty> apply(KidsPartyCreateVoteBean kidsPartyCreateVoteBean) throws Exception {
                return KidPartyHttpService.getInstance().createVote(kidsPartyCreateVoteBean);
            }
        });
    }

    public void voteRecord(String actId) {
        KidPartyHttpService.getInstance().voteRecord(actId).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<List<KidsPartyVoteRecordBean>>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<List<KidsPartyVoteRecordBean>> objectEty) {
                mListener.onRemoteDataCallBack(ICallBack.RECORD, objectEty.getData());
            }

            @Override
            public void onFailing(ObjectEty objectEty) {
                if (objectEty.getCode() == 5001) {
                    onShowDialog(objectEty.getMessage());
                } else
                    super.onFailing(objectEty);
            }

            // Runs the base handling first, then sends RECORD_ERROR with null data so the listener
            // learns of the failure; detail and rank do the same with their own codes.
            @Override
            protected void onAllError() {
                super.onAllError();
                mListener.onRemoteDataCallBack(ICallBack.RECORD_ERROR, null);
            }
        });
    }

    public void voteDetail(String actId) {
        KidPartyHttpService.getInstance().voteDetail(actId).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<KidsPartyVoteBean>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<KidsPartyVoteBean> objectEty) {
                mListener.onRemoteDataCallBack(ICallBack.DETAIL, objectEty.getData());
            }

            @Override
            public void onFailing(ObjectEty objectEty) {
                if (objectEty.getCode() == 5001) {
                    onShowDialog(objectEty.getMessage());
                } else
                    super.onFailing(objectEty);
            }

            @Override
            protected void onAllError() {
                super.onAllError();
                mListener.onRemoteDataCallBack(ICallBack.DETAIL_ERROR, null);
            }
        });
    }

    /**
     * actOptionIds holds the chosen option ids for one submission.
     */
    public void vote(String actId, List<String> actOptionIds) {
        KidPartyHttpService.getInstance().vote(actId, actOptionIds).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty objectEty) {
                mListener.onRemoteDataCallBack(ICallBack.VOTE, objectEty.getData());
            }

            @Override
            public void onFailing(ObjectEty objectEty) {
                if (objectEty.getCode() == 5001) {
                    onShowDialog(objectEty.getMessage());
                } else if (objectEty.getCode() == 5101) {
                    // Code 5101 shows a dialog whose only button closes the screen. mContext must
                    // be an Activity, or the cast fails when the button is clicked.
                    DialogHelper.showCommonDialog(new WeakReference<Context>(mContext), "提示", objectEty.getMessage(), "退出投票", new StatusBarAct.ICommonCenterListener() {
                        @Override
                        public void onCenterClick() {
                            ((Activity) mContext).finish();
                        }
                    });
                } else
                    super.onFailing(objectEty);
            }
        });
    }

    /**
     * open is sent to the server unchanged.
     */
    public void voteSet(String actId, int open) {
        KidPartyHttpService.getInstance().voteSet(actId, open).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty objectEty) {
                mListener.onRemoteDataCallBack(ICallBack.VOTE_SET, objectEty.getData());
            }

            @Override
            public void onFailing(ObjectEty objectEty) {
                if (objectEty.getCode() == 5001) {
                    onShowDialog(objectEty.getMessage());
                } else
                    super.onFailing(objectEty);
            }
        });
    }

    public void voteDel(String actId) {
        KidPartyHttpService.getInstance().voteDel(actId).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty objectEty) {
                mListener.onRemoteDataCallBack(ICallBack.VOTE_DEL, objectEty.getData());
            }

            @Override
            public void onFailing(ObjectEty objectEty) {
                if (objectEty.getCode() == 5001) {
                    onShowDialog(objectEty.getMessage());
                } else
                    super.onFailing(objectEty);
            }
        });
    }

    public void voteRank(String actId) {
        KidPartyHttpService.getInstance().voteRank(actId).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<List<KidsPartyVoteRankBean>>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<List<KidsPartyVoteRankBean>> objectEty) {
                mListener.onRemoteDataCallBack(ICallBack.RANK, objectEty.getData());
            }

            @Override
            public void onFailing(ObjectEty objectEty) {
                if (objectEty.getCode() == 5001) {
                    onShowDialog(objectEty.getMessage());
                } else
                    super.onFailing(objectEty);
            }

            @Override
            protected void onAllError() {
                super.onAllError();
                mListener.onRemoteDataCallBack(ICallBack.RANK_ERROR, null);
            }
        });
    }

    /**
     * One-button dialog with no click handler; the context is wrapped in a WeakReference before it
     * goes to DialogHelper.
     */
    final void onShowDialog(String msg) {
        DialogHelper.showCommonDialog(new WeakReference<Context>(mContext), "提示", msg, "知道了", null);
    }

    /**
     * Result codes passed as the first argument of onRemoteDataCallBack. Each value is distinct,
     * so one listener can tell every call of this presenter apart.
     */
    public @interface ICallBack {
        int CREATE = 1; //创建
        int RECORD = 2; //记录
        int RECORD_ERROR = 3; //记录
        int DETAIL = 4; //主页
        int DETAIL_ERROR = 5; //主页
        int VOTE = 6; //投票
        int VOTE_SET = 7; //投票设置
        int VOTE_DEL = 8; //删除投票
        int RANK = 9; //排行
        int RANK_ERROR = 10; //排行
    }
}
