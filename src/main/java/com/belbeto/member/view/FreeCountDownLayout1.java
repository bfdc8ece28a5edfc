/*
 * Shows a rotating list of nicknames in a FreeViewFlipper next to a countdown clock fed by
 * FreeCountDownHelp. startFlipping builds one centered TextView per history entry, subscribes to
 * the shared countdown and shows the layout. stopFlipping undoes each of those steps. When the
 * countdown sends its gone notice, the layout calls stopFlipping, so it hides itself and
 * unsubscribes when the countdown ends.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.belbeto.member.R;
import com.belbeto.member.activity.module.ActivityHistory;

import java.util.ArrayList;
import java.util.List;

public class FreeCountDownLayout1 extends ConstraintLayout implements FreeCountDownHelp.IonCountDownTimeListener {
    private Context context;
    private FreeViewFlipper viewFlipper;
    private TextView hour, minute, second;
    /**
     * Rebuilt from scratch on each startFlipping call and emptied by stopFlipping.
     */
    private List<View> views = new ArrayList<>();

    public FreeCountDownLayout1(Context context) {
        this(context, null);
    }

    public FreeCountDownLayout1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreeCountDownLayout1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.free_cd_view_1, this);
        viewFlipper = (FreeViewFlipper) findViewById(R.id.view_flipper);
        hour = (TextView) findViewById(R.id.hour);
        minute = (TextView) findViewById(R.id.minute);
        second = (TextView) findViewById(R.id.seconds);
    }

    private View createView(String name) {
        TextView view = new TextView(context);
        // setTextSize(13) is in sp.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(params);
        view.setTextSize(13);
        view.setTextColor(ContextCompat.getColor(context, R.color.color_9a4406));
        // The nickname, followed by two spaces, is put into a string resource that is parsed as
        // HTML, so markup in that resource styles the text.
        view.setText(Html.fromHtml(context.getString(R.string.free_nick_name, name + "  ")));
        return view;
    }

    public void startFlipping(List<ActivityHistory> list) {
        // Null or empty input changes nothing: there is no subscription and no change in
        // visibility.
        if (list == null || list.isEmpty()) return;
        // The helper's listener set ignores duplicates, so repeated calls keep a single
        // subscription.
        FreeCountDownHelp.instance().addOnCountDownTimeListener(this);
        setVisibility(VISIBLE);
        views.clear();
        for (ActivityHistory data : list) {
            views.add(createView(data.getNickname()));
        }
        // Replaces the flipper's children and starts flipping.
        viewFlipper.setViews(views);
    }

    public void stopFlipping() {
        FreeCountDownHelp.instance().removeOnCountDownTimeListener(this);
        views.clear();
        viewFlipper.stop();
        setVisibility(GONE);
    }

    private void setCountDownValue(String[] arr) {
        hour.setText(arr[0]);
        minute.setText(arr[1]);
        second.setText(arr[2]);
    }

    @Override
    public void onCountDownTime(boolean isGone, String[] time) {
        if (isGone) {
            // Unsubscribes, so a countdown started later does not reach this layout until
            // startFlipping runs again.
            stopFlipping();
        } else {
            setCountDownValue(time);
        }
    }
}
