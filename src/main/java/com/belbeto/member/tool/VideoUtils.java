/*
 * Produces a video's first-frame thumbnail and shows it in an ImageView, hands it to a callback,
 * or both. Every shorter loadVideoThumbnailCache overload delegates to the six-argument one. That
 * method paints a placeholder, then serves a bitmap already held in BitmapCache, and otherwise
 * runs loadVideoThumbnail inside an Observable whose result reaches a lifecycle-bound
 * BaseObserver. loadVideoThumbnail decodes the frame with MediaMetadataRetriever, optionally
 * shrinks it, and stores it in BitmapCache under the path, the same key the cached branch reads
 * back.
 */
package com.belbeto.member.tool;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.belbeto.member.R;
import com.belbeto.member.network.ObjectEty;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.ApiConfig;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.GlideUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Hashtable;

public class VideoUtils {

    /**
     * Without an ImageView the cache lookup is skipped and the frame is always decoded; the bitmap
     * reaches the caller only through callback.
     */
    public static void loadVideoThumbnailCache(String url, Lifecycle lifecycle, Callback callback) {
        loadVideoThumbnailCache(null, false, url, lifecycle, true, callback);
    }

    public static void loadVideoThumbnailCache(ImageView imageView, String url, Lifecycle lifecycle) {
        loadVideoThumbnailCache(imageView, false, url, lifecycle, true, null);
    }

    /**
     * Passing isGlide true routes the bitmap through GlideUtil instead of setImageBitmap; the
     * placeholder is always shown and no callback is used.
     */
    public static void loadVideoThumbnailCache(ImageView imageView, boolean isGlide, String url, Lifecycle lifecycle) {
        loadVideoThumbnailCache(imageView, isGlide, url, lifecycle, true, null);
    }

    /**
     * The placeholder, or the transparent color when showPlaceholder is false, is set first, so
     * the view shows it while decoding runs.
     */
    public static void loadVideoThumbnailCache(ImageView imageView, boolean isGlide, String url, Lifecycle lifecycle, boolean showPlaceholder, Callback callback) {
        if (imageView != null) {
            if (showPlaceholder) {
                GlideUtil.load(imageView.getContext(), imageView, R.drawable.placeholder);
            } else {
                GlideUtil.load(imageView.getContext(), imageView, R.color.transparent);
            }
            // The cache is consulted only when an ImageView is supplied; with a null view the
            // method falls through to decoding even if a cached bitmap exists.
            Bitmap bitmap = BitmapCache.getInstance().get(url);
            if (bitmap != null) {
                if (isGlide) {
                    GlideUtil.load(imageView.getContext(), imageView, bitmap);
                } else {
                    imageView.setImageBitmap(bitmap);
                }
                // Clears the view's bitmap when the owner is destroyed; the observer removes
                // itself first so it fires once. With a null lifecycle the bitmap simply stays
                // set.
                if (lifecycle != null) {
                    lifecycle.addObserver(new DefaultLifecycleObserver() {
                        @Override
                        public void onDestroy(@NonNull LifecycleOwner owner) {
                            lifecycle.removeObserver(this);
                            imageView.setImageBitmap(null);
                        }
                    });
                }
                // Returning here skips decoding and also skips callback, so a caller passing both
                // an ImageView and a callback gets no callback on a cache hit.
                return;
            }
        }
        Observable.create(new ObservableOnSubscribe<ObjectEty<Bitmap>>() {
                    @Override
                    public void subscribe(ObservableEmitter<ObjectEty<Bitmap>> emitter) throws Exception {
                        // This call also fills BitmapCache as a side effect; a failed decode still
                        // yields an envelope, only with null data.
                        Bitmap bitmap = loadVideoThumbnail(url);
                        ObjectEty<Bitmap> objectEty = new ObjectEty<>();
                        objectEty.setData(bitmap);
                        objectEty.setCode(ApiConfig.getSucceedCode());
                        emitter.onNext(objectEty);
                        emitter.onComplete();
                    }
                }).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Bitmap>>(lifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<Bitmap> objectEty) {
                        // A failed decode gives null data, and this guard drops it silently: the
                        // placeholder stays and no callback is made.
                        if (objectEty != null && objectEty.getData() != null) {
                            try {
                                if (imageView != null) {
                                    if (isGlide) {
                                        GlideUtil.load(imageView.getContext(), imageView, objectEty.getData());
                                    } else {
                                        imageView.setImageBitmap(objectEty.getData());
                                    }
                                    if (lifecycle != null) {
                                        lifecycle.addObserver(new DefaultLifecycleObserver() {
                                            @Override
                                            public void onDestroy(@NonNull LifecycleOwner owner) {
                                                lifecycle.removeObserver(this);
                                                imageView.setImageBitmap(null);
                                            }
                                        });
                                    }
                                }
                                // The callback runs after the view is updated and inside the try,
                                // so an exception it throws is caught and only printed.
                                if (callback != null) {
                                    callback.onBack(objectEty.getData());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * The full-screen kind matches neither scaling branch below, so the frame comes back at its
     * decoded size.
     */
    public static Bitmap loadVideoThumbnail(String filePath){
        return loadVideoThumbnail(filePath, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
    }

    public static Bitmap loadVideoThumbnail(String filePath, int kind) {
        Bitmap b = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The three network schemes go through the overload that takes a header map, here an
            // empty one; anything else is handed over as a local path.
            if (filePath.startsWith("http://")
                    || filePath.startsWith("https://")
                    || filePath.startsWith("widevine://")) {
                retriever.setDataSource(filePath, new Hashtable<String, String>());
            } else {
                retriever.setDataSource(filePath);
            }
            // Time 0 with OPTION_CLOSEST_SYNC takes the sync frame closest to the start of the
            // video.
            b = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                // release sits in finally so the retriever is freed on success and failure alike;
                // it can throw IOException, hence the multi-catch.
                retriever.release();
            } catch (RuntimeException | java.io.IOException ex) {
                ex.printStackTrace();
            }
        }
        if (b == null) {
            return null;
        }

        if (kind == MediaStore.Images.Thumbnails.MINI_KIND) {
            // Scale down the bitmap if it's too large.
            int width = b.getWidth();
            int height = b.getHeight();
            int max = Math.max(width, height);
            if (max > 512) {
                // Example: 1920x1080 gives max 1920 and scale 512/1920 ≈ 0.2667, so w = 512 and h
                // = round(288.0) = 288; the ratio is kept and the longer side becomes exactly 512.
                float scale = 512f / max;
                int w = Math.round(scale * width);
                int h = Math.round(scale * height);
                b = Bitmap.createScaledBitmap(b, w, h, true);
            }
        } else if (kind == MediaStore.Images.Thumbnails.MICRO_KIND) {
            // Center-crops and scales to 96x96; OPTIONS_RECYCLE_INPUT recycles the full-size
            // frame, leaving only the returned thumbnail usable.
            b = ThumbnailUtils.extractThumbnail(b,
                    96,
                    96,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        // The key is the path alone, not the kind, and it is the key loadVideoThumbnailCache looks
        // up.
        BitmapCache.getInstance().put(filePath, b);
        return b;
    }


    /**
     * Called only after a fresh decode produced a bitmap, so it never receives null.
     */
    public interface Callback{
        void onBack(Bitmap bitmap);
    }

}
