/*
 * Shows the emoji set from FaceManager in an eight-column grid and hands every tapped cell to an
 * optional EmojiClickListener. A separate delete button sends onEmojiDelete to the same listener.
 * With no listener set, taps are ignored.
 */
package com.belbeto.member.kidsparty.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.R;
import com.belbeto.member.base.BaseCommonFragment;
import com.belbeto.member.im.tuichat.component.face.Emoji;
import com.belbeto.member.im.tuichat.component.face.FaceManager;
import com.belbeto.member.kidsparty.adapter.KidsPartyFaceAdapter;

import java.util.ArrayList;

public class KidsPartyFaceFragment extends BaseCommonFragment {
    private EmojiClickListener listener;
    private ArrayList<Emoji> emojiList;
    private KidsPartyFaceAdapter kidsPartyFaceAdapter;
    private RecyclerView recyclerView;


    public void setListener(EmojiClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_face_kidsparty;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        view.findViewById(R.id.ivDeleteEmoj).setOnClickListener(this);
        emojiList = FaceManager.getEmojiList();
        // Padding is added before the adapter is built, so the adapter receives the list with the
        // padding cells already in it.
        addEmptyList();
        recyclerView = view.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 8));
        kidsPartyFaceAdapter = new KidsPartyFaceAdapter(emojiList);
        recyclerView.setAdapter(kidsPartyFaceAdapter);
        // Padding cells are forwarded too, as blank Emoji objects.
        kidsPartyFaceAdapter.setOnItemClickListener((adapter, v, position) -> {
            Emoji item = (Emoji) adapter.getItem(position);
            if (listener != null) {
                listener.onEmojiAdd(item);
            }
        });
    }

    /**
     * Appends eight blank entries, one per grid column, which adds exactly one empty row after the
     * real emoji.
     */
    private void addEmptyList() {
        emojiList.add(new Emoji());
        emojiList.add(new Emoji());
        emojiList.add(new Emoji());
        emojiList.add(new Emoji());
        emojiList.add(new Emoji());
        emojiList.add(new Emoji());
        emojiList.add(new Emoji());
        emojiList.add(new Emoji());
    }

    /**
     * Only the delete button is registered to this fragment's click handling in initView.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ivDeleteEmoj) {
            if (listener != null) {
                listener.onEmojiDelete();
            }
        }
    }

    /**
     * Lets the host insert the chosen emoji or delete a character without the fragment knowing the
     * input field.
     */
    public interface EmojiClickListener {
        void onEmojiDelete();

        void onEmojiAdd(Emoji emoji);

    }
}
