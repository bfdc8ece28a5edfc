/*
 * Shows the signed-in user's own anchor home page: a profile header filled from a presenter
 * response, and a four-tab pager with a tab-title indicator. `normalLoad` reads `mAnchorId` from
 * the user info, and `initData` creates the presenter and subscribes to the create-button event.
 * Each `onResume` then requests the home data, and the answer arrives in `onRemoteDataCallBack`.
 * That callback stores `anchorMainPageBean` and redraws every header view. The skill picker and
 * the intro editor change that stored bean in place and redraw only their own section through
 * `updateSkill` or `updateIntro`, so the bean must be loaded before either is used.
 */
package com.belbeto.member.match.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidActType;
import com.belbeto.member.lifePlayer.view.LifePlayerSignShopActivity;
import com.belbeto.member.lifePlayer.view.LifePlayerSignedActivity;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.match.entity.AnchorMainPageBean;
import com.belbeto.member.match.popup.MatchSkillPopup;
import com.belbeto.member.match.presenter.MatchTaskPresenter;
import com.belbeto.member.my.AnchorSimpleIntroActivity;
import com.belbeto.member.my.MywalletActivity;
import com.belbeto.member.my.PersonPortfolioFragment;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.CommonUtils;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.tool.ViewPager2Helper;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.GlideCircleWithBorderTransform;
import com.vallevan.baselib.tools.StatusBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Presenter results come back through `onRemoteDataCallBack`, because the fragment passes itself
 * as the presenter's listener.
 */
public class MyAnchorMainFragment extends BaseFragment implements IPresenterListener {

    private ImageView ivAvatar;
    private TextView tvName, tvAvgPrice, tvBrokeragePrice, tvAge, tvGoodAtNone, tvGoodAt,
            tvIntroContent, tvIntroLabel, tvCity, tvCompany, tvBroadcastNum, tvSaleNum, tvLuYueRate;
    private View tvCityLine;
    private ImageView ivGender, ivLiveSet, ivCreateAct;

    private MagicIndicator indicator;
    private ViewPager2 viewPager2;
    /**
     * The list size sets both the navigator's title count and the pager's page count. Its order
     * must match the positions in `createFragment`: index 2 is the portfolio and index 3 is the
     * quote page.
     */
    private List<String> TITLES = Arrays.asList("现场综艺", "演艺服务", "作品", "报价");
    private TextView tvEditInfro;

    /**
     * Stays null until `initData` builds it, which is why `getLiveAnchorHome` checks it before
     * calling.
     */
    MatchTaskPresenter matchTaskPresenter;
    /**
     * Filled in `normalLoad` from the user info. It is then passed to live settings, the intro
     * editor, skill updates, the quote page and the home-data request.
     */
    String mAnchorId;

    @Override
    protected void initView(View view) {
        super.initView(view);

        ivCreateAct = view.findViewById(R.id.ivCreateAct);
        // Live_set
        ivLiveSet = view.findViewById(R.id.ivLiveSet);
        // Opens live settings with whatever anchor id is set when the click happens.
        AppUtils.preventRepeatedClick(ivLiveSet, v -> {
            LiveSettingActivity.start(getContext(), mAnchorId);
        });

        AppUtils.preventRepeatedClick(getView(R.id.iv_back), v -> {
            finish();
        });

        ConstraintLayout layout_title = view.findViewById(R.id.layout_title);
        // Top padding equal to the status bar height keeps the title row from being drawn under
        // the status bar.
        layout_title.setPadding(0, StatusBar.getStatusBarHeight(getContext()), 0, 0);

        tvLuYueRate = view.findViewById(R.id.tvLuYueRate);
        tvSaleNum = view.findViewById(R.id.tvSaleNum);
        tvBroadcastNum = view.findViewById(R.id.tvBroadcastNum);
        ivGender = view.findViewById(R.id.ivGender);
        tvIntroLabel = view.findViewById(R.id.tvIntroLabel);
        tvEditInfro = view.findViewById(R.id.tvEditInfro);
        AppUtils.preventRepeatedClick(tvEditInfro, v -> {
            Bundle b = new Bundle();
            b.putString("introContent", "");
            b.putString("anchorId", mAnchorId);
            // Request code 4 is checked in `onActivityResult`. The editor starts with an empty
            // intro instead of the current one.
            startActivity2Result(AnchorSimpleIntroActivity.class, b, 4);
        });
        AppUtils.preventRepeatedClick(view.findViewById(R.id.tvtvBrokerageLabel), v -> {
            startActivity(MywalletActivity.class, null);
        });

        tvIntroContent = view.findViewById(R.id.tvIntroContent);
        tvAge = view.findViewById(R.id.tvAge);
        tvGoodAtNone = view.findViewById(R.id.tvGoodAtNone);

        // Loads the skill types, shows them in a picker, and on confirm applies the chosen skills
        // locally before sending the ids to the server.
        AppUtils.preventRepeatedClick(tvGoodAtNone, v -> {
            matchTaskPresenter.getSkillType((key, data2) -> {
                // A null skill list ends the flow quietly, so no picker appears.
                if (data2 == null)
                    return;
                List<KidActType> types = (List<KidActType>) data2;
                MatchSkillPopup.show(getContext(), types, new OnSuccessListener<List<KidActType>>() {
                    @Override
                    public void onSuccess(List<KidActType> data) {
                        //ids
                        List<String> ids = new ArrayList<>();
                        List<String> names = new ArrayList<>();
                        // Builds the id list and the name list in one pass, so both lists keep the
                        // picker's order.
                        for (KidActType b : data) {
                            ids.add(b.id);
                            names.add(b.cateName);
                        }
                        // The bean is updated before the server call, so `updateSkill` shows the
                        // new names at once. The next `onResume` reload replaces them with the
                        // server's copy.
                        anchorMainPageBean.setPlayTypeNames(names);
                        updateSkill();

                        matchTaskPresenter.updateAnchorInfoSet(mAnchorId, null, null, 2, ids);
                    }
                });
            });
        });

        tvBrokeragePrice = view.findViewById(R.id.tvBrokeragePrice);
        tvGoodAt = view.findViewById(R.id.tvGoodAt);
        tvAvgPrice = view.findViewById(R.id.tvAvgPrice);
        tvCompany = view.findViewById(R.id.tvCompany);
        tvCity = view.findViewById(R.id.tvCity);
        tvCityLine = view.findViewById(R.id.tvCityLine);
        tvName = view.findViewById(R.id.tv_name);

        ivAvatar = view.findViewById(R.id.ivAvatar);

        indicator = view.findViewById(R.id.indicator);
        view.findViewById(R.id.iv_back).setOnClickListener(v -> getAppActivity().finish());
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Supplies one colour-changing title per entry of `TITLES`. Tapping a title jumps the
        // pager to that index.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TITLES.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_666666));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_333333));
                simplePagerTitleView.setText(TITLES.get(index));
                simplePagerTitleView.setTextSize(16.0f);
                // The 90dp minimum width keeps short titles from crowding together.
                simplePagerTitleView.setMinWidth(ScreenUtils.dp2px(getContext(), 90));

                simplePagerTitleView.setOnClickListener(v -> viewPager2.setCurrentItem(index));

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(getContext());
                indicator.setColors(getContext().getResources().getColor(R.color.color_ee7521));
                indicator.setLineWidth(ScreenUtils.dp2px(getContext(), 36));
                indicator.setLineHeight(ScreenUtils.dp2px(getContext(), 2));
                // `MODE_EXACTLY` draws the underline at the fixed 36dp width, whatever the title
                // width is.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);

        viewPager2 = view.findViewById(R.id.view_pager2);
        // Swiping is turned off, so pages change only through title taps.
        viewPager2.setUserInputEnabled(false);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Pages 2 and 3 always hide the create button. Pages 0 and 1 keep whatever the
                // last create-button event set.
                if (position > 1) {
                    ivCreateAct.setVisibility(View.GONE);
                }
            }
        });
        FragmentStateAdapter fragmentStateAdapter = new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Position 3 receives `mAnchorId` only when that page is first created, so a later
                // change of the id does not reach an existing quote page.
                switch (position) {
                    case 0:
                        return ActEventsFragment.newInstance();
                    default:
                    case 1:
                        return AnchorTaskFragment.newInstance();
                    case 2:
                        // The portfolio page uses the cached user id rather than `mAnchorId`.
                        return PersonPortfolioFragment.newInstance(CacheHelp.instance().getUserId(), true);
                    case 3:
                        return AnchorQuoteFragment.newInstance(mAnchorId);

                }
            }

            @Override
            public int getItemCount() {
                return TITLES.size();
            }
        };
        viewPager2.setAdapter(fragmentStateAdapter);

        viewPager2.setCurrentItem(0);
        // Links the indicator to the pager so the underline and the selected title follow page
        // changes.
        ViewPager2Helper.bind(indicator, viewPager2);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the header reflects changes made on screens opened from
        // here, such as signing or live settings.
        getLiveAnchorHome();
    }

    @Override
    protected void normalLoad() {
        super.normalLoad();
        mAnchorId = UserInfoHelp.instance().get().getAnchorId();
    }

    private void getLiveAnchorHome() {
        if (matchTaskPresenter != null) {
            // The second argument is always 0 here. The answer comes back under key 1033.
            matchTaskPresenter.getLiveAnchorHome(mAnchorId, 0);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        matchTaskPresenter = new MatchTaskPresenter(getContext(), getLifecycle(), this);

        // The observer is tied to this fragment's lifecycle. Each event sets both the visibility
        // and the click target of the create button for the tab open at that moment: tab 0 creates
        // a site event and tab 1 creates a performance service, each behind an anchor-auth check.
        // On any other tab the button is hidden whatever the event value is.
        LiveEventBus.get("tag:BTN_CREATE_ACT_SHOW", Boolean.class).observe(this, aBoolean -> {
            if (viewPager2.getCurrentItem() == 0) {
                ivCreateAct.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
                ivCreateAct.setOnClickListener(v -> CommonUtils.checkAnchorAuth(getContext(), new OnSuccessListener() {
                    @Override
                    public void onSuccess(Object data) {
                        CreateSiteEventsActivity.toActivity(getContext(), 1);
                    }
                }));
            } else if (viewPager2.getCurrentItem() == 1) {
                ivCreateAct.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
                ivCreateAct.setOnClickListener(v -> CommonUtils.checkAnchorAuth(getContext(), new OnSuccessListener() {
                    @Override
                    public void onSuccess(Object data) {
                        //创建演艺
                        CreateArtServiceActivity.start(getContext());
                    }
                }));
            } else {
                ivCreateAct.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_my_anchor_main;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 4 before the returned intro is
        // applied. Other results leave the page unchanged.
        if (requestCode == 4) {
            //修改自我介绍
            if (resultCode == 4) {
                String newIntro = data.getStringExtra("introStr");
                anchorMainPageBean.setIntro(newIntro);
                updateIntro();

            }
        }
    }

    /**
     * An empty or null intro shows the edit prompt and hides the label and text. A non-empty intro
     * does the reverse and fills the text.
     */
    private void updateIntro() {
        //介绍
        if (TextUtils.isEmpty(anchorMainPageBean.getIntro())) {
            tvEditInfro.setVisibility(View.VISIBLE);
            tvIntroLabel.setVisibility(View.GONE);
            tvIntroContent.setVisibility(View.GONE);
        } else {
            tvEditInfro.setVisibility(View.GONE);
            tvIntroLabel.setVisibility(View.VISIBLE);
            tvIntroContent.setVisibility(View.VISIBLE);
            tvIntroContent.setText(anchorMainPageBean.getIntro());
        }
    }

    /**
     * Null until the first key-1033 callback. `updateSkill`, `updateIntro`, the skill picker and
     * `onActivityResult` all read or change it.
     */
    AnchorMainPageBean anchorMainPageBean;

    final void updateSkill() {
        // A null or empty skill list shows `tvGoodAtNone`, which is also the view that opens the
        // skill picker.
        if (anchorMainPageBean.getPlayTypeNames() == null || anchorMainPageBean.getPlayTypeNames().size() == 0) {
            tvGoodAtNone.setVisibility(View.VISIBLE);
            tvGoodAt.setVisibility(View.GONE);
        } else {
            tvGoodAtNone.setVisibility(View.GONE);
            tvGoodAt.setVisibility(View.VISIBLE);
            // Builds a two-colour line: the label in the lighter grey, then the joined skill names
            // in the darker grey.
            SpanUtils.with(tvGoodAt)
                    .append("艺人擅长：")
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_666666))
                    .append(anchorMainPageBean.getPlayTypeNamesStr())
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                    .create();
        }
    }

    @Override
    public void onRemoteDataCallBack(int key, Object data) {
        switch (key) {
            case 1033: {
                // A null response closes the page instead of showing an empty header.
                if (data == null) {
                    finish();
                    return;
                }
                anchorMainPageBean = (AnchorMainPageBean) data;
                // An empty sign-shop id shows a prompt with an arrow that opens shop signing.
                // Otherwise the short shop name is shown, the arrow is cleared, and a click opens
                // the signed-shop page.
                if (TextUtils.isEmpty(anchorMainPageBean.getSignShopId())) {
                    tvCompany.setText("请签约运营商");
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_sign);
                    // `setCompoundDrawables` draws nothing for a drawable without bounds, so the
                    // bounds are set to the drawable's minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvCompany.setCompoundDrawables(null, null, drawable, null);
                    tvCompany.setOnClickListener(v -> startActivity(LifePlayerSignShopActivity.class, null));
                } else {
                    tvCompany.setText(anchorMainPageBean.getSignShopShort());
                    tvCompany.setCompoundDrawables(null, null, null, null);
                    tvCompany.setOnClickListener(v -> startActivity(LifePlayerSignedActivity.class, null));
                }

                // The avatar URL goes through `UrlUtil` and is drawn as a circle with a white 1.5
                // border. The default avatar is used both while loading and on error.
                Glide.with(getContext())
                        .load(UrlUtil.getConverImageUrl(anchorMainPageBean.getAvatar()))
                        .placeholder(R.drawable.ic_play_avater_default)
                        .error(R.drawable.ic_play_avater_default)
                        .transform(new GlideCircleWithBorderTransform(getContext(), 50, "#ffffff", 1.5f))
                        .into(ivAvatar);

                //avgPrice
                SpanUtils.with(tvAvgPrice)
                        .append(anchorMainPageBean.getAvgVarietyAmount())
                        .setFontSize(SizeUtils.dp2px(16))
                        .append("元")
                        .setFontSize(SizeUtils.dp2px(12))
                        .create();
                //cashIncome
                SpanUtils.with(tvBrokeragePrice)
                        .append(anchorMainPageBean.getCashIncome())
                        .setFontSize(SizeUtils.dp2px(16))
                        .append("元")
                        .setFontSize(SizeUtils.dp2px(12))
                        .create();
                tvName.setText(anchorMainPageBean.getNickName());

                // Appends the age suffix to the number; for example, an age of 25 becomes "25岁".
                tvAge.setText(anchorMainPageBean.getAge() + "岁");
                //擅长
                updateSkill();

                //介绍
                updateIntro();

                // A gender of 2 hides the icon. 0 picks the female drawable, and every other value
                // picks the male drawable.
                ivGender.setVisibility(anchorMainPageBean.getGender() == 2 ? View.GONE : View.VISIBLE);
                ivGender.setImageResource(anchorMainPageBean.getGender() == 0 ? R.drawable.icon_gender_female_match : R.drawable.icon_gender_male_match);

                tvCity.setText(anchorMainPageBean.getServiceRegionName());
                // The separator line is shown only when a service region name exists, so no
                // dangling divider appears beside an empty city.
                tvCityLine.setVisibility(TextUtils.isEmpty(anchorMainPageBean.getServiceRegionName()) ? View.GONE : View.VISIBLE);
                // Each statistic line has a grey label followed by a darker value. `"" +` turns
                // the value into text; for example, 12 broadcasts shows as "直播次数 12".
                SpanUtils.with(tvBroadcastNum)
                        .append("直播次数 ")
                        .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_666666))
                        .append("" + anchorMainPageBean.getBroadcastNum())
                        .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                        .create();

                //jine
                SpanUtils.with(tvSaleNum)
                        .append("销售额 ")
                        .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_666666))
                        .append("" + anchorMainPageBean.getVarietyAmount())
                        .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                        .create();
                SpanUtils.with(tvLuYueRate)
                        .append("履约率 ")
                        .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_666666))
                        .append("" + anchorMainPageBean.getPerformanceRate())
                        .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                        .create();

            }
            // Only key 1033 is handled; responses under any other key are ignored.
            break;
        }
    }

}
