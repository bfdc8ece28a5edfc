/*
 * Dropdown attached below a given view that lists an activity's rounds. Tapping a row passes that
 * bean to the callback and closes the popup, and on opening it scrolls to the row matching the
 * selected activity id.
 */
package com.belbeto.member.live2.variety.popu.talent;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.live2.variety.bean.TalentBean;

import java.util.List;

public class LiveTalentRoundPop extends AttachPopupView {
    private List<TalentBean> list;
    private PopCallback<TalentBean> callback;
    private String selected;

    public LiveTalentRoundPop(@NonNull Context context, List<TalentBean> list, String selected, PopCallback<TalentBean> callback) {
        super(context);
        this.list = list;
        this.callback = callback;
        this.selected = selected;
    }

    public static void show(Context context, Lifecycle lifecycle, View view, List<TalentBean> list, String selected, PopCallback<TalentBean> callback) {
        // Status and navigation bars are counted only in portrait.
        boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The popup has no shadow, is destroyed on dismiss, opens below the anchor view, and is
        // tied to the caller's lifecycle rather than its own.
        new XPopup.Builder(context)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .hasStatusBar(!isLandscape)
                .atView(view)
                .popupPosition(PopupPosition.Bottom)
                .hasNavigationBar(!isLandscape)
                .customHostLifecycle(lifecycle)
                .asCustom(new LiveTalentRoundPop(context, list, selected, callback))
                .show();
    }

    @Override
    protected int getMaxHeight() {
        // Caps the dropdown at 164 dp, so longer lists scroll inside it.
        return XPopupUtils.dp2px(getContext(),164);
    }

    @Override

    protected void onCreate() {
        super.onCreate();
        RecyclerView recyclerview = findViewById(R.id.recycler);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        LiveTalentRoundAdapter adapter = new LiveTalentRoundAdapter(selected);
        // The callback is invoked without a null check and runs before dismiss.
        adapter.setOnItemClickListener((a,v,p)-> {
            callback.callback(adapter.getItem(p));
            dismiss();
        });
        recyclerview.setAdapter(adapter);
        adapter.setList(list);

        // Only the first row with a matching id is used, and the scroll runs 300 ms after the list
        // is set. If the match is at index 5, position 5 is scrolled into view; with no match
        // nothing scrolls.
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getActId(),selected)){
                int finalI = i;
                recyclerview.postDelayed(() -> {
                    recyclerview.scrollToPosition(finalI);
                },300);
                break;
            }
        }

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_live_talent_round;
    }
}
