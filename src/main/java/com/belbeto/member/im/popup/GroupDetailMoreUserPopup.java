/*
 * Bottom popup that confirms leaving a group: it shows the group name, asks again in a
 * CommonDialog, and then calls V2TIMManager.quitGroup with the caller's callback. Because
 * isDestroyOnDismiss is set, each show builds a new instance.
 */
package com.belbeto.member.im.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.tool.TextViewUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

public class GroupDetailMoreUserPopup extends BottomPopupView {
    private TextView tv_title;
    private TextView tv_exit;
    private String groupId;
    private String name;
    private V2TIMCallback callback;

    public static void show(Context context, String groupId, String name, V2TIMCallback callback) {
        if (context == null) return;
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .asCustom(new GroupDetailMoreUserPopup(context, groupId, name, callback))
                .show();
    }

    public GroupDetailMoreUserPopup(Context context, String groupId, String name, V2TIMCallback callback) {
        super(context);
        this.groupId = groupId;
        this.name = name;
        this.callback = callback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_group_detail_more_user;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_title = findViewById(R.id.tv_title);
        tv_exit = findViewById(R.id.tv_exit);

        // The name is shown as given and only used for display; the quit request uses groupId.
        tv_title.setText(String.format("即将退出【%s】", name));
        TextViewUtils.setStrokeWidth(0.8f, tv_title, tv_exit);


        tv_exit.setOnClickListener(view -> {
            CommonDialog dialog = new CommonDialog(getContext());
            dialog.setTitleContent("确定退出群聊吗", "一旦退出不可撤回该操作，确定退出吗",
                    Gravity.CENTER);
            dialog.setButton("取消", "确定");
            dialog.setRightOnClickListener(() -> {
                // The caller's callback receives the result of the quit; this popup does not look
                // at it.
                V2TIMManager.getInstance().quitGroup(groupId, callback);
                // The popup closes as soon as the request is issued, without waiting for the
                // callback.
                dismiss();
            });
            dialog.show();
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
