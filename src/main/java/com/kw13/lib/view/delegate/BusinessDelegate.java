/*
 * Holds one FragmentActivity and does UI chores for it: a single reusable ProgressDialog, alerts
 * built by DialogFactory on the activity's fragment manager, and route-based starts through
 * IntentUtils. showLoading and hideLoading may be called from any thread; off the main thread they
 * re-post themselves to the main looper. Calls posted one after another from a background thread
 * therefore run in that order. onDestroy forgets the dialog, so a later showLoading builds a new
 * one.
 */
package com.kw13.lib.view.delegate;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.zenlenix.utils.SoftInputUtils;
import com.kw13.lib.decorator.utils.IntentUtils;
import com.kw13.lib.view.dialog.DialogFactory;

/**
 * The business helpers shared by BusinessActivity and BusinessFragment: a loading dialog, alerts
 * and route starts.
 */
public class BusinessDelegate {

    public final FragmentActivity activity;
    public ProgressDialog loadingDialog;

    public BusinessDelegate(FragmentActivity activity) {
        this.activity = activity;
    }

    public void showLoading(LifecycleOwner host) {
        showLoading(host, "加载中...");
    }

    /**
     * One dialog serves every call; a second call only changes its message. Shown on the main
     * thread whatever thread calls.
     */
    public void showLoading(LifecycleOwner host, String msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The re-posted call runs on the main looper, so it passes this check and continues
            // below.
            new Handler(Looper.getMainLooper()).post(() -> showLoading(host, msg));
            return;
        }
        // A null or finishing activity gets no dialog; the call is simply dropped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(activity);
            // Touches outside don't close it; the back key still can, as setCancelable keeps its
            // default.
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(msg);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::hideLoading);
            return;
        }
        // Does nothing when loading was never shown or is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void alert(String messageText) {
        DialogFactory.alert(activity.getSupportFragmentManager(), messageText);
    }

    public void alert(String messageText, String confirmText) {
        // The overloads with a confirm text pass null as the title to DialogFactory.
        DialogFactory.alert(activity.getSupportFragmentManager(), null, messageText, confirmText);
    }

    public void alert(String messageText, String confirmText, View.OnClickListener clickListener) {
        DialogFactory.alert(activity.getSupportFragmentManager(), null, messageText, confirmText, clickListener);
    }

    public void alert(String messageText, View.OnClickListener clickListener) {
        DialogFactory.alert(activity.getSupportFragmentManager(), messageText, clickListener);
    }

    public void gotoActivity(String router) {
        IntentUtils.gotoActivity(activity, router);
    }

    public void gotoActivityForResult(String router, int requestCode) {
        IntentUtils.gotoActivityForResult(activity, router, requestCode);
    }

    /**
     * Drops the loading dialog with its host, and hides the keyboard when asked.
     */
    public void onDestroy(boolean hideKeyBoard) {
        hideLoading();
        // The reference is cleared so the dialog of a destroyed activity is never reused.
        loadingDialog = null;
        if (hideKeyBoard && activity != null) {
            SoftInputUtils.hideSoftInputNoDelay(activity);
        }
    }
}
