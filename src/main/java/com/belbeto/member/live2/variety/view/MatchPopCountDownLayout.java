/*
 * Displays a countdown inside a popup, showing only the time text it is handed. A time string
 * replaces the time text, and null switches the view to its ended state.
 */
package com.belbeto.member.live2.variety.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;

import com.belbeto.member.R;

public class MatchPopCountDownLayout extends ConstraintLayout {
        private TextView tv_time;
        private TextView tv_title;
        private Context context;
        private CountDownTimer cdt;
        private Lifecycle mLifecycle;
        private String[] dateArray = {"00", "00", "00"};

    public MatchPopCountDownLayout(@NonNull Context context) {
        this(context, null);
    }

    public MatchPopCountDownLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchPopCountDownLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_match_pop_count_down, this);
        tv_time = findViewById(R.id.tv_time);
        tv_title = findViewById(R.id.tv_title);
    }

    public void setData(String time){
      // null is the end marker, matching what MatchCountDownLayout posts when it finishes. Any
      // other string, even an empty one, is shown as it is.
      if(time == null){
          setGone();
      }else {
          tv_time.setText(time);
      }
    }
    public void setGone(){
        // Hides the time and sets the title to the ended text. Nothing in this class makes the
        // time view visible again.
        tv_time.setVisibility(View.GONE);
        tv_title.setText("已结束");
    }

}
