/*
 * Supplies the banner carousel with image pages and makes each page open its link when tapped.
 * Each page loads the banner image. A tap uses the link type to choose between a WeChat
 * mini-program launch and the in-app web view. The context passed to the constructor is used for
 * both launches and must be an Activity for web links.
 */
package com.belbeto.member.match.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.R;
import com.belbeto.member.activity.bean.BannerBean;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.web.ActWebView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.adapter.BannerAdapter;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class MatchTaskBannerAdapter extends BannerAdapter<BannerBean, MatchTaskBannerAdapter.ViewHodler> {
    private Context context;
    private IWXAPI wxApi;
    public MatchTaskBannerAdapter(Context context, List<BannerBean> datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public ViewHodler onCreateHolder(ViewGroup parent, int viewType) {
        // Inflates the banner page layout; the holder looks up its image view once here instead of
        // on every bind.
        View bannerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_match_task_img, parent, false);
        return new ViewHodler(bannerView);
    }

    @Override
    public void onBindView(ViewHodler holder, BannerBean data, int position, int size) {
        GlideUtil.load(holder.itemView.getContext(), holder.img, UrlUtil.getConverImageUrl(data.getImageUrl()));
        // A new listener is set on every bind, replacing the old one, so a recycled page always
        // opens the link of the banner it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Banners without a link are not tappable in effect, whatever their type.
                    if (TextUtils.isEmpty(data.getLinkUrl())) {
                        return;
                    }
                    int linkType = data.getLinkType();
                    if (linkType == 0) {
                        // Type 0 sends a WeChat OpenSDK launch request, using the banner link as
                        // the mini-program path and app-wide constants for the program name and
                        // type.
                        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = CacheHelp.WECHAT_MINI_PROGRAM_NAME_VIP;
                        req.path = data.getLinkUrl();
                        req.miniprogramType = CacheHelp.MINI_PROGRAM_TYPE;
                        wxapi.sendReq(req);
                    } else if (linkType == 1) {
                        // Type 1 opens the link in the in-app web view with an empty title. Any
                        // other link type does nothing.
                        ActWebView.toActivity(
                                (Activity) context, "", data.getLinkUrl());
                    }
                } catch (Exception e) {
                    // Any failure during launch is caught and printed, so a bad banner never
                    // crashes the carousel. This includes a context that cannot be cast to
                    // Activity.
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Holds the page's image view so `onBindView` can load into it directly.
     */
    static class ViewHodler extends RecyclerView.ViewHolder {
        private ImageView img;

        public ViewHodler(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
        }
    }
}
