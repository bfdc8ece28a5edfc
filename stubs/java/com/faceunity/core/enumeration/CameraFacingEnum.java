// Stand-in for FaceUnity (CameraFacingEnum): which camera feeds the renderer.
package com.faceunity.core.enumeration;

public enum CameraFacingEnum {
    CAMERA_FRONT
}
