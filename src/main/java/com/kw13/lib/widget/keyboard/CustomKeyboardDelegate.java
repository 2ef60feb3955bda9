package com.kw13.lib.widget.keyboard;

import com.kw13.lib.R;
import com.kw13.lib.base.BusinessActivity;

/**
 * The keyboard delegate of a screen whose layout holds keyboard_view directly: the keyboard view
 * is itself the container that is shown and hidden.
 */
public class CustomKeyboardDelegate extends NoBindKeyboardDelegate {

    public CustomKeyboardDelegate(BusinessActivity activity) {
        super(activity, activity.findViewById(R.id.keyboard_view));
    }
}
