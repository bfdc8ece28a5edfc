/*
 * Shows a static loading screen by inflating activity_live_load into the container without
 * attaching it; it holds no state and has no logic.
 */
package com.belbeto.member.live2.streaming.view.play;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belbeto.member.R;

public class LiveLoadFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getLayoutInflater().inflate(R.layout.activity_live_load, container, false);
    }
}
