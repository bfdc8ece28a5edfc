// Stand-in for SoulPlanet: supplies the tag views of a SoulPlanetsView.
package me.haowen.soulplanet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class PlanetAdapter {
    private Runnable onChanged;

    public abstract int getCount();

    public abstract Object getItem(int position);

    public abstract View getView(Context context, int position, ViewGroup parent);

    /** 0-9; more popular tags are drawn larger. */
    public abstract int getPopularity(int position);

    public abstract void onThemeColorChanged(View themeColorView, int themeColor);

    public void setOnDataSetChangeListener(Runnable onChanged) {
        this.onChanged = onChanged;
    }

    public final void notifyDataSetChanged() {
        if (onChanged != null) onChanged.run();
    }
}
