/*
 * Shows one project's details and lets the member buy it, edit a seat address, and step to the
 * previous or next project. onCreate reads the arguments, initView creates the presenter and
 * applies the layout flags, and normalLoad asks the presenter for the project. The result comes
 * back through onRemoteDataCallBack with action 4, which fills the views, decides whether buying
 * is enabled, and posts the status on the event bus. The loaded bean and its sale price are kept
 * in fields for the buy and address handlers and for onResume.
 */
package com.belbeto.member.live2.variety.popu.project;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.pop.LiveTextContentPop;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.variety.bean.LiveProjectBean;
import com.belbeto.member.live2.variety.popu.bidding.LiveBiddingAgreementPop;
import com.belbeto.member.live2.variety.popu.bidding.LiveBiddingPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RCheckBox;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.GlideUtil;

public class LiveProjectFragment extends BaseFragment implements IPresenterListener {

    private String mId;
    private String salePrice;

    /**
     * Last loaded project; null until the first action 4 result, which onResume checks for.
     */
    LiveProjectBean data;

    /**
     * The bundle keys here must match the ones onCreate reads back.
     */
    public static LiveProjectFragment newInstance(String id, int fromType, boolean isHistory, boolean hasPrevious, boolean hasNext) {
        LiveProjectFragment fragment = new LiveProjectFragment();
        final Bundle args = new Bundle();
        args.putString("id", id);
        args.putBoolean("hasPrevious", hasPrevious);
        args.putBoolean("hasNext", hasNext);
        args.putInt("fromType", fromType);
        args.putBoolean("isHistory", isHistory);
        fragment.setArguments(args);
        return fragment;
    }


    private boolean hasPrevious;
    private boolean hasNext;
    private int fromType;
    private boolean isHistory;

    @Override
    protected Object getContentLayout() {
        return R.layout.pop_live_project_detail_child;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the id stays null, every flag stays false and fromType stays 0, so the
        // bottom price bar is hidden and inventory is shown.
        if (getArguments() != null) {
            mId = getArguments().getString("id");
            hasPrevious = getArguments().getBoolean("hasPrevious");
            hasNext = getArguments().getBoolean("hasNext");
            fromType = getArguments().getInt("fromType");
            isHistory = getArguments().getBoolean("isHistory");
        }
    }

    LiveBiddingPresenter presenter;

    @Override
    protected void initView(View rootView) {
        // This fragment is the presenter's listener, so getProject results arrive in
        // onRemoteDataCallBack; normalLoad needs this presenter created first.
        presenter = new LiveBiddingPresenter(mContext, mLifecycle, this);
        check_agreement = rootView.findViewById(R.id.check_agreement);
        addOnClickListener(R.id.tv_previous, R.id.tv_next, R.id.btn_buy, R.id.tv_agreement);
        setVisibility(R.id.tv_previous, hasPrevious ? View.VISIBLE : View.GONE);
        setVisibility(R.id.tv_next, hasNext ? View.VISIBLE : View.GONE);
        // fromType 2 shows the bottom price bar and hides the inventory row; any other value does
        // the reverse.
        setVisibility(R.id.rcl_bottom_price, fromType == 2 ? View.VISIBLE : View.GONE);
        setVisibility(R.id.tv_num_title, fromType == 2 ? View.GONE : View.VISIBLE);
        setVisibility(R.id.tv_num, fromType == 2 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void normalLoad() {
        presenter.getProject(mId);
    }

    private RCheckBox check_agreement;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_previous) {
            // Previous posts -1 and next posts -2 on the same key that later carries the project
            // status, so a listener on this key receives both kinds of value.
            LiveEventBus.get("bidding_action").post(-1);
        }
        if (v.getId() == R.id.tv_next) {
            LiveEventBus.get("bidding_action").post(-2);
        }
        if (v.getId() == R.id.btn_buy) {
            // salePrice is only set by a loaded project, so taps before the first load are
            // ignored.
            if (TextUtils.isEmpty(salePrice)){
                return;
            }
            // The agreement is only enforced while the checkbox is visible, which happens when
            // offType is not 2.
            if (check_agreement.getVisibility() == View.VISIBLE && !check_agreement.isChecked()) {
                CustomToast.showToast(mContext, "请同意到店自提商品协议");
                return;
            }
            // A separate listener keeps purchase results out of the fragment's own callback; only
            // action 1000125 triggers a reload.
            presenter.projectBuy(mId, salePrice, new IPresenterListener() {
                @Override
                public void onRemoteDataCallBack(int action, Object data) {
                    // reload the project after a purchase
                    if (action == 1000125) {
                        normalLoad();
                    }
                }
            });
        }
        if (v.getId() == R.id.tv_agreement) {
            LiveBiddingAgreementPop.show(mContext, CacheHelp.HTTP_BASE_URL + "api/pickUpAgreement.html", "到店自提商品协议");
        }

    }


    @Override
    public void onRemoteDataCallBack(int action, Object data) {
        // Only action 4 is handled; it carries the LiveProjectBean for mId.
        if (action == 4) {
            this.data = (LiveProjectBean) data;
            salePrice = this.data.getSalePrice();
            setText(R.id.tv_product_name, this.data.getProductName());
            setText(R.id.tv_low_price_title, salePrice);
            // The original price is hidden when empty, but its text is still set with the prefix.
            setVisibility(R.id.tv_original_price, TextUtils.isEmpty(this.data.getMarkingPrice()) ? View.GONE : View.VISIBLE);
            setText(R.id.tv_original_price, "原价:￥" + this.data.getMarkingPrice());
            setText(R.id.tv_num, this.data.getInventory());
            setText(R.id.tv_product_description, this.data.getProductDescribe());
            // History items show a fixed label and are then forced to sold out, so the status
            // posted below, the disabled buy button and the ended background all follow from that.
            setText(R.id.tv_status, isHistory ? "历史商品" : this.data.getProjectTypeStr());
            if (isHistory) {
                this.data.setProjectStatus(LiveProjectBean.type_project_sold_out);
            }
            GlideUtil.load(mContext, (ImageView) getView(R.id.img_product), UrlUtil.getFormatUrl(this.data.getUrl(), 0, 0));
            LiveEventBus.get("bidding_action").post(this.data.getProjectStatus());
            setAddress(this.data.getVipAddress());
            // The buy button and the start time are reset before branching, so reloading a project
            // that has left the buying or not-started state does not leave either one showing.
            setEnabled(false, R.id.btn_buy);
            setVisibility(R.id.tv_start_time, View.GONE);
            setVisibility(R.id.check_agreement, (this.data.getOffType() == 2) ? View.GONE : View.VISIBLE);
            setVisibility(R.id.tv_agreement, (this.data.getOffType() != 2) ? View.VISIBLE : View.GONE);
            if (this.data.getProjectStatus() == LiveProjectBean.type_project_buying) {
                setEnabled(true, R.id.btn_buy);
                setBgRoundResource(R.id.tv_status , R.drawable.icon_live_bidding);
            } else if (this.data.getProjectStatus() == LiveProjectBean.type_project_not_start) {
                setVisibility(R.id.tv_start_time, View.VISIBLE);
                setText(R.id.tv_start_time, this.data.getStartTimeFormat());
                setBgRoundResource(R.id.tv_status , R.drawable.icon_live_bidding_unstart);
            }else{
                setBgRoundResource(R.id.tv_status , R.drawable.icon_live_bidding_end);
            }
            // The listener reads this.data when clicked, so it always starts from the address of
            // the latest load.
            getView(R.id.edit_location).setOnClickListener(v -> {
                String vipAddress = this.data.getVipAddress();
                LiveTextContentPop.show(mContext, vipAddress, "请填写您的包厢号或座位号", "确定", 50, false, 0,false,new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String value) {
                        // The callback stores the entered value in the bean and refreshes the
                        // label; it does not look at the action it receives.
                        presenter.biddingAddress(LiveProjectFragment.this.data.getLiveBroadcastId(), value, (action1, data1) -> {
                            LiveProjectFragment.this.data.setVipAddress(value);
                            setAddress(value);
                        });
                    }
                });
            });
            // The status is posted a second time, as an Integer on a separate key.
            LiveEventBus.get("project_status", Integer.class).post(this.data.getProjectStatus());
        }
    }

    /**
     * An empty address shows the placeholder in the unselected state; any other value is shown
     * selected, so the selected state tells the two apart.
     */
    final void setAddress(String address) {
        if (TextUtils.isEmpty(address)) {
            setSelected(false, R.id.edit_location);
            setText(R.id.edit_location, "请填写您的包厢号或座位号");
        } else {
            setSelected(true, R.id.edit_location);
            setText(R.id.edit_location, address);
        }
    }

    /**
     * The last status is posted again whenever the fragment resumes, so listeners stay current;
     * nothing is posted before the first load.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (data != null) {
            LiveEventBus.get("project_status", Integer.class).post(data.getProjectStatus());
        }
    }
}
