/*
 * Extends the app-compat edit text with a map from mention text to user id. Callers add entries
 * through setMentionMap. getMentionIdList reports the ids whose text still appears, and
 * deleteMontionMapByVipId clears one id from both the map and the text. Deletion is caught on two
 * paths, the hardware key-down and the soft keyboard's deleteSurroundingText, and both go through
 * deleteMention, so one backspace just after a mention removes all of it.
 */
package com.belbeto.member.im.tuichat.ui.view.input;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Input box that knows its "@name " mentions (text → user id). Deleting right after a mention
 * removes the whole mention and reports it; key-down events are also passed on.
 */
public class TIMMentionEditText extends AppCompatEditText {

    public interface OnKeyEventListener {
        void sendKeyEvent(KeyEvent event);
    }

    public interface OnActionListener {
        void onRemoveAtText(String atText);
    }

    /**
     * Keys are the exact inserted strings, including the leading "@" and the trailing space. An
     * entry stays in the map after its text is deleted, which is why the id list checks the text
     * rather than the map alone.
     */
    private final Map<String, String> mentionMap = new HashMap<>();
    private OnKeyEventListener onKeyEventListener;
    private OnActionListener onActionListener;

    public TIMMentionEditText(Context context) {
        super(context);
    }

    public TIMMentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TIMMentionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnKeyEventListener(OnKeyEventListener listener) {
        this.onKeyEventListener = listener;
    }

    public void setOnActionListener(OnActionListener listener) {
        this.onActionListener = listener;
    }

    /** Adds mentions: the shown text (e.g. "@Amy ") and the id it stands for. */
    public void setMentionMap(Map<String, String> map) {
        // Merges into the existing map. A repeated key takes the new id, and a null map is
        // ignored.
        if (map != null) mentionMap.putAll(map);
    }

    /** Forgets the mentions of a user and removes their text from the box. */
    public void deleteMontionMapByVipId(String vipId) {
        Iterator<Map.Entry<String, String>> iterator = mentionMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if (entry.getValue() != null && entry.getValue().equals(vipId)) {
                Editable text = getText();
                int index;
                // Deletes every occurrence of the key, searching again from the start after each
                // cut because positions shift.
                while (text != null && (index = text.toString().indexOf(entry.getKey())) >= 0) {
                    text.delete(index, index + entry.getKey().length());
                }
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking the map.
                iterator.remove();
            }
        }
    }

    /** Ids of the users still mentioned in the text. */
    public List<String> getMentionIdList() {
        List<String> ids = new ArrayList<>();
        String text = getText() == null ? "" : getText().toString();
        for (Map.Entry<String, String> entry : mentionMap.entrySet()) {
            // Each id is listed once, in map iteration order, so two mentions of one user give one
            // id.
            if (text.contains(entry.getKey()) && !ids.contains(entry.getValue())) ids.add(entry.getValue());
        }
        return ids;
    }

    /** Handles a delete key: a mention just before the cursor goes as a whole. */
    private boolean deleteMention() {
        Editable text = getText();
        int cursor = getSelectionStart();
        // Acts only on a bare cursor. With a selection, or with the cursor at the start, the
        // normal delete runs.
        if (text == null || cursor <= 0 || cursor != getSelectionEnd()) return false;
        String before = text.subSequence(0, cursor).toString();
        for (String key : mentionMap.keySet()) {
            // The first key that ends the text before the cursor wins. When several keys match,
            // the HashMap order decides which one.
            if (before.endsWith(key)) {
                text.delete(cursor - key.length(), cursor);
                if (onActionListener != null) onActionListener.onRemoveAtText(key);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The listener sees every key-down, including deletes that are then consumed.
        if (onKeyEventListener != null) onKeyEventListener.sendKeyEvent(event);
        if (keyCode == KeyEvent.KEYCODE_DEL && deleteMention()) return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        if (connection == null) return null;
        return new InputConnectionWrapper(connection, true) {
            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // Soft keyboards often delete through the input connection instead of sending key
                // events. A one-character backward delete is treated like the delete key.
                if (beforeLength == 1 && afterLength == 0 && deleteMention()) return true;
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        };
    }
}
