/*
 * Shows a scrollable pop-up list of nearby shops, with a count line and the list scrolled to the
 * shop whose id matches aimShopId. Item taps go to the caller's listener, and taps on the content
 * view dismiss the window. The window is full width with a fixed height of maxHeigth, and it is
 * focusable and outside-touchable.
 */
package com.belbeto.member.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbeto.member.R;
import com.belbeto.member.home.module.ShopData;

import java.text.MessageFormat;
import java.util.List;

public class TakeShopPopWin extends PopupWindow {
    private Context context;
    private View view;
    private final PopAdapter popAdapter;


    /**
     * aimShopId marks the current shop for PopAdapter and the initial scroll. maxHeigth is used
     * directly as the window height in pixels. The onClick parameter is not used.
     */
    public TakeShopPopWin(String aimShopId, final Context context, List<ShopData> datas, int maxHeigth,
                          OnItemClickListener listener,
                          View.OnClickListener onClick) {
        this.context = context;
        this.view = LayoutInflater.from(context).inflate(R.layout.pop_shop, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.pop_recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        popAdapter = new PopAdapter(R.layout.item_pop_shop, datas, aimShopId);
        popAdapter.setOnItemClickListener(listener);
        recyclerView.setAdapter(popAdapter);

        // scroll so that the selected shop is visible, one row below the top
        for (int i = 0; i < datas.size(); i++) {
            // TextUtils.equals treats two nulls as equal, so a null aimShopId matches the first
            // shop whose id is null. For example, a match at index 5 scrolls to position 4, a
            // match at index 0 scrolls to 0, and with no match the list stays at the top.
            if (TextUtils.equals(datas.get(i).getMartId(), aimShopId)) {
                recyclerView.scrollToPosition(i > 0 ? i - 1 : i);
                break;
            }
        }
        ((TextView) view.findViewById(R.id.pop_shop_num)).setText(MessageFormat.format("附近有{0}家菜市场为您提供服务", datas.size()));
        view.findViewById(R.id.content).setOnClickListener(v -> dismiss());

        this.setOutsideTouchable(true);
        this.setHeight(maxHeigth);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setContentView(view);
        this.setFocusable(true);
    }


}
