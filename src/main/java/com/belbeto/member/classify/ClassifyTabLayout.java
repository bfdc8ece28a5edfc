/*
 * TabLayout that builds one custom tab per top-level category and, on selection, restyles the tab
 * and hands that category's child list to a single registered callback. It hears its own tab
 * events through the TabLayout listener added in the constructor, while callers register through
 * an overload of addOnTabSelectedListener that takes the nested interface. Tab positions index
 * straight into the stored list, so tabs and list must stay in the same order.
 */
package com.belbeto.member.classify;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.belbeto.member.R;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;
import java.util.Objects;

public class ClassifyTabLayout extends TabLayout implements TabLayout.OnTabSelectedListener {

    private OnTabSelectedListener listener;
    private Context context;
    private List<ClassifyData> list;
    private final int color_normal, color_select;

    public ClassifyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        color_normal = ContextCompat.getColor(context, R.color.gray6);
        color_select = ContextCompat.getColor(context, R.color.white);
        addOnTabSelectedListener(this);
    }

    public List<ClassifyData> getTabData() {
        return list;
    }

    /**
     * The list is stored before the null check, so passing null also clears what getTabData
     * returns and makes selectTab do nothing.
     */
    public void setTabData(List<ClassifyData> list, String id) {
        this.list = list;
        if (this.list == null) return;
        removeAllTabs();
        TabLayout.Tab tab;
        View view;
        int selectIndex = 0;
        // Tabs are added unselected; the chosen index is the last one whose id equals id, or 0 if
        // none does.
        for (int i = 0; i < this.list.size(); i++) {
            ClassifyData data = this.list.get(i);
            view = LayoutInflater.from(context).inflate(R.layout.item_classify_top, null);
            ImageView iv = view.findViewById(R.id.classify_top_img);
            TextView tv = view.findViewById(R.id.classify_top_tv);
            tv.setText(data.getCategoryName());
            GlideUtil.load(context, iv, CacheHelp.instance().getOssDomain() + data.getIconUrl());
            tab = newTab();
            tab.setCustomView(view);
            if (TextUtils.equals(data.getId(), id)) {
                //默认选中第一个tab，id匹配时选中该分类
                selectIndex = i;
            }
            addTab(tab, false);
        }
        final int target = selectIndex;
        // Selection is posted 200 ms later; selecting then runs onTabSelected, which styles the
        // tab and notifies the callback.
        postDelayed(() -> Objects.requireNonNull(getTabAt(target)).select(), 200);

    }


    /**
     * Unlike setTabData, this stops at the first matching id; with no match it selects the first
     * tab, and a missing tab is ignored.
     */
    public void selectTab(String id) {
        if (this.list == null) return;
        int selectIndex = 0;
        for (int i = 0; i < this.list.size(); i++) {
            ClassifyData data = this.list.get(i);
            if (TextUtils.equals(data.getId(), id)) {
                //默认选中第一个tab，id匹配时选中该分类
                selectIndex = i;
                break;
            }
        }
        Tab tab = getTabAt(selectIndex);
        if (tab != null)
            tab.select();
    }

    public interface OnTabSelectedListener {
        void onTabSelected(List<ClassifyData> list);
    }


    @Override
    public void onTabSelected(Tab tab) {
        // Styles the tab, then sends the child list of the category at the tab's position, which
        // may be null for a leaf.
        setColor(Objects.requireNonNull(tab.getCustomView()), true);

        ClassifyData data = list.get(tab.getPosition());
        if (listener != null)
            listener.onTabSelected(data.getSecondProductCategoryList());
    }

    @Override
    public void onTabUnselected(Tab tab) {
        setColor(Objects.requireNonNull(tab.getCustomView()), false);
    }

    private void setColor(View view, boolean check) {
        TextView tv = view.findViewById(R.id.classify_top_tv);
        TextView v_ring = view.findViewById(R.id.classify_top_ring);
        if (check) {
            v_ring.setVisibility(View.VISIBLE);
            tv.setTextColor(color_select);
            tv.setBackgroundResource(R.drawable.sp_bg_8dp);
            tv.getPaint().setFakeBoldText(true);
        } else {
            // The unselected ring is made invisible rather than gone, so it keeps its space in the
            // tab.
            v_ring.setVisibility(View.INVISIBLE);
            tv.setTextColor(color_normal);
            tv.setBackground(null);
            tv.getPaint().setFakeBoldText(false);
        }
    }

    /**
     * Only one callback is kept; each call replaces the previous one.
     */
    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Reselecting a tab does nothing, so the callback is not fired again.
     */
    @Override
    public void onTabReselected(Tab tab) {
    }

}
