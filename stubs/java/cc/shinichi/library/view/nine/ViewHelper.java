// Stand-in for BigImageViewPager: view translation helpers (the View properties themselves).
package cc.shinichi.library.view.nine;

import android.view.View;

public final class ViewHelper {
    public static float getTranslationY(View view) {
        return view.getTranslationY();
    }

    public static void setTranslationX(View view, float x) {
        view.setTranslationX(x);
    }

    public static void setTranslationY(View view, float y) {
        view.setTranslationY(y);
    }
}
