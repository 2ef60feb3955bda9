/*
 * Lays out chat message actions as a horizontal row, one child view per item, and reports taps to
 * a single listener. setOptItems copies the given list, builds a view for each item through
 * createItemView and wires each view's click to the listener held in menuItemListener. An Item
 * supplies a ready-made view, an icon with a title, or just a title. Its tag identifies the action
 * for the listener.
 */
package com.kw13.lib.view.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zenlenix.app.BaseApp;
import com.zenlenix.utils.DisplayUtils;
import com.kw13.lib.R;

import java.util.ArrayList;
import java.util.List;

public class MsgOperationView extends LinearLayout {
    public ArrayList<Item> optItems = new ArrayList<>();
    public MsgMenuItemListener menuItemListener;

    public MsgOperationView(Context context) {
        super(context);
        initView();
    }

    public MsgOperationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MsgOperationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * All three constructors end here, so the row is horizontal and vertically centred however it
     * is created.
     */
    private void initView() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public MsgMenuItemListener getMsgMenuItemListener() {
        return menuItemListener;
    }

    public void setMsgMenuItemListener(MsgMenuItemListener menuItemListener) {
        this.menuItemListener = menuItemListener;
    }

    /**
     * The list is copied into optItems, so later changes to the caller's list do not reach it.
     * Each tap reads menuItemListener rather than a captured value, so the listener may be set
     * before or after this call. Each child is at least 60dp wide.
     */
    @MainThread
    public void setOptItems(List<Item> optItems) {
        this.optItems.clear();
        this.optItems.addAll(optItems);
        for (Item item : this.optItems) {
            View contentView = createItemView(item);
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentView.setMinimumWidth(DisplayUtils.dip2px(getContext(), 60));
            addView(contentView, layoutParams);
            contentView.setOnClickListener(view -> {
                menuItemListener.onItemClick(item);
            });
        }
    }

    /**
     * Choice order: a supplied contentView wins and is returned as is. Otherwise an iconRes other
     * than -1 inflates the icon-and-title layout. Otherwise a centred white 15sp TextView with 1.3
     * line spacing shows only the title. For example, an Item built with the two-argument
     * constructor has iconRes -1 and becomes a plain TextView.
     */
    private View createItemView(Item item) {
        if (item.contentView != null) {
            return item.contentView;
        }
        if (item.iconRes != -1) {
            ViewGroup group = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.item_oprator, null);
            ImageView icon = group.findViewById(R.id.iv_icon);
            TextView title = group.findViewById(R.id.tv_value);
            icon.setImageResource(item.iconRes);
            title.setText(item.title);
            return group;
        } else {
            TextView textView = new TextView(getContext());
            textView.setText(item.title);
            textView.setTextColor(ContextCompat.getColor(BaseApp.getInstance(),R.color.white));
            textView.setTextSize(15);
            textView.setLineSpacing(0, 1.3f);
            textView.setGravity(Gravity.CENTER);
            return textView;
        }
    }

    /**
     * The int constants are values for tag that listeners compare against. iconRes -1 means no
     * icon, and a null contentView means the view is built from title and icon.
     */
    public static class Item {
        public static final int undo = 0;
        public static final int copy = 1;
        public static final int save = 2;
        public static final int delete = 3;
        public static final int reply = 4;
        public static final int recognition = 5;
        public String title;
        public int tag;
        public int iconRes;
        public View contentView;


        /**
         * Chains with iconRes -1, so this item renders as text only.
         */
        public Item(String title, int tag) {
            this(title, -1, tag);
        }

        public Item(String title, int iconRes, int tag) {
            this(title, iconRes, tag, null);
        }

        public Item(String title, int iconRes, int tag, View contentView) {
            this.title = title;
            this.tag = tag;
            this.iconRes = iconRes;
            this.contentView = contentView;
        }

    }

    /**
     * Receives the Item whose view was tapped. Listeners tell actions apart by item.tag.
     */
    public interface MsgMenuItemListener {
        void onItemClick(Item item);
    }
}
