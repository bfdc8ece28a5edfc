/*
 * Shows an item's purchase notes as a vertical list, read from the detail bean that getInstance
 * stores in the arguments. Notes starting with "[" are parsed as a JSON array of strings. Any
 * other text becomes a single entry. Missing or empty notes leave the list with no adapter.
 */
package com.belbeto.member.pinplay.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.adapter.PurchaseNoteAdapter;
import com.belbeto.member.pinplay.bean.MenuDetailBean;
import com.vallevan.baselib.base.BaseFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PurchaseNotesFragment extends BaseFragment {
    public PurchaseNotesFragment() {
    }

    /**
     * Stores the bean under the key that initView reads back.
     */
    public static PurchaseNotesFragment getInstance(MenuDetailBean detailBean) {
        PurchaseNotesFragment fragment = new PurchaseNotesFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("menuDetailBean", detailBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_purchase_note;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        MenuDetailBean menuDetailBean = (MenuDetailBean) getArguments().getSerializable("menuDetailBean");
        RecyclerView recycleView = rootView.findViewById(R.id.recycleView);
        // The view is looked up first, and the early returns leave it empty.
        if (menuDetailBean == null) return;
        String purchaseNotes = menuDetailBean.purchaseNotes;
        if (TextUtils.isEmpty(purchaseNotes)) return;

        List<String> notes = new ArrayList<>();
        // Example: "Bring ID" gives one entry, and ["a","b"] gives two entries.
        if (!purchaseNotes.startsWith("[")) {
            notes.add(purchaseNotes);
        } else {
            //解析
            Gson gson = new Gson();
            Type type = new TypeToken<List<String>>() {
            }.getType();
            // Gson needs the TypeToken to keep the List<String> element type.
            notes = gson.fromJson(purchaseNotes, type);
        }
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        PurchaseNoteAdapter noteAdapter = new PurchaseNoteAdapter(R.layout.item_purechase_note, notes);
        recycleView.setAdapter(noteAdapter);
    }
}
