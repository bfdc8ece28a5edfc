/*
 * Hands out pooled VodPlayerWrapper objects and one lazily created LivePlayerWrapper, all built on
 * the application context. releasePlayer destroys them all.
 */
package com.belbeto.member.life.play;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PlayerManager {
    private Context mContext;
    private List<VodPlayerWrapper> mList;
    private LivePlayerWrapper livePlayerWrapper;

    public PlayerManager(Context context) {
        // Uses the application context so the players do not keep the caller's context.
        this.mContext = context.getApplicationContext();
        mList = new ArrayList<>();

    }

    public VodPlayerWrapper getPlayer() {
        // Reuses the first wrapper whose isRelease() is true, and creates and appends a new one
        // only if none is.
        for (VodPlayerWrapper wrapper : mList) {
            if (wrapper.isRelease())
                return wrapper;
        }
        VodPlayerWrapper wrapper = new VodPlayerWrapper(mContext);
        mList.add(wrapper);
        return wrapper;
    }

    public void releasePlayer() {
        if (livePlayerWrapper != null) {
            livePlayerWrapper.destroy();
            livePlayerWrapper = null;
        }
        // After one release mList is null, so a second call stops here.
        if (mList == null) return;
        for (VodPlayerWrapper wrapper : mList) {
            wrapper.destroy();
        }
        mList.clear();
        mList = null;
    }

    public LivePlayerWrapper getLivePlayer() {
        // The same live wrapper is returned until releasePlayer clears it.
        if (livePlayerWrapper == null) {
            livePlayerWrapper = new LivePlayerWrapper(mContext);
        }
        return livePlayerWrapper;
    }


}
