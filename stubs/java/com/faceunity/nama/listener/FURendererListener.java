// Stand-in for FaceUnity (FURendererListener): renderer lifecycle events.
package com.faceunity.nama.listener;

import com.faceunity.core.enumeration.FUAIProcessorEnum;

public interface FURendererListener {

    void onPrepare();

    void onTrackStatusChanged(FUAIProcessorEnum type, int status);

    void onFpsChanged(double fps, double renderTime);

    void onRelease();
}
