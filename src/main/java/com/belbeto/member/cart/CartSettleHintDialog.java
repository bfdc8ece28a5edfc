/*
 * Bottom-sheet dialog that shows which cart shops can be settled together and why the others
 * cannot. It takes a merge-settlement response passed through its arguments and groups the
 * response's shops by refuse type. A shop of type 3 with no pick-up is put into group 0 as well as
 * group 3. It shows one card per group: groups in ascending type order, with group 2 always last.
 * `bindView` must build the adapter before filling it. Button taps inside a card reach the
 * adapter's listener, which dismisses the dialog and passes the group type and shop id to the
 * listener set through `addOnClickListener`.
 */
package com.belbeto.member.cart;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.cart.module.MergeSettlementResponse;
import com.belbeto.member.cart.module.MergeSettlementResponse.ShopData;
import com.belbeto.member.home.module.ProductData;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.PriceTextView;
import com.ruffian.library.widget.RImageView;
import com.vallevan.baselib.tools.BaseDialog;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class CartSettleHintDialog extends BaseDialog implements OnItemClickListener {
	private Adapter                                  adapter;
	private MergeSettlementResponse                  mData;
	private IOnConfirmListener                       listener;
	/**
	 * Groups shops by refuse type. `mapPut` creates each list lazily, so a key exists only if at
	 * least one shop falls under it. One shop can sit under both key 0 and key 3.
	 */
	private Map<Integer, List<ShopData>> map = new HashMap<>();
	
	/**
	 * Create the dialog through this factory. `onCreate` reads the response back from the
	 * arguments bundle under the same "data" key, and `getArguments()` is only set here.
	 */
	public static CartSettleHintDialog newInstance(MergeSettlementResponse data) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("data", data);
		CartSettleHintDialog dialog = new CartSettleHintDialog();
		dialog.setArguments(bundle);
		return dialog;
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mData = getArguments().getParcelable("data");
	}
	
	@Override
	public void bindView(View view) {
		// `initRecycler` must run before `initData`, because `initData` calls `adapter.setList` on
		// the adapter it creates.
		initView(view);
		initRecycler(view);
		initData();
	}
	
	private void initData() {
		if (mData == null) return;
		
		List<Data> list2 = new ArrayList<>();
		// Example: shop A has type 3 and no pick-up, B has type 1 and C has type 2. The map
		// becomes {0:[A], 3:[A], 1:[B], 2:[C]}.
		for (ShopData it : mData.getMergeShopVoList()) {
			int refuseType = it.getRefuseType();
			//未满足起送金额且未选自提的店铺，同时归入可结算分组
			if (refuseType == 3 && it.getPickUpFlag() == 0) mapPut(0, it);
			mapPut(refuseType, it);
		}
		// Stays null when no shop qualifies for group 0, and that null is what gets stored on the
		// response.
		List<ShopData> enableShopVoList = map.get(0);
		mData.setEnableShopVoList(enableShopVoList);
		List<ShopData> list1 = null;
		// `HashMap` iteration order is unspecified, so the type-2 list is held aside and the rest
		// are sorted afterwards. With the example above, the cards come out in type order 0, 1, 3,
		// 2.
		for (Map.Entry<Integer, List<ShopData>> entry : map.entrySet()) {
			if (entry.getKey() == 2){
				list1=entry.getValue();
				continue;
			}
			list2.add(new Data(entry.getKey(), entry.getValue()));
		}
		Collections.sort(list2);
		if (list1!=null) list2.add(new Data(2, list1));//未添加必选商品的分组固定放在最后
		adapter.setList(list2);
	}
	
	/**
	 * Appends to the existing list for the key or starts a one-element list, so shops keep their
	 * response order within a group.
	 */
	private void mapPut(int key, ShopData value) {
		if (map.containsKey(key)) {
			List<ShopData> list = map.get(key);
			Objects.requireNonNull(list).add(value);
		} else {
			List<ShopData> list1 = new ArrayList<>();
			list1.add(value);
			map.put(key, list1);
		}
	}
	
	private void initView(View view) {
		view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
	}
	
	private void initRecycler(View view) {
		RecyclerView recycleView = view.findViewById(R.id.recycleView);
		recycleView.setLayoutManager(new LinearLayoutManager(mContext));
		adapter = new Adapter(R.layout.item_cart_settle_hint);
		adapter.setOnItemClickListener(this);
		// Dismisses first and then forwards the tap; with no listener set, the tap only closes the
		// dialog.
		adapter.addOnClickListener((type, shopId) -> {
			dismiss();
			if (listener != null) listener.click(type, shopId);
		});
		recycleView.setAdapter(adapter);
	}
	
	@Override
	protected int getWidth() {
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}
	
	@Override
	protected int getHeight() {
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}
	
	@Override
	protected int getGravity() {
		return Gravity.BOTTOM;
	}
	
	@Override
	protected int getAnimations() {
		return R.style.DialogAnimations;
	}
	
	@Override
	public int getLayoutRes() {
		return R.layout.dialog_cart_settle_hint;
	}
	
	@Override
	public boolean getCancelOutside() {
		return true;
	}
	
	@Override
	public boolean getCancelBack() {
		return false;
	}
	
	@Override
	public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
	
	}
	
	/**
	 * The listener is read at tap time, so it can be set any time before the user taps.
	 */
	public void addOnClickListener(IOnConfirmListener listener) {
		this.listener = listener;
	}
	
	/**
	 * One card's worth of data: a refuse type and its shops. Natural order is ascending by type.
	 */
	public static class Data implements Comparable<Data> {
		int type;
		List<ShopData> list;
		
		public Data(int type, List<ShopData> list) {
			this.type = type;
			this.list = list;
		}
		
		public int getType() {
			return type;
		}
		
		public void setType(int type) {
			this.type = type;
		}
		
		public List<ShopData> getList() {
			return list;
		}
		
		public void setList(List<ShopData> list) {
			this.list = list;
		}
		
		@Override
		public int compareTo(Data o) {
			return this.getType() - o.getType();
		}
	}
	
	/**
	 * Binds each group card by inflating child rows into the card's `layout_store` container.
	 */
	public static class Adapter extends BaseQuickAdapter<Data, BaseViewHolder> {
		
		private CartSettleHintDialog.IOnConfirmListener listener;
		private List<ProductData>  mergeList;
		
		public Adapter(int layoutResId) {
			super(layoutResId);
		}
		
		@Override
		protected void convert(BaseViewHolder helper, Data item) {
			LinearLayout layout = helper.getView(R.id.layout_store);
			// Holders are reused between positions, so rows from an earlier bind must be cleared
			// or they would pile up.
			layout.removeAllViews();
			List<ShopData> data = item.getList();
			int            type = item.getType();
			switch (type) {
				case 0://可一起结算
					// A single shop keeps its own price. With several shops, the prices are summed
					// (for example 1000 + 2500 gives 3500) and every shop's products are gathered
					// into `mergeList` for one combined row.
					long shopPrice=data.get(0).getProductPrice();
					if (data.size()>1) {
						shopPrice=0;
						for (ShopData shopData : data) shopPrice += shopData.getProductPrice();
						mergeList=new ArrayList<>();
						for (int i = 0; i < data.size(); i++) {
							mergeList.addAll(data.get(i).getMergeSkuVoList());//所有的商品列表,准备展示所有商品图表
						}
					}
					helper.setGone(R.id.tv_title, true);
					// Only the first shop gets a row. The shop count is passed as size, which is
					// non-zero here, so the per-shop button lookups below are skipped.
					addChildView(type, data.size(), shopPrice,R.layout.item_cart_settle_hint_child_button, data.subList(0, 1), layout);
					break;
				case 1:
					helper.setGone(R.id.tv_title, false);
					helper.setText(R.id.tv_title, "以下商家已休息，暂无法下单");
					addChildView(type, 0, 0, R.layout.item_cart_settle_hint_child, data, layout);
					break;
				case 2:
					helper.setGone(R.id.tv_title, false);
					helper.setText(R.id.tv_title, "以下商家未添加必选商品，不能一起结算");
					addChildView(type, 0,0, R.layout.item_cart_settle_hint_child, data, layout);
					break;
				case 3:
					helper.setGone(R.id.tv_title, false);
					helper.setText(R.id.tv_title, "以下商家未满足起送金额，不能一起结算");
					addChildView(type, 0,0, R.layout.item_cart_settle_hint_child, data, layout);
					break;
			}
		}
		
		//size为0时为单店铺提示项，绑定右侧按钮；type=0时显示合计金额和结算按钮
		private void addChildView(int type, int size,long shopPrice, int layout, List<ShopData> list, LinearLayout layout1) {
			// Each row is inflated against `layout1` without attaching, so the container's layout
			// params apply; the row is added at the end of the loop.
			for (ShopData it : list) {
				View      inflate        = LayoutInflater.from(getContext()).inflate(layout, layout1, false);
				LinearLayout layout_product  = inflate.findViewById(R.id.layout_product);
				TextView  storeName      = inflate.findViewById(R.id.tv_order_store_name);
				TextView  product_num    = inflate.findViewById(R.id.tv_product_num);
				TextView  btn            = null;
				TextView  hint           = null;
				TextView  shadow         = null;
				TextView  product_price  = null;
				// Types 1 to 3 pass size 0, and only then are the button, hint, shadow and price
				// views looked up. The type branches below touch them only under the same check.
				if (size == 0) {
					btn = inflate.findViewById(R.id.tv_btn);
					hint = inflate.findViewById(R.id.tv_hint);
					shadow = inflate.findViewById(R.id.shadow);
					product_price = inflate.findViewById(R.id.tv_product_price);
					// Reports this row's group type and shop id. The dialog-level listener then
					// dismisses and forwards them.
					btn.setOnClickListener(view -> {
						if (listener != null) listener.click(type, it.getShopId());
					});
				}
				storeName.setText(it.getShopShort());
				if (type ==0 ){
					TextView       tv_hint_right = inflate.findViewById(R.id.tv_hint_right);
					PriceTextView tv_fee_actual = inflate.findViewById(R.id.tv_fee_actual);
					TextView       btn1          = inflate.findViewById(R.id.btn);
					tv_fee_actual.setPriceText2("¥" + DecimalUtils.amountFormat00(shopPrice), 12, 12);
					// The size is the number of merged shops, e.g. 2 shops gives "等2家商品可进行结算".
					tv_hint_right.setText(String.format("等%d家商品可进行结算", size));
					btn1.setOnClickListener(view -> { if (listener != null) listener.click(type, it.getShopId());});
				}else if (type == 1) {//已休息
					if (size == 0) {
						shadow.setVisibility(View.VISIBLE);
						hint.setVisibility(View.GONE);
						btn.setVisibility(View.GONE);
					}
				} else if (type == 2) { //未添加必选商品
					if (size == 0) {
						hint.setText("未添加必选商品");
						btn.setText("去选购");
					}
				} else if (type == 3) { //还差几元起送
					if (size == 0) {
						product_price.setVisibility(View.VISIBLE);
						// `Html.fromHtml` colours only the formatted shortfall amount inside the
						// hint; the struck price shows the shop's current product total.
						Spanned spanned = Html.fromHtml(String.format("再买<font color='#FF4E4E'>%s</font>起送", "¥" + DecimalUtils.amountFormat00(it.getNotSendOutPrice())));
						product_price.setText(String.format("¥%s", DecimalUtils.amountFormat00(it.getProductPrice())));
						hint.setText(spanned);
						btn.setText("去凑单");
					}
				}
				List<ProductData> productData;
				// `mergeList` is only filled when group 0 held more than one shop. Otherwise the
				// row shows the shop's own products.
				if (type==0 && mergeList != null) {//显示多店铺商品列表,否则显示当前商品列表
					productData=mergeList;
				}else{
					productData=it.getMergeSkuVoList();
				}
				if (productData != null) {
					int number = 0;
					for (int i = 0; i < productData.size(); i++) {
						ProductData      productData1   = productData.get(i);
						// Each image is inflated without a parent and then added to the row's
						// product strip.
						View             inflate1       = LayoutInflater.from(getContext()).inflate(R.layout.item_my_order_child_product_img, null);
						RImageView       img            = inflate1.findViewById(R.id.img);
						if (!TextUtils.isEmpty(productData1.getPicUrl()))GlideUtil.load(getContext(), img, UrlUtil.getConverImageUrl(productData1.getPicUrl()));
						// Sums item quantities rather than product entries: products with
						// quantities 2 and 3 give "共5件".
						number += productData1.getNumber();
						layout_product.addView(inflate1);
					}
					product_num.setText(String.format("共%d件", number));
				}
				layout1.addView(inflate);
			}
			
		}
		
		/**
		 * Set by the dialog in `initRecycler`; row buttons tapped with no listener set do nothing.
		 */
		public void addOnClickListener(CartSettleHintDialog.IOnConfirmListener listener) {
			this.listener = listener;
		}
		
		public interface IOnConfirmListener {
			void click(int type, String shopId);
		}
	}
	
	public interface IOnConfirmListener {
		void click(int type, String shopId);
	}
}
