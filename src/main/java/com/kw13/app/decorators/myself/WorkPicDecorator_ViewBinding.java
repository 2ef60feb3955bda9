/*
 * Wires WorkPicDecorator's picture and commit buttons. take_iv calls selectPic() and commit_tv
 * calls commit() through debounced click listeners, and each view is kept in a field. unbind may
 * run only once; it clears the target, both listeners and both fields.
 */
package com.kw13.app.decorators.myself;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.R;

public final class WorkPicDecorator_ViewBinding implements Unbinder {
  public WorkPicDecorator target;

  public View takePicView;

  public View commitView;

  @UiThread
  public WorkPicDecorator_ViewBinding(final WorkPicDecorator target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.take_iv, "method 'selectPic'");
    takePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPic();
      }
    });
    view = Utils.findRequiredView(source, com.kw13.app.appmt.R.id.commit_tv, "method 'commit'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  public void unbind() {
    // Checked first, so a second unbind throws instead of calling setOnClickListener on fields
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    takePicView.setOnClickListener(null);
    takePicView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
