/*
 * Shows a bottom popup that pages horizontally through a list of photo beans and lets the user
 * mark them. Paging updates currentPageNum, redraws the check icon for that bean and recounts the
 * checked beans for the index and status texts. Tapping the top click area flips isChecked on the
 * current bean in place, keeps a running total capped at 9 and reports that total to the listener.
 * Tapping a page hides or shows the top and bottom bars. The beans are changed directly, so the
 * caller's list sees every check change.
 */
package com.belbeto.member.kidsparty.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.adapter.KidsPartyPhotoPreViewAdapter;
import com.belbeto.member.kidsparty.bean.KidsPartyPhotoPreBean;
import com.vallevan.baselib.tools.LogUtil;

import java.util.List;
import java.util.stream.Collectors;

/**
 * 儿童派相册
 */
public class KidsPartyImagePreViewPopup extends BottomPopupView implements View.OnClickListener {


    private ConstraintLayout clTop;
    private ConstraintLayout clBottom;
    private TextView tvStatus;
    private ImageView ivBack;
    private View viewTopClick;
    private View viewBottom;
    private TextView tvIndex;
    private TextView tvOrder;
    private ImageView ivCheck;
    private ViewPager2 viewPager2;
    private KidsPartyPhotoPreViewAdapter adapter;

    /**
     * True while the bars are hidden; it starts false, so the bars begin visible.
     */
    private boolean isHideTopAndBottom;
    private List<KidsPartyPhotoPreBean> list;
    /**
     * Index of the page last reported by onPageSelected; onClick uses it to pick the bean to
     * toggle.
     */
    private int currentPageNum;
    /**
     * Running total of selections, supplied by the caller and adjusted on each toggle. It is kept
     * apart from the count shown in tvOrder, which is recounted from list each time.
     */
    private int currentSelectNum;
    /**
     * Page to open on; it is passed to setCurrentItem at the end of onCreate.
     */
    private int clickPos;
    private RecyclerView recycleView;
    private KidsPartyImagePreViewListener listener;


    /**
     * Builds and shows the popup with a status bar and back-press dismissal. The list is kept by
     * reference, so toggles change the caller's beans.
     */
    public static void show(Context context, int currentSelectNum, int clickPos, List<KidsPartyPhotoPreBean> list, KidsPartyImagePreViewListener listener) {
        new XPopup.Builder(context).hasStatusBar(true).dismissOnBackPressed(true).asCustom(new KidsPartyImagePreViewPopup(context, currentSelectNum, clickPos, list, listener)).show();
    }

    public KidsPartyImagePreViewPopup(@NonNull Context context, int currentSelectNum, int clickPos, List<KidsPartyPhotoPreBean> list, KidsPartyImagePreViewListener listener) {
        super(context);
        this.list = list;
        this.currentSelectNum = currentSelectNum;
        this.clickPos = clickPos;
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        viewTopClick = findViewById(R.id.viewTopClick);
        viewBottom = findViewById(R.id.viewBottom);
        ivBack = findViewById(R.id.ivBack);
        clTop = findViewById(R.id.clTop);
        clBottom = findViewById(R.id.clBottom);
        tvIndex = findViewById(R.id.tvIndex);
        ivCheck = findViewById(R.id.ivCheck);
        tvStatus = findViewById(R.id.tvStatus);
        tvOrder = findViewById(R.id.tvOrder);
        viewPager2 = findViewById(R.id.viewPager2);
        viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);

        adapter = new KidsPartyPhotoPreViewAdapter(list);
        viewPager2.setAdapter(adapter);

        // Registered before setCurrentItem(clickPos) below, so a page change made by that jump
        // reaches this callback and fills in the check icon and texts.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPageNum = position;
                // The adapter is built on this same list, so the position indexes list directly.
                KidsPartyPhotoPreBean bean = list.get(position);
                updateSelectedStatus(bean);
                updatePreViewData();
            }

        });

        // Any tap on a page flips the visibility of both bars.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                isHideTopAndBottom = !isHideTopAndBottom;
                updateTopAndBottomView();
            }
        });


        ivBack.setOnClickListener(this);
        clBottom.setOnClickListener(this);
        viewTopClick.setOnClickListener(this);
        // Runs after the adapter and the callback are set: the adapter gives the pager its pages,
        // and the callback draws the state for the page that opens.
        viewPager2.setCurrentItem(clickPos);

    }


    /**
     * Hides or shows four views together. viewTopClick is hidden with the top bar, so no photo can
     * be checked while the bars are hidden.
     */
    public void updateTopAndBottomView() {
        clTop.setVisibility(isHideTopAndBottom ? View.GONE : View.VISIBLE);
        clBottom.setVisibility(isHideTopAndBottom ? View.GONE : View.VISIBLE);
        viewBottom.setVisibility(isHideTopAndBottom ? View.GONE : View.VISIBLE);
        viewTopClick.setVisibility(isHideTopAndBottom ? View.GONE : View.VISIBLE);
    }

    /**
     * Picks the selected or normal icon from the bean's isChecked flag.
     */
    private void updateSelectedStatus(KidsPartyPhotoPreBean bean) {
        if (bean.isChecked) {
            ivCheck.setImageResource(R.drawable.ps_ic_selected);
        } else {
            ivCheck.setImageResource(R.drawable.ps_ic_normal);
        }
    }


    /**
     * The index is 1-based, so page 2 of 10 shows "3/10". It then counts every checked bean in
     * list. With none checked, tvOrder is hidden and the status reads a grey, disabled "请选择".
     * Otherwise tvOrder shows the count and the status becomes an enabled "已完成".
     */
    private void updatePreViewData() {
        tvIndex.setText((currentPageNum + 1) + "/" + list.size());
        long count = list.stream().filter((x) -> x.isChecked).collect(Collectors.toList()).size();
        if (count <= 0) {
            tvOrder.setVisibility(View.GONE);
            tvStatus.setText("请选择");
            tvStatus.setTextColor(getResources().getColor(R.color.color_999999));
            tvStatus.setEnabled(false);
        } else {
            tvOrder.setVisibility(View.VISIBLE);
            tvOrder.setText(count + "");
            tvStatus.setText("已完成");
            tvStatus.setTextColor(getResources().getColor(R.color.color_1dd2c6));
            tvStatus.setEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.e("zhy", "KidsPartyImagePreView-----关闭=-------");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewTopClick:
                // Toggles the bean on the current page and adjusts the running count reported to
                // the listener. When the increment goes past 9, the check and the increment are
                // undone and the method returns before stamping orderNum, refreshing the views or
                // notifying the listener.
                KidsPartyPhotoPreBean bean = list.get(currentPageNum);
                bean.isChecked = !bean.isChecked;
                if (bean.isChecked) {
                    currentSelectNum++;
                    // Example: with 9 already selected, a tenth check raises the total to 10,
                    // which enters this branch and restores 9.
                    if (currentSelectNum > 9) {
                        currentSelectNum--;
                        bean.isChecked = false;
                        return;
                    }
                    bean.orderNum = System.currentTimeMillis();
                } else {
                    // Unchecking lowers the running total by one.
                    currentSelectNum--;
                }
                updateSelectedStatus(bean);
                updatePreViewData();

                if (listener != null) {
                    // The listener receives the running total, not the count recounted from list.
                    listener.onClickChecked(currentSelectNum);
                }

                break;
            // Tapping the bottom bar or the back icon closes the popup.
            case R.id.clBottom:
            case R.id.ivBack:
                dismiss();
                break;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_image_preview;
    }


    /**
     * Called after each check change that is kept; selectCount is the caller-supplied total after
     * the toggle.
     */
    public interface KidsPartyImagePreViewListener {
        void onClickChecked(int selectCount);
    }

}
