/*
 * Shows and edits an anchor's live settings: service city, skills, short intro and a list of meal
 * entries, all for the anchor id passed in the launching intent. On setup it builds two presenters
 * and asks one for the province/city tree and the other for the settings. Both answers come back
 * through onRemoteDataCallBack, keyed by an integer data type. The settings bean received there is
 * kept in mealInfoBean and read later by the city, skill and intro click handlers, which do
 * nothing useful until it has arrived. Edits go to MatchTaskPresenter, and most success callbacks
 * post on REFRESH_QUOTE and refetch the settings so the screen redraws from the server copy.
 */
package com.belbeto.member.match.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.kyleduo.switchbutton.SwitchButton;
import com.lxj.xpopup.core.BasePopupView;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.kidsparty.bean.KidActType;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.match.adapter.LiveSettingAdapter;
import com.belbeto.member.match.entity.AnchorMealInfoBean;
import com.belbeto.member.match.popup.AnchorTimeSettingPop;
import com.belbeto.member.match.popup.MatchSkillPopup;
import com.belbeto.member.match.presenter.MatchTaskPresenter;
import com.belbeto.member.my.AnchorSimpleIntroActivity;
import com.belbeto.member.my.dialog.PickerDialogUtils;
import com.belbeto.member.my.entity.ProvenceBean;
import com.belbeto.member.my.presenter.PersonMainPagePresent;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.tool.AppUtils;
import com.ruffian.library.widget.RLinearLayout;
import com.vallevan.baselib.tools.CustomToast;

import java.util.ArrayList;
import java.util.List;

public class LiveSettingActivity extends StatusBarAct implements IPresenterListener {
    private PersonMainPagePresent present;
    private RecyclerView recyclerview;

    private LiveSettingAdapter adapter;
    /**
     * Province tree from the data-type 94 callback; while it is null, the service-city row ignores
     * clicks.
     */
    private List<ProvenceBean> mProvenceBeans;
    /**
     * City picker built once the province tree arrives; the service-city click only shows it when
     * it is non-null.
     */
    private OptionsPickerView pvCityOptions;
    private ConstraintLayout clSimpleIntro;
    private ConstraintLayout clSkill;
    private TextView tvSimpleIntro;
    private TextView tvSkillName;
    private ConstraintLayout clServerCity;
    private TextView tvServiceCity;
    private RLinearLayout llAddSet;
    private LinearLayout llEmpty;

    MatchTaskPresenter matchTaskPresenter;
    /**
     * Popup opened by the add row, kept so the 1034 callback can dismiss it.
     */
    BasePopupView timeSettingPop;
    String anchorId;

    /**
     * Latest settings from the 1031 callback. Before the first load it is null, so the city and
     * intro rows ignore clicks and the skill popup marks nothing selected.
     */
    AnchorMealInfoBean mealInfoBean;

    /**
     * Launches the screen with the anchor id it loads and edits; getData(Bundle) reads the id
     * back.
     */
    public static void start(Context context, String anchorId) {
        Intent intent = new Intent(context, LiveSettingActivity.class);
        intent.putExtra("anchorId", anchorId);
        context.startActivity(intent);
    }

    @Override
    protected void getData(Bundle bundle) {
        Intent intent = getIntent();
        if (intent != null) {
            anchorId = intent.getStringExtra("anchorId");
        }
    }

    /**
     * Creates the adapter lazily so the row click listener and the 1031 handler share one
     * instance.
     */
    public LiveSettingAdapter getAdapter() {
        if (adapter == null) {
            adapter = new LiveSettingAdapter();
        }
        return adapter;
    }

    private void initRecyclerview() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(getAdapter());
        // On row child clicks, the right-side view sends changeAnchorMeal with 0 and the switch
        // sends it with 1, both for that row's meal id; results return through
        // onRemoteDataCallBack.
        getAdapter().setOnItemChildClickListener((adapter, view, position) -> {
            AnchorMealInfoBean.MealListBean item = getAdapter().getItem(position);
            if (view.getId() == R.id.content) {

            } else if (view.getId() == R.id.right) {
                matchTaskPresenter.changeAnchorMeal(item.getId(), 0);
            } else if (view.getId() == R.id.switch_button) {
                SwitchButton switchButton = (SwitchButton) view;
                matchTaskPresenter.changeAnchorMeal(item.getId(), 1);

            }
        });
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("直播设置");

        llEmpty = findViewById(R.id.llEmpty);
        tvServiceCity = findViewById(R.id.tvServiceCity);
        tvSimpleIntro = findViewById(R.id.tvSimpleIntro);

        clSkill = findViewById(R.id.clSkill);
        tvSkillName = findViewById(R.id.tvSkillName);

        clSimpleIntro = findViewById(R.id.clSimpleIntro);

        llAddSet = findViewById(R.id.llAddSet);
        // The add row opens the time-setting popup, and the popup's callback saves a meal for this
        // anchor.
        AppUtils.preventRepeatedClick(llAddSet, view -> {
            timeSettingPop = AnchorTimeSettingPop.show(this, anchorId, null, (type, serviceRule, isOrderRem, tiemList, minimumDiscount, minimumLimit) -> {
                // The discount text is parsed as a whole number and multiplied by 100, so "15"
                // becomes 1500; null sends 0, and a non-numeric string makes Long.parseLong throw.
                matchTaskPresenter.saveOrUpdateAnchorMeal(anchorId, type, serviceRule, isOrderRem, tiemList, minimumLimit, minimumDiscount == null ? 0L : Long.parseLong(minimumDiscount) * 100L);

            });


        });
        clServerCity = findViewById(R.id.clServerCity);
        AppUtils.preventRepeatedClick(clServerCity, view -> {
            // Needs both the loaded settings and the city tree; a click before both have arrived
            // does nothing.
            if (mealInfoBean == null || mProvenceBeans == null) return;

            // Preselect the province/city matching the current service region
            int options1 = 0;
            int options2 = 0;
            for (int i = 0; i < mProvenceBeans.size(); i++) {
                for (int j = 0; j < mProvenceBeans.get(i).getChildren().size(); j++) {

                    if (("" + mProvenceBeans.get(i).getChildren().get(j).getId()).equals(mealInfoBean.getServiceRegionId())) {
                        options1 = i;
                        options2 = j;
                        break;
                    }
                }
            }
            if (pvCityOptions != null) {
                pvCityOptions.setSelectOptions(options1, options2);
                pvCityOptions.show();
            }
        });

        AppUtils.preventRepeatedClick(clSkill, view -> {
            // Skills listed in the loaded settings' playTypes are marked selected before the
            // popup shows.
            matchTaskPresenter.getSkillType((code, data) -> {
                if (data == null) return;
                List<KidActType> tData = (List<KidActType>) data;

                // Each returned skill is compared with every stored play type id; a null settings
                // bean or null play types leaves every flag as returned.
                for (KidActType item : tData) {
                    if (mealInfoBean != null && mealInfoBean.getPlayTypes() != null)
                        for (String id : mealInfoBean.getPlayTypes()) {
                            if (item.id.equals(id)) {
                                item.isSelected = true;
                            }
                        }
                }
                // The chosen skills' ids are sent to updateAnchorInfoSet with a type argument of 2
                // (the city row sends 1); the skill label changes only when the settings are
                // reloaded.
                MatchSkillPopup.show(LiveSettingActivity.this, tData, new OnSuccessListener<List<KidActType>>() {
                    @Override
                    public void onSuccess(List<KidActType> data) {
                        List<String> ids = new ArrayList<>();
                        String cates = "";
                        for (KidActType item : data) {
                            ids.add(item.id);
                            cates += item.cateName + ",";
                        }
                        matchTaskPresenter.updateAnchorInfoSet(anchorId, null, null, 2, ids);
                    }
                });
            });


        });

        AppUtils.preventRepeatedClick(clSimpleIntro, view -> {
            // Opens the intro editor with the current intro and anchor id under request code 4,
            // the code onActivityResult checks.
            if (mealInfoBean == null) return;
            Bundle bundle = new Bundle();
            bundle.putString("introContent", mealInfoBean.getIntro());
            bundle.putString("anchorId",anchorId);
            startActivity2Result(AnchorSimpleIntroActivity.class, bundle, 4);
        });

        initRecyclerview();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The returned intro is shown from the result extra directly, and the settings are
        // refetched so the stored settings stay current.
        if(requestCode==4&&resultCode==4){
            String introStr = data.getStringExtra("introStr");
            tvSimpleIntro.setText(introStr);
            getData();

        }


    }

    @Override
    public void onRemoteDataCallBack(int dataType, Object object) {
        if (dataType == 1037) {
            LiveEventBus.get("REFRESH_QUOTE").post(1);

        }
        if (dataType == 1036) {
            LiveEventBus.get("REFRESH_QUOTE").post(1);
            getData();

        }

        if (dataType == 1030) {
            LiveEventBus.get("REFRESH_QUOTE").post(1);
            getData();
        }
        if (dataType == 1034) {
            // Type 1034 also closes the time-setting popup and shows a saved toast before
            // refetching.
            timeSettingPop.dismiss();
            LiveEventBus.get("REFRESH_QUOTE").post(1);
            CustomToast.showToast(this, "保存成功");
            getData();
        }

        if (dataType == 94) {
            mProvenceBeans = ((ListEty) object).getData();
            // Builds the city picker from the tree. Picking a city sends its id with type 1 and
            // shows its name at once; a province with no city sends region "0" and leaves the
            // label unchanged.
            pvCityOptions = new PickerDialogUtils().initCityPicker(findViewById(R.id.parentView), this, "选择城市", mProvenceBeans, new PickerDialogUtils.OnSelectListener() {
                @Override
                public void onOptionsSelect(Object option1, Object option2) {
                    ProvenceBean provenceBean = (ProvenceBean) option1;
                    ProvenceBean.CityBean cityBean = (ProvenceBean.CityBean) option2;
                    if (cityBean != null) {
                        matchTaskPresenter.updateAnchorInfoSet(anchorId, null, "" + cityBean.getId(), 1, null);
                        tvServiceCity.setText(cityBean.getPickerViewText());
                    } else {
                        matchTaskPresenter.updateAnchorInfoSet(anchorId, null, "0", 1, null);
                    }
                }
            });
        }
        if (dataType == 1031) {
            // Type 1031 delivers the settings: it replaces mealInfoBean and redraws the labels,
            // the empty view and the meal list.
            mealInfoBean = (AnchorMealInfoBean) object;
            if (mealInfoBean.getPlayTypeNames() != null) {
                // Names are joined with a trailing comma that is then cut: ["A","B"] gives "A,B,"
                // and then "A,B". An empty list stays "", and a null list clears the label.
                String skillName = "";
                for (String s : mealInfoBean.getPlayTypeNames()) {
                    skillName += s + ",";
                }
                tvSkillName.setText(skillName.isEmpty() ? "" : skillName.substring(0, skillName.length() - 1));
            } else {
                tvSkillName.setText("");
            }

            tvServiceCity.setText(mealInfoBean.getServiceRegionName());
            tvSimpleIntro.setText(mealInfoBean.getIntro());
            // The empty view shows for a null or empty meal list, and the adapter still receives
            // that list.
            if (mealInfoBean.getMealList() == null || mealInfoBean.getMealList().size() == 0) {
                llEmpty.setVisibility(View.VISIBLE);
            } else {
                llEmpty.setVisibility(View.GONE);
            }
            getAdapter().setNewInstance(mealInfoBean.getMealList());

        }
    }


    /**
     * Requests the settings for the current anchor id; the reply is handled in
     * onRemoteDataCallBack.
     */
    private void getData() {
        matchTaskPresenter.getAnchorMealInfo(anchorId);
    }

    @Override
    protected void initData() {
        // Both presenters report to this activity. The city tree and the settings are requested
        // together and may arrive in either order, which is why the city row checks both.
        matchTaskPresenter = new MatchTaskPresenter(this, getLifecycle(), this);
        present = new PersonMainPagePresent(this, getLifecycle(), this);
        present.getCityTree();
        getData();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_setting;
    }


}
