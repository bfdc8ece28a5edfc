/*
 * A RecyclerView that owns its adapter and data. The constructor sets a vertical linear layout,
 * turns off nested scrolling so a scrolling parent takes the scroll, and installs the private
 * StepAdapter. Callers pass steps with setDatas and drawing code with setBindViewListener, and
 * each of them refreshes the whole list. Each row is inflated from item_audit_step and handed to
 * the listener with its item and position.
 */
package com.belbeto.member.kidsparty.widget.stepview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical timeline of steps (the audit record). Each step is bound by the BindViewListener,
 * which fills the holder's views from the step's item.
 */
public class AuditStepView extends RecyclerView {
    /**
     * Items are held as Object, so the listener must cast each one back to the type the caller
     * passed to setDatas.
     */
    private final List<Object> datas = new ArrayList<>();
    /**
     * Until this is set, onBindViewHolder skips binding, so rows show the layout's default
     * content.
     */
    private BindViewListener bindViewListener;

    public interface BindViewListener {
        void onBindView(StepViewHolder holder, Object item, int position);
    }

    public AuditStepView(@NonNull Context context) {
        this(context, null);
    }

    public AuditStepView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setNestedScrollingEnabled(false);
        setAdapter(new StepAdapter());
    }

    /**
     * Replaces the steps; null clears them.
     */
    public void setDatas(List<?> list) {
        // The list's elements are copied into datas, so later changes to the caller's list do not
        // show until setDatas is called again.
        datas.clear();
        if (list != null) datas.addAll(list);
        getAdapter().notifyDataSetChanged();
    }

    public void setBindViewListener(BindViewListener bindViewListener) {
        this.bindViewListener = bindViewListener;
        // Rebinds every row, so rows already on screen are drawn again by the new listener.
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Reads the same list as the adapter, so it always matches the adapter's count.
     */
    public int getItemCount() {
        return datas.size();
    }

    /**
     * The row's views are looked up once, when the holder is created; an id missing from
     * item_audit_step leaves its field null.
     */
    public static class StepViewHolder extends ViewHolder {
        public TextView itemTitle;
        public TextView itemDate;
        public TextView itemReson;
        public ImageView ivStatus;
        public View lineVerticalGreen;
        public View bottomSpace;

        StepViewHolder(View view) {
            super(view);
            itemTitle = view.findViewById(R.id.itemTitle);
            itemDate = view.findViewById(R.id.itemDate);
            itemReson = view.findViewById(R.id.itemReson);
            ivStatus = view.findViewById(R.id.ivStatus);
            lineVerticalGreen = view.findViewById(R.id.lineVerticalGreen);
            bottomSpace = view.findViewById(R.id.bottomSpace);
        }
    }

    private class StepAdapter extends Adapter<StepViewHolder> {
        @NonNull
        @Override
        public StepViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself; the parent still
            // supplies the layout params.
            return new StepViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audit_step, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull StepViewHolder holder, int position) {
            // position indexes datas directly and stays in range, because getItemCount reports the
            // size of the same list.
            if (bindViewListener != null) bindViewListener.onBindView(holder, datas.get(position), position);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }
}
