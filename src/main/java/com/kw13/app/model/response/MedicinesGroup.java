/*
 * Implements IMedGroup for MedicineBean items. The interface's name, identity and medicine list
 * map directly onto the public fields name, class_identity and medicines. Getters and setters read
 * and write those fields with no copying and no checks.
 */
package com.kw13.app.model.response;

import com.kw13.app.model.bean.MedicineBean;

import java.util.List;

/**
 * 西药分组
 */
public class MedicinesGroup implements IMedGroup<MedicineBean> {
    public String name;
    public String class_identity;
    public List<MedicineBean> medicines;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getClassIdentity() {
        return class_identity;
    }

    @Override
    public List<MedicineBean> getMeds() {
        return medicines;
    }

    @Override
    public void setMeds(List<MedicineBean> meds) {
        this.medicines = meds;
    }
}
