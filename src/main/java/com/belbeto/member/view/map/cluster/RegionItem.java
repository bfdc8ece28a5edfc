/*
 * Builds the map marker View for one clustered point, which holds a position, a title and an
 * optional MapObjBean. getDescriptorView chooses the user layout when the bean's role type is 0
 * and the store layout otherwise. Each builder starts an asynchronous Glide bitmap load of the
 * avatar and then blocks on the shared lock. A load callback inflates and fills the View, stores
 * it in bitmapDescriptorView, puts it in the queue and notifies. The waiting builder then returns
 * that stored View.
 */
package com.belbeto.member.view.map.cluster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.MapObjBean;
import com.belbeto.member.tool.LogUtils;
import com.belbeto.member.tool.UrlUtil;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 聚合物
 */
public class RegionItem implements ClusterItem {
    private LatLng mLatLng;
    private String mTitle;
    private MapObjBean mapObjBean;
    /**
     * Monitor shared by the waiting builder and the Glide callbacks; wait and notify are only
     * legal while holding it.
     */
    Object object = new Object();
    /**
     * Acts as a completion signal: the wait loops only test whether it is empty, and the View
     * actually returned is read from bitmapDescriptorView.
     */
    private Queue<View> queue = new LinkedList<>();
    /**
     * Written by whichever load callback runs, and read by the builder once its wait loop ends.
     */
    private View bitmapDescriptorView;

    /**
     * Leaves mapObjBean null, and getDescriptorView dereferences it, so setMapObjBean must be
     * called before a marker View is requested.
     */
    public RegionItem(LatLng latLng, String title) {
        mLatLng = latLng;
        mTitle = title;
    }

    public RegionItem(LatLng latLng, String title, MapObjBean mapObjBean) {
        mLatLng = latLng;
        mTitle = title;
        this.mapObjBean = mapObjBean;
    }

    public MapObjBean getMapObjBean() {
        return mapObjBean;
    }

    public void setMapObjBean(MapObjBean mapObjBean) {
        this.mapObjBean = mapObjBean;
    }

    @Override
    public LatLng getPosition() {
        return mLatLng;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public View getDescriptorView(Context context) {
        // Emptying first keeps the builder's wait loop from ending early on an entry left over
        // from a previous call.
        queue.clear();
        View view;
        //0用户，其他显示商家
        if (mapObjBean.getRoleType() == 0) {
            view = getUserView(context, mapObjBean);
        } else {
            view = addStoreMarker(context, mapObjBean);
        }
        return view;
    }

    public View addStoreMarker(Context context, MapObjBean mapBean) {
        // A null or empty location returns null before any image load starts, so this point gets
        // no marker View.
        if (TextUtils.isEmpty(mapBean.getLocation())) {
            return null;
        }
        LogUtils.d("SynObject", object.toString() + ":start");
        // The lock is taken before the request starts, so a callback on another thread cannot
        // enter its synchronized block and notify until this thread releases the lock inside wait.
        synchronized (object) {
            Glide.with(context)
                    .asBitmap()
                    .load(UrlUtil.getConverImageUrl(mapBean.getAvatar()))
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // The View is inflated before the lock is taken, so only the queue
                            // update and the notify run inside the monitor.
                            bitmapDescriptorView = addStoreMarker(resource, null);
                            synchronized (object) {
                                queue.add(bitmapDescriptorView);
                                object.notify();
                                LogUtils.d("SynObject", object.toString() + ":notify");
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            bitmapDescriptorView = addStoreMarker(null, errorDrawable);
                            synchronized (object) {
                                queue.add(bitmapDescriptorView);
                                object.notify();
                                LogUtils.d("SynObject", object.toString() + ":notify");
                            }
                        }

                        // Inflates the store layout and shows the short shop name; the avatar gets
                        // the bitmap when one arrived, otherwise the error drawable.
                        public View addStoreMarker(@Nullable Bitmap resource, @Nullable Drawable errorDrawable) {
                            View view = LayoutInflater.from(context).inflate(R.layout.item_nearby_map_store, null);
                            ImageView ivAvatar = view.findViewById(R.id.ivAvatar);
                            TextView tvStorename = view.findViewById(R.id.tvStorename);

                            // This runs before the null check, and the branch below then replaces
                            // the image with the error drawable when no bitmap was delivered.
                            ivAvatar.setImageBitmap(resource);
                            tvStorename.setText(mapBean.getShopShort());
                            //数据显示
                            if (resource != null) {
                                ivAvatar.setImageBitmap(resource);
                            } else {
                                ivAvatar.setImageDrawable(errorDrawable);
                            }
                            return view;
                        }
                    });
            try {
                // Rechecking inside a loop means a spurious wakeup only leads back into wait; the
                // loop exits only once a callback has queued a View.
                while (queue.isEmpty()) {
                    LogUtils.d("SynObject", object.toString() + ":" + queue.isEmpty());
                    object.wait();
                    LogUtils.d("SynObject", object.toString() + ":wait");
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                return null;
            }
        }
        // Read after leaving the monitor; it holds the View from the success callback or the
        // failure callback, whichever ran.
        return bitmapDescriptorView;
    }

    public View getUserView(Context context, MapObjBean mapBean) {
        if (TextUtils.isEmpty(mapBean.getLocation())) {
            return null;
        }
        LogUtils.d("SynObject", object.toString() + ":start");
        synchronized (object) {
            Glide.with(context)
                    .asBitmap()
                    .load(UrlUtil.getConverImageUrl(mapBean.getAvatar()))
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            bitmapDescriptorView = addUserMarker(resource, null);
                            synchronized (object) {
                                queue.add(bitmapDescriptorView);
                                object.notify();
                                LogUtils.d("SynObject", object.toString() + ":notify");
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // The user path also passes the failure to the CustomTarget base
                            // method before building the fallback View.
                            super.onLoadFailed(errorDrawable);
                            bitmapDescriptorView = addUserMarker(null, errorDrawable);
                            synchronized (object) {
                                queue.add(bitmapDescriptorView);
                                object.notify();
                                LogUtils.d("SynObject", object.toString() + ":notify");
                            }
                        }

                        // Inflates the user layout, fills the bubble text and running indicator
                        // from the bean, and shows the bitmap or, when absent, the error drawable.
                        public View addUserMarker(@Nullable Bitmap resource, @Nullable Drawable errorDrawable) {
                            View view = LayoutInflater.from(context).inflate(R.layout.item_nearby_map_avatar, null);

                            ImageView ivRunning = view.findViewById(R.id.ivRunning);
                            TextView tvContent = view.findViewById(R.id.tvContent);
                            Group groupTop = view.findViewById(R.id.groupTop);


                            tvContent.setText(mapBean.getBubblingInfo());
                            // The bubble group is hidden when the bubbling info is empty; the
                            // running icon shows for a count of 1 or more, so 0 hides it and 2
                            // shows it.
                            groupTop.setVisibility(TextUtils.isEmpty(mapBean.getBubblingInfo()) ? View.GONE : View.VISIBLE);
                            ivRunning.setVisibility(mapBean.getRunningCount() >= 1 ? View.VISIBLE : View.GONE);

                            ImageView ivAvatar = view.findViewById(R.id.ivAvatar);
                            //数据显示
                            if (resource != null) {
                                ivAvatar.setImageBitmap(resource);
                            } else {
                                ivAvatar.setImageDrawable(errorDrawable);
                            }

                            return view;
                        }
                    });
            try {
                // The same wait-until-queued loop as the store path, without the log line before
                // each wait.
                while (queue.isEmpty()) {
                    object.wait();
                    LogUtils.d("SynObject", object.toString() + ":wait");
                }
            } catch (InterruptedException e) {
                // Same interrupt handling as the store path: the flag is restored and null is
                // returned.
                e.printStackTrace();
                Thread.currentThread().interrupt();
                return null;
            }
        }
        return bitmapDescriptorView;
    }
}
