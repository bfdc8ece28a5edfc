/*
 * Exposes community-post requests (post pages and details, comments and replies, follow and block,
 * likes, reports and publishing) as Observables. Each method passes its argument unchanged to the
 * matching call on the inherited mPlayApi and returns that call's Observable. One lazily created
 * instance is shared through getInstance, and changeBaseUrl swaps the mPlayApi that later calls go
 * through.
 */
package com.belbeto.member.network;

import com.belbeto.member.pinplay.bean.CommunityBean;
import com.belbeto.member.pinplay.bean.ComplainResonBean;
import com.belbeto.member.pinplay.bean.FirstCommentBean;
import com.belbeto.member.pinplay.bean.PublishRemoteBean;
import com.belbeto.member.pinplay.bean.ReportRemoteBean;

import io.reactivex.Observable;

/**
 * 社区动态网络请求
 * 包含动态列表、动态详情、评论、关注、屏蔽、点赞、举报、发布操作
 */
public class CommunityHttpService extends HttpService {

    /**
     * Reading S_INSTANCE makes the JVM initialize the holder class on the first call. The instance
     * is therefore built lazily, and class-init locking ensures it is built only once, even across
     * threads.
     */
    public static CommunityHttpService getInstance() {
        return HttpServiceHolder.S_INSTANCE;
    }

    private static class HttpServiceHolder {
        private static final CommunityHttpService S_INSTANCE = new CommunityHttpService();
    }

    /**
     * Calls made after this go to the new api object. Observables already returned by earlier
     * calls stay bound to the object they were created from.
     */
    public void changeBaseUrl(PlayHttpApi playHttpApi) {
        mPlayApi = playHttpApi;
    }

    public Observable<ObjectEty<CommonPage<CommunityBean>>> openPage(Object map) {
        return mPlayApi.openPage(map);
    }

    /**
     * Delegates to communityPage; openPage above is the separate open-endpoint counterpart with
     * the same result type.
     */
    public Observable<ObjectEty<CommonPage<CommunityBean>>> page(Object map) {
        return mPlayApi.communityPage(map);
    }

    public Observable<ObjectEty<CommunityBean>> socialPostDetail(Object map) {
        return mPlayApi.socialPostDetail(map);
    }

    public Observable<ObjectEty<CommunityBean>> socialPostOpenDetail(Object map) {
        return mPlayApi.socialPostOpenDetail(map);
    }

    public Observable<ObjectEty<CommonPage<FirstCommentBean>>> socialCommentPageComment(Object map) {
        return mPlayApi.socialCommentPageComment(map);
    }

    public Observable<ObjectEty<CommonPage<FirstCommentBean>>> socialCommentOpenPageComment(Object map) {
        return mPlayApi.socialCommentOpenPageComment(map);
    }

    public Observable<ObjectEty<String>> socialCommentComment(Object map) {
        return mPlayApi.socialCommentComment(map);
    }

    public Observable<ObjectEty<String>> socialCommentReplay(Object map) {
        return mPlayApi.socialCommentReplay(map);
    }

    public Observable<ObjectEty<String>> socialCommentDelete(Object map) {
        return mPlayApi.socialCommentDelete(map);
    }

    public Observable<ObjectEty<Boolean>> socialsCreateFollow(Object map) {
        return mPlayApi.socialsCreateFollow(map);
    }

    public Observable<ObjectEty<Boolean>> socialsCancelFollow(Object map) {
        return mPlayApi.socialsCancelFollow(map);
    }

    /**
     * Unlike the map-based calls, delete, like and unlike take only the post id string.
     */
    public Observable<ObjectEty<Boolean>> socialPostDelete(String id) {
        return mPlayApi.socialPostDelete(id);
    }

    public Observable<ObjectEty<Boolean>> socialCreateBlock(Object map) {
        return mPlayApi.socialCreateBlock(map);
    }

    public Observable<ObjectEty<Boolean>> socialPostSupport(String id) {
        return mPlayApi.socialPostSupport(id);
    }

    /**
     * 获取举报详情请求
     *
     * @param id
     * @return
     */
    public Observable<ObjectEty<ComplainResonBean>> socialReportDetail(String id) {
        return mPlayApi.socialReportDetail(id);
    }

    public Observable<ObjectEty<Boolean>> socialPostUnSupport(String id) {
        return mPlayApi.socialPostUnSupport(id);
    }

    /**
     * Saving a report takes a map body, while socialReportDetail fetches reason data by id alone.
     */
    public Observable<ObjectEty<ReportRemoteBean>> socialReportSave(Object map) {
        return mPlayApi.socialReportSave(map);
    }

    public Observable<ObjectEty<Boolean>> socialsCancelBlock(Object map) {
        return mPlayApi.socialsCancelBlock(map);
    }

    /**
     * 发布动态
     * @param map
     * @return
     */
    public Observable<ObjectEty<PublishRemoteBean>> socialPostRelease(Object map) {
        return mPlayApi.socialPostRelease(map);
    }

    /**
     * 发布瞬间
     * @param map
     * @return
     */
    public Observable<ObjectEty<Object>> socialPostMomentRelease(Object map) {
        // The payload is untyped Object, unlike socialPostRelease, which yields a
        // PublishRemoteBean.
        return mPlayApi.socialPostMomentRelease(map);
    }
}
