/*
 * Shows a bottom sheet where the user picks at most one red packet from a list passed through
 * fragment arguments, and reports the pick to a listener on confirm. newInstance stores the list
 * and the current packet in a Bundle, onCreate reads them back, and bindView wires the buttons and
 * the adapter. Selection lives in each MyRedpacketBean's selected flag, while redPacketBean holds
 * the packet that confirm reports. selectedId records the packet selected when the list was bound,
 * so closing can put the flags back.
 */
package com.belbeto.member.cart;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.my.entity.MyRedpacketBean;
import com.vallevan.baselib.tools.BaseDialog;
import com.vallevan.baselib.tools.LoadMoreAdapter;

import java.util.ArrayList;

public class RedEnvelopeListDialog extends BaseDialog {


    private Adapter                  adapter;
    /**
     * 确认红包选择的接口回调
     */
    private IOnConfirmListener       listener;
    private ArrayList<MyRedpacketBean> poiList;
    /**
     * Id of the packet flagged as selected when the list was bound; the close button restores the
     * flags to match it.
     */
    private String                   selectedId;
    /**
     * Starts as the bean argument and follows taps on the choose icon; it becomes null when the
     * current pick is toggled off.
     */
    private MyRedpacketBean redPacketBean;

    /**
     * Passing the data through arguments lets onCreate read it back, including when the system
     * recreates the fragment.
     */
    public static RedEnvelopeListDialog newInstance(ArrayList<MyRedpacketBean> poiList, MyRedpacketBean bean) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("poiList", poiList);
        args.putParcelable("bean", bean);
        RedEnvelopeListDialog fragment = new RedEnvelopeListDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        poiList = arguments.getParcelableArrayList("poiList");
        redPacketBean = arguments.getParcelable("bean");
    }

    @Override
    public void bindView(View v) {
        initView(v);
        initRecycler(v);
    }

    private void initView(View v) {
        v.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each flag is reset to match selectedId, undoing taps made in this session. The
                // dialog then dismisses without calling the listener.
                for (MyRedpacketBean redPacket : adapter.getData()) {
                    redPacket.setSelected(TextUtils.equals(selectedId, redPacket.getId()));
                }
                dismiss();
            }
        });
        v.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives redPacketBean, which is null if the user deselected every
                // packet.
                dismiss();
                if (listener != null) {
                    listener.click(redPacketBean);
                }
            }
        });
    }

    private void initRecycler(View v) {
        RecyclerView recyclerView = v.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // 10 is the page size given to LoadMoreAdapter.
        adapter = new Adapter(10);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MyRedpacketBean item = RedEnvelopeListDialog.this.adapter.getItem(position);
                // Taps on packets that cannot be selected are ignored.
                if (!item.isCanSelect()) {
                    return;
                }
                if (view.getId() == R.id.iv_choose_state) {
                    // Single choice: all other packets are cleared, then the tapped one is
                    // toggled, so tapping the current pick again leaves none selected.
                    for (MyRedpacketBean redPacket : RedEnvelopeListDialog.this.adapter.getData()) {
                        if (!TextUtils.equals(item.getId(), redPacket.getId())) {
                            redPacket.setSelected(false);
                        }
                    }
                    RedEnvelopeListDialog.this.adapter.getItem(position).setSelected(!item.isSelected());
                    redPacketBean = item.isSelected() ? item : null;
                    // The whole list is refreshed because another row may just have been
                    // deselected.
                    RedEnvelopeListDialog.this.adapter.notifyDataSetChanged();
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // If several packets are flagged, the last one sets selectedId; if none is, it stays null
        // and closing clears every flag.
        for (MyRedpacketBean redPacket : poiList) {
            if (redPacket.isSelected()) {
                selectedId = redPacket.getId();
            }
        }
        // An empty list shows the empty_coupon_dialog view instead of rows.
        if (poiList.isEmpty()) {
            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_coupon_dialog, recyclerView, false);
            adapter.setEmptyView(emptyView);
        } else {
            adapter.setList(poiList);
        }
    }

    /**
     * 设置接口回调
     */
    public void addOnClickListener(IOnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @Override
    public boolean getCancelBack() {
        return true;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_red_envelope_list;
    }

    // 确定点击事件（自定义接口回调）
    public interface IOnConfirmListener {
        void click(MyRedpacketBean redPacket);
    }

    public static class Adapter extends LoadMoreAdapter<MyRedpacketBean> {

        public Adapter(int pageSize) {
            super(R.layout.item_choose_redpacket2, pageSize);
            // Only the choose icon is registered, so only it reaches the child-click listener.
            addChildClickViewIds(R.id.iv_choose_state);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyRedpacketBean item) {
            helper.setText(R.id.tv_price, Html.fromHtml(getContext().getString(R.string.choose_rp_price, item.getShowRedPacketPrice())));
            helper.setText(R.id.tv_full_minus, Html.fromHtml(getContext().getString(R.string.choose_rp_minus, item.getShowFullMinusPrice())));
            helper.setText(R.id.tv_title, item.getRedPacketName());
            helper.setText(R.id.item_adr_user, "红包一次使用，使用后不返不退");

            boolean canSelect = item.isCanSelect();
            // The disabled mask is hidden exactly when the packet can be selected.
            helper.setGone(R.id.view_disable_mask, canSelect);
            StringBuilder dateStr = new StringBuilder();
            // Only the first ten characters of each date are kept, and only when the string is
            // longer than ten. Otherwise that side of " - " stays blank.
            if (!TextUtils.isEmpty(item.getStartDate()) && item.getStartDate().length() > 10) {
                dateStr.append(item.getStartDate().substring(0, 10));
            }
            dateStr.append(" - ");
            if (!TextUtils.isEmpty(item.getEndDate()) && item.getEndDate().length() > 10) {
                dateStr.append(item.getEndDate().substring(0, 10));
            }
            helper.setText(R.id.tv_validity_period, dateStr.toString());
            // The restriction label uses the shop's short name, falling back to the full shop name
            // when the short name is empty.
            helper.setText(R.id.tv_disable_reason, getContext().getString(R.string.choose_rp_limit, TextUtils.isEmpty(item.getShopShort()) ? item.getShopName() : item.getShopShort()));
            // Selectable packets get the warm label style and a chosen or unchosen icon; the
            // others get the grey style and the disabled icon whatever their flag.
            if (canSelect) {
                helper.setBackgroundResource(R.id.tv_disable_reason, R.drawable.shape_pure_fff3e7_4dp);
                helper.setTextColorRes(R.id.tv_disable_reason, R.color.color_ea9f61);
                helper.setBackgroundResource(R.id.iv_choose_state, item.isSelected() ? R.drawable.img_choose_rp_choosed : R.drawable.img_choose_rp_unchoosed);
            } else {
                helper.setBackgroundResource(R.id.tv_disable_reason, R.drawable.shape_pure_eeeeee_4dp);
                helper.setTextColorRes(R.id.tv_disable_reason, R.color.gray9);
                helper.setBackgroundResource(R.id.iv_choose_state, R.drawable.img_choose_rp_disable);
            }
        }
    }

}
