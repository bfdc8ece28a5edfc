/*
 * Builds a drop-down list of city names with a fixed header row saying which cities are open. The
 * caller's item listener receives the taps and the selected index goes to the adapter. The window
 * is focusable and outside-touchable, so a touch outside it dismisses it.
 */
package com.belbeto.member.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbeto.member.R;

import java.util.List;

public class TakeCityPopWin extends PopupWindow {

    private final CityAdapter popAdapter;
    private Context context;
    private View view;

    /**
     * selctIndex is handed to CityAdapter unchanged. Because the header row is added through the
     * adapter, item positions seen by the listener may be offset by it.
     */
    public TakeCityPopWin(final Context context, List<String> datas, int selctIndex, OnItemClickListener listener) {
        this.context = context;
        this.view = LayoutInflater.from(context).inflate(R.layout.pop_city, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.city_recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        popAdapter = new CityAdapter(R.layout.item_pop_city, datas, selctIndex);
        popAdapter.setOnItemClickListener(listener);
        TextView textView = (TextView) LayoutInflater.from(this.context).inflate(R.layout.pop_top, recyclerView, false);
        textView.setText("已开通以下城市");
        popAdapter.addHeaderView(textView);
        recyclerView.setAdapter(popAdapter);

        this.setOutsideTouchable(true);
        this.setContentView(view);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
    }

}
