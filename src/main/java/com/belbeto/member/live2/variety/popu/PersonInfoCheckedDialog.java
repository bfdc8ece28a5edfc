/*
 * Shows one person's profile from a LiveFansBean in a centered dialog. It has a horizontal photo
 * strip headed by the avatar, a large top image that follows the clicked photo, location, intro,
 * social tags, gender, star name, education, height and age, and, when cook info exists, fan,
 * sales and variety counts. newInstance packs the bean and flags into arguments, and onCreate
 * unpacks them. bindView looks up every view before initVipPhotoRecycler fills them, since the
 * filling reads those fields. subActType selects buyer or cook mode, which shows or hides the cook
 * group.
 */
package com.belbeto.member.live2.variety.popu;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.LiveFansBean;
import com.belbeto.member.my.adapter.AlbumAdapter;
import com.belbeto.member.my.entity.PhotoMultipleEntity;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.BaseDialog;
import com.vallevan.baselib.tools.GlideUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class PersonInfoCheckedDialog extends BaseDialog implements View.OnClickListener {

    private int subActType;//0买手 1厨师
    /**
     * Only compared with 2: in buyer mode any other value makes the bottom divider invisible.
     */
    private int status;
    private RecyclerView photoRecycler;
    /**
     * Each group toggles several views at once and is shown only when its bean value is present.
     */
    private Group groupEducation, groupCook, groupAge, groupHeight;
    private Group groupRcv;
    /**
     * Must be non-null; bindView reads its photo list, avatar and profile fields directly.
     */
    private LiveFansBean mFansBean;
    private ICheckListener mlistener;
    /**
     * Holds the avatar at position 0 followed by the album photos.
     */
    private AlbumAdapter albumAdapter;
    private ImageView ivGender, ivAvatar, ivTopBg, ivClose;

    private int cookAcceptStatus;
    private TextView tvEducation, tvAge, tvHeight, tvIntroLabel;
    private TextView tvRealName, tvUsername, tvIntro, tvTags, tvlocationDetail, tvTagsLabel;
    private View tvTagsLine;

    /**
     * The bean and the three flags go into the arguments Bundle and are read back in onCreate; the
     * bean must be Serializable.
     */
    public static PersonInfoCheckedDialog newInstance(LiveFansBean fansBean, int status, int subActType, int cookAcceptStatus) {
        PersonInfoCheckedDialog dialog = new PersonInfoCheckedDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("fansBean", fansBean);
        bundle.putInt("status", status);
        bundle.putInt("subActType", subActType);
        bundle.putInt("cookAcceptStatus", cookAcceptStatus);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Leaves out cookAcceptStatus, which onCreate then reads as 0.
     */
    public static PersonInfoCheckedDialog newInstance(LiveFansBean fansBean, int status, int subActType) {
        PersonInfoCheckedDialog dialog = new PersonInfoCheckedDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("fansBean", fansBean);
        bundle.putInt("status", status);
        bundle.putInt("subActType", subActType);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setCheckedListener(ICheckListener listener) {
        this.mlistener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        mFansBean = (LiveFansBean) bundle.getSerializable("fansBean");
        status = bundle.getInt("status", 0);
        subActType = bundle.getInt("subActType", 0);
        cookAcceptStatus = bundle.getInt("cookAcceptStatus", 0);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_check_personinfo;
    }

    @Override
    public void bindView(View view) {
        ivGender = view.findViewById(R.id.ivGender);
        groupEducation = view.findViewById(R.id.groupEducation);
        groupCook = view.findViewById(R.id.groupCook);
        groupAge = view.findViewById(R.id.groupAge);
        tvEducation = view.findViewById(R.id.tvEducation);
        tvAge = view.findViewById(R.id.tvAge);
        tvHeight = view.findViewById(R.id.tvHeight);
        groupHeight = view.findViewById(R.id.groupHeight);
        tvRealName = view.findViewById(R.id.tvRealName);
        tvTags = view.findViewById(R.id.tvTags);
        tvTagsLabel = view.findViewById(R.id.tvTagsLabel);
        tvTagsLine = view.findViewById(R.id.tvTagsLine);
        tvIntroLabel = view.findViewById(R.id.tvIntroLabel);
        tvIntro = view.findViewById(R.id.tvIntro);
        tvUsername = view.findViewById(R.id.tvUsername);
        tvlocationDetail = view.findViewById(R.id.tvlocationDetail);
        ivAvatar = view.findViewById(R.id.ivAvatar);
        groupRcv = view.findViewById(R.id.groupRcv);
        ivTopBg = view.findViewById(R.id.ivTopBg);
        ivClose = view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(v -> dismiss());
        initVipPhotoRecycler(view);
        // Runs after initVipPhotoRecycler, so in buyer mode with any status but 2 it overrides the
        // intro-based divider visibility. For example, status 1 with a non-empty intro still ends
        // INVISIBLE.
        if (subActType == 0) {//买手
            groupCook.setVisibility(View.GONE);
            if (status != 2)
                view.findViewById(R.id.viewBottomLine).setVisibility(View.INVISIBLE);
        } else {//    厨师
            groupCook.setVisibility(View.VISIBLE);
        }

    }

    private void initVipPhotoRecycler(View view) {
        photoRecycler = view.findViewById(R.id.photoRecycler);
        // Position 0 gets 12dp left and 8dp right, and every later position only 8dp right.
        // Position 3, for example, has no left offset, so the strip opens with a wider margin.
        photoRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = ScreenUtils.dp2px(view.getContext(), 12);
                    outRect.right = ScreenUtils.dp2px(view.getContext(), 8);
                } else {
                    outRect.right = ScreenUtils.dp2px(view.getContext(), 8);
                }

            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        photoRecycler.setLayoutManager(manager);
        albumAdapter = new AlbumAdapter();
        // Clicking any item, the avatar at position 0 included, marks it selected and loads its
        // media URL into the top image.
        albumAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                albumAdapter.setSelectPosition(position);
                GlideUtil.load(getContext(), ivTopBg, UrlUtil.getConverImageUrl(albumAdapter.getItem(position).getMediaUrl()));
            }
        });
        photoRecycler.setAdapter(albumAdapter);
        // 相册条目设为类型2，头像作为类型1插在最前面
        for (PhotoMultipleEntity entity : mFansBean.getVipPhotoList()) {
            entity.setItemType(2);
        }
        List<PhotoMultipleEntity> photos = new ArrayList<>(mFansBean.getVipPhotoList());
        // Inserting at index 0 shifts the album right, so album photo i sits at adapter position i
        // + 1.
        photos.add(0, new PhotoMultipleEntity(1, mFansBean.getAvatar(), 1));
        albumAdapter.setList(photos);
        // The list holds at least the avatar entry, so the top image starts with the avatar.
        if (photos.size() > 0) {
            GlideUtil.load(getContext(), ivTopBg, UrlUtil.getConverImageUrl(albumAdapter.getItem(0).getMediaUrl()));
        }
        // The circular avatar loads from getAvatar() on its own and does not change when strip
        // items are clicked.
        GlideUtil.loadCircle(getContext(), ivAvatar, UrlUtil.getConverImageUrl(mFansBean.getAvatar()));
        tvUsername.setText(mFansBean.getNickname());
        // An empty province hides the line. A province without a city shows getProvince(). When
        // both are present, getProvince2() and getCity2() are joined by a middle dot.
        if (TextUtils.isEmpty(mFansBean.getProvince())) {
            tvlocationDetail.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(mFansBean.getCity())) {
                tvlocationDetail.setVisibility(View.VISIBLE);
                tvlocationDetail.setText(mFansBean.getProvince());
            } else {
                tvlocationDetail.setVisibility(View.VISIBLE);
                tvlocationDetail.setText(mFansBean.getProvince2() + "·" + mFansBean.getCity2());
            }
        }
        // An empty intro keeps the divider's space (INVISIBLE) but removes the intro and its label
        // (GONE).
        view.findViewById(R.id.viewBottomLine).setVisibility(TextUtils.isEmpty(mFansBean.getIntro()) ? View.INVISIBLE : View.VISIBLE);
        tvIntro.setVisibility(TextUtils.isEmpty(mFansBean.getIntro()) ? View.GONE : View.VISIBLE);
        tvIntroLabel.setVisibility(TextUtils.isEmpty(mFansBean.getIntro()) ? View.GONE : View.VISIBLE);
        tvIntro.setText(TextUtils.isEmpty(mFansBean.getIntro()) ? "TA还没有填写自我介绍呦~" : mFansBean.getIntro());
        if (mFansBean.getSocialTagList() == null || mFansBean.getSocialTagList().size() == 0) {
            tvTags.setVisibility(View.GONE);
            tvTagsLabel.setVisibility(View.GONE);
            tvTagsLine.setVisibility(View.GONE);
        } else {
            tvTags.setVisibility(View.VISIBLE);
            tvTagsLabel.setVisibility(View.VISIBLE);
            tvTagsLine.setVisibility(View.VISIBLE);
            // Each tag name gets a trailing 、 and substring drops the last character, so tags a
            // and b give a、b、 and then a、b. This branch needs at least one tag, so the string is
            // never empty here.
            String tags = "";
            for (LiveFansBean.ChildSocialTagListBean socialTagListBean : mFansBean.getSocialTagList()) {
                tags = tags + socialTagListBean.getTagName() + "、";
            }
            tvTags.setText(tags.substring(0, tags.length() - 1));
        }

        // Gender 1 shows the man icon; every other value, 0 included, shows the women icon.
        ivGender.setImageResource(mFansBean.getGender() == 1 ? R.drawable.icon_cook_man :
                R.drawable.icon_cook_women);
        tvRealName.setText(mFansBean.getStarName());
        if (!TextUtils.isEmpty(mFansBean.getEducation())) {
            groupEducation.setVisibility(View.VISIBLE);
            tvEducation.setText(mFansBean.getEducation());
        } else {
            groupEducation.setVisibility(View.GONE);
        }
        // Height and age appear only when positive; MessageFormat appends the unit, so 172 becomes
        // 172cm.
        if (mFansBean.getHeight() > 0) {
            groupHeight.setVisibility(View.VISIBLE);
            tvHeight.setText(MessageFormat.format("{0}cm", mFansBean.getHeight()));
        } else {
            groupHeight.setVisibility(View.GONE);
        }
        if (mFansBean.getAge() > 0) {
            groupAge.setVisibility(View.VISIBLE);
            tvAge.setText(MessageFormat.format("{0}岁", mFansBean.getAge()));
        } else {
            groupAge.setVisibility(View.GONE);
        }
        // Runs only with cook info, and playVipSocial is then read directly, so it must be
        // non-null. In each line setForegroundColor colours only the value appended just before
        // it, for example the count after the 粉丝 label.
        if (mFansBean.getCookInfo() != null) {
            SpanUtils.with((TextView) view.findViewById(R.id.tv_fans)).append("粉丝 ").append("" + mFansBean.playVipSocial.getFansCount())
                    .setForegroundColor(getContext().getResources().getColor(R.color.gray3)).create();
            SpanUtils.with((TextView) view.findViewById(R.id.tv_average_sell)).append("平均销售额 ").append(mFansBean.getCookInfo().getAverageSales() + "咖妃")
                    .setForegroundColor(getContext().getResources().getColor(R.color.gray3)).create();
            SpanUtils.with((TextView) view.findViewById(R.id.tv_joint_count)).append("已参与综艺 ").append("" + mFansBean.getCookInfo().getHasJoinVarietyNum())
                    .setForegroundColor(getContext().getResources().getColor(R.color.gray3)).create();
        }
    }


    @Override
    public float getPercent() {
        return 0.85f;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getAnimations() {
        return 0;
    }

    @Override
    public boolean getCancelOutside() {
        return true;
    }

    @Override
    public boolean getCancelBack() {
        return true;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Callbacks keyed by user id, registered with setCheckedListener.
     */
    public interface ICheckListener {
        void onCancelInvite(String userId);

        void onChecked(String userId);

        void onInviteAgain(String userId);
    }

}
