/*
 * Edits a paged list of vote options, each with an image and a name field capped at six
 * characters. Every change in a name field is written back into the bean at the holder's current
 * position. The field becomes focusable only when it is tapped. setCancelFocusable removes
 * focusability from rows that are laid out, and recycling does the same, so fields go back to a
 * tap-to-edit state. Taps on the delete and image views go out through the child click ids
 * registered in the constructor.
 */
package com.belbeto.member.kidsparty.adapter;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidsPartyVoteOptionBean;
import com.belbeto.member.tool.KeyboardUtils2;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class KidsPartyVoteOptionAdapter extends LoadMoreAdapter<KidsPartyVoteOptionBean> {
    public KidsPartyVoteOptionAdapter(int pageSize) {
        super(R.layout.item_kids_party_vote_option, pageSize);
        // Registers these views so that the base adapter reports their taps through its child
        // click listener.
        addChildClickViewIds(R.id.iv_del,R.id.iv_img);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // The filter and watcher are attached once per holder here and not in convert, so reused
        // holders do not pile up listeners.
        BaseViewHolder viewHolder = super.onCreateDefViewHolder(parent, viewType);
        EditText et = viewHolder.getView(R.id.et_name);
        // LengthFilter stops typed input at 6 characters, so a name entered here never exceeds
        // that length.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The bean is looked up by the holder's position at change time, because a reused
                // holder may be bound to a different row than the one it was created for.
                KidsPartyVoteOptionBean kidsPartyVoteOptionBean = getData().get(viewHolder.getBindingAdapterPosition());
                kidsPartyVoteOptionBean.setName(s.toString());

            }
        });
        return viewHolder;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, KidsPartyVoteOptionBean data) {
        if (!TextUtils.isEmpty(data.getCoverUrl())) {
            GlideUtil.load(getContext(), helper.getView(R.id.iv_img), data.getCoverUrl());
        }else {
            GlideUtil.load(getContext(), helper.getView(R.id.iv_img), R.drawable.icon_kd_img);
        }

        EditText et = helper.getView(R.id.et_name);
        // Setting the text fires afterTextChanged, which stores the same value back into this
        // bean.
        et.setText(data.getName());
        // A tap makes the field editable and opens the keyboard; setCancelFocusable later makes it
        // non-focusable again.
        et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et.setFocusable(true);
                et.setFocusableInTouchMode(true);
                KeyboardUtils2.showSoftInput(et);
            }
        });
    }

    @Override
    public BaseViewHolder getViewHolder(int index) {
        if (getRecyclerView() != null) {
            return (BaseViewHolder) getRecyclerView().findViewHolderForAdapterPosition(index + getHeaderLayoutCount());
        }
        return null;
    }

    public void setCancelFocusable() {
        // Rows with no laid-out holder give null, and the overload's null check skips them.
        for (int i = 0; i < getData().size(); i++) {
            BaseViewHolder viewHolder = getViewHolder(i);
            setCancelFocusable(viewHolder);
        }
    }

    public void setCancelFocusable(BaseViewHolder viewHolder) {
        if (viewHolder == null) return;
        EditText et = viewHolder.getViewOrNull(R.id.et_name);
        if (et != null) {
            et.setFocusable(false);
            et.setFocusableInTouchMode(false);
        }
    }


    /**
     * Clearing focusability on recycle keeps a reused holder from coming back already editable.
     */
    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        setCancelFocusable(holder);
    }
}
