/*
 * Implements the picture-selector crop hook by handing the chosen image, and every other image in
 * the selection, to the UCrop screen. The output is a fixed aspect ratio JPEG in an app-private
 * Sandbox folder. onStartCrop works out the input URI and a timestamped output file, builds the
 * option set and attaches a Glide-based image engine. It then launches the crop screen for the
 * caller's request code. Both image-engine loads first check through assertValidRequest that the
 * hosting Activity is still alive, and skip the load if it is not.
 */
package com.belbeto.member.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.CropEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DateUtils;
import com.belbeto.member.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;

import java.io.File;
import java.util.ArrayList;

public class ImageCropEngine implements CropEngine {

    /**
     * Used to find the sandbox folder, read the toolbar colours and launch the crop screen. It is
     * held for as long as this engine lives.
     */
    private Context context;
    /**
     * The default 1:1 ratio gives a square crop frame. The second constructor replaces it, so
     * passing 16 and 9 gives a 16:9 frame.
     */
    private float ratioX = 1;
    private float ratioY = 1;

    public ImageCropEngine(Context context) {
        this.context = context;
    }

    public ImageCropEngine(Context context, float ratioX, float ratioY) {
        this.context = context;
        this.ratioX = ratioX;
        this.ratioY = ratioY;
    }

    @Override
    public void onStartCrop(Fragment fragment, LocalMedia currentLocalMedia, ArrayList<LocalMedia> dataSource, int requestCode) {
        // The available path may be a content URI, an http URL or a plain file path. Each form
        // needs different URI handling below.
        String currentCropPath = currentLocalMedia.getAvailablePath();
        Uri inputUri;
        if (PictureMimeType.isContent(currentCropPath) || PictureMimeType.isHasHttp(currentCropPath)) {
            inputUri = Uri.parse(currentCropPath);
        } else {
            inputUri = Uri.fromFile(new File(currentCropPath));
        }
        // The "CROP_" prefix plus a generated file name keeps each crop's output file separate.
        // The .jpg suffix fixes the output format.
        String fileName = DateUtils.getCreateFileName("CROP_") + ".jpg";
        Uri destinationUri = Uri.fromFile(new File(getSandboxPath(), fileName));
        UCrop.Options options = buildOptions();
        ArrayList<String> dataCropSource = new ArrayList<>();
        // UCrop receives every selected image's path, in selection order, so a multi-image
        // selection can be cropped one after another.
        for (int i = 0; i < dataSource.size(); i++) {
            LocalMedia media = dataSource.get(i);
            dataCropSource.add(media.getAvailablePath());
        }

        UCrop uCrop = UCrop.of(inputUri, destinationUri, dataCropSource);
        uCrop.withOptions(options);
        uCrop.setImageEngine(new UCropImageEngine() {
            @Override
            public void loadImage(Context context, String url, ImageView imageView) {
                if (!ImageCropEngine.this.assertValidRequest(context)) {
                    return;
                }
                // The small preview load is fixed at 180 by 180 pixels whatever the view size.
                Glide.with(context).load(url).override(180, 180).into(imageView);
            }

            @Override
            public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
                if (!ImageCropEngine.this.assertValidRequest(context)) {
                    return;
                }
                // The bitmap is capped at the size UCrop asks for. The callback receives the
                // bitmap on success and null on failure, so UCrop always hears back.
                Glide.with(context).asBitmap().load(url).override(maxWidth, maxHeight).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (call != null) {
                            call.onCall(resource);
                        }
                    }
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (call != null) {
                            call.onCall(null);
                        }
                    }
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            }
        });
        // The crop screen starts from the stored context with the fragment as the result target,
        // and requestCode comes back in the fragment's result.
        uCrop.start(context, fragment, requestCode);
    }

    private String getSandboxPath() {
        // The folder sits in the app-specific external files directory. mkdirs creates it the
        // first time it is used.
        File externalFilesDir = context.getExternalFilesDir("");
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Sandbox");
        if (!customFile.exists()) {
            customFile.mkdirs();
        }
        // The trailing separator lets this string serve as the crop output directory in
        // buildOptions as well as the parent for the output file.
        return customFile.getAbsolutePath() + File.separator;
    }

    /**
     * The bottom controls are hidden, the crop frame is shown without a grid, and the ratio comes
     * from ratioX and ratioY. GIF files are passed through uncropped, and the toolbar and status
     * bar use the grey picker colours.
     */
    private UCrop.Options buildOptions() {
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setShowCropFrame(true);
        options.setShowCropGrid(false);
        options.withAspectRatio(ratioX, ratioY);
        options.setCropOutputPathDir(getSandboxPath());
        options.isCropDragSmoothToCenter(false);
        // This turns on custom bitmap loading, which the image engine set in onStartCrop supplies.
        options.isUseCustomLoaderBitmap(true);
        options.setSkipCropMimeType(PictureMimeType.ofGIF());
        options.isForbidSkipMultipleCrop(false);
        options.setStatusBarColor(ContextCompat.getColor(context, R.color.ps_color_grey));
        options.setToolbarColor(ContextCompat.getColor(context, R.color.ps_color_grey));
        options.setToolbarWidgetColor(ContextCompat.getColor(context, R.color.ps_color_white));
        return options;
    }

    /**
     * 是否可用
     */
    public boolean assertValidRequest(Context context) {
        // Only one wrapper level is unwrapped. A context that neither is nor directly wraps an
        // Activity, such as the application context, counts as valid.
        if (context instanceof Activity) {
            return !isDestroy((Activity) context);
        } else if (context instanceof ContextWrapper) {
            if (((ContextWrapper) context).getBaseContext() instanceof Activity) {
                Activity activity = (Activity) ((ContextWrapper) context).getBaseContext();
                return !isDestroy(activity);
            }
        }
        return true;
    }

    /**
     * 是否销毁
     */
    private static boolean isDestroy(Activity activity) {
        // A missing Activity is treated as destroyed, so callers skip their work.
        if (activity == null) {
            return true;
        }
        return activity.isFinishing() || activity.isDestroyed();
    }
}
