/*
 * Adapts TextWatcher to a two-method listener, forwarding onTextChanged and afterTextChanged with
 * their arguments unchanged. beforeTextChanged is dropped, and nothing is forwarded until
 * setListener supplies a listener.
 */
package com.belbeto.member.pinplay.utils;

import android.text.Editable;
import android.text.TextWatcher;

public class MyTextWatch implements TextWatcher {

    private int position;
    private MyTextWatchListener listener;

    public void setListener(MyTextWatchListener listener) {
        this.listener = listener;
    }

    public MyTextWatch(int position) {

        this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(listener != null){
            listener.onTextChanged(s,start,before,count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if(listener != null){
            listener.afterTextChanged(s);
        }
    }

    /**
     * Implemented by the owner to receive edits; its arguments are those of the matching
     * TextWatcher calls.
     */
    public interface MyTextWatchListener {
        void onTextChanged(CharSequence s, int start, int before, int count);
        void afterTextChanged(Editable s);
    }
}
