/*
 * A centered dialog with a share button and a later button. Both buttons close it, and only share
 * notifies the listener so the caller can react.
 */
package com.belbeto.member.kidsparty.pop;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.belbeto.member.R;

public class KidsPartSaveErrorPhotoPopup extends CenterPopupView implements View.OnClickListener {

    private KidsPartSaveErrorPhotoViewListener listener;

    /**
     * Uses the builder's default options, unlike the bottom sheets, which set shadow and drag
     * explicitly.
     */
    public static void show(Context context, KidsPartSaveErrorPhotoViewListener listener) {
        new XPopup.Builder(context)
                .asCustom(new KidsPartSaveErrorPhotoPopup(context, listener))
                .show();
    }

    public KidsPartSaveErrorPhotoPopup(@NonNull Context context, KidsPartSaveErrorPhotoViewListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tvShare).setOnClickListener(this);
        findViewById(R.id.tvLater).setOnClickListener(this);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_save_photo_error_kids_party;
    }

    @Override
    public void onClick(View view) {
        // The dismiss is requested before the listener is called; tvLater only closes the dialog.
        dismiss();
        if (view.getId() == R.id.tvShare) {
            if (listener != null) {
                listener.onShare();
            }
        }

    }

    /**
     * Callers implement this to react to the share choice; there is no callback for the later
     * button.
     */
    public interface KidsPartSaveErrorPhotoViewListener {
        void onShare();

    }
}
