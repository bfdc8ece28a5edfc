/*
 * Feeds user tags to the soulplanet PlanetAdapter. setList copies users into a private list,
 * getCount and getView draw each one as a newly inflated nickname-and-avatar view, and
 * getPopularity gives each tag a weight.
 */
package com.belbeto.member.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbeto.member.R;
import com.belbeto.member.game.module.GameHomeBean;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RImageView;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.ArrayList;
import java.util.List;

import me.haowen.soulplanet.adapter.PlanetAdapter;

public class Game3dTagAdapter extends PlanetAdapter {

    private final List<GameHomeBean.Data> list = new ArrayList<>();

    public void setList(List<GameHomeBean.Data> losts) {
        // A null list is ignored and the current tags stay; an empty list clears them.
        if (losts == null) return;
        list.clear();
        list.addAll(losts);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public View getView(Context context, int position, ViewGroup parent) {
        // A new view is inflated on every call; no view is reused.
        View view = LayoutInflater.from(context).inflate(R.layout.tag_item_view, parent, false);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        RImageView iv = view.findViewById(R.id.iv);

        GameHomeBean.Data data = list.get(position);
        tv.setText(data.getNickname());
        // The avatar URL is requested through getFormatUrl with 22 by 22.
        GlideUtil.load(context, iv, UrlUtil.getFormatUrl(data.getAvatar(), 22, 22));
        return view;
    }

    @Override
    public int getPopularity(int position) {
        // Weight cycles from 0 to 9 by position; for example, position 23 gives 3.
        return position % 10;
    }

    @Override
    public void onThemeColorChanged(View themeColorView, int themeColor) {

    }
}
