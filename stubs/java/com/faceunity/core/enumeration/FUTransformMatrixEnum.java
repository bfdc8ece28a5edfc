// Stand-in for FaceUnity (FUTransformMatrixEnum): frame rotations/flips.
package com.faceunity.core.enumeration;

public enum FUTransformMatrixEnum {
    CCROT0, CCROT0_FLIPVERTICAL
}
