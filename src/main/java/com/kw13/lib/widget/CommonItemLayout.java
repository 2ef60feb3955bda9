package com.kw13.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kw13.lib.R;

/**
 * A settings row: a label on the left (attribute itemLabel), then a value text or a small image (e.g. the avatar) on the
 * right. The image shows once it is asked for.
 */
public class CommonItemLayout extends LinearLayout {

    private final TextView valueShow;
    private final ImageView subImageShow;

    public CommonItemLayout(Context context) {
        this(context, null);
    }

    public CommonItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_common_item, this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonItemLayout);
        ((TextView) findViewById(R.id.common_item_label)).setText(a.getString(R.styleable.CommonItemLayout_itemLabel));
        a.recycle();
        valueShow = findViewById(R.id.common_item_value);
        subImageShow = findViewById(R.id.common_item_sub_image);
    }

    public void setValue(CharSequence value) {
        valueShow.setText(value);
    }

    public ImageView getSubImageShow() {
        subImageShow.setVisibility(View.VISIBLE);
        return subImageShow;
    }

    public void setSubImage(Uri uri) {
        getSubImageShow().setImageURI(uri);
    }
}
