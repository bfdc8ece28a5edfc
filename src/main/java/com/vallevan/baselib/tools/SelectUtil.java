/*
 * Keeps a selected or unselected flag for each item in a HashMap keyed by the item itself. setData
 * replaces the tracked items and addData adds more, both starting them unselected; the select,
 * unSelect, toggle and bulk methods then change the flags. Counts and selected lists are computed
 * by streaming the entries whose value is true. Items are matched by equals/hashCode, so equal
 * items share one flag, and getSelectData follows hash order rather than list order.
 */
package com.vallevan.baselib.tools;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择工具
 * @param <T>
 */

public class SelectUtil<T> implements ISelect<T> {
    /**
     * A key means the item is known and its value true means selected; select and unSelect also
     * add keys that were not there.
     */
    private Map<T, Boolean> chooseMap=new HashMap();
    @Override
    public long getSelectCount() {
        // Counts only true entries, e.g. three known items with two selected gives 2.
        return chooseMap.entrySet().stream().filter(tBooleanEntry -> tBooleanEntry.getValue()).count();
    }

    @Override
    public List<T> getSelectData() {
        return chooseMap.entrySet().stream().filter(tBooleanEntry -> tBooleanEntry.getValue()).map(new Function<java.util.Map.Entry<T, Boolean>, T>() {
            @Override
            public T apply(java.util.Map.Entry<T, Boolean> tBooleanEntry) {
                return tBooleanEntry.getKey();
            }

        }).collect(Collectors.toList());
    }

    @Override
    public void select(T t) {
        // Adds t if absent, so selecting an item never passed to setData still makes it count.
        chooseMap.put(t,true);
    }

    @Override
    public void unSelect(T t) {
        chooseMap.put(t,false);
    }

    @Override
    public boolean isSelect(T t) {
        // Items never added report false instead of unboxing a null value.
        if(chooseMap.get(t)==null){
            return false;
        }
        return chooseMap.get(t);
    }

    @Override
    public void setSelect(Predicate<T> filter, boolean select) {
        // Only items already in the map are tested and changed; the filter never adds new ones.
        chooseMap.keySet().stream().filter(filter).forEach(new Consumer<T>() {
            @Override
            public void accept(T t) {
                chooseMap.put(t,select);
            }
        });
    }

    @Override
    public void selectAll(boolean select) {
        for (T key : chooseMap.keySet()) {
            chooseMap.put(key,select);
        }
    }

    @Override
    public void setData(List<T> datas) {
        // Clearing first drops items from the previous data together with their selection.
        chooseMap.clear();
        datas.stream().forEach(t -> chooseMap.put(t, false));
    }

    /**
     * 切换选中状态
     */
    @Override
    public Boolean changeSelect(T position){
        // Returns the new state, e.g. false becomes true and true is returned; an unknown item
        // stays unknown and null is returned.
        if (chooseMap.get(position)!=null){
            chooseMap.put(position,!chooseMap.get(position));
            return chooseMap.get(position);
        }
        return null;
    }

    @Override
    public void addData(List<T> datas) {
        // put overwrites, so an item already present is reset to unselected.
        datas.stream().forEach(t -> chooseMap.put(t, false));
    }
}
