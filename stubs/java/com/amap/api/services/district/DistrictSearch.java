// Stand-in for AMap search SDK (DistrictSearch): without network every named district is found, centred
// on the LocationSetting position. The answer arrives on the main looper.
package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.LocationSetting;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;

public class DistrictSearch {
    private DistrictSearchQuery query = new DistrictSearchQuery();
    private OnDistrictSearchListener listener;

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }

    public DistrictSearch(Context context) {
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    public void searchDistrictAsyn() {
        String[] s = LocationSetting.parts();
        ArrayList<DistrictItem> items = new ArrayList<>();
        if (!query.keywords.isEmpty()) {
            items.add(new DistrictItem(new LatLonPoint(Double.parseDouble(s[0]), Double.parseDouble(s[1]))));
        }
        DistrictResult result = new DistrictResult(items);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onDistrictSearched(result);
            }
        });
    }
}
