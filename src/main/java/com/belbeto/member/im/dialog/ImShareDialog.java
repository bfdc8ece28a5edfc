/*
 * A centered popup that previews a share: an avatar bitmap, a name and content, plus an edit box
 * for a message. Confirm passes the typed text to the caller's Callback and closes. Cancel clears
 * the stored jump message in CacheHelp and closes without calling back. Back presses and outside
 * touches do not close it, and line breaks are stripped from whatever is typed or pasted.
 */
package com.belbeto.member.im.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.popu.pk.Callback;
import com.belbeto.member.tool.CacheHelp;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

public class ImShareDialog extends CenterPopupView {
    private RImageView iv_avatar;
    private final Bitmap bitmap;
    private TextView tv_content;
    private TextView tv_name;
    private String name;
    private String content;


    public static ImShareDialog show(Context mContext, Bitmap bitmap, String name, String content, Callback<String> clickListener) {
        boolean hasStatusBar = true;
        // In landscape, both the status-bar and navigation-bar options are turned off.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hasStatusBar = false;
        }
        ImShareDialog dialog = new ImShareDialog(mContext, bitmap, name, content, clickListener);
        XPopup.Builder builder = new XPopup.Builder(mContext)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .autoFocusEditText(false)
                .enableDrag(false)
                .hasStatusBar(hasStatusBar)
                .hasNavigationBar(hasStatusBar);

        builder.asCustom(dialog).show();

        // The dialog is returned so the caller can keep a handle to it.
        return dialog;
    }

    /**
     * Must be non-null, because confirm calls it without a check.
     */
    Callback<String> clickListener;

    public ImShareDialog(@NonNull Context context, Bitmap bitmap, String name, String content, Callback<String> clickListener) {
        super(context);
        this.clickListener = clickListener;
        this.bitmap = bitmap;
        this.name = name;
        this.content = content;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_im_share;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        REditText editText = findViewById(R.id.edit);
        RTextView cancelView = findViewById(R.id.tv_cancel);
        RTextView confirmView = findViewById(R.id.tv_confirm);
        // Cancel never reaches clickListener.
        cancelView.setOnClickListener(view -> {
            CacheHelp.instance().setJumpMessage("");
            dismiss();
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the text even when it is empty.
                String text = editText.getText().toString();
                clickListener.onCallback(text);
                dismiss();
            }
        });
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_content = findViewById(R.id.tv_content);
        tv_name = findViewById(R.id.tv_name);

        iv_avatar.setImageBitmap(bitmap);
        tv_content.setText(content);
        tv_name.setText(name);


        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Every newline in the inserted text is dropped, so pasting "ab\ncd" inserts
                // "abcd". The result is a plain String, so any spans on the source are lost.
                return source.toString().replace("\n", "");
            }
        };
        // The edit text's existing first filter is kept and newline stripping is added after it.
        // getFilters()[0] throws ArrayIndexOutOfBoundsException if the view has no filters, so the
        // layout must supply at least one.
        editText.setFilters(new InputFilter[]{editText.getFilters()[0], inputFilter});
    }

}
