/*
 * A placeholder view for empty states, inflated from empty_layout, with an image, a message, a
 * main button and an optional second button. setEmptyData fills the image, message and main button
 * text and listener. setEmptyBtn2 shows and wires the second button. showEmpty and hintEmpty
 * switch between VISIBLE and GONE.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbeto.member.R;

public class EmptyLayout extends ConstraintLayout {

    private ImageView  emptyImg;
    private TextView   emptyTv;
    private TextView   emptyBtn;
    private TextView   emptyBtn2;

    public EmptyLayout(Context context) {
        this(context,null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public EmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.empty_layout, this);
        emptyImg = (ImageView) findViewById(R.id.empty_img);
        emptyTv = (TextView) findViewById(R.id.empty_tv);
        emptyBtn = (TextView) findViewById(R.id.empty_btn);
        emptyBtn2 = (TextView) findViewById(R.id.empty_btn2);
    }

    /**
     * The parameters share the fields' names and hide them, hence the this. prefix on each field.
     */
    public void setEmptyData(int imgId, String emptyTv, String emptyBtn, OnClickListener listener){
        this.emptyImg.setImageResource(imgId);
        this.emptyTv.setText(emptyTv);
        this.emptyBtn.setText(emptyBtn);
        this.emptyBtn.setOnClickListener(listener);
    }

    /**
     * Only shows the second button and sets its listener; its text stays whatever the layout gives
     * it.
     */
    public void setEmptyBtn2(OnClickListener listener){
        emptyBtn2.setVisibility(VISIBLE);
        emptyBtn2.setOnClickListener(listener);
    }

    /**
     * Acts only from GONE, and hintEmpty only from VISIBLE, so an INVISIBLE layout stays invisible
     * through both.
     */
    public void showEmpty() {
        if (getVisibility()==GONE){
            setVisibility(VISIBLE);
        }
    }
    public void hintEmpty() {
        if (getVisibility()==VISIBLE){
            setVisibility(GONE);
        }
    }

}
