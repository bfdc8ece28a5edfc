// Stand-in for FaceUnity (FUInputTextureEnum): kind of input texture.
package com.faceunity.core.enumeration;

public enum FUInputTextureEnum {
    FU_ADM_FLAG_COMMON_TEXTURE
}
