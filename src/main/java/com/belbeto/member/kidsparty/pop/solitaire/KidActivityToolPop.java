/*
 * Shows a bottom sheet holding a four-column grid of fixed tool entries and reports the type of
 * the tapped entry to the caller. The static factory wraps a new instance in an XPopup builder
 * with no shadow, no drag and no keyboard adjustment, and returns it without showing it. When
 * XPopup inflates the layout, onCreate finds the recycler and fills it. A tap looks up the entry's
 * Data and hands its integer type to the PopCallback given at construction. The sheet does not
 * dismiss itself on a tap.
 */
package com.belbeto.member.kidsparty.pop.solitaire;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;

public class KidActivityToolPop extends BottomPopupView {

    private Context context;
    private PopCallback<Integer> callback;
    private RecyclerView recycler;

    public KidActivityToolPop(@NonNull Context context, PopCallback<Integer> callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    /**
     * The cast holds because asCustom returns the custom view it was given; the caller must still
     * call show() on the result.
     */
    public static KidActivityToolPop create(Context context, PopCallback<Integer> callback) {
        return (KidActivityToolPop) new XPopup.Builder(context)
                .hasShadowBg(false)
                .enableDrag(false)
                .autoFocusEditText(false)
                .moveUpToKeyboard(false)
                .asCustom(new KidActivityToolPop(context, callback));
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recycler = findViewById(R.id.recycler);
        initRecycler();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_kid_activity_tool;
    }

    private void initRecycler() {
        // Four columns matches the four entries added below, so they fit on a single row.
        recycler.setLayoutManager(new GridLayoutManager(getContext(),4));
        KidActivityToolAdapter solitaireAdapter = new KidActivityToolAdapter(R.layout.item_pop_kid_tools);
        solitaireAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // The clicked entry is read back from the adapter by position, and only its type,
                // not its title or icon, is passed on; a null callback makes taps do nothing.
                Data data = solitaireAdapter.getItem(position);
                if (callback != null) callback.callback(data.getType());
            }
        });
        recycler.setAdapter(solitaireAdapter);
        // Entries take the types 1 to 4 in display order; callers tell the tools apart by these
        // numbers, so changing one also changes what callers receive.
        solitaireAdapter.addData(new Data(1,"投票",R.drawable.ic_kid_tools_vote));
        solitaireAdapter.addData(new Data(2,"接龙",R.drawable.ic_kid_tools_solitaire));
        solitaireAdapter.addData(new Data(3,"抽奖",R.drawable.ic_kid_tools_lucky));
        solitaireAdapter.addData(new Data(4,"直播",R.drawable.ic_kid_tools_live));
    }

    /**
     * Immutable value for one grid entry: a type code returned on tap, a title shown as text and a
     * drawable resource id shown as the icon.
     */
    public static class Data{
        private int type;
        private String title;
        private int img;

        public Data(int type,String title, int img) {
            this.type = type;
            this.title = title;
            this.img = img;
        }

        public String getTitle() {
            return title;
        }

        public int getImg() {
            return img;
        }

        public int getType() {
            return type;
        }
    }
}
