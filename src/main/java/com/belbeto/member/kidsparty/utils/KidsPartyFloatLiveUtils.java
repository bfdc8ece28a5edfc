/*
 * Shows a live stream in a draggable floating window at the bottom-right of the screen. While the
 * window is up, an in-page live view is hidden, and it comes back when the window is hidden. The
 * constructor hooks the host activity's lifecycle: stopping hides the window and notifies the
 * close callback, resuming re-shows it with the last stored arguments unless the user closed it,
 * and destroying detaches the observer. show() builds the window lazily and passes the pull URL to
 * a play fragment found by tag. hide() stops playback, removes that fragment and recycles the
 * window, so the next show() builds it again.
 */
package com.belbeto.member.kidsparty.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.window.EasyWindow;
import com.hjq.window.draggable.SpringDraggable;
import com.belbeto.member.R;
import com.belbeto.member.base.NjApplication;
import com.belbeto.member.kidsparty.view.KidsPartyLivePlayFragment;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.streaming.view.LiveHomeActivity;

public class KidsPartyFloatLiveUtils {

    /**
     * Null whenever the window is not showing. hide() recycles it and clears the reference, which
     * makes show() rebuild the window and apply offsetY again.
     */
    private EasyWindow mXToast ;

    private String liveAnchorId,pullUrl;
    private OnSuccessListener<Boolean> closeListener;
    private Context context;
    /**
     * Set only by the close button. Once it is true, onResume no longer re-shows the window.
     */
    private boolean isClose;
    private int offsetY;
    private View viewLive;

    private KidsPartyLivePlayFragment partyLivePlayFragment;
     /**
      * True from onStop until the next onResume. end() also clears it, so a stop followed by end()
      * is not undone on resume.
      */
     boolean isStop;
    /**
     * In-page live view: hidden while the floating window shows, then restored or kept hidden
     * depending on which hide variant runs.
     */
    private View liveView;

    public KidsPartyFloatLiveUtils(Context context,View liveView){
        this.context=context;
        this.liveView = liveView;
        // The observer is registered only when the context is a FragmentActivity; with any other
        // context the window is never hidden or re-shown automatically.
        if (context instanceof FragmentActivity){
            ((FragmentActivity) context).getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onStop(@NonNull LifecycleOwner owner) {
                    isStop = true;
                    hide();
                    if (closeListener!=null){
                        closeListener.onSuccess(null);
                    }
                }

                @Override
                public void onResume(@NonNull LifecycleOwner owner) {
                    // Re-shows only after a real stop/resume pair when the user has not dismissed
                    // the window, reusing the arguments saved by the last show() call.
                    if (isStop && !isClose){
                        show(liveAnchorId,pullUrl,offsetY);
                    }
                    isStop = false;
                }

                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    ((FragmentActivity) context).getLifecycle().removeObserver(this);
                    hide();
                    if (mXToast!=null){
                        mXToast.recycle();
                        mXToast = null;
                    }
                }
            });
        }
    }

    public void show(String liveAnchorId, String pullUrl,int offsetY){
        this.liveAnchorId = liveAnchorId;
        this.pullUrl = pullUrl;
        this.offsetY = offsetY;
        // The arguments are stored before this check. An empty anchor id or URL then tears
        // everything down via end(), which also keeps the in-page live view hidden; for example,
        // show("a1", "", 200) creates no window.
        if (TextUtils.isEmpty(liveAnchorId) || TextUtils.isEmpty(pullUrl)){
            end();
            return;
        }
        if (mXToast == null) {
            viewLive = LayoutInflater.from(context).inflate(R.layout.fragment_kids_party_play_float, null);

            // The window is attached to the application's current activity, not to context.
            // setYOffset is applied only here, so a changed offsetY takes effect only once the
            // window has been recycled.
            mXToast = new EasyWindow(NjApplication.getInstance().getCurrentActivity()).setContentView(viewLive)
                    .setGravity(Gravity.END|Gravity.BOTTOM)
                    .setYOffset(offsetY)
                    .setDraggable(new SpringDraggable())
                    .setOnClickListener(R.id.layout_content, new EasyWindow.OnClickListener<View>() {
                        @Override
                        public void onClick(EasyWindow easyWindow, View view) {
                            // This reads the anchor id passed to the latest show() call.
                            LiveHomeActivity.start(context,KidsPartyFloatLiveUtils.this.liveAnchorId);
                        }
                    });

            // Close notifies the callback before hiding, and sets isClose so the lifecycle
            // observer stops re-showing the window.
            viewLive.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (closeListener!=null){
                        closeListener.onSuccess(null);
                    }
                    isClose = true;
                    hide();
                }
            });

            // Looking up the play fragment by tag requires context to be a FragmentActivity. If no
            // fragment has that tag, the URL is not passed on.
            partyLivePlayFragment = (KidsPartyLivePlayFragment) getFragmentManager().findFragmentByTag("KidsPartyLivePlayFragment");

            if (partyLivePlayFragment!=null){
                partyLivePlayFragment.setFlvUrl(pullUrl);
            }
        } else if (partyLivePlayFragment!=null){
            partyLivePlayFragment.setFlvUrl(pullUrl);
        }

        mXToast.show();
        if (liveView!=null){
            liveView.setVisibility(View.GONE);
        }
    }

    private FragmentManager getFragmentManager(){
        return ((FragmentActivity)context).getSupportFragmentManager();
    }


    public void hide(){
        hide(true);
    }

    /**
     * isShow true restores the in-page live view and false keeps it GONE. In both cases playback
     * stops, the fragment is removed and the window is recycled.
     */
    public void hide(boolean isShow){
        if (partyLivePlayFragment!=null){
            partyLivePlayFragment.stopPlay();
        }

        if(liveView!=null && isShow){
            liveView.setVisibility(View.VISIBLE);
        }else if(liveView!=null){
            liveView.setVisibility(View.GONE);
        }

        // Committing a fragment transaction can throw, for example after the activity has saved
        // its state. Failures are only logged, so the window below is still recycled.
        try {
            if (partyLivePlayFragment != null) {
                getFragmentManager().beginTransaction().remove(partyLivePlayFragment).commit();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        if (mXToast!=null){
            mXToast.recycle();
            mXToast = null;
        }
    }

    public void end(){
        hide(false);
        isStop = false;
    }

    /**
     * The listener receives null both when the close button is tapped and when the activity stops.
     */
    public void setCloseCallback(OnSuccessListener closeListener){
        this.closeListener = closeListener;
    }


}
