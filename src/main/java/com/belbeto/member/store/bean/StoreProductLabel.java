/*
 * Holds one store product label whose identity is its id alone. Name, category, index and loadOver
 * fields can change without affecting equality or hash, so an instance stays findable in a set or
 * map while those fields are updated.
 */
package com.belbeto.member.store.bean;

import java.io.Serializable;

/** A product category (label) of a store; equal when the ids are equal. */
public class StoreProductLabel implements Serializable {
    private String id;
    private String labelName;
    private String labelNameNew;
    private int labelCategory;
    private int categoryType;
    private int index;
    private boolean loadOver;

    public StoreProductLabel() {
    }

    /**
     * Builds a label with only its id set, which is enough to compare against or look up other
     * labels.
     */
    public StoreProductLabel(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getLabelNameNew() {
        return labelNameNew;
    }

    public void setLabelNameNew(String labelNameNew) {
        this.labelNameNew = labelNameNew;
    }

    public int getLabelCategory() {
        return labelCategory;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isLoadOver() {
        return loadOver;
    }

    public void setLoadOver(boolean loadOver) {
        this.loadOver = loadOver;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof, so a subclass instance with the same id also counts as equal.
        if (!(o instanceof StoreProductLabel)) return false;
        // Objects.equals makes two labels that both have a null id equal.
        return java.util.Objects.equals(id, ((StoreProductLabel) o).id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which matches equals treating null ids as equal.
        return java.util.Objects.hashCode(id);
    }
}
