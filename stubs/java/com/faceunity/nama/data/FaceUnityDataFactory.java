// Stand-in for FaceUnity (FaceUnityDataFactory): the beauty settings bound to the renderer (nothing to apply without the engine).
package com.faceunity.nama.data;

public class FaceUnityDataFactory {

    public FaceUnityDataFactory(int index) {
    }

    public void bindCurrentRenderer() {
    }
}
