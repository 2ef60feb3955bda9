/*
 * Builds and shows the app's standard dialogs. Each alert and confirm overload fills in its
 * defaults: no title, the fixed button texts, or a null listener. It then passes control to one of
 * a few full overloads, which configure a ConfirmDialogF through setParams and hand it to show.
 * Alerts pass a null cancel text, while every confirm passes both texts. The sex menu instead
 * builds a plain Dialog on the activity that Basic.getActivity() returns, and wires its rows
 * itself.
 */
package com.kw13.lib.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

import com.kw13.lib.R;
import com.zenlenix.utils.Basic;

/**
 * The app's common dialogs. An alert has one button, a confirm two; every button closes the dialog
 * and then runs its listener. Texts not given fall back to 取消/确定, a missing title hides it.
 */
public class DialogFactory {

    /**
     * Default button texts, passed by every overload whose caller gives no text of its own.
     */
    private static final String CANCEL = "取消";
    private static final String OK = "确定";

    public static void alert(FragmentManager manager, CharSequence message) {
        alert(manager, null, message, OK, null);
    }

    /**
     * Message-only alert whose listener is attached to its single OK button.
     */
    public static void alert(FragmentManager manager, String message, View.OnClickListener okListener) {
        alert(manager, null, message, OK, okListener);
    }

    public static void alert(FragmentManager manager, String title, String message, String okText) {
        alert(manager, title, message, okText, null);
    }

    /**
     * All alerts end here. The cancel text goes to setParams as null, unlike every confirm
     * overload, and the dialog is always cancelable.
     */
    public static void alert(FragmentManager manager, String title, CharSequence message, String okText,
                             View.OnClickListener okListener) {
        show(manager, new ConfirmDialogF().setParams(title, message, null, okText, okListener), true);
    }

    /**
     * The cast is needed: a bare null would match the View.OnClickListener, OnOkCancelClick and
     * ConfirmClickListener overloads alike, and the call would not compile.
     */
    public static void confirm(FragmentManager manager, String message) {
        confirm(manager, null, message, CANCEL, OK, (View.OnClickListener) null);
    }

    public static void confirm(FragmentManager manager, String message, View.OnClickListener okListener) {
        confirm(manager, null, message, CANCEL, OK, okListener);
    }

    /**
     * Like the other OnOkCancelClick overloads, this one ends in the overload that takes
     * cancelable, with true.
     */
    public static void confirm(FragmentManager manager, String message, OnOkCancelClick click) {
        confirm(manager, null, message, CANCEL, OK, click);
    }

    public static void confirm(FragmentManager manager, String title, String message,
                               View.OnClickListener okListener) {
        confirm(manager, title, message, CANCEL, OK, okListener);
    }

    public static void confirm(FragmentManager manager, String title, String message, OnOkCancelClick click) {
        confirm(manager, title, message, CANCEL, OK, click);
    }

    public static void confirm(FragmentManager manager, String title, String message, String okText,
                               View.OnClickListener okListener) {
        confirm(manager, title, message, CANCEL, okText, okListener);
    }

    public static void confirm(FragmentManager manager, String message, String cancelText, String okText,
                               OnOkCancelClick click) {
        confirm(manager, null, message, cancelText, okText, click);
    }

    /**
     * Only OK gets a listener here; the cancel slot of setParams is left out, so nothing of the
     * caller's runs on cancel.
     */
    public static void confirm(FragmentManager manager, String title, String message, String cancelText,
                               String okText, View.OnClickListener okListener) {
        show(manager, new ConfirmDialogF().setParams(title, message, cancelText, okText, okListener), true);
    }

    public static void confirm(FragmentManager manager, String title, String message, String cancelText,
                               String okText, OnOkCancelClick click) {
        confirm(manager, title, message, cancelText, okText, true, click);
    }

    /**
     * With cancelable false, back and outside touches leave the dialog open.
     */
    public static void confirm(FragmentManager manager, String title, String message, String cancelText,
                               String okText, boolean cancelable, OnOkCancelClick click) {
        // Adapts the interface into two view listeners, OK first and then cancel. click is only
        // dereferenced when a button is pressed, so a null click fails at the press and not at
        // this call.
        show(manager, new ConfirmDialogF().setParams(title, message, cancelText, okText,
                v -> click.onOk(), v -> click.onCancel()), cancelable);
    }

    /**
     * The listener's answers are not read: both buttons close the dialog.
     */
    public static void confirm(FragmentManager manager, String title, String message, String cancelText,
                               String okText, ConfirmClickListener click) {
        // Same wiring for ConfirmClickListener: onSure is bound to OK and onCancel to cancel.
        show(manager, new ConfirmDialogF().setParams(title, message, cancelText, okText,
                v -> click.onSure(), v -> click.onCancel()), true);
    }

    /**
     * Every alert and confirm passes through here: cancelability is applied, then the dialog is
     * shown on the given manager.
     */
    private static void show(FragmentManager manager, ConfirmDialogF dialog, boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.show(manager);
    }

    /**
     * Bottom menu of 男/女 on the current activity; the listener gets "M" or "F".
     */
    public static Dialog createSexMenuDialog(OnSexMenuItemClick click) {
        // The dialog is tied to whichever activity Basic.getActivity() returns at the time of the
        // call.
        Activity activity = Basic.getActivity();
        Dialog dialog = new Dialog(activity);
        // Must come before setContentView, because Android rejects requestWindowFeature once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sex_menu);
        Window window = dialog.getWindow();
        // Pins the menu to the bottom edge, full screen width and only as tall as its rows.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Each choice dismisses first and then reports its code. Cancel only dismisses, so the
        // listener is never called for it.
        dialog.findViewById(R.id.sex_male).setOnClickListener(v -> {
            dialog.dismiss();
            click.onSexClick("M");
        });
        dialog.findViewById(R.id.sex_female).setOnClickListener(v -> {
            dialog.dismiss();
            click.onSexClick("F");
        });
        dialog.findViewById(R.id.sex_cancel).setOnClickListener(v -> dialog.dismiss());
        // Returned without being shown; the caller must call show().
        return dialog;
    }

    public interface ConfirmClickListener {
        boolean onSure();

        boolean onCancel();
    }

    public interface OnSexMenuItemClick {
        void onSexClick(String sexEn);
    }
}
