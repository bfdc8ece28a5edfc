/*
 * Shows a user-management popup with an administrator entry and a ban entry, each opening its own
 * popup. The static show sets the XPopup options, and the constructor stores the stream data,
 * anchor ID and dark-style flag. onCreate reads these fields to decide which entries stay visible
 * and what each click passes on.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveBean;

/**
 * description ：用户管理
 */
public class LiveUserManagementPop extends LivePopup {

    private boolean isBlack;
    private TextView tvAdmin,tvBan;
    private View vAdminLine,vBanLine;
    private LiveBean liveBean;
    private String anchorId;

    /**
     * The shadow backdrop is used only when isBlack is false. Because the popup is destroyed on
     * dismiss, each call builds a fresh instance.
     */
    public static void show(Context context, LiveBean liveBean, String anchorId,boolean isBlack) {
        XPopup.Builder builder = new XPopup.Builder(context).
                hasShadowBg(!isBlack)
                .isDestroyOnDismiss(true)
                .autoFocusEditText(false)
                .moveUpToKeyboard(false);
        new LiveUserManagementPop(context,liveBean,anchorId,isBlack).show(builder);
    }

    public LiveUserManagementPop(Context context,LiveBean liveBean,String anchorId,boolean isBlack) {
        super(context);
        this.liveBean = liveBean;
        this.anchorId = anchorId;
        this.isBlack = isBlack;
    }

    @Override
    public int getLandscapeLayoutId() {
        // Landscape and portrait use the same layout: the first for the dark style, the second
        // otherwise.
        return isBlack?R.layout.pop_live_user_management:R.layout.pop_live_user_management2;
    }

    @Override
    public int getLayoutId() {
        return isBlack?R.layout.pop_live_user_management:R.layout.pop_live_user_management2;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        tvBan = findViewById(R.id.tv_ban);
        vBanLine = findViewById(R.id.v_ban_live);
        tvAdmin = findViewById(R.id.tv_admin);
        vAdminLine = findViewById(R.id.v_admin_live);
        // Without stream data the ban entry and its divider are hidden. The admin entry then stays
        // visible, because the next check only hides it for a non-null liveBean that is not the
        // anchor.
        if (liveBean == null) {
            tvBan.setVisibility(GONE);
            vBanLine.setVisibility(GONE);
        }
        if (liveBean != null && !liveBean.isAnchor()) {
            tvAdmin.setVisibility(GONE);
            vAdminLine.setVisibility(GONE);
        }
        findViewById(R.id.tv_admin).setOnClickListener(v->{
            LiveAdministratorPop.show(getContext(),anchorId,isBlack);
        });
        findViewById(R.id.tv_ban).setOnClickListener(v->{
            LiveBannedListPop.show(getContext(),liveBean);
        });
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
