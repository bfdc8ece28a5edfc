/*
 * Shows a bottom sheet of action buttons for a party chat room in a four-column grid and reports
 * the tapped action to a listener. The room bean decides which items appear: createMoreActionList
 * builds one set when userType is 2 and another set for any other value. In the first set the sign
 * label also follows the bean's state. A tap sends the item's type, one of the MORE_ACTION
 * constants, to the listener and then closes the sheet.
 */
package com.belbeto.member.kidsparty.pop;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.adapter.KidsPartyMoreActionAdapter;
import com.belbeto.member.kidsparty.bean.KidsPartyChatRoomBean;
import com.belbeto.member.kidsparty.bean.KidsPartyMoreActionBean;

import java.util.ArrayList;
import java.util.List;

public class KidsPartyMoreActionPopup extends BottomPopupView {

    private RecyclerView recycleView;
    private KidsPartyMoreActionAdapter kidsPartyMoreActionAdapter;
    private KidsPartyChatRoomBean kidsPartyChatRoomBean;

    /**
     * Uses XPopup's default builder options. The bean must be non-null, because onCreate reads it
     * to build the items.
     */
    public static void show(Context context, KidsPartyChatRoomBean kidsPartyChatRoomBean, KidsPartyMoreActionViewListener listener) {
        new XPopup.Builder(context)
                .asCustom(new KidsPartyMoreActionPopup(context, kidsPartyChatRoomBean, listener))
                .show();
    }

    /**
     * This may be null; a tap then only closes the sheet.
     */
    private KidsPartyMoreActionViewListener listener;

    public KidsPartyMoreActionPopup(Context context, KidsPartyChatRoomBean kidsPartyChatRoomBean, KidsPartyMoreActionViewListener listener) {
        super(context);
        this.listener = listener;
        this.kidsPartyChatRoomBean = kidsPartyChatRoomBean;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_more_action_kids_party;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recycleView = findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The items are built once, at creation, so changes made to the bean later show up only
        // when the sheet is opened again.
        kidsPartyMoreActionAdapter = new KidsPartyMoreActionAdapter(createMoreActionList());
        recycleView.setAdapter(kidsPartyMoreActionAdapter);
        kidsPartyMoreActionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener receives the item's type, not its position, so the order of the
                // list does not change which action is reported.
                KidsPartyMoreActionBean item = (KidsPartyMoreActionBean) adapter.getItem(position);
                if (listener != null) {
                    listener.onClickAction(item.type);
                }
                // The sheet closes after every tap, whether or not a listener is set.
                dismiss();
            }
        });

    }

    /**
     * These are the type codes carried by the items and sent to the listener. All values are
     * distinct, and SIGN and SAVE_PHOTO appear in both item sets.
     */
    public static final int MORE_ACTION_SHARE = 0;//分享
    public static final int MORE_ACTION_SIGN = 1;//签到/签退
    public static final int MORE_ACTION_DYNAMIC = 2;//一键动态
    public static final int MORE_ACTION_SAVE_PHOTO = 3;//保存图片
    public static final int MORE_ACTION_COPY_CREATE = 4;//复制创建
    public static final int MORE_ACTION_COMPLAIN = 5;//举报
    public static final int MORE_ACTION_AUDIT = 6;//审核
    public static final int MORE_ACTION_LIST_MANAGES = 7;//名单管理

    public int roleType;

    private List<KidsPartyMoreActionBean> createMoreActionList() {
        List<KidsPartyMoreActionBean> moreActionList = new ArrayList<>();
        // userType 2 gets six items: share, sign, dynamic, save photo, copy create and complain.
        // Any other userType gets four: audit, sign, list management and save photo.
        if (kidsPartyChatRoomBean.userType == 2) {
            moreActionList.add(new KidsPartyMoreActionBean(MORE_ACTION_SHARE, "分享", R.drawable.icon_more_action_share));
            String signName;
            // The label reads 签退 when actStatus is 4 or signIn is true, and 签到 otherwise; for
            // example, actStatus 4 with signIn false still gives 签退.
            if (kidsPartyChatRoomBean.actStatus == 4 || kidsPartyChatRoomBean.signIn) {
                signName = "签退";
            } else {
                signName = "签到";
            }
            moreActionList.add(new KidsPartyMoreActionBean(MORE_ACTION_SIGN, signName, R.drawable.icon_more_action_sign));
            moreActionList.add(new KidsPartyMoreActionBean(MORE_ACTION_DYNAMIC, "一键动态", R.drawable.icon_more_action_dynamic));
            moreActionList.add(new KidsPartyMoreActionBean(MORE_ACTION_SAVE_PHOTO, "保存图片", R.drawable.icon_more_action_save_photo));
            moreActionList.add(new KidsPartyMoreActionBean(MORE_ACTION_COPY_CREATE, "复制创建", R.drawable.icon_more_action_copy_create));
            moreActionList.add(new KidsPartyMoreActionBean(MORE_ACTION_COMPLAIN, "举报", R.drawable.icon_more_action_complain));
        } else {
            // The audit item also carries checkTotalNum from the bean, which the adapter receives
            // along with the label and icon.
            moreActionList.add(new KidsPartyMoreActionBean(MORE_ACTION_AUDIT, "审核", R.drawable.icon_more_action_audit, kidsPartyChatRoomBean.checkTotalNum));
            // In this set the sign item has a fixed combined label and ignores actStatus and
            // signIn.
            moreActionList.add(new KidsPartyMoreActionBean(MORE_ACTION_SIGN, "签到/签退", R.drawable.icon_more_action_sign));
            moreActionList.add(new KidsPartyMoreActionBean(MORE_ACTION_LIST_MANAGES, "名单管理", R.drawable.icon_more_action_list_manage));
            moreActionList.add(new KidsPartyMoreActionBean(MORE_ACTION_SAVE_PHOTO, "保存图片", R.drawable.icon_more_action_save_photo));
        }
        return moreActionList;
    }

    /**
     * The caller implements this to act on the chosen MORE_ACTION type.
     */
    public interface KidsPartyMoreActionViewListener {

        void onClickAction(int actionType);

    }


}
