// Stand-in for uCrop (PictureSelector fork): builds the request and starts UCropActivity for a result;
// getOutput reads the cropped image's Uri from the result.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    static final String EXTRA_INPUT = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_SOURCES = "com.yalantis.ucrop.Sources";
    static final String EXTRA_ASPECT_X = "com.yalantis.ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_Y = "com.yalantis.ucrop.AspectRatioY";
    static final String EXTRA_OUTPUT = "output";

    private final Intent extras = new Intent();

    private UCrop(Uri source, Uri destination, ArrayList<String> sources) {
        extras.putExtra(EXTRA_INPUT, source);
        extras.putExtra(EXTRA_OUTPUT_URI, destination);
        if (sources != null) extras.putStringArrayListExtra(EXTRA_SOURCES, sources);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination, null);
    }

    public static UCrop of(Uri source, Uri destination, ArrayList<String> sources) {
        return new UCrop(source, destination, sources);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT);
    }

    public UCrop withAspectRatio(float x, float y) {
        extras.putExtra(EXTRA_ASPECT_X, x);
        extras.putExtra(EXTRA_ASPECT_Y, y);
        return this;
    }

    /**
     * Only the aspect ratio is carried over from the options here, whereas uCrop's withOptions
     * passes every option the Options object holds on to the crop screen.
     */
    public UCrop withOptions(Options options) {
        if (options.aspectX > 0 && options.aspectY > 0) withAspectRatio(options.aspectX, options.aspectY);
        return this;
    }

    /** The stand-in's crop screen decodes images itself. */
    public void setImageEngine(UCropImageEngine engine) {
    }

    private Intent intent(Context context) {
        return new Intent(extras).setClass(context, UCropActivity.class);
    }

    public void start(Activity activity) {
        activity.startActivityForResult(intent(activity), REQUEST_CROP);
    }

    public void start(Context context, Fragment fragment, int requestCode) {
        fragment.startActivityForResult(intent(context), requestCode);
    }

    /** Crop screen options; only the aspect ratio changes what the stand-in does. */
    public static class Options {
        float aspectX, aspectY;

        public void withAspectRatio(float x, float y) {
            aspectX = x;
            aspectY = y;
        }

        /**
         * This setter and the other empty Options setters below store nothing, unlike uCrop's
         * Options, which keep each value for the crop screen.
         */
        public void setHideBottomControls(boolean hide) {
        }

        public void setShowCropFrame(boolean show) {
        }

        public void setShowCropGrid(boolean show) {
        }

        public void setCropOutputPathDir(String dir) {
        }

        public void isCropDragSmoothToCenter(boolean smooth) {
        }

        public void isUseCustomLoaderBitmap(boolean custom) {
        }

        public void setSkipCropMimeType(String... mimeTypes) {
        }

        public void isForbidSkipMultipleCrop(boolean forbid) {
        }

        public void setStatusBarColor(int color) {
        }

        public void setToolbarColor(int color) {
        }

        public void setToolbarWidgetColor(int color) {
        }
    }
}
