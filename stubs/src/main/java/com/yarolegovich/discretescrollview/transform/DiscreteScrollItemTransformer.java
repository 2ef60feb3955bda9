// Stand-in for DiscreteScrollView's item transformer type (com.yarolegovich.discretescrollview.transform),
// not served by the registry: changes an item by its position, -1 (left) .. 0 (centre) .. 1 (right).
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
