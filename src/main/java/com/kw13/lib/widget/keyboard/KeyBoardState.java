/*
 * Three keyboard states with string conversion both ways; any unrecognised string, including null,
 * maps to none, and a null state maps to "none".
 */
package com.kw13.lib.widget.keyboard;

public enum KeyBoardState {
    //自定义键盘
    custom,
    //系统键盘
    system,
    //无键盘
    none;

    public static KeyBoardState getType(String serial) {
        if ("system".equals(serial)) {
            return system;
        } else if ("custom".equals(serial)) {
            return custom;
        }
        return none;
    }

    public static String getType(KeyBoardState state) {
        if (custom == state) {
            return "custom";
        } else if (system == state) {
            return "system";
        }
        return "none";
    }
}
