/*
 * Shows a popup listing the moments of a collection, marks the current one by momentId, and
 * reports a different moment the user picks. The constructor stores the title, the list, the
 * current id and a callback. find hands the id and list to the adapter and sets the prefixed
 * title. After a short delay it scrolls the list to the current moment.
 */
package com.belbeto.member.live2.beautifultime.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.belbeto.member.R;
import com.belbeto.member.live2.beautifultime.adapter.HjVideoAdapter;
import com.belbeto.member.live2.beautifultime.bean.Moment;
import com.belbeto.member.live2.variety.popu.FitPop;

import java.util.List;

public class VideoHjPop extends FitPop {
    List<Moment> moments;
    RecyclerView recyclerView;
    HjVideoAdapter adapter;
    Callback callback;
    String title;
    TextView tvTitle;
    long momentId;

    public interface Callback {
        void onCallback(Moment moment);
    }

    public VideoHjPop(Context context, String title, List<Moment> moments, long momentId, Callback callBack) {
        super(context);
        this.moments = moments;
        this.callback = callBack;
        this.momentId = momentId;
        this.title = title;
    }


    @Override
    public int getPopupHeight() {
        return SizeUtils.dp2px(600);
    }


    @Override
    public void find(View contentView) {
        super.find(contentView);
        tvTitle = contentView.findViewById(R.id.tv_hj_title);
        adapter = new HjVideoAdapter();
        adapter.setMomentId(momentId);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_video);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setList(moments);
        adapter.setOnItemClickListener((a, v, pos) -> {
            Moment moment = adapter.getItem(pos);
            // Tapping the moment whose id equals momentId does nothing and leaves the popup open.
            // Only a different moment reaches the callback, which runs before dismiss.
            if (moment.getMomentId() == momentId) {
                return;
            }
            callback.onCallback(moment);
            dismiss();
        });
        tvTitle.setText("合集：" + title);
        contentView.findViewById(R.id.close).setOnClickListener(v -> {
            dismiss();
        });

        // The scroll is posted through the title view 100 ms after the list is set, giving the
        // RecyclerView time to lay out the new items before it is asked to move.
        tvTitle.postDelayed(() -> {
            scrollToPosition();
        }, 100);
    }

    private void scrollToPosition() {
        // This is a linear search for the first matching id. With moment ids [7, 9, 12] and
        // momentId 9 it scrolls to position 1; with no match the list stays where it is.
        for (int i = 0; i < moments.size(); i++) {
            if (momentId == moments.get(i).getMomentId()) {
                recyclerView.scrollToPosition(i);
                break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_video_hj;
    }

    @Override
    public int popBackground() {
        return R.color.black;
    }

    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_video_hj;
    }
}
