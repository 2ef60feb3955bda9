/*
 * One named group of cpms. It maps the JSON fields name, class_identity and medicines onto the
 * IMedGroup accessors, so the group can be handled alongside other medicine groups.
 */
package com.kw13.app.model.response;

import com.kw13.app.model.bean.CpmBean;

import java.util.List;

/**
 * 中成药分组
 */
public class CpmGroup implements IMedGroup<CpmBean> {
    public String name;
    public String class_identity;
    public List<CpmBean> medicines;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the raw class_identity string; the interface name is camelCase while the field keeps
     * the JSON name.
     */
    @Override
    public String getClassIdentity() {
        return class_identity;
    }

    @Override
    public List<CpmBean> getMeds() {
        return medicines;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show up in the group.
     */
    @Override
    public void setMeds(List<CpmBean> meds) {
        this.medicines = meds;
    }
}
