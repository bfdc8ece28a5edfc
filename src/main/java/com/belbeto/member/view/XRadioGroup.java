/*
 * Finds RadioButtons by walking the view tree: each subtree given to addView, and the whole group
 * once inflation ends. Each button gets an id if it has none, plus a shared listener. A button
 * turning on goes through setCheckedId, which records the id, unchecks the previous button (found
 * by id anywhere under this group) and then notifies the group listener.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A LinearLayout that acts as a radio group for RadioButtons placed at any depth inside it (rows
 * of buttons wrapped in other layouts). At most one button is checked.
 */
public class XRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(XRadioGroup group, int checkedId);
    }

    private int checkedId = View.NO_ID;
    /**
     * Set while this class unchecks the old button, so that button's own callback is ignored.
     */
    private boolean protectFromCheckedChange;
    private OnCheckedChangeListener onCheckedChangeListener;
    /**
     * Unchecks are ignored; only a button becoming checked changes the selection.
     */
    private final CompoundButton.OnCheckedChangeListener childListener = (button, isChecked) -> {
        if (protectFromCheckedChange || !isChecked) return;
        setCheckedId(button.getId());
    };

    public XRadioGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public XRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Walks the full tree so that buttons inside inner layouts are hooked and a button checked
        // in XML becomes the selection. Attaching a button twice does no harm, because the same
        // listener is set again and an unchanged id is ignored.
        attach(this);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        attach(child);
    }

    private void attach(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            // The previous button is looked up with findViewById, so every button needs an id.
            if (button.getId() == View.NO_ID) button.setId(View.generateViewId());
            button.setOnCheckedChangeListener(childListener);
            // If several buttons start checked, each one attached later unchecks the one before
            // it, so the last one walked stays checked.
            if (button.isChecked()) setCheckedId(button.getId());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) attach(group.getChildAt(i));
        }
    }

    private void setCheckedId(int id) {
        // Returning on an unchanged id keeps the listener from firing twice for the same button.
        if (id == checkedId) return;
        int old = checkedId;
        checkedId = id;
        if (old != View.NO_ID) {
            View oldView = findViewById(old);
            if (oldView instanceof RadioButton) {
                protectFromCheckedChange = true;
                ((RadioButton) oldView).setChecked(false);
                protectFromCheckedChange = false;
            }
        }
        // This fires after the old button is unchecked, so the listener sees a single checked
        // button.
        if (onCheckedChangeListener != null) onCheckedChangeListener.onCheckedChanged(this, id);
    }
}
