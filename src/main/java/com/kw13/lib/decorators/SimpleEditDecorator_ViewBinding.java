/*
 * Binds the edit_input view of a source View to SimpleEditDecorator.editInput, holds the target
 * until unbind, then clears the field.
 */
package com.kw13.lib.decorators;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlenix.widget.ClearableAutoCompleteTextView;
import com.kw13.lib.R;

public class SimpleEditDecorator_ViewBinding implements Unbinder {
  public SimpleEditDecorator target;

  @UiThread
  public SimpleEditDecorator_ViewBinding(SimpleEditDecorator target, View source) {
    this.target = target;

    target.editInput = Utils.findRequiredViewAsType(source, R.id.edit_input, "field 'editInput'", ClearableAutoCompleteTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleEditDecorator target = this.target;
    // unbind may run only once: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editInput = null;
  }
}
