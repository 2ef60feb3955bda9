/*
 * Binds a DoctorPosterDecorator. It sets the poster image field and attaches debounced click
 * listeners that call doSharePoster and perviewImage. The two clicked views are kept in this
 * object's own fields, so unbind can detach their listeners and release them along with the image
 * field.
 */
package com.kw13.app.decorators.doctor;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.R;

public final class DoctorPosterDecorator_ViewBinding implements Unbinder {

  public DoctorPosterDecorator target;

  public View sharePosterView;

  public View posterGroupView;

  @UiThread
  public DoctorPosterDecorator_ViewBinding(final DoctorPosterDecorator target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.poster_iv, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, com.kw13.app.appmt.R.id.share_poster, "method 'doSharePoster'");
    sharePosterView = view;
    // DebouncingOnClickListener forwards clicks to doClick, so taps in quick succession are not
    // each passed on to doSharePoster.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSharePoster();
      }
    });
    view = Utils.findRequiredView(source, R.id.poster_group_rl, "method 'perviewImage'");
    posterGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.perviewImage();
      }
    });
  }

  @Override
  public void unbind() {
    DoctorPosterDecorator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;

    // Removing the listeners drops the anonymous classes, which hold the captured target.
    sharePosterView.setOnClickListener(null);
    sharePosterView = null;
    posterGroupView.setOnClickListener(null);
    posterGroupView = null;
  }
}
