/*
 * Lists merchants the player can sign with, filtered by a city and a search keyword, and lets the
 * player pick one and confirm a signing. initData sets the city to the nationwide id "0", creates
 * the presenter, and requests both the merchant list and the province-city tree. Replies come back
 * through onRemoteDataCallBack, keyed by an integer tag. Picking a row stores shopId, and the sign
 * button is enabled only while a row is picked and the agreement checkbox is ticked. Confirming
 * first fetches the current signing, and that reply decides between transferring and creating a
 * signing for shopId.
 */
package com.belbeto.member.lifePlayer.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.CityItem;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.lifePlayer.adapter.LifePlayerSignShopAdapter;
import com.belbeto.member.lifePlayer.bean.LifePlayerShopData;
import com.belbeto.member.lifePlayer.presenter.LifePlayerPresenter;
import com.belbeto.member.my.dialog.PickerDialogUtils;
import com.belbeto.member.my.entity.ProvenceBean;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.BaseEmptyLayout;
import com.belbeto.member.web.ActWebView;

import java.util.List;

public class LifePlayerSignShopActivity extends StatusBarAct implements IPresenterListener, OnItemClickListener {

    /**
     * Value that callers pass as the "from" extra through toActivity.
     */
    public static String FROM_PLAYER = "player";
    private LifePlayerPresenter presenter;
    private LifePlayerSignShopAdapter lifePlayerAdapter;
    /**
     * Shop id of the picked row; it is cleared whenever a new list arrives.
     */
    private String shopId;
    /**
     * True once a row has been picked since the last list load; together with selected it gates
     * btn_signed.
     */
    private boolean shopSelected;
    /**
     * Agreement checkbox state, toggled by btn_select; it is not reset when the list reloads.
     */
    private boolean selected;
    private BaseEmptyLayout layout_empty;
    private EditText etSearch;
    private String mFrom;

    /**
     * Built only after the province-city tree (tag 94) arrives, so it stays null until then.
     */
    private OptionsPickerView pvCityOptions;
    private List<ProvenceBean> mProvenceBeans;
    private TextView tvCity;
    private CityItem cityItem;
    /**
     * City id sent as text with each list request; setCity puts "0" here for the nationwide
     * choice.
     */
    private String cityId;

    /**
     * Starts this screen with the given source string in the "from" extra, which getData reads
     * back into mFrom.
     */
    public static void toActivity(Context context, String from) {
        Bundle bundle = new Bundle();
        bundle.putString("from", from);

        Intent intent = new Intent(context, LifePlayerSignShopActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void getData(Bundle bundle) {
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bun = intent.getExtras();
            if (null != bun) {
                mFrom = bun.getString("from");
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        addOnClickListener(R.id.btn_select, R.id.btn_signed, R.id.btn_agreement);
        etSearch = findViewById(R.id.et_search);

        // The keyboard's search action runs the same request as the search button and consumes the
        // event; other actions fall through.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                getCanSignProviderList();
                return true;
            }
            return false;
        });
        findViewById(R.id.tv_search).setOnClickListener(this);
        tvCity = (TextView) findViewById(R.id.tv_city);
        // Opens the city picker preselected on the current cityId; taps made before the tree has
        // loaded do nothing.
        AppUtils.preventRepeatedClick(tvCity, view -> {
            if (pvCityOptions == null) {
                return;
            }
            // The indexes stay 0 when no city id matches, such as the initial "0", so the picker
            // then opens on the first province and its first city.
            int indexProvence = 0;
            int indexCity = 0;
            for (int i = 0; i < mProvenceBeans.size(); i++) {
                for (int j = 0; j < mProvenceBeans.get(i).getChildren().size(); j++) {
                    // City ids are numeric, so each one is turned into text before it is compared
                    // with cityId.
                    if (("" + ((ProvenceBean.CityBean) mProvenceBeans.get(i).getChildren().get(j)).getId()).equals(cityId)) {
                        indexProvence = i;
                        indexCity = j;
                        break;
                    }
                }
            }

            pvCityOptions.setSelectOptions(indexProvence, indexCity);
            pvCityOptions.show();
        });
        layout_empty = findViewById(R.id.layout_empty);
        layout_empty.setBindView(null, R.layout.empty_life_player);
        layout_empty.setEmptyTv("暂无可签约商户");
        initRecyclerView();
    }

    /**
     * Resets the filter to the nationwide entry, so list requests send cityId "0".
     */
    private void setCity() {
        cityId = "0";
        tvCity.setText("全国");
    }

    private void initRecyclerView() {

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        lifePlayerAdapter = new LifePlayerSignShopAdapter(R.layout.item_life_player_sign_shop);
        lifePlayerAdapter.setOnItemClickListener(this);
        // Only the call button inside a row is handled; it dials that row's head mobile number.
        lifePlayerAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.btn_call) {
                    callPhone(lifePlayerAdapter.getItem(position).getHeadMobile());
                }
            }
        });
        recyclerView.setAdapter(lifePlayerAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tool_subtitle) {
            startActivity(LifePlayerSignHistoryActivity.class, null);
        }
        if (v.getId() == R.id.tv_search) {
            getCanSignProviderList();
        } else if (v.getId() == R.id.btn_select) {
            // Toggling the agreement re-evaluates the sign button, which is enabled only if a row
            // is also picked.
            selected = !selected;
            ((ImageView) getView(R.id.btn_select)).setImageResource(selected ? R.drawable.img_cart_cb_selected : R.drawable.img_cart_cb_un);
            setEnabled(R.id.btn_signed, shopSelected && selected);
        } else if (v.getId() == R.id.btn_signed) {
            // Confirming does not sign directly: it asks for the current signing, and the tag-101
            // reply below chooses between a transfer and a new signing.
            showCommonDialog("确定签约吗？", "签约后将与该运营商建立合作关系", new ICommonListener() {
                @Override
                public void onRightClick() {
                    presenter.getSignProviderList();
                }

                @Override
                public void onLeftClick() {
                }

            });
        } else if (v.getId() == R.id.btn_agreement) {
            Intent intent = new Intent(LifePlayerSignShopActivity.this, ActWebView.class);
            Bundle bundle = new Bundle();
            // The agreement page path is appended to the base URL held in CacheHelp.
            bundle.putString("url", CacheHelp.HTTP_BASE_URL + "play/playerJoinProvider.html");
            bundle.putString("title", "玩家与商户合作须知");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    protected void initData() {
        setToolBar("签约商户", "签约历史", true);
        setCity();
        // Both requests below go through this presenter, and their replies come back to this
        // activity as the listener.
        presenter = new LifePlayerPresenter(this, mLifecycle, this);
        getCanSignProviderList();

        // Its reply (tag 94) is what builds the city picker.
        presenter.getProvinceCityTree();
    }

    /**
     * Sends the current cityId and the trimmed search text; an empty box sends an empty keyword.
     */
    private void getCanSignProviderList() {
        presenter.getCanSignProviderList(cityId, etSearch.getText().toString().trim());
    }

    @Override
    public void onRemoteDataCallBack(int tag, Object data) {
        // A new merchant list means the earlier pick no longer refers to a shown row, so shopId
        // and the pick flag are cleared and the sign button is disabled before the rows are
        // replaced.
        if (tag == 104) {
            List<LifePlayerShopData> shopDataList = (List<LifePlayerShopData>) data;
            shopId = null;
            shopSelected = false;
            setEnabled(R.id.btn_signed, false);
            setEmpty(shopDataList);
            lifePlayerAdapter.setList(shopDataList);
        } else if (tag == 94) {
            // The province-city tree is kept for the preselection lookup, and the picker is built
            // from it.
            mProvenceBeans = ((ListEty) data).getData();
            pvCityOptions = new PickerDialogUtils().initCityPicker((ViewGroup) findViewById(R.id.parentView), this, "选择城市", mProvenceBeans, new PickerDialogUtils.OnSelectListener() {

                @Override
                public void onOptionsSelect(Object o1, Object o2) {
                    ProvenceBean provenceBean = (ProvenceBean) o1;
                    ProvenceBean.CityBean cityBean = (ProvenceBean.CityBean) o2;
                    // A province with no city updates only the label and leaves cityId at its
                    // previous value; the list is still reloaded.
                    if (cityBean == null) {
                        tvCity.setText(provenceBean.getLabel());
                    } else {
                        cityId = cityBean.getId() + "";
                        // When both labels are empty the city text is blanked; otherwise the city
                        // label is shown.
                        if (TextUtils.isEmpty(provenceBean.getLabel()) && TextUtils.isEmpty(cityBean.getLabel())) {
                            tvCity.setText("");
                        } else {
                            tvCity.setText(TextUtils.isEmpty(cityBean.getLabel()) ? "" : cityBean.getLabel());
                        }
                    }
                    getCanSignProviderList();
                }
            });
        } else if (tag == 105) {
            // The signing or transfer succeeded, so the result is reported and the screen closes.
            showToast("签约成功");
            finish();
        } else if (tag == 101) {
            // This reply carries the current signing that the sign confirmation asked for; a null
            // reply sends nothing further.
            LifePlayerShopData shopData = (LifePlayerShopData) data;
            if (shopData == null) {
                return;
            }
            // An existing sign (flag 1 or 3) is transferred, otherwise a new one is created
            if (shopData.getSignFlag() == 1 || shopData.getSignFlag() == 3) {
                presenter.transferProvider(shopId);
            } else {
                presenter.lifePlayerCreateSign(shopId);
            }
        }
    }

    /**
     * Both a null list and an empty list show the placeholder; only a non-empty list hides it.
     */
    private void setEmpty(List<LifePlayerShopData> shopDataList) {
        if (shopDataList == null) {
            layout_empty.show();
        } else {
            if (shopDataList.isEmpty()) {
                layout_empty.show();
            } else {
                layout_empty.gone();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_life_player_sign_shop;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Selection is single-choice: every row is cleared, then only the tapped row is marked and
        // its shop id kept.
        shopSelected = true;
        List<LifePlayerShopData> allData = lifePlayerAdapter.getData();
        for (LifePlayerShopData shopData : allData) {
            shopData.setSelected(false);
        }
        LifePlayerShopData shopData = lifePlayerAdapter.getItem(position);
        shopId = shopData.getShopId();
        shopData.setSelected(true);
        // Every row is refreshed with a payload, so both the old mark and the new mark redraw.
        for (int i = 0; i < allData.size(); i++) {
            lifePlayerAdapter.notifyItemChanged(i, "");
        }
        // shopSelected is now true, so this matches the shopSelected && selected rule that
        // btn_select applies.
        setEnabled(R.id.btn_signed, selected);
    }
}
