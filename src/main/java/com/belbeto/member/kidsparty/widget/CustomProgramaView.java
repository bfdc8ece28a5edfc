/*
 * Shows one program entry bound to an InteractionBean: a title, a help icon that pops up the
 * bean's intro, a short text field counted out of 10, and a grid for one photo plus an add button.
 * Photo handling matches the nine-photo view: the host supplies a path to addNewData after the add
 * button is tapped, and the delete icon restores the button. Each text or photo change reaches the
 * OnChangeListener. setInteractionBean must run before the help icon is tapped or the validity
 * methods are called, since they read the bean directly.
 */
package com.belbeto.member.kidsparty.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.adapter.FamilyPhotoAdapter;
import com.belbeto.member.kidsparty.bean.FamilyPhotoBean;
import com.belbeto.member.kidsparty.bean.InteractionBean;
import com.belbeto.member.kidsparty.pop.CustomProgramaIntroPop;
import com.belbeto.member.tool.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomProgramaView extends FrameLayout implements IAddPhotos {
    private RecyclerView photoRecycler;
    private TextView tvLabel, tvProgramaTitle, tvCountFonts, tvContent;
    private ImageView ivQuestion;
    // type 1: 添加按钮, type 0: 图片
    FamilyPhotoBean headPhotoBean = new FamilyPhotoBean(1);

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //点击item 事件
    private OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private FamilyPhotoAdapter photoAdapter;

    public interface OnChangeListener {
        void onChange();
    }

    private OnChangeListener mChangeListener;

    private InteractionBean interactionBean;

    /**
     * Per-instance limit of one; the add-button logic below matches the nine-photo view with this
     * value.
     */
    private int MAX_PHOTOS = 1;

    @Override
    public void addNewData(String path) {
        // With only the button present the size is 1, so the button is removed and the single
        // photo takes its place.
        if (photoAdapter.getData().size() == MAX_PHOTOS) {//只显示1张图片
            if (photoAdapter.getData().contains(headPhotoBean))
                photoAdapter.remove(headPhotoBean);
        }
        photoAdapter.addData(new FamilyPhotoBean(0, path));
        if (mChangeListener != null) mChangeListener.onChange();
    }

    public CustomProgramaView(Context context) {
        super(context);
        init();
    }


    public CustomProgramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomProgramaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_programa, null);
        tvProgramaTitle = view.findViewById(R.id.tvProgramaTitle);

        ivQuestion = view.findViewById(R.id.ivQuestion);
        // The popup is built at click time from interactionBean, anchored above the icon without a
        // shadow, lets touches pass through and is destroyed on dismiss.
        AppUtils.preventRepeatedClick(ivQuestion, view1 -> new XPopup.Builder(getContext())
                .isTouchThrough(true)
                .popupPosition(PopupPosition.Top)
                .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                .atView(ivQuestion) // 如果是Drawer类型，不要调用这个。
                .hasShadowBg(false)
                .asCustom(new CustomProgramaIntroPop(getContext(), interactionBean.getIntro()))
                .show());
        tvCountFonts = view.findViewById(R.id.tvCountFonts);
        tvLabel = view.findViewById(R.id.tvLabel);
        tvContent = view.findViewById(R.id.tvContent);
        tvContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (interactionBean != null)
                    interactionBean.setContent(s.toString());
                // Shows the length against 10, e.g. "abc" gives 3/10.
                tvCountFonts.setText(s.toString().length() + "/" + 10);
                if (mChangeListener != null) mChangeListener.onChange();
            }
        });

        photoRecycler = view.findViewById(R.id.photoRecycler);
        photoRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));

        photoAdapter = new FamilyPhotoAdapter();
        photoAdapter.setOnItemClickListener((adapter, view1, position) -> {
            if (photoAdapter.getItem(position).getType() == 1) {
                // With MAX_PHOTOS 1 the click is ignored once two entries exist; otherwise the
                // host is asked to supply a photo.
                if (photoAdapter.getData().size() >= (MAX_PHOTOS + 1)) return;
                if (onItemClickListener != null) onItemClickListener.onItemClick(view1, position);
            }
        });
        photoAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            if (view1.getId() == R.id.ivDel) {
                // After a deletion the add button is put back at index 0 if it is absent.
                photoAdapter.removeAt(position);
                if (!photoAdapter.getData().contains(headPhotoBean))
                    photoAdapter.addData(0, headPhotoBean);
                if (mChangeListener != null)
                    mChangeListener.onChange();
            }
        });

        photoRecycler.setAdapter(photoAdapter);
        addView(view);
    }

    public int getPhotoSize() {
        // Entries minus the add button when it is present.
        if (photoAdapter.getData().contains(headPhotoBean)) {
            return photoAdapter.getData().size() - 1;
        }
        return photoAdapter.getData().size();
    }

    /**
     * 是否需要判断值
     */
    public boolean isLimit() {
        // A required entry needs both text and a photo; either one missing with requiredLimit 1
        // makes this true.
        return (TextUtils.isEmpty(interactionBean.getContent())
                || getPhotoSize() == 0) && interactionBean.getRequiredLimit() == 1;
    }

    public void setInteractionBean(InteractionBean interactionBean) {
        tvProgramaTitle.setText(interactionBean.getTitle());
        // Here the field is assigned before setText, so the watcher writes the same content back
        // into this bean and the counter reflects it.
        this.interactionBean = interactionBean;
        tvContent.setText(interactionBean.getContent());
        // Every saved URL is appended; the button is added only when the list is still empty,
        // since the size must be below 1.
        if (interactionBean.getImageUrl() != null && interactionBean.getImageUrl().size() > 0) {
            for (int i = 0; i < interactionBean.getImageUrl().size(); i++) {
                photoAdapter.addData(new FamilyPhotoBean(0, interactionBean.getImageUrl().get(i)));
            }
        }
        if (photoAdapter.getData().size() < MAX_PHOTOS)
            if (!photoAdapter.getData().contains(headPhotoBean)) {
                photoAdapter.addData(0, headPhotoBean);
            }
    }

    /**
     * Returns the bean with its image list replaced by the photo paths, or null when there is no
     * photo, even if text was entered.
     */
    public InteractionBean genarateInteractionBean() {
        List<String> imageUrls = new ArrayList<>();
        for (int i = 0; i < photoAdapter.getData().size(); i++) {
            FamilyPhotoBean familyPhotoBean = photoAdapter.getData().get(i);
            if (familyPhotoBean.getType() == 0)
                imageUrls.add(familyPhotoBean.getImageUrl());
        }
        if (imageUrls.size() > 0) {
            interactionBean.setImageUrl(imageUrls);
            return interactionBean;
        }
        return null;
    }

    public void setOnChangeListener(OnChangeListener changeListener) {
        mChangeListener = changeListener;
    }
}
