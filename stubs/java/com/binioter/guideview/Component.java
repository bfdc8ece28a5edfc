// Stand-in for GuideView: a view shown next to the highlighted target.
// getAnchor(): 1 left of, 2 right of, 3 below, 4 above, 5 over the target;
// getFitPosition(): 16 align start, 32 align end, 48 centre along that side; offsets in dp.
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
