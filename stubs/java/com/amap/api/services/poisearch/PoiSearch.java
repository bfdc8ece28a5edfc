// Stand-in for AMap search SDK (PoiSearch): answers without network. Page 1 holds pageSize places named
// after the keyword (or the district when it is empty), spread a little north of the bound's centre (or
// of the LocationSetting position), with the query's city (or the setting's) and the setting's region
// names; later pages are empty. Results arrive on the main looper with code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.LocationSetting;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {
    public static final String EXTENSIONS_ALL = "all";
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String keyword;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        /**
         * The type argument is ignored here, whereas AMap's Query uses it to limit the places to
         * that category.
         */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setExtensions(String extensions) {
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;

        /**
         * The radius and distance sort are ignored and only the centre is kept, whereas AMap
         * searches within the circle.
         */
        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
        }
    }

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        String[] s = LocationSetting.parts();
        LatLonPoint c = bound != null && bound.center != null ? bound.center
                : new LatLonPoint(Double.parseDouble(s[0]), Double.parseDouble(s[1]));
        // A city given as digits, such as an adcode, is replaced here by the setting's city name,
        // whereas AMap accepts a city code or adcode there.
        String city = query.city.isEmpty() || query.city.matches("\\d+") ? s[3] : query.city;
        String name = query.keyword.isEmpty() ? s[4] : query.keyword;
        ArrayList<PoiItem> pois = new ArrayList<>();
        for (int i = 1; query.pageNum <= 1 && i <= query.pageSize; i++) {
            LatLonPoint p = new LatLonPoint(c.getLatitude() + i * 0.0005, c.getLongitude());
            PoiItem item = new PoiItem("poi-" + i, p, name + " " + i, s[2] + city + s[4] + name + " " + i);
            item.setProvinceName(s[2]);
            item.setCityName(city);
            item.setAdName(s[4]);
            item.setAdCode(s[5]);
            pois.add(item);
        }
        PoiResult result = new PoiResult(query, pois);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
