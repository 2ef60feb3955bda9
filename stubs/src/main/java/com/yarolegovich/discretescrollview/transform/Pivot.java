// Stand-in for DiscreteScrollView's Pivot (com.yarolegovich.discretescrollview.transform), not served by
// the registry: the point an item is scaled about.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class Pivot {

    public enum X {
        LEFT, CENTER, RIGHT;

        void setOn(View view) {
            view.setPivotX(this == LEFT ? 0 : this == RIGHT ? view.getWidth() : view.getWidth() * 0.5f);
        }
    }

    public enum Y {
        TOP, CENTER, BOTTOM;

        void setOn(View view) {
            view.setPivotY(this == TOP ? 0 : this == BOTTOM ? view.getHeight() : view.getHeight() * 0.5f);
        }
    }
}
