// Stand-in for FaceUnity (FUAIProcessorEnum): face-tracking processor kind (no tracking runs here).
package com.faceunity.core.enumeration;

public enum FUAIProcessorEnum {
}
