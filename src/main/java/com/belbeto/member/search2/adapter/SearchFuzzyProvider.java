/*
 * Shows a suggestion row in which the typed key is coloured with R.color.main inside the
 * suggestion text.
 */
package com.belbeto.member.search2.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.search2.bean.SearchFuzzyEty;

import java.util.HashMap;
import java.util.Map;

public class SearchFuzzyProvider extends BaseItemProvider<SearchFuzzyEty> {
    @Override
    public void convert(BaseViewHolder helper, SearchFuzzyEty item) {
        helper.setText(R.id.tv_content, highlightText(item.getContent(), item.getKey(), ContextCompat.getColor(getContext(), R.color.main)));
    }

    /**
     * Puts the single key and its colour into a one-entry map and passes it to the map overload.
     */
    SpannableString highlightText(String fullText, String toHighlight, Integer color) {
        Map<String, Integer> highlights = new HashMap<>();
        highlights.put(toHighlight, color);
        return highlightText(fullText, highlights);
    }

    /**
     * Colours only the first match of each key, and the match is case-sensitive. Example: "coffee
     * shop" with key "shop" gives start 7 and end 11. A key that is not found gives start -1 and
     * adds no span.
     */
    SpannableString highlightText(String fullText, Map<String, Integer> highlights) {
        SpannableString spannableString = new SpannableString(fullText);
        for (Map.Entry<String, Integer> entry : highlights.entrySet()) {
            String toHighlight = entry.getKey();
            int color = entry.getValue();
            int start = fullText.indexOf(toHighlight);
            int end = start + toHighlight.length();
            if (start >= 0) {
                spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    @Override
    public int getItemViewType() {
        return SearchAdapter.TYPE_FUZZY_SEARCH;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_search_fuzzy;
    }
}
