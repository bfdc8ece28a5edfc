// Stand-in for MagicIndicator: drives attached indicators when the code switches fragments itself.
package net.lucode.hackware.magicindicator;

import java.util.ArrayList;
import java.util.List;

public class FragmentContainerHelper {
    private final List<MagicIndicator> indicators = new ArrayList<>();

    public void attachMagicIndicator(MagicIndicator indicator) {
        indicators.add(indicator);
    }

    /** Selects the page on every attached indicator (the stand-in never animates). */
    public void handlePageSelected(int index, boolean smooth) {
        for (MagicIndicator indicator : indicators) {
            indicator.onPageScrolled(index, 0f, 0);
            indicator.onPageSelected(index);
        }
    }
}
