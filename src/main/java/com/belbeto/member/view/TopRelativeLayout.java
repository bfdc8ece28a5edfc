/*
 * Builds a home-screen header with an address line, a shop box, a rotating search hint and a
 * notice icon, placed below the status bar. onScrollChanged turns scroll offsets into a 0–1
 * fraction that changHeight uses to shrink the header, narrow the search box, fade in a background
 * and fade out the address. setSearch fills the flipper with keyword views that open the search
 * screen when tapped. setDataDefault and refresh pick the shop that matches the cached shop id and
 * pass it through onSelect to the IOnShopSelectedListener. The same listener also receives clicks
 * on the address box and the notice icon.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.dialog.TakeShopPopWin;
import com.belbeto.member.home.module.ShopData;
import com.belbeto.member.search.ActSearch;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.DpSpUtils;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.StatusBar;

import java.util.ArrayList;
import java.util.List;

public class TopRelativeLayout extends RelativeLayout implements View.OnClickListener {
    private FreeViewFlipper viewFlipper;
    private List<View> views = new ArrayList<>();
    private Context context;
    private TextView topAddress, shopName;
    private LinearLayout tvSearch;
    private ImageView location;
    private final View topView;
    private final RelativeLayout lay_search;
    private final TextView lay_bg;
    private RelativeLayout popShow;
    private TakeShopPopWin popWin;
    /**
     * The expanded header height, taken by the first changHeight call that sees a laid-out
     * topView.
     */
    private int maxHeight;
    private List<ShopData> list;
    private IOnShopSelectedListener listener;
    /**
     * Despite the name, this is the amount in pixels (32dp) by which the header shrinks at full
     * collapse.
     */
    private final int minHeight;
    private AddressData poiItem;
    /**
     * At full collapse the search box gets narrower by this 28dp amount.
     */
    private final int maxSearchViewScaleX;
    private int height;
    private final int screenWidth;
    private GradientDrawable searchBackground;
    private ImageView shopLogo, ivNotice;
    private TextView dotView;
    /**
     * The expanded header height: status bar plus 36dp plus 39dp.
     */
    private int topViewHeight;

    public TopRelativeLayout(Context context) {
        this(context, null);
    }

    public TopRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.top_view_layout, this);
        height = StatusBar.getStatusBarHeight(context);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        viewFlipper = findViewById(R.id.view_flipper);
        topAddress = findViewById(R.id.top_address);
        tvSearch = findViewById(R.id.tv_search);
        location = findViewById(R.id.img);
        topView = findViewById(R.id.topView);
        lay_search = findViewById(R.id.lay_search);
        lay_bg = findViewById(R.id.lay_bg);
        popShow = findViewById(R.id.top_pop_show);
        shopLogo = findViewById(R.id.img_shop_logo);
        shopName = findViewById(R.id.top_shop_name);
        dotView = findViewById(R.id.dotView);
        ivNotice = findViewById(R.id.ivNotice);
        ivNotice.setOnClickListener(this);
        popShow.setOnClickListener(this);
        // The cast requires the search box background to be a GradientDrawable, and changHeight
        // recolors this same object.
        searchBackground = (GradientDrawable) tvSearch.getBackground();
        // 设置box框移动高度
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) popShow.getLayoutParams();
        // Using the status bar height as the top margin places the shop/address box just below the
        // status bar.
        layoutParams.setMargins(0, height, 0, 0);
        // 设置顶部高度
        ViewGroup.LayoutParams layoutParams1 = topView.getLayoutParams();
        topViewHeight = height + DpSpUtils.dip2px(context, 36) + DpSpUtils.dip2px(context, 39);
        layoutParams1.height = topViewHeight;
        maxSearchViewScaleX = DpSpUtils.dip2px(context, 28);
        minHeight = DpSpUtils.dip2px(context, 32);
    }

    public int getStatusHeight() {
        // The header height minus the 32dp collapse amount.
        return topViewHeight - minHeight;
    }

    public int getStatusHeight2() {
        // This works out to minHeight, the 32dp collapse amount in pixels.
        return topViewHeight - getStatusHeight();
    }

    /**
     * The last scroll offset handled, so a repeat of the same y is ignored.
     */
    private int offerSetY;

    public void onScrollChanged(int x, int y) {
        if (offerSetY == y) return;
        offerSetY = y;
        if (y <= 200) {
            // The first 200 px of scroll map straight to the collapse fraction, e.g. y=50 gives
            // 0.25 and y=200 gives 1.
            changHeight(y * 1f / 200);
        } else {
            // Past 200, changHeight(1) runs only while the background is still partly transparent.
            // This snaps a fast fling to full collapse once and then skips further work.
            if (lay_bg.getAlpha() < 1) {
                changHeight(1);
            }
        }
    }

    /**
     * 菜单滑动的同时改变头部状态
     */
    public void changHeight(float percent) {
        if (topView == null) return;
        // The height is read only while maxHeight is 0, so the expanded height stays the reference
        // for later shrinking. If topView is not laid out yet, getHeight gives 0 and the read
        // repeats on the next call.
        if (maxHeight == 0) {
            maxHeight = topView.getHeight();
        }
        if (percent >= 0.7) {
            searchBackground.setColor(ContextCompat.getColor(context, R.color.bg));
        } else {
            searchBackground.setColor(ContextCompat.getColor(context, R.color.white));
        }
        // Only an exact 0 counts as fully expanded and uses the first icon, so any scroll at all
        // shows the black one.
        if (percent == 0) {
            location.setImageResource(R.drawable.icon_play_location);
        } else {
            location.setImageResource(R.drawable.icon_play_location_black);
        }
        // Example: percent 0.5 with minHeight 96 px (32dp at density 3) gives i 48, so the header
        // is 48 px shorter than maxHeight.
        int i = (int) (minHeight * percent);
        ViewGroup.LayoutParams layoutParams = topView.getLayoutParams();
        layoutParams.height = maxHeight - i;
        topView.setLayoutParams(layoutParams);

        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) lay_search.getLayoutParams();
        // The width runs from screenWidth at 0 to screenWidth minus 28dp at 1. On a 1080 px screen
        // with 84 px for 28dp, 0.5 gives 996 + 42 = 1038.
        margin.width = (int) ((screenWidth - maxSearchViewScaleX) + maxSearchViewScaleX * (1 - percent));
        lay_search.setLayoutParams(margin);

        // The background fades in exactly as the address fades out, since the two alphas always
        // add to 1.
        lay_bg.setAlpha(percent);
        topAddress.setAlpha(1 - percent);
    }

    @Override
    public void onClick(View v) {
        // Both branches call the listener, so addOnShopSelectedListener must have run before any
        // click.
        if (v.getId() == R.id.top_pop_show) {
            listener.toAddress();
        } else
            // 消息通知
            if (v.getId() == R.id.ivNotice) {
                listener.toNotice();
            }
    }

    public void addOnShopSelectedListener(IOnShopSelectedListener listener) {
        this.listener = listener;
    }

    public void setSearch(List<String> list) {
        // Old keyword views are dropped on each call so they do not carry over.
        views.clear();
        if (list.isEmpty()) {
            // With no keywords, the flipper is emptied and tapping the search box opens the search
            // screen with no extras. A later non-empty call does not remove this click listener.
            viewFlipper.removeAllViews();
            tvSearch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ActSearch.class);
                    context.startActivity(intent);
                }
            });
            return;
        }
        for (String keyWord : list) {
            views.add(createView(keyWord));
        }
        viewFlipper.setViews(views);
        // A single keyword is shown without rotating.
        if (list.size() == 1) {
            viewFlipper.stop();
        }
    }

    private View createView(final String keyWord) {
        TextView textView = new TextView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(layoutParams);
        textView.setTextSize(12);
        textView.setTextColor(ContextCompat.getColor(context, R.color.gray9));
        textView.setText(keyWord);
        textView.setOnClickListener(view -> {
            Intent intent = new Intent(context, ActSearch.class);
            // Each keyword view opens the search screen with its keyword under "key" and type 1.
            intent.putExtra("key", keyWord);
            intent.putExtra("type", 1);
            context.startActivity(intent);
        });
        return textView;
    }


    public void setDataDefault(List<ShopData> list, AddressData poiItem) {
        this.list = list;
        // Both values are stored even when the list is empty, so onSelect and refresh see the
        // latest ones.
        this.poiItem = poiItem;
        if (list == null || list.isEmpty()) return;
        for (ShopData data : list) {
            // Prefers the shop whose id matches the cached id and falls back to the first shop.
            if (TextUtils.equals(CacheHelp.instance().getShopId(), data.getId())) {
                onSelect(data);
                return;
            }
        }
        onSelect(list.get(0));
    }

    public void refresh(List<ShopData> list, AddressData poiItem) {
        this.list = list;
        this.poiItem = poiItem;
        if (poiItem != null) {
            topAddress.setText(poiItem.getLocationAddress());
        }
        // The shop is picked again only when the cached refresh flag is set. The flag is cleared
        // before the search, so each set triggers one pass, and unlike setDataDefault there is no
        // fallback to the first shop.
        if (CacheHelp.instance().refreshShop()) {
            CacheHelp.instance().setRefreshShop(false);
            if (list == null || list.isEmpty()) return;
            for (ShopData data : list) {
                if (TextUtils.equals(CacheHelp.instance().getShopId(), data.getId())) {
                    onSelect(data);
                    return;
                }
            }
        }
    }

    public void setTopAddress(AddressData poiItem) {
        topAddress.setText(poiItem.getLocationAddress());
    }

    public void onSelect(ShopData shopData) {
        shopName.setText(shopData.getShopShort());
        // poiItem must already be set by setDataDefault or refresh, and the listener by
        // addOnShopSelectedListener.
        topAddress.setText(poiItem.getLocationAddress());
        int density = CacheHelp.instance().getDensity();
        // The requested logo height grows with the cached density, e.g. density 3 asks for h_75.
        GlideUtil.loadCircle(context, shopLogo, shopData.getMartLogo() +
                "?x-oss-process=image/resize,h_" + 25 * density + "/format,webp,m_lfit");
        listener.onSelected(shopData);
    }

    public interface IOnShopSelectedListener {
        void onSelected(ShopData shopData);

        void toAddress();

        void toNotice();
    }

    public int getDisplayHeight() {
        if (context instanceof MainActivity) {
            return ((MainActivity) context).getDisplayHeight();
        }
        // Any context other than MainActivity gives 0.
        return 0;
    }

    public void updateDotView(int size) {
    }
}
