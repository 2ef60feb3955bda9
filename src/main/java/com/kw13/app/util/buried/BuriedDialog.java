package com.kw13.app.util.buried;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.kw13.lib.utils.buried.BuriedManager;

/**
 * A dialog that is tracked as a page while it is shown: pushed on start, popped on stop. The page
 * name is the class's simple name unless setBuriedName gives another (BuriedUtil maps names to
 * page ids).
 */
public class BuriedDialog extends Dialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    private String buriedName;

    public BuriedDialog(Context context) {
        super(context);
    }

    public BuriedDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public String getBuriedName() {
        return buriedName != null ? buriedName : getClass().getSimpleName();
    }

    public void setBuriedName(String buriedName) {
        this.buriedName = buriedName;
    }

    @Override
    protected void onStart() {
        super.onStart();
        BuriedManager.pushPage(getBuriedName(), true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BuriedManager.popPage();
    }

    /**
     * Called once shown when a subclass registers the dialog as its own show listener.
     */
    @Override
    public void onShow(DialogInterface dialog) {
    }

    /**
     * Called once dismissed when a subclass registers the dialog as its own dismiss listener.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
