/*
 * A map view that shows the user's location and clusters nearby points of interest, and reports
 * camera moves, marker taps and the first location fix to one IMarkerListener. initMap must run
 * first: it sets up the map, the location dot, the custom style and the ClusterOverlay that every
 * marker method uses. Points come in as MapObjBean objects with a "lat,lng" location string and
 * are wrapped in RegionItem before going to the overlay. The overlay then calls back getDrawAble
 * for each cluster's icon and onClick for taps. The first position fix is kept for the life of the
 * view, and clear releases the overlay and the map.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.MapObjBean;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.LogUtils;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.view.map.cluster.ClusterClickListener;
import com.belbeto.member.view.map.cluster.ClusterItem;
import com.belbeto.member.view.map.cluster.ClusterOverlay;
import com.belbeto.member.view.map.cluster.ClusterRender;
import com.belbeto.member.view.map.cluster.RegionItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearByMapView extends MapView implements
        AMap.OnMyLocationChangeListener, AMap.OnMapLoadedListener,
        AMap.InfoWindowAdapter, ClusterRender, ClusterClickListener {

    private AMap aMap;
    private ArrayList<Marker> makerMaps = new ArrayList<>();

    /**
     * Set only from the first accepted location fix and not changed after that; the getters report
     * 0 while it is null.
     */
    private LatLng myLatLng;
    /**
     * Target of the camera when its last move ended, or null before any move.
     */
    private LatLng camaraLatLng;

    private IMarkerListener markerListener;
    private Marker userMarker;
    private Marker storeMarker;
    private final Context context;

    private ClusterOverlay mClusterOverlay;
    /**
     * Cluster radius in dp, converted to pixels when the overlay is created.
     */
    private int clusterRadius = 100;

    //绘制多个点缓存drawable 避免to多次创建性能不好
    private Map<Integer, Drawable> mBackDrawAbles = new HashMap<>();

    private float DEFAULT_ZOOM = 10;

    /**
     * Callbacks to the screen that hosts the map, all delivered on map events.
     */
    public interface IMarkerListener {

        void onCameraChangeTo(Double lat, Double lng);

        void onMarkerClick(Marker marker, ClusterItem item);

        void onFirstLocatition(Double lat, Double lng);
    }

    private Marker myMarker;

    public NearByMapView(Context context) {
        this(context, null);
    }

    public NearByMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearByMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * The map and its UI settings are fetched only once, but the listeners and a new
     * ClusterOverlay are set on every call. The listener passed here is used without null checks
     * by the camera and location callbacks.
     */
    public void initMap(IMarkerListener markerListener) {
        this.markerListener = markerListener;
        if (aMap == null) {
            aMap = getMap();
            UiSettings uiSettings = aMap.getUiSettings();
            // 设置不允许旋转
            uiSettings.setRotateGesturesEnabled(false);
            // 缩放按钮
            uiSettings.setZoomControlsEnabled(false);
            // 自己的定位
            uiSettings.setMyLocationButtonEnabled(false);
            uiSettings.setScaleControlsEnabled(true);

        }

        aMap.setOnMyLocationChangeListener(this);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMapLoadedListener(this);

        aMap.setInfoWindowAdapter(this);
        // Users cannot zoom out past level 11.
        aMap.setMinZoomLevel(11);
        aMap.addOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                LogUtils.d("addOnCameraChangeListener", "onCameraChangeFinish");
                camaraLatLng = position.target;
                // Fires only when a move ends, not during it, so the host gets one position per
                // pan or zoom.
                markerListener.onCameraChangeTo(position.target.latitude, position.target.longitude);
            }
        });
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        // Location updates are requested every 3000 ms.
        myLocationStyle.interval(3000);
        myLocationStyle.showMyLocation(true);//设置定位蓝点的Style
        // Making the stroke and fill fully transparent hides the accuracy circle and leaves only
        // the custom icon.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        myLocationStyle.myLocationType(5);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.ic_map_omponent_direct));
        aMap.setMyLocationStyle(myLocationStyle);
        // 设置自定义地图样式

        aMap.setCustomMapStyle(getCustomMapStyle(context));

        // The 100 dp radius is converted to pixels, and the overlay starts with no items.
        mClusterOverlay = new ClusterOverlay(aMap, null, ScreenUtils.dp2px(context.getApplicationContext(), clusterRadius), context.getApplicationContext());
        mClusterOverlay.setClusterRenderer(this);
        mClusterOverlay.setOnClusterClickListener(this);


    }

    @Override
    public void onMyLocationChange(Location location) {
        LogUtils.e("LatLng__", "" + location);
        // Only fixes with a latitude above 0 are accepted, and only the first one is used: it is
        // stored, reported through onFirstLocatition and the camera centres on it. Later fixes
        // just move the blue dot.
        if (location != null && location.getLatitude() > 0) {
            if (myLatLng == null) {
                myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                LogUtils.e("LatLng__", "" + location.getLatitude());
                LogUtils.e("LatLng__", "" + location.getLongitude());
                markerListener.onFirstLocatition(location.getLatitude(), location.getLongitude());
                myLocation();
            }
        }
    }

    private static final String STYLE_ASSET = "style.data";
    private static final String STYLEEXTRA_ASSET = "style_extra.data";

    /**
     * 自定义样式
     */
    private CustomMapStyleOptions getCustomMapStyle(Context context) {
        // Reads both style asset files whole and puts them in one options object for
        // setCustomMapStyle.
        InputStream inputStream = null;
        InputStream extraInputStream = null;
        byte[] buffer = null;
        byte[] extraBuffer = null;
        try {
            inputStream = context.getAssets().open(STYLE_ASSET);
            // available() is used as the full size of the asset, and the buffer is read in a
            // single call.
            buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            extraInputStream = context.getAssets().open(STYLEEXTRA_ASSET);
            extraBuffer = new byte[extraInputStream.available()];
            extraInputStream.read(extraBuffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (extraInputStream != null) {
                    extraInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        CustomMapStyleOptions customMapStyleOptions = new CustomMapStyleOptions();
        customMapStyleOptions.setStyleData(buffer);
        customMapStyleOptions.setStyleExtraData(extraBuffer);
        return customMapStyleOptions;
    }


    @Override
    public void onMapLoaded() {
    }

    /**
     * Ids of every bean added through addNearByMarkers, kept across calls and emptied only by
     * clear.
     */
    Map<String, MapObjBean> appleMap = new HashMap<>();

    /**
     * Keeps the first bean seen for each id, both across this call and across earlier calls. If
     * the ids are A, B, A and an earlier call already added B, only A is returned.
     */
    private List<MapObjBean> removeDuplicate(List<MapObjBean> beans) {
        List<MapObjBean> newBeans = new ArrayList<>();
        for (MapObjBean bean : beans) {
            if (appleMap.containsKey(bean.getId())) {

            } else {
                newBeans.add(bean);
                appleMap.put(bean.getId(), bean);
            }
        }
        return newBeans;
    }

    public void addNearByMarkers(List<MapObjBean> beanList) {
        // A null or empty list does nothing at all.
        if (beanList == null || beanList.size() == 0) return;
        makerMaps.clear();
        List<MapObjBean> beans = removeDuplicate(beanList);

        for (MapObjBean bean : beans) {
            if (bean.getLocation() != null && bean.getLocation().contains(",")) {
                // The location must be "lat,lng", for example "31.2,121.5", which gives
                // LatLng(31.2, 121.5); a value without a comma is skipped.
                String[] split = bean.getLocation().split(",");
                LatLng latLng = new LatLng(Double.parseDouble(split[0]), Double.parseDouble(split[1]));
                RegionItem regionItem = new RegionItem(latLng, "", bean);
                // Items are added to the ones already in the overlay, so repeated calls build up
                // the set of points.
                mClusterOverlay.addClusterItem(regionItem);
            }
        }

    }


    /**
     * Replaces every point in the overlay with this list, without removing duplicates and without
     * touching appleMap.
     */
    public void setNewNearByMarkers(List<MapObjBean> beanList) {
        List<ClusterItem> items = new ArrayList<>();
        for (MapObjBean bean : beanList) {
            if (bean.getLocation() != null && bean.getLocation().contains(",")) {
                String[] split = bean.getLocation().split(",");
                LatLng latLng = new LatLng(Double.parseDouble(split[0]), Double.parseDouble(split[1]));
                RegionItem regionItem = new RegionItem(latLng, "", bean);
                items.add(regionItem);
            }
        }
        mClusterOverlay.setNewClusterItems(items);
    }

    public void removeAllMarkers() {
        for (Marker marker : makerMaps) {
            marker.destroy();
        }
        // Empties the overlay, but appleMap keeps its ids, so addNearByMarkers will still drop
        // beans seen before.
        mClusterOverlay.setNewClusterItems(new ArrayList<ClusterItem>());
    }

    public void moveToUserCamera() {
        // Needs a first location fix; a bounds around one point with 200 px padding centres the
        // camera on the user.
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(myLatLng).build();
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));
    }

    public double getMyLat() {
        // 0 means no fix yet, not a real coordinate.
        return null == myLatLng ? 0 : myLatLng.latitude;
    }

    public double getCameraLat() {
        return null == camaraLatLng ? 0 : camaraLatLng.latitude;
    }

    public double getMyLng() {
        return null == myLatLng ? 0 : myLatLng.longitude;
    }

    public double getCameraLng() {
        return null == camaraLatLng ? 0 : camaraLatLng.longitude;
    }

    /**
     * 定位
     */
    public void myLocation() {
        // Does nothing until the first fix; otherwise it animates to the user at zoom level 13.
        if (myLatLng == null) return;
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, 13));
    }

    public String getDistance(LatLng from, LatLng to) {
        // The straight-line distance in metres is cut to an int, so 1234.7 m becomes 1234, before
        // AppUtils formats it.
        int distance = (int) AMapUtils.calculateLineDistance(from, to);
        return AppUtils.formatDistance(distance);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }


    @Override
    public Drawable getDrawAble(int clusterNum) {

        // The circle bitmap is twice this radius on each side, so 80 dp square.
        int radius = ScreenUtils.dp2px(context.getApplicationContext(), 40);
        // A single-item cluster shows the default avatar, which is loaded once and cached under
        // key 1.
        if (clusterNum == 1) {
            Drawable drawable = mBackDrawAbles.get(clusterNum);
            if (drawable == null) {
                Resources resources = getResources();
                drawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_play_avater_default, null);
                mBackDrawAbles.put(clusterNum, drawable);
            }
            return drawable;
        } else {
            //这里可以根据数字，使用自定义图案回复
            Drawable drawable = mBackDrawAbles.get(4);
            // Every cluster with more than one item shares one green circle, cached under key 4,
            // so the circle is drawn only once.
            if (drawable == null) {
                Bitmap backBitmap = drawCircle(radius, Color.parseColor("#ff01BA6E"));
                drawable = new BitmapDrawable(null, backBitmap);
                mBackDrawAbles.put(4, drawable);
            }
            return drawable;
        }

    }

    private Bitmap drawCircle(int radius, int color) {
        Bitmap bitmap = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        RectF rectF = new RectF(0, 0, radius * 2, radius * 2);
        paint.setColor(color);
        // A 360-degree arc using the centre fills the whole square's inscribed circle.
        canvas.drawArc(rectF, 0, 360, true, paint);
        return bitmap;
    }

    @Override
    public void onClick(Marker marker, List<ClusterItem> clusterItems) {
        // A single item is handed to the host, while a larger cluster zooms the camera to fit all
        // of its items.
        if (clusterItems.size() == 1) {
            LogUtils.d("MarkeronClick", "" + clusterItems.size());
            if (markerListener != null) {
                markerListener.onMarkerClick(marker, clusterItems.get(0));
            }
        } else {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (ClusterItem clusterItem : clusterItems) {
                builder.include(clusterItem.getPosition());
            }
            LatLngBounds latLngBounds = builder.build();
            // Padding 0 lets the items reach the edge of the view.
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 0));
        }
    }

    /**
     * Destroys the overlay, forgets the seen ids, then destroys the map view itself, so the view
     * is not usable after this.
     */
    public void clear() {
        if (mClusterOverlay != null) {
            mClusterOverlay.onDestroy();
        }
        appleMap.clear();
        onDestroy();
    }
}
