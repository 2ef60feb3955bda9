package com.kw13.lib.widget.keyboard;

import android.app.Activity;
import android.widget.TextView;

/**
 * Switches between the system keyboard and a screen's own keyboard (CustomKeyboardDelegate);
 * the switch button is a single text.
 */
public class KeyBoardSwitchManager extends NoBindKeyBoardSwitchManager {

    public KeyBoardSwitchManager(Activity context, CustomKeyboardDelegate keyboardDelegate) {
        super(context, keyboardDelegate);
    }

    public void bind(TextView switchBtnText) {
        bind(null, switchBtnText);
    }
}
