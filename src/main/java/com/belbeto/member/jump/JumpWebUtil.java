/*
 * Builds addresses for the app's H5 pages about live events and guest invitations and opens them
 * in ActWebView. Each method starts a fresh Uri builder and appends a page path and query
 * parameters such as the login token, user id, location, city and the backend base address. The
 * result is then prefixed with H5_BASE_URL by plain string concatenation. Location comes from the
 * map client or the cached play address, and the city from the cached life address; each is added
 * only when present.
 */
package com.belbeto.member.jump;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.kidsparty.bean.FilterAreaBean;
import com.belbeto.member.pinplay.bean.CommonMsgBean;
import com.belbeto.member.pinplay.bean.MsgExtJSONBean;
import com.belbeto.member.tool.AMapClientInstance;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.web.ActWebView;

/**
 * 打开H5的工具类
 */
public class JumpWebUtil {


    /**
     * Location is added only when both coordinates are positive; for example 31.2 and 121.5 give
     * clientLat=31.2&clientLng=121.5. actType is added only when positive. Unlike the other
     * methods, this one uses the toActivity overload with a leading true.
     */
    public static void jumpSiteActWebView(Activity activity,int actType) {
        Uri.Builder builder = Uri.parse("").buildUpon();
        builder.appendEncodedPath("liveEvent");
        builder.appendQueryParameter("token", CacheHelp.instance().getToken());
        double latitude = AMapClientInstance.getInstance().latitude;
        double longitude = AMapClientInstance.getInstance().longitude;
        if (latitude > 0 && longitude > 0) {
            builder.appendQueryParameter("clientLat", "" + latitude);
            builder.appendQueryParameter("clientLng", "" + longitude);
        }
        if (actType > 0) {
            builder.appendQueryParameter("actType", "" + actType);
        }

        FilterAreaBean areaBean = CacheHelp.instance().getLifeAddress();
        if (areaBean != null) {
            builder.appendQueryParameter("cityId", areaBean.cityId);
        }
        // The page receives the backend base address as the api parameter.
        builder.appendQueryParameter("api", CacheHelp.HTTP_BASE_URL);
        ActWebView.toActivity(activity, true, "现场活动", CacheHelp.H5_BASE_URL + builder.toString());
    }
    /**
     * Passing 0 leaves the actType parameter out.
     */
    public static void jumpSiteActWebView(Activity activity) {
        jumpSiteActWebView(activity,0);
    }

    public static void jumpSiteStatusActWebView(Activity activity, CommonMsgBean dto) {
        Uri.Builder builder = Uri.parse("").buildUpon();

        // extJson is decoded with Gson. Only orderId or signUpActId is read from it, depending on
        // the sub-type below.
        MsgExtJSONBean ext = new Gson().fromJson(dto.extJson, MsgExtJSONBean.class);


        AddressData addressData = CacheHelp.instance().getPlayRealAddress();
        if (addressData != null) {
            String lat=""+addressData.getAddressLat();
            String lng=""+addressData.getAddressLng();
            builder.appendQueryParameter("clientLat",lat);
            builder.appendQueryParameter("clientLng", lng);
        }


        FilterAreaBean areaBean= CacheHelp.instance().getLifeAddress();
        if(areaBean != null) {
            builder.appendQueryParameter("cityId",areaBean.cityId);
        }

        // Sub-type 11016 opens the result page with the order id and current user id. Any other
        // sub-type opens the detail page with the sign-up activity id.
        if (dto.msgSubType == 11016) {
            //跳到活动结果页
            builder.appendEncodedPath("liveEventResult");
            builder.appendQueryParameter("id", ext.orderId);
            builder.appendQueryParameter("vipId", CacheHelp.instance().getUserId());
        }else{
            //否则跳到活动详情页
            builder.appendEncodedPath("liveEventDetail");
            builder.appendQueryParameter("id", ext.signUpActId);
        }

        builder.appendQueryParameter("token", CacheHelp.instance().getToken());
        builder.appendQueryParameter("api", CacheHelp.HTTP_BASE_URL);
        ActWebView.toActivity(activity, "现场活动", CacheHelp.H5_BASE_URL + builder.toString());
    }

    /**
     * Opens the result page for a known id, like the 11016 branch above, but adds successFlag=1
     * and direct_access=1.
     */
    public static void jumpSiteStatusActWebView(Activity activity, String id) {
        Uri.Builder builder = Uri.parse("").buildUpon();

        AddressData addressData = CacheHelp.instance().getPlayRealAddress();
        if (addressData != null) {
            String lat=""+addressData.getAddressLat();
            String lng=""+addressData.getAddressLng();
            builder.appendQueryParameter("clientLat",lat);
            builder.appendQueryParameter("clientLng", lng);
        }


        FilterAreaBean areaBean= CacheHelp.instance().getLifeAddress();
        if(areaBean != null) {
            builder.appendQueryParameter("cityId",areaBean.cityId);
        }

        //跳到活动结果页
        builder.appendEncodedPath("liveEventResult");
        builder.appendQueryParameter("id", id);
        builder.appendQueryParameter("vipId", CacheHelp.instance().getUserId());

        builder.appendQueryParameter("token", CacheHelp.instance().getToken());
        builder.appendQueryParameter("api", CacheHelp.HTTP_BASE_URL);

        builder.appendQueryParameter("successFlag","1");
        builder.appendQueryParameter("direct_access", "1");
        ActWebView.toActivity(activity, "现场活动", CacheHelp.H5_BASE_URL + builder.toString());
    }




    /**
     * Delegates with a null participation, so that parameter is omitted.
     */
    public static void jumpSiteDetail(Activity activity, String objectId) {
        jumpSiteDetail(activity,objectId,null);
    }
    /**
     * direct_access=1 is always sent, while participation is added only when non-empty.
     */
    public static void jumpSiteDetail(Activity activity, String objectId,String participation) {
        Uri.Builder builder = Uri.parse("").buildUpon();
        builder.appendEncodedPath("liveEventDetail");
        builder.appendQueryParameter("id", objectId);
        builder.appendQueryParameter("direct_access", "1");
        if(!TextUtils.isEmpty(participation)){
            builder.appendQueryParameter("participation", participation);
        }
        builder.appendQueryParameter("token", CacheHelp.instance().getToken());
        AddressData addressData = CacheHelp.instance().getPlayRealAddress();
        if (addressData != null) {
            String lat=""+addressData.getAddressLat();
            String lng=""+addressData.getAddressLng();
            builder.appendQueryParameter("clientLat",lat);
            builder.appendQueryParameter("clientLng", lng);
        }


        FilterAreaBean areaBean= CacheHelp.instance().getLifeAddress();
        if(areaBean != null) {
            builder.appendQueryParameter("cityId",areaBean.cityId);
        }

        builder.appendQueryParameter("api", CacheHelp.HTTP_BASE_URL);
        ActWebView.toActivity(activity, "现场活动", CacheHelp.H5_BASE_URL + builder.toString());
    }

    /**
     * 打开申请嘉宾页面
     * @param inviteVipId 可空
     */
    public static void jumpApplyCookWomen(Activity activity,String inviteVipId) {
        // inviteVipId is added only when non-empty. The current user id, token, location and city
        // are always attempted.
        Uri.Builder builder = Uri.parse("").buildUpon();
        builder.appendEncodedPath("applyCook");
        if(!TextUtils.isEmpty(inviteVipId)){
            builder.appendQueryParameter("inviteVipId", inviteVipId);
        }
        builder.appendQueryParameter("vipId", CacheHelp.instance().getUserId());
        builder.appendQueryParameter("token", CacheHelp.instance().getToken());
        AddressData addressData = CacheHelp.instance().getPlayRealAddress();
        if (addressData != null) {
            String lat=""+addressData.getAddressLat();
            String lng=""+addressData.getAddressLng();
            builder.appendQueryParameter("clientLat",lat);
            builder.appendQueryParameter("clientLng", lng);
        }
        FilterAreaBean areaBean= CacheHelp.instance().getLifeAddress();
        if(areaBean != null) {
            builder.appendQueryParameter("cityId",areaBean.cityId);
        }
        builder.appendQueryParameter("api", CacheHelp.HTTP_BASE_URL);
        ActWebView.toActivity(activity, "申请嘉宾", CacheHelp.H5_BASE_URL + builder.toString());
    }

    /**
     * 打开邀请嘉宾页面
     */
    public static void jumpInviteGuests(Activity activity, String actId) {
        // Sends only the activity id, token and api. The activity id is also passed separately to
        // toInviteActivity.
        Uri.Builder builder = Uri.parse("").buildUpon();
        builder.appendEncodedPath("varietyInvitingGuests");
        builder.appendQueryParameter("id", actId);
        builder.appendQueryParameter("token", CacheHelp.instance().getToken());
        builder.appendQueryParameter("api", CacheHelp.HTTP_BASE_URL);
        ActWebView.toInviteActivity(activity, "邀请嘉宾", CacheHelp.H5_BASE_URL + builder.toString(),actId);
    }

}
