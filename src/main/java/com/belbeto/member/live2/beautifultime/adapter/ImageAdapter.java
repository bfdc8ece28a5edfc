/*
 * Banner adapter that inflates a full-screen image page for each item and loads it from a URL
 * string through GlideUtil. An optional touch listener set with addTouch is attached to every
 * image bound after it is set.
 */
package com.belbeto.member.live2.beautifultime.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.R;
import com.youth.banner.adapter.BannerAdapter;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class ImageAdapter extends BannerAdapter<Object, ImageAdapter.ViewHodler> {

    public ImageAdapter(List<Object> datas) {
        super(datas);
    }

    @Override
    public ViewHodler onCreateHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_fullscreen_img, parent, false);
        return new ViewHodler(inflate);
    }

    @Override
    public void onBindView(ViewHodler holder, Object data, int position, int size) {
        // Items must be Strings, even though the list is typed as Object; any other type throws
        // ClassCastException.
        String img = (String) data;
        GlideUtil.load(holder.itemView.getContext(), holder.img, img);

        // The listener is applied only at bind time, so pages bound before addTouch keep no
        // listener until they are bound again.
        if (onTouchListener != null) {
            holder.img.setOnTouchListener(onTouchListener);
        }
    }


    /**
     * Finds the ImageView once at creation, so binding does not search the view tree again.
     */
    static class ViewHodler extends RecyclerView.ViewHolder {
        ImageView img;

        public ViewHodler(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
        }
    }


    private View.OnTouchListener onTouchListener;

    public void addTouch(View.OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }
}
