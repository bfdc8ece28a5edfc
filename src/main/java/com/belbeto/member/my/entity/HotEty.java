/*
 * Holds two string lists, search-bar entries and hot words, and neither getter ever returns null.
 */
package com.belbeto.member.my.entity;

import java.util.ArrayList;
import java.util.List;

public class HotEty {

    private List<String> searchBar;
    private List<String> hotWordBar;
    public List<String> getSearchBar() {
        if(searchBar==null){
            searchBar=new ArrayList<>();
        }
        // When the list is empty, a fixed prompt is added to the stored list itself, so callers
        // always get at least one entry.
        if (searchBar.isEmpty()) {
            searchBar.add("请输入你要查找的商品");
        }
        return searchBar;
    }

    public List<String> getHotWordBar() {
        if(hotWordBar==null){
            hotWordBar=new ArrayList<>();
        }
        return hotWordBar;
    }
}
