/*
 * A four-column photo grid holding up to MAX_PHOTOS pictures, backed by an adapter list. That list
 * is the shared state: real photos are type 0, and the single headPhotoBean placeholder (type 1)
 * is the add button. addNewData, delete taps and setImageUrls keep the placeholder last while
 * there is room and drop it when the grid is full. setImageUrlsEdit loads photos without a
 * placeholder and switches on edit mode, which blocks taps. The count getters and getPostImg read
 * the same list, skipping the placeholder.
 */
package com.belbeto.member.match.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.FamilyPhotoBean;
import com.belbeto.member.match.adapter.FamilyPhotoAdapter2;

import java.util.List;

/**
 * 带添加的照片墙
 */
public class CustomAdditionPhotosView2 extends FrameLayout  {
    /**
     * With the placeholder present, the list can hold up to 7 items.
     */
    public static final int MAX_PHOTOS = 6;
    private RecyclerView photoRecycler;
    private FamilyPhotoAdapter2 photoAdapter;
    private OnItemClickListener onItemClickListener;
    /**
     * One instance, reused throughout. The contains and remove checks all look for this same
     * object, so the list holds at most one placeholder.
     */
    FamilyPhotoBean headPhotoBean = new FamilyPhotoBean(1);
    private OnChangeListener mChangeListener;
    /**
     * Set to true only by setImageUrlsEdit, and no method here sets it back to false.
     */
    private boolean isEdit=false;


    public CustomAdditionPhotosView2(@NonNull Context context) {
        super(context);
        init();
    }

    public CustomAdditionPhotosView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomAdditionPhotosView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }

    /**
     * The placeholder is removed, the photo appended and the placeholder re-appended, which keeps
     * the placeholder last. For example, 5 photos plus the placeholder is 6 items; adding one
     * gives 7, which is more than 6, so the placeholder is dropped and 6 photos remain. The method
     * does not check the count before adding.
     */
    public void addNewData(String imgPath) {
        if(photoAdapter.getData().contains(headPhotoBean)){
            photoAdapter.remove(headPhotoBean);
        }
        photoAdapter.addData(new FamilyPhotoBean(0,imgPath));
        photoAdapter.addData(headPhotoBean);

        if(photoAdapter.getData().size()>MAX_PHOTOS&&photoAdapter.getData().contains(headPhotoBean)){
            photoAdapter.remove(headPhotoBean);
        }

        if(mChangeListener!=null){
            mChangeListener.onChange();
        }
    }

    /**
     * The layout is inflated without a parent and then added as this frame's only child at the
     * end.
     */
    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_addition_photos, null);
        photoRecycler = view.findViewById(R.id.photoRecycler);
        photoRecycler.setLayoutManager(new GridLayoutManager(getContext(),4));
        photoAdapter = new FamilyPhotoAdapter2();
        photoAdapter.setOnItemClickListener((adapter,  itemView, position) -> {
            if(isEdit)return;
            // 添加项在照片已满时不响应
            if(photoAdapter.getItem(position).getType()==1&&photoAdapter.getData().size()>=(MAX_PHOTOS+1)){
                return;
            }
            if(onItemClickListener!=null){
                onItemClickListener.onItemClick(itemView,position);
            }
        });

        // A deletion removes the item at that position and then restores the placeholder if it was
        // missing. For example, 6 photos with no placeholder become 5 photos plus the placeholder.
        photoAdapter.setOnItemChildClickListener((adapter, itemView, position) -> {
            if(isEdit)return;
            if(itemView.getId() == R.id.ivDel){
                photoAdapter.removeAt(position);
                if(!photoAdapter.getData().contains(headPhotoBean)){
                    photoAdapter.addData(headPhotoBean);
                }
                if(mChangeListener!=null){
                    mChangeListener.onChange();
                }
            }
        });
        photoRecycler.setAdapter(photoAdapter);

        addView(view);
    }

    public FamilyPhotoAdapter2 getPhotoAdapter() {
        return photoAdapter;
    }

    /**
     * The placeholder is not counted: 3 photos plus the placeholder returns 3.
     */
    public int getPhotoSize(){
        if(photoAdapter.getData().contains(headPhotoBean)){
            return photoAdapter.getData().size()-1;
        }
        return photoAdapter.getData().size();
    }
    /**
     * Example: 4 photos plus the placeholder gives 6 − 4 = 2.
     */
    public int getLeftPhotoSize(){
        return MAX_PHOTOS-(photoAdapter.getData().contains(headPhotoBean)?photoAdapter.getData().size()-1:photoAdapter.getData().size());
    }

    /**
     * Type-0 URLs are joined with commas in list order and the trailing comma is cut off, so two
     * photos give "a,b" and no photos give "".
     */
    public String getPostImg() {
        String postImg = "";
        for (int i = 0; i < photoAdapter.getData().size(); i++) {
            if (photoAdapter.getData().get(i).getType() == 0) {
                postImg += photoAdapter.getData().get(i).getImageUrl() + ",";
            }
        }
        if (!TextUtils.isEmpty(postImg)) {
            postImg = postImg.substring(0, postImg.length() - 1);
        }

        return postImg;
    }
    /**
     * The list is cleared and refreshed, and then only photos are added, with no placeholder.
     * After this call, item taps and delete taps are ignored.
     */
    public void setImageUrlsEdit(List<String> postImgBack) {
        isEdit=true;
        photoAdapter.setEdit(true);
        photoAdapter.getData().clear();
        photoAdapter.notifyDataSetChanged();
        if (postImgBack != null && postImgBack.size() > 0) {
            for (int i = 0; i < postImgBack.size(); i++) {
                photoAdapter.addData(new FamilyPhotoBean(0,postImgBack.get(i)));
            }
        }
    }
    /**
     * This does the same as the edit loader, but it appends the placeholder when there are fewer
     * than MAX_PHOTOS photos. A list of 6 gets no placeholder, a longer list is kept whole, and
     * OnChangeListener is not fired.
     */
    public void setImageUrls(List<String> postImgBack) {
        photoAdapter.getData().clear();
        photoAdapter.notifyDataSetChanged();
        if (postImgBack != null && postImgBack.size() > 0) {
            for (int i = 0; i < postImgBack.size(); i++) {
                photoAdapter.addData(new FamilyPhotoBean(0,postImgBack.get(i)));
            }
        }
        if(photoAdapter.getData().size()<MAX_PHOTOS&&!photoAdapter.getData().contains(headPhotoBean)){
            photoAdapter.addData(headPhotoBean);
        }
    }


    public interface OnItemClickListener {
        /**
         * position is the adapter position, so it can also be the placeholder's.
         */
        void onItemClick( View view, int position);
    }
    public interface OnChangeListener {
        /**
         * Fired after addNewData and after a delete tap.
         */
        void onChange();
    }

    public void setOnChangeListener(OnChangeListener mChangeListener) {
        this.mChangeListener = mChangeListener;
    }
}
