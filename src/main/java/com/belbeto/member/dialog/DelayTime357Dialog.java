/*
 * Bottom sheet that offers three later times, 3, 5 and 7 days after a passed-in timestamp, as a
 * single-choice list. newInstance stores the timestamp in the arguments, onCreate reads it back,
 * and bindView fills a StringListAdapter through dayAdd. The submit button sends the selected
 * entry, trimmed to its date-time part, to OnItemListener and then dismisses. The close icon only
 * dismisses.
 */
package com.belbeto.member.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.R;
import com.belbeto.member.adapter.StringListAdapter;
import com.belbeto.member.tool.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DelayTime357Dialog extends com.vallevan.baselib.tools.BaseDialog {

    StringListAdapter mAdapter;

    private OnItemListener listener;
    private long currentTime;
    /**
     * The pattern always yields 16 characters (4+1+2+1+2+1+2+1+2), and the substring in bindView
     * depends on that length.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public DelayTime357Dialog addOnDialogClickListener(OnItemListener l) {
        this.listener = l;
        return this;
    }

    public static DelayTime357Dialog newInstance(long currentTime) {
        Bundle bundle = new Bundle();
        bundle.putLong("currentTime", currentTime);
        DelayTime357Dialog dialog = new DelayTime357Dialog();
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must come from newInstance; if the key is missing, getLong returns 0.
        currentTime = getArguments().getLong("currentTime");
    }


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_delaytime357;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean getCancelOutside() {
        return true;
    }

    @Override
    public boolean getCancelBack() {
        return false;
    }

    @Override
    public void bindView(View v) {

        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);

        ImageView img = v.findViewById(R.id.ivClose);
        img.setOnClickListener(v1 -> dismiss());

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter must exist before dayAdd runs, because dayAdd pushes the list into it.
        recyclerView.setAdapter(mAdapter = new StringListAdapter(3));
        dayAdd(currentTime);

        AppUtils.preventRepeatedClick(v.findViewById(R.id.btnSubmit), v12 -> {
            if (listener != null) {
                // substring(0, 16) cuts off the appended day-count label and keeps only the
                // formatted date-time.
                listener.onSelectTime(mAdapter.getItem(mAdapter.getSelectPosition()).substring(0, 16));
            }
            dismiss();
        });
    }

    public void dayAdd(long currentTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTime);
        // The offsets build up on one Calendar: +3 days, then +2 more (5 in total), then +2 more
        // (7 in total). The wall-clock time of day stays the same.
        calendar.add(Calendar.DAY_OF_MONTH, 3);
        Date d = calendar.getTime();
        calendar.add(Calendar.DAY_OF_MONTH, 2);
        Date d1 = calendar.getTime();
        calendar.add(Calendar.DAY_OF_MONTH, 2);
        Date d2 = calendar.getTime();
        // Each entry is the formatted date-time plus a day-count label. Positions 0, 1 and 2 match
        // 3, 5 and 7 days.
        List list = new ArrayList();
        list.add(dateFormat.format(d) + " (3天)");
        list.add(dateFormat.format(d1) + " (5天)");
        list.add(dateFormat.format(d2) + " (7天)");
        mAdapter.setNewInstance(list);
    }


    public interface OnItemListener {
        void onSelectTime(String data);
    }


}
