/*
 * Describes one inquiry form type as public fields with plain getters. showTypeTip and is_default
 * are read through methods that share the field names, with no get prefix.
 */
package com.kw13.app.model.response;

/**
 * 问诊单类型
 */
public class InterrogationType {
    public String id;
    public String type;
    public String name;
    public String abbr;
    public String icon;
    public boolean showTypeTip;
    /** "Y" for a default type, which stays checked. */
    public String is_default;

    public String getName() {
        return name;
    }

    public String getAbbr() {
        return abbr;
    }

    public String getIcon() {
        return icon;
    }

    public boolean showTypeTip() {
        return showTypeTip;
    }

    public String is_default() {
        return is_default;
    }
}
