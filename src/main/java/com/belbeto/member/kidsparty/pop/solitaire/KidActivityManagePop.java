/*
 * Bottom sheet that lists management actions for a kid activity in a four-column grid and carries
 * out the chosen one. show builds and opens it, and onCreate fills the adapter, giving title items
 * a full row. The click handler first reports the item's click type to the caller, then opens the
 * matching screen for some types, then closes the sheet. Which entries appear depends on the
 * activity status in the bean.
 */
package com.belbeto.member.kidsparty.pop.solitaire;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.create.utils.CreateJumpUtils;
import com.belbeto.member.kidsparty.NameListManagerActivity;
import com.belbeto.member.kidsparty.bean.ActivityManageBean;
import com.belbeto.member.kidsparty.bean.KidActDetailBean;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.kidsparty.view.ApplyRecordListActivity;
import com.belbeto.member.kidsparty.view.KidsPartyExportListActivity;
import com.belbeto.member.web.ActWebView;

public class KidActivityManagePop extends BottomPopupView {

    private Context context;
    private PopCallback<Integer> callback;
    private ActivityManageAdapter adapter;
    private KidActDetailBean actDetailBean;

    public static void show(Context context, KidActDetailBean actDetailBean, PopCallback<Integer> callback) {
        new XPopup.Builder(context).enableDrag(false)
                .autoFocusEditText(false) //禁用自动聚焦EditText的功能
                .moveUpToKeyboard(false) //不移动到软键盘上面
                .asCustom(new KidActivityManagePop(context, actDetailBean, callback)).show();
    }

    public KidActivityManagePop(Context context, KidActDetailBean actDetailBean, PopCallback<Integer> callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.actDetailBean = actDetailBean;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_kid_activity_manage;
    }

    @Override
    protected int getPopupHeight() {
        // Fixed at 57% of the screen height, truncated to an int, so a 2000-pixel screen gives
        // 1140.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.57);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView recyclerView = ((RecyclerView) findViewById(R.id.recycler));
        // Four spans per row. getSpanSize reads the adapter field at layout time, after it is
        // assigned below.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //标题项占满一行
                return adapter.getItem(position).getItemType() == 0 ? 4 : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new ActivityManageAdapter();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ActivityManageBean action = KidActivityManagePop.this.adapter.getItem(position);
                // Title rows are ignored; every other item reports its click type before any
                // navigation.
                if (action.getItemType() == 0) return;
                int clickType = action.getClickType();
                if (callback != null)
                    callback.callback(clickType);
                // Types 2 and 3 reach the caller only through the callback; types 1, 4, 5, 6, 7
                // and 8 also open a screen here. Types 1, 4 and 5 parse the activity id with
                // Long.parseLong, which throws NumberFormatException if the id is not numeric.
                if (clickType == 1)
                    NameListManagerActivity.toActivity(getContext(), Long.parseLong(actDetailBean.getActId()));
                if (clickType == 4 || clickType == 5) {
                    // Both types reuse the creation flow; the boolean is true for 5 and false for
                    // 4.
                    CreateJumpUtils.startAct(getContext(), Long.parseLong(actDetailBean.getActId()), clickType == 5);
                }
                if (clickType == 6) {
                    KidsPartyExportListActivity.start(context, actDetailBean.getActId(), actDetailBean.getVipId());
                }
                if (clickType == 7) {
                    ActWebView.startDataOverView(context, actDetailBean.getActId());
                }
                if (clickType == 8) {
                    ApplyRecordListActivity.toActivity(context, actDetailBean.getActId());
                }
                // The sheet closes after every non-title click, including the callback-only types.
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        // Rows are appended in display order. Types 3 and 5 appear only while actStatus is 0, so
        // any other status leaves six action entries.
        adapter.addData(new ActivityManageBean("活动进程"));
        adapter.addData(new ActivityManageBean(1, "名单管理", R.drawable.ic_kid_manage_mdgl));
        adapter.addData(new ActivityManageBean(2, "签到签退", R.drawable.ic_kid_manage_qdqt));
        if (actDetailBean.getActStatus() == 0) {
            adapter.addData(new ActivityManageBean(3, "解散活动", R.drawable.ic_kid_manage_jshd));
        }
        adapter.addData(new ActivityManageBean("活动相关"));
        adapter.addData(new ActivityManageBean(4, "复制创建", R.drawable.ic_kid_manage_fzcj));
        if (actDetailBean.getActStatus() == 0) {
            adapter.addData(new ActivityManageBean(5, "修改编辑", R.drawable.ic_kid_manage_xgbj));
        }
        adapter.addData(new ActivityManageBean("其它"));
        adapter.addData(new ActivityManageBean(6, "导出名单", R.drawable.ic_kid_manage_dcmd));
        adapter.addData(new ActivityManageBean(7, "数据概览", R.drawable.ic_kid_manage_sjgs));
        adapter.addData(new ActivityManageBean(8, "报名记录", R.drawable.ic_kid_manage_bmjl));
    }
}
