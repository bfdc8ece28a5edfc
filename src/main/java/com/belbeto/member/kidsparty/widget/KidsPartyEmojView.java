/*
 * Shows an emoji picker: on construction it copies FaceManager's emoji list, appends a row of
 * blank entries, and binds the result to an 8-column RecyclerView inside the inflated face layout.
 * Tapping a cell passes that cell's Emoji to the listener's onEmojiAdd, and the delete icon calls
 * onEmojiDelete. With no listener set, both taps do nothing, and since each tap reads the listener
 * when it happens, it can be set at any time.
 */
package com.belbeto.member.kidsparty.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.R;
import com.belbeto.member.im.tuichat.component.face.Emoji;
import com.belbeto.member.im.tuichat.component.face.FaceManager;
import com.belbeto.member.kidsparty.adapter.KidsPartyFaceAdapter;
import com.belbeto.member.kidsparty.fragment.KidsPartyFaceFragment;

import java.util.ArrayList;

public class KidsPartyEmojView extends RelativeLayout implements View.OnClickListener {
    private KidsPartyFaceFragment.EmojiClickListener listener;
    private RecyclerView recyclerView;
    private KidsPartyFaceAdapter kidsPartyFaceAdapter;
    /**
     * Backing list for the adapter; it is filled once in initView, so later changes to
     * FaceManager's list are not seen here.
     */
    private ArrayList<Emoji> emojiList = new ArrayList<>();

    public KidsPartyEmojView(Context context) {
        super(context);
        initView();
    }

    public KidsPartyEmojView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public KidsPartyEmojView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setListener(KidsPartyFaceFragment.EmojiClickListener listener) {
        this.listener = listener;
    }

    private void  initView(){
        emojiList.clear();
        emojiList.addAll(FaceManager.getEmojiList());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_face_kidsparty, this);
        view.findViewById(R.id.ivDeleteEmoj).setOnClickListener(this);
        // Runs after the real emojis are copied and before the adapter is built, so the blank
        // entries sit at the end of the grid.
        addEmptyList();
        recyclerView = view.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 8));
        kidsPartyFaceAdapter = new KidsPartyFaceAdapter(emojiList);
        recyclerView.setAdapter(kidsPartyFaceAdapter);

        // A blank padding cell is passed to onEmojiAdd like any other, as a default-constructed
        // Emoji.
        kidsPartyFaceAdapter.setOnItemClickListener((adapter, view1, position) -> {
            Emoji kidsPartyCtreateBean = (Emoji) adapter.getItem(position);
            if (listener != null) {
                listener.onEmojiAdd(kidsPartyCtreateBean);
            }
        });
    }

    /**
     * Appends eight default Emoji objects, exactly one extra row of the 8-column grid; for
     * example, 100 emojis become 108 items, which fill 14 rows instead of 13.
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

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivDeleteEmoj) {
            if (listener != null) {
                listener.onEmojiDelete();
            }
        }
    }

    public interface EmojiClickListener {

        void onEmojiClick(Emoji emoji);

        void onEmojiDelete();
    }

}
