/*
 * Progress dialog for a photo upload that can show a count text and cannot be cancelled by the
 * user. setCountShow stores an initial text before the view exists. After the view is created, the
 * text view is shown with that text, or hidden when the text is empty. updateCount writes new text
 * later.
 */
package com.kw13.lib.view.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zenlenix.app.DLog;
import com.zenlenix.utils.ViewUtils;
import com.zenlenix.utils.lang.StringUtils;
import com.kw13.lib.R;
import com.kw13.lib.R2;
import com.kw13.lib.base.BaseDialogFragment;

public class UploadPhotoProgressDialogF extends BaseDialogFragment {

    public String count;

    @BindView(R2.id.countShow)
    public TextView countShow;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.dialog_upload_photo;
    }

    @Override
    public void setWindowLayout(Window window) {

    }

    @Override
    public void onSafeViewCreated(View contentView, @Nullable Bundle savedInstanceState) {
        super.onSafeViewCreated(contentView, savedInstanceState);

        // A null or empty count hides the text view entirely.
        if (StringUtils.isEmpty(count)) {
            countShow.setVisibility(View.GONE);
        } else {
            countShow.setVisibility(View.VISIBLE);
            ViewUtils.setText(countShow, count);
            DLog.e("onSafeViewCreated","countShow != null");
        }
        setCancelable(false);
    }

    /**
     * Returns this so the call can be chained.
     */
    public UploadPhotoProgressDialogF setCountShow(String count) {
        this.count = count;
        return this;
    }

    public void updateCount(String count) {
        // Before the view is bound, countShow is null and the update is dropped; only text given
        // through setCountShow is shown at creation.
        if (countShow != null) {
            ViewUtils.setText(countShow, count);
        }
        setCancelable(false);
    }

}
