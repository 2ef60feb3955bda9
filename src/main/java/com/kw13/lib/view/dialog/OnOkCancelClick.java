package com.kw13.lib.view.dialog;

/**
 * The two buttons of a confirm dialog.
 */
public interface OnOkCancelClick {

    void onOk();

    void onCancel();
}
