/*
 * onCreateView wires one VideoView to a TikTokController that hosts a TikTokView, and both share a
 * new PlayUtil handed to the callback. onViewCreated subscribes to URL updates and starts the
 * stored URL. onResume and onPause forward to the player. onDestroyView releases it and clears the
 * reference, so later play calls only store the URL.
 */
package com.belbeto.member.live2.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jeremyliao.liveeventbus.LiveEventBus;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Plays one looping video full screen with the TikTokView controls. The host gets the controls'
 * PlayUtil through IPlayCallback (the callback given to newInstance, else the parent fragment when
 * it is one). play may be called before the view exists; the URL then plays once it does. A URL
 * posted on "UPDATE_PLAY_URL" switches the video.
 */
public class TikTokFragment extends Fragment {

    private static final String ARG_URL = "url";

    /**
     * Set directly by newInstance and not saved in the arguments, so a fragment recreated by the
     * system has no callback unless its parent fragment implements IPlayCallback.
     */
    private IPlayCallback callback;
    private VideoView videoView;
    /**
     * Last requested URL, kept even while no view exists, so onViewCreated can start it.
     */
    private String url;

    public static TikTokFragment newInstance(String url, IPlayCallback callback) {
        TikTokFragment fragment = new TikTokFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        fragment.callback = callback;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A URL set by an early play call wins over the argument.
        if (url == null && getArguments() != null) {
            url = getArguments().getString(ARG_URL);
        }
        if (callback == null && getParentFragment() instanceof IPlayCallback) {
            callback = (IPlayCallback) getParentFragment();
        }
        FrameLayout root = new FrameLayout(inflater.getContext());
        videoView = new VideoView(inflater.getContext());
        videoView.setLooping(true);
        // The factory center-crops portrait videos unless a scale type was chosen.
        videoView.setRenderViewFactory(TikTokRenderViewFactory.create());
        TikTokController controller = new TikTokController(inflater.getContext());
        TikTokView tikTokView = new TikTokView(inflater.getContext());
        PlayUtil playUtil = new PlayUtil();
        tikTokView.setPlayUtil(playUtil);
        controller.addControlComponent(tikTokView, true);
        videoView.setVideoController(controller);
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(tikTokView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The host gets the PlayUtil before the view is returned, so its listeners are in place
        // before any tap or seek event.
        if (callback != null) callback.callback(playUtil);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed.
        // Releasing first stops the old stream before the new URL starts.
        LiveEventBus.get("UPDATE_PLAY_URL", String.class).observe(getViewLifecycleOwner(), newUrl -> {
            release();
            play(newUrl);
        });
        play(url);
    }

    /** Plays url, from the preload cache when it is there. */
    public void play(String url) {
        this.url = url;
        // Without a view the URL is only stored, and onViewCreated plays it later.
        if (videoView == null || url == null) return;
        videoView.setUrl(PreloadManager.getInstance(requireContext()).getPlayUrl(url));
        videoView.start();
    }

    public void release() {
        if (videoView != null) videoView.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) videoView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) videoView.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        release();
        // Cleared so that play, onResume and onPause do nothing until a new view is built.
        videoView = null;
    }

    public interface IPlayCallback {
        void callback(PlayUtil playUtil);
    }
}
