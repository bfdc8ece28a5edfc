/*
 * Shows a titled grid of up to nine photos for one InteractionBean, with an add button kept at the
 * front of the adapter's list while there is room. Photos come from the bean in
 * setInteractionBean, or one at a time through addNewData after the host handles the add-button
 * click. Tapping a delete icon removes a photo and restores the button, each change reaches
 * OnChangeListener, and genarateInteractionBean writes the remaining paths back into the same
 * bean.
 */
package com.belbeto.member.kidsparty.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.R;
import com.belbeto.member.kidsparty.adapter.FamilyPhotoAdapter;
import com.belbeto.member.kidsparty.bean.FamilyPhotoBean;
import com.belbeto.member.kidsparty.bean.InteractionBean;

import java.util.ArrayList;
import java.util.List;

public class CustomAdditionPhotosView extends FrameLayout implements IAddPhotos {
    public static final int MAX_PHOTOS = 9;
    private RecyclerView photoRecycler;
    private TextView tvLabel;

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

    @Override
    public void addNewData(String path) {
        // Checked before adding: the button plus eight photos is size 9, so the button is dropped
        // and the ninth photo leaves nine photos and no button.
        if (photoAdapter.getData().size() == MAX_PHOTOS) {//只显示9张图片
            if (photoAdapter.getData().contains(headPhotoBean))
                photoAdapter.remove(headPhotoBean);
        }
        photoAdapter.addData(new FamilyPhotoBean(0, path));
        if (mChangeListener != null) mChangeListener.onChange();
    }

    public CustomAdditionPhotosView(Context context) {
        super(context);
        init();
    }

    public CustomAdditionPhotosView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomAdditionPhotosView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated without a parent, so addView applies FrameLayout's default layout params to the
        // content root.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_addition_photos, null);
        tvLabel = view.findViewById(R.id.tvLabel);

        photoRecycler = view.findViewById(R.id.photoRecycler);
        photoRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));

        photoAdapter = new FamilyPhotoAdapter();
        photoAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // Only the add button is forwarded to the host; taps on photos do nothing, and the
            // click is ignored once ten entries are present.
            if (photoAdapter.getItem(position).getType() == 1) {
                if (photoAdapter.getData().size() >= (MAX_PHOTOS + 1)) return;
                if (onItemClickListener != null) onItemClickListener.onItemClick(view1, position);
            }
        });
        photoAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            if (view1.getId() == R.id.ivDel) {
                // After a deletion there is room again, so the add button comes back at the front
                // if it was dropped.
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
        // Counts photos only; for example the button plus three photos is size 4 and gives 3.
        if (photoAdapter.getData().contains(headPhotoBean)) {
            return photoAdapter.getData().size() - 1;
        }
        return photoAdapter.getData().size();
    }

    /**
     * 是否需要判断值
     */
    public boolean isLimit() {
        // Reads interactionBean directly, so setInteractionBean must run first; true means the
        // field is required (requiredLimit 1) yet holds no photo.
        return getPhotoSize() == 0 && interactionBean.getRequiredLimit() == 1;
    }

    public void setInteractionBean(InteractionBean interactionBean) {
        tvLabel.setText(interactionBean.getTitle());
        this.interactionBean = interactionBean;
        // Photos are appended after any entries already present; the button is added only while
        // fewer than nine entries exist, so eight saved photos yield nine entries and nine yield
        // no button.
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
     * Skips the add button by type, replaces the bean's image list with the paths in display order
     * and returns that same bean; with no photos it returns null and leaves the bean unchanged.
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
