/*
 * A white bubble popup with an arrow that shows a piece of intro text next to the view it is
 * attached to, and closes when the text is tapped.
 */
package com.belbeto.member.kidsparty.pop;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BubbleAttachPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;

public class CustomProgramaIntroPop extends BubbleAttachPopupView {
    /**
     * The text is held until onCreate, because the TextView only exists after the layout has been
     * inflated.
     */
    private String intro;

    public CustomProgramaIntroPop(@NonNull Context context, String intro) {
        super(context);
        this.intro = intro;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        setBubbleBgColor(Color.WHITE);
        // Shadow and arrow sizes are given in dp and converted to pixels, so the bubble looks the
        // same across screen densities.
        setBubbleShadowSize(XPopupUtils.dp2px(getContext(), 6));
        setBubbleShadowColor(Color.GRAY);
        // 设置箭头的宽和高
        setArrowWidth(XPopupUtils.dp2px(getContext(), 8));
        setArrowHeight(XPopupUtils.dp2px(getContext(), 9));
        // 设置箭头的圆角
        setArrowRadius(XPopupUtils.dp2px(getContext(), 4));


        TextView tvIntro = findViewById(R.id.tvIntro);
        tvIntro.setText(intro);
        // Tapping the text itself closes the bubble.
        tvIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_bubble_programa_intro;
    }

}
