/*
 * Binds the tvSave view of a ReplayEditDecorator layout so that clicks call its save method;
 * unbind detaches the listener and clears the references.
 */
package com.kw13.app.decorators.studio;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.appmt.R;

public final class ReplayEditDecorator_ViewBinding implements Unbinder {
  public ReplayEditDecorator target;

  public View viewSave;

  @UiThread
  public ReplayEditDecorator_ViewBinding(final ReplayEditDecorator target, View source) {
    this.target = target;

    View view;
    // Throws if source has no tvSave view, using the quoted method name in the message; nothing is
    // bound in that case.
    view = Utils.findRequiredView(source, R.id.tvSave, "method 'save'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
