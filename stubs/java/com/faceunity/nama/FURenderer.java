// Stand-in for FaceUnity (FURenderer): the beauty renderer; without the native engine it passes each
// frame through unchanged and reports prepare/release to its listener.
package com.faceunity.nama;

import com.faceunity.core.enumeration.CameraFacingEnum;
import com.faceunity.core.enumeration.FUInputTextureEnum;
import com.faceunity.core.enumeration.FUTransformMatrixEnum;
import com.faceunity.nama.data.FaceUnityDataFactory;
import com.faceunity.nama.listener.FURendererListener;

public class FURenderer {
    private static final FURenderer INSTANCE = new FURenderer();
    private FaceUnityDataFactory factory;
    private FURendererListener listener;

    public static FURenderer getInstance() {
        return INSTANCE;
    }

    public FaceUnityDataFactory getFactory() {
        return factory;
    }

    public void setFactory(FaceUnityDataFactory factory) {
        this.factory = factory;
    }

    public void setInputOrientation(int orientation) {
    }

    public void setInputBufferMatrix(FUTransformMatrixEnum matrix) {
    }

    public void setInputTextureMatrix(FUTransformMatrixEnum matrix) {
    }

    public void setOutputMatrix(FUTransformMatrixEnum matrix) {
    }

    public void setCameraFacing(CameraFacingEnum facing) {
    }

    public void setInputTextureType(FUInputTextureEnum type) {
    }

    public void prepareRenderer(FURendererListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.onPrepare();
        }
    }

    /** Returns the input texture: the frame goes out as it came in. */
    public int onDrawFrameDualInput(byte[] image, int textureId, int width, int height) {
        return textureId;
    }

    public void release() {
        if (listener != null) {
            listener.onRelease();
            listener = null;
        }
    }
}
