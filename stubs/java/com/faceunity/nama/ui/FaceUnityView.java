// Stand-in for FaceUnity (FaceUnityView): the beauty control panel; an empty panel, as there are no effects to adjust here.
package com.faceunity.nama.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.faceunity.nama.data.FaceUnityDataFactory;

public class FaceUnityView extends FrameLayout {

    public FaceUnityView(Context context) {
        super(context);
    }

    public FaceUnityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindDataFactory(FaceUnityDataFactory factory) {
    }
}
