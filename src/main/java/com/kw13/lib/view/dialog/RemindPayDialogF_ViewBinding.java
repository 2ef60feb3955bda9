/*
 * Finds the remind-pay layout's share and cancel views in the source view and routes their clicks
 * to the target dialog. unbind undoes both. The listeners are ButterKnife's debouncing ones, so
 * clicks in quick succession run a handler once.
 */
package com.kw13.lib.view.dialog;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.kw13.lib.R;

/**
 * Binds RemindPayDialogF's views and clicks, as ButterKnife's generated binding would.
 */
public class RemindPayDialogF_ViewBinding implements Unbinder {
  public RemindPayDialogF target;
  public View wechatShareView;
  public View cancelView;

  @UiThread
  public RemindPayDialogF_ViewBinding(final RemindPayDialogF target, View source) {
    this.target = target;
    // findRequiredView throws if the id is absent from the layout; the text names the binding in
    // that error.
    wechatShareView = Utils.findRequiredView(source, R.id.wechat_share, "method 'onClick'");
    wechatShareView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    cancelView = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelClick'");
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RemindPayDialogF target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Removing the listeners drops the anonymous classes' hold on the target.
    wechatShareView.setOnClickListener(null);
    wechatShareView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
