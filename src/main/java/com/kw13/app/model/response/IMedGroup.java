/*
 * A medicine group of type M has a name and a medicine list that can both be set, plus a class
 * identity that can only be read.
 */
package com.kw13.app.model.response;

import com.kw13.app.model.IMedicine;

import java.util.List;

/**
 * 药品分组: 左侧为分组, 右侧为该组的药品
 */
public interface IMedGroup<M extends IMedicine> {
    String getName();

    void setName(String name);

    /**
     * 按分组加载药品时用的分组标识
     */
    String getClassIdentity();

    List<M> getMeds();

    void setMeds(List<M> meds);
}
