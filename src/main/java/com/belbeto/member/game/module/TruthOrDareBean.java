/*
 * Abstract list item whose getItemType always yields -2000 unless a subclass overrides it; each
 * subclass supplies getItemId.
 */
package com.belbeto.member.game.module;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public abstract class TruthOrDareBean implements Serializable, GameItemEntity, MultiItemEntity {

    @Override
    public int getItemType() {
        return -2000;
    }

    public abstract String getItemId();

}
