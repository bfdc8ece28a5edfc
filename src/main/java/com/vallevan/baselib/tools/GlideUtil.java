/*
 * Static helpers that start Glide image loads into an ImageView or a custom target. Each one picks
 * the model (URL string, resource id, Bitmap, Uri or file), the placeholder and error drawables,
 * and transforms such as circle crop, rounded corners, GlideCircleWithBorderTransform or
 * CornerTransform. Some replace the plain ImageView target. These report the outcome through
 * GlideUtilLoadListener, pick a scale type from the decoded size, build a nine-patch background
 * from the downloaded file, or make an animated WebP play once.
 */
package com.vallevan.baselib.tools;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.vallevan.baselib.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class GlideUtil {

    /**
     * Resource-id load with no placeholder or error drawable.
     */
    public static void load(Context context, ImageView iv, int source) {
        Glide.with(context).load(source).into(iv);
    }

    /**
     * The same drawable stands in while loading and after a failure.
     */
    public static void load(Context context, ImageView iv, String url) {
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(iv);
    }

    public static void loadVideoFrame(Context context, ImageView iv, String url) {
        // frame(0L) asks Glide's video decoder for the frame at time 0 microseconds.
        // setDefaultRequestOptions changes the defaults of the RequestManager returned for this
        // context, so later loads started through that same manager also carry this option.
        Glide.with(context).setDefaultRequestOptions(new RequestOptions().frame(0L))
                .load(url)
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(iv);
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 10 dp at density 2.75 gives 27.5 +
     * 0.5 = 28.0, so 28 px.
     */
    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static void loadCustomCorner(Context context, ImageView iv, String url,int radius) {

        // The radius is converted to pixels here with dp2px; the four booleans given to
        // setNeedCorner choose which corners CustomCornerTransform rounds.
        CustomCornerTransform cornerTransform = new CustomCornerTransform(context,dp2px(radius));
        cornerTransform.setNeedCorner(true, true, false, false);
        RequestOptions options = new RequestOptions().transform(cornerTransform);

        // asBitmap makes the request decode to a Bitmap, so the transform and the view receive a
        // still bitmap even for animated sources.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(iv);


    }

    public static void loadVideoFrameRound(Context context, ImageView iv, String url,int radius) {
        // Uses the same first-frame default as loadVideoFrame. CenterCrop runs before
        // RoundedCorners, so the rounding falls on the cropped edges that fill the view. radius is
        // in dp and is converted by DpSpUtils.dip2px.
        Glide.with(context).setDefaultRequestOptions(new RequestOptions().frame(0L))
                .load(url)
                .transform(new CenterCrop(),new RoundedCorners(DpSpUtils.dip2px(context,radius)))
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(iv);
    }

    /**
     * Only an error drawable is set; nothing is shown as a placeholder while loading.
     */
    public static void load(Context context, ImageView iv, String url, @DrawableRes int errorDrawable) {
        Glide.with(context).load(url).error(errorDrawable).into(iv);
    }

    public static void load(Context context, ImageView iv, Bitmap bitmap) {
        Glide.with(context)
                .load(bitmap)
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(iv);
    }

    /**
     * showPlaceholder is a boxed Boolean, so passing null throws a NullPointerException on
     * unboxing. The context is taken from the view itself.
     */
    public static void load(ImageView iv, Object object, Boolean showPlaceholder) {
        if (showPlaceholder) {
            Glide.with(iv.getContext()).load(object).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(iv);
        } else {
            Glide.with(iv.getContext()).load(object).into(iv);
        }
    }

    public static void loadCircle(Context context, ImageView iv, String url) {
        // circleCrop cuts the largest centered circle that fits the image.
        Glide.with(context).load(url).circleCrop().into(iv);
    }

    /**
     * 根据边框宽度 动态生成边框圆形颜色为白色
     * @param context
     * @param iv
     * @param url
     * @param mBorderWidth
     */
    public static void loadCircleBorder(Context context, ImageView iv, String url, float mBorderWidth) {
        // The corner radius is fixed at 16 dp with a white border; mBorderWidth is in dp and the
        // transform multiplies it by the display density.
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .transform(new GlideCircleWithBorderTransform(context, 16, "#ffffff", mBorderWidth))
                .into(iv);
    }

    /**
     * 根据边框宽度 动态生成边框圆形颜色生成
     * @param context
     * @param iv
     * @param url
     * @param colorBorder
     * @param mBorderWidth
     */
    public static void loadCircleBorder(Context context, ImageView iv, String url, String colorBorder, float mBorderWidth,@DrawableRes int defaultPlaceholder) {
        // Passes a 1000 dp radius instead of the 16 dp used by the other overloads. The caller's
        // drawable is the placeholder, while a failure still shows the shared placeholder.
        Glide.with(context).load(url)
                .placeholder(defaultPlaceholder)
                .error(R.drawable.placeholder)
                .transform(new GlideCircleWithBorderTransform(context, 1000, colorBorder, mBorderWidth))
                .into(iv);
    }

    public static void loadCircleBorder(Context context, ImageView iv, Bitmap bitmap, String colorBorder, float mBorderWidth,@DrawableRes int defaultPlaceholder) {
        // Bitmap source with the caller's border color and a 16 dp radius.
        Glide.with(context).load(bitmap)
                .placeholder(defaultPlaceholder)
                .error(R.drawable.placeholder)
                .transform(new GlideCircleWithBorderTransform(context, 16, colorBorder, mBorderWidth))
                .into(iv);
    }


    public static void loadCircle(Context context, ImageView iv, @DrawableRes int source) {
        Glide.with(context).load(source).circleCrop().into(iv);
    }

    public static void loadCircle(Context context, ImageView iv, Bitmap bitmap) {
        Glide.with(context).load(bitmap).circleCrop().into(iv);
    }

    public static void loadCircle(Context context, ImageView iv, String url, int sourceid) {
        // sourceid serves as both the placeholder and the error drawable.
        Glide.with(context).load(url).placeholder(sourceid).error(sourceid).circleCrop().into(iv);
    }

    public static void loadCircle(Context context, ImageView iv, Uri uri) {
        Glide.with(context).load(uri).circleCrop().into(iv);
    }

    public static void loadRounded(Context context, ImageView iv, String url,int radius) {
        // radius is in dp; CenterCrop first fills the target size, then RoundedCorners rounds the
        // edges of that cropped image.
        Glide.with(context)
                .load(url)
                .transform(new CenterCrop(), new RoundedCorners(DpSpUtils.dip2px(context, radius)))
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(iv);
    }

    public static void loadRounded2(Context context, ImageView iv, String url, int radius) {
        // Without CenterCrop, the corners are rounded on the image as decoded, before the
        // ImageView scales it. No placeholder or error drawable is set.
        Glide.with(context)
                .load(url)
                .transform(new RoundedCorners(DpSpUtils.dip2px(context, radius)))
                .into(iv);
    }

    public static void loadRounded(Context context, ImageView iv, String url) {
        // bitmapTransform builds options that hold only this transform, with a fixed 4 dp radius;
        // the resource-id and Uri overloads below work the same way.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DpSpUtils.dip2px(context, 4f)));
        Glide.with(context).load(url).apply(options).into(iv);
    }

    public static void loadRounded(Context context, ImageView iv, @DrawableRes int source) {
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DpSpUtils.dip2px(context, 4f)));
        Glide.with(context).load(source).apply(options).into(iv);
    }

    public static void loadRounded(Context context, ImageView iv, @DrawableRes int source, int radius) {
        // Same as the overload above, but the dp radius comes from the caller.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DpSpUtils.dip2px(context, radius)));
        Glide.with(context).load(source).apply(options).into(iv);
    }

    public static void loadRounded(Context context, ImageView iv, Uri uri) {
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DpSpUtils.dip2px(context, 4f)));
        Glide.with(context).load(uri).apply(options).into(iv);
    }

    public static void loadRoundedNeed(Context context, ImageView iv, String url, float radius, @DrawableRes int errorDrawable) {
        // CornerTransform receives radius as given, with no dp conversion in this class, unlike
        // loadCustomCorner.
        CornerTransform transformation = new CornerTransform(context, radius);
        transformation.setNeedCorner(true, true, false, false);
        RequestOptions options = new RequestOptions().error(errorDrawable).transform(transformation);
        Glide.with(context).load(url).apply(options).into(iv);
    }

    /**
     * @param context
     * @param url 网络地址
     * @param glideUtilLoadListener 加载回调
     */
    public static void loadRoundedNeed(Context context, String url,GlideUtilLoadListener glideUtilLoadListener) {

        // The target overrides only onResourceReady, so the listener hears only of success, always
        // with true, and the loaded drawable is not shown anywhere.
        Glide.with(context).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                glideUtilLoadListener.onResult(true);
            }
        });

    }
    /**
     * @param context
     * @param iv 图片容器
     * @param url 网络地址
     * @param radius 圆角度数
     * @param errorDrawable
     * @param glideUtilLoadListener 加载回调
     */
    public static void loadRoundedNeed(Context context, ImageView iv, String url, float radius, @DrawableRes int errorDrawable,GlideUtilLoadListener glideUtilLoadListener) {
        CornerTransform transformation = new CornerTransform(context, radius);
        transformation.setNeedCorner(true, true, false, false);
        RequestOptions options = new RequestOptions().error(errorDrawable).transform(transformation);
        // The target is a standalone SimpleTarget rather than iv, so Glide does not link this
        // request to the view, and the drawable is set by hand.
        Glide.with(context).load(url).apply(options).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // The listener runs before the drawable is placed into iv.
                glideUtilLoadListener.onResult(true);
                iv.setImageDrawable(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // On failure the error drawable is shown, but the listener is not called.
                iv.setImageDrawable(errorDrawable);
            }
        });

    }

    public static void loadCircle(Context context, ImageView iv,String url,GlideUtilLoadListener glideUtilLoadListener) {
        // Both callbacks return false, so after the listener hears the outcome Glide still places
        // the circle-cropped result or the error into iv.
        Glide.with(context).load(url).addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                glideUtilLoadListener.onResult(false);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                glideUtilLoadListener.onResult(true);
                return false;
            }
        }).circleCrop().into(iv);
    }

    public static void loadRoundedMenu(Context context, ImageView iv, String url, float radius, @DrawableRes int errorDrawable) {
        CornerTransform transformation = new CornerTransform(context, radius);
        // The corner flags are true, false, true, false, which differ from the set used by
        // loadRoundedNeed.
        transformation.setNeedCorner(true, false, true, false);
        RequestOptions options = new RequestOptions().error(errorDrawable).transform(transformation);
        Glide.with(context).load(url).apply(options).into(iv);
    }
    public static void loadRoundedMenuNoFlash(Context context, ImageView iv, String url, float radius, @DrawableRes int errorDrawable) {
        CornerTransform transformation = new CornerTransform(context, radius);
        transformation.setNeedCorner(true, false, true, false);
        RequestOptions options = new RequestOptions().error(errorDrawable).transform(transformation);
        // dontAnimate drops the crossfade, and iv's current drawable serves as placeholder, so the
        // old image stays visible until the new one replaces it. skipMemoryCache makes each call
        // decode again instead of reusing a result from the memory cache.
        Glide.with(context).load(url).apply(options).dontAnimate() .skipMemoryCache(true)//跳过内存缓存
                .placeholder(iv.getDrawable()).into(iv);
    }

    public static void downloadImage(Context context, String url, int pos, RequestListener listener) {
        // downloadOnly fetches the source into Glide's disk cache and hands back its File; preload
        // starts the request without any view.
        Glide.with(context).downloadOnly().load(url).listener(new RequestListener<File>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                // pos is passed in place of the model, so the caller's listener can match each
                // result to an index; its return value goes back to Glide unchanged.
                return listener.onLoadFailed(e, pos, target, isFirstResource);
            }

            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                return listener.onResourceReady(resource, pos, target, dataSource, isFirstResource);
            }
        }).preload();
    }
    public static void fitLoad(Context context, ImageView imageView, String url) {
        // Loads the bitmap once and sets the scale type from its shape before showing it.
        Glide.with(context)
                .setDefaultRequestOptions(new RequestOptions().frame(0L))
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                int height = resource.getHeight();
                int width = resource.getWidth();
                // A strictly wider image such as 1920x1080 is fitted whole with FIT_CENTER; a
                // square or taller one such as 1080x1080 or 1080x1920 fills the view with
                // CENTER_CROP.
                if (width > height) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                else {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                imageView.setImageBitmap(resource);
            }
        });
    }
    public static void loadNineImage(Context context, ImageView imageView, String url) {
        // asFile yields the downloaded file, so the raw bytes are decoded here and BitmapFactory
        // keeps any nine-patch chunk the image carries.
        Glide.with(context).asFile().load(url).into(new CustomTarget<File>(){
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(resource);
                    Bitmap ninebmp = BitmapFactory.decodeStream(fis);
                    // If the data cannot be decoded, the stream is closed and the view is left as
                    // it was.
                    if(ninebmp == null) {
                        fis.close();
                        return;
                    }
                    // Only a bitmap with a valid nine-patch chunk becomes the view's background;
                    // any other image is decoded and then dropped.
                    if (NinePatch.isNinePatchChunk(ninebmp.getNinePatchChunk()))
                    {

                        byte[] chunk=ninebmp.getNinePatchChunk();
                        // The padding comes from NinePatchChunk.deserialize on the same chunk; the
                        // drawable becomes the background, not the image source.
                        NinePatchDrawable drawable = new NinePatchDrawable( context.getResources(), ninebmp, chunk, NinePatchChunk.deserialize(chunk).mPaddings, null);
                        imageView.setBackground(drawable);
                    }
                    fis.close();
                }
                catch (FileNotFoundException e) {
                    // Errors are printed and swallowed, so the caller gets no signal.
                    e.printStackTrace();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            
            // Nothing is released on clear, so a background already set stays in place.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        
    }
    
    public static void loadWebp(Context context, ImageView imageView, int resId) {
        // CenterInside scales the image down to fit inside the view without cropping. Wrapping it
        // in WebpDrawableTransformation applies it to each frame of an animated WebP, and
        // optionalTransform skips it for other resource types.
        CenterInside centerInside = new CenterInside();
        Glide.with(context)
                .load(resId)
                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(centerInside))
                .addListener(new RequestListener<Drawable>() {
                    
                    @Override
                    public boolean onLoadFailed(
                            @Nullable GlideException e,
                            Object model,
                            Target<Drawable> target,
                            boolean isFirstResource
                    ) {
                        // Returning false leaves failure handling to Glide as usual.
                        return false;
                    }
                    
                    @Override
                    public boolean onResourceReady(
                            Drawable resource,
                            Object model,
                            Target<Drawable> target,
                            DataSource dataSource,
                            boolean isFirstResource
                    ) {
                        // Without a WebP decoder (no native one here) the still picture shows.
                        if (!(resource instanceof WebpDrawable)) return false;
                        final WebpDrawable webpDrawable = (WebpDrawable) resource;
                        // Plays the animation once; the callback below removes itself when that
                        // single loop ends.
                        webpDrawable.setLoopCount(1);
                        webpDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                            @Override
                            public void onAnimationStart(Drawable drawable) {
                                super.onAnimationStart(drawable);
                            }
    
                            @Override
                            public void onAnimationEnd(Drawable drawable) {
                                super.onAnimationEnd(drawable);
                                // Unregistering here leaves no callback on the drawable after the
                                // animation finishes.
                                webpDrawable.unregisterAnimationCallback(this);
                            }
                        });
                        // Returning false lets Glide set the drawable into the ImageView itself.
                        return false;
                    }
                }).into(imageView);
    }
    
    /**
     * Outcome callback for the helpers above; some of them only ever report true.
     */
    public interface GlideUtilLoadListener{
        void onResult(boolean isSuccess);
    }
}
