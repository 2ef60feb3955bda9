/*
 * Shows a row of message actions in a popup placed above a chosen view. The Builder collects the
 * message, items, listener, side and auto-dismiss flag. build() runs the constructor, which
 * inflates the layout and hands the items to the MsgOperationView inside it, and only then sets
 * autoDismiss. A tap on an item first dismisses the popup when autoDismiss is on, then forwards
 * the item to the stored listener. showAbove measures the content, centres it horizontally over
 * the anchor and keeps it off the screen edge on the chosen side.
 */
package com.kw13.lib.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zenlenix.utils.DisplayUtils;
import com.kw13.lib.R;

import java.util.List;

public class ChatMsgOptPopWindow extends PopupWindow {
    public Object message;
    public boolean autoDismiss;
    public List<MsgOperationView.Item> menuItems;
    public MsgOperationView.MsgMenuItemListener menuItemListener;
    public boolean showRight;
    public RelativeLayout contentView;

    /**
     * menuItems and menuItemListener must be assigned before createContentView, because that
     * method reads the menuItems field rather than a parameter.
     */
    public ChatMsgOptPopWindow(Context context, Object message, Boolean showRight, List<MsgOperationView.Item> menuItems, MsgOperationView.MsgMenuItemListener menuItemListener) {
        this.message = message;
        this.menuItems = menuItems;
        this.menuItemListener = menuItemListener;
        this.showRight = showRight;
        contentView = createContentView(context, showRight);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置背景
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * The click lambda reads autoDismiss and menuItemListener when tapped, not when created, so
     * setAutoDismiss called after construction still takes effect. Dismissal runs before the
     * listener is called.
     */
    private RelativeLayout createContentView(Context context, Boolean showRight) {
        RelativeLayout root = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.ppw_chat_msg_oprator, null, false);
        MsgOperationView contentView = root.findViewById(R.id.contentView);
        contentView.setMsgMenuItemListener(item -> {
            if (autoDismiss) {
                dismiss();
            }
            menuItemListener.onItemClick(item);
        });
        contentView.setOptItems(menuItems);
        return root;
    }

    public Object getMessage() {
        return message;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    /**
     * Centring example: an anchor at x=400 with width 200 and a popup 300 wide gives
     * 400+100-150=350. With showRight, if 350+300 reaches screenWidth the popup moves to
     * screenWidth-300 minus 15dp. Without showRight, only an offset at or left of 0 is replaced by
     * 15dp. The y value is the anchor's top minus the popup height, so the popup's bottom meets
     * the anchor's top.
     */
    public void showAbove(View view) {
        int[] point = new int[2];
        view.getLocationOnScreen(point);
        // The content is measured before it is shown, so the width and height needed for
        // positioning are the sizes it asks for without constraints.
        contentView.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        int popupWidth = contentView.getMeasuredWidth();

        int popupHeight = contentView.getMeasuredHeight();
        int screenWidth = DisplayUtils.getScreenWidth(view.getContext());
        // This is set on every call, so a touch outside the shown popup closes it.
        setOutsideTouchable(true);
        int offsetX = point[0] + view.getWidth() / 2 - popupWidth / 2;
        if(showRight) {
            if(offsetX + popupWidth >= screenWidth) {
                offsetX = screenWidth - popupWidth - DisplayUtils.dip2px(view.getContext(), 15);
            }
        } else {
            if(offsetX <= 0) {
                offsetX = DisplayUtils.dip2px(view.getContext(), 15);
            }
        }

        showAtLocation(view, Gravity.NO_GRAVITY, offsetX, point[1] - popupHeight);
    }




    /**
     * Fields that are never set keep Java defaults: null items and listener, and false for
     * showRight and autoDismiss.
     */
    public static class Builder {
        public Context context;
        public Object message;
        public boolean showRight;
        public List<MsgOperationView.Item> menuItems;
        public MsgOperationView.MsgMenuItemListener menuItemListener;
        public boolean autoDismiss;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * autoDismiss is applied after construction. This works because the item click handler
         * reads the field at tap time.
         */
        public ChatMsgOptPopWindow build() {
            ChatMsgOptPopWindow chatMsgOptPopWindow = new ChatMsgOptPopWindow(context, message, showRight, menuItems, menuItemListener);
            chatMsgOptPopWindow.setAutoDismiss(autoDismiss);
            return chatMsgOptPopWindow;
        }

        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder setMenuItemList(List<MsgOperationView.Item> list) {
            this.menuItems = list;
            return this;
        }

        public Builder setMessage(Object message) {
            this.message = message;
            return this;
        }

        public Builder setMsgMenuItemListener(MsgOperationView.MsgMenuItemListener menuItemListener) {
            this.menuItemListener = menuItemListener;
            return this;
        }

        public Builder setShowRight(boolean showRight) {
            this.showRight = showRight;
            return this;
        }
    }
}
