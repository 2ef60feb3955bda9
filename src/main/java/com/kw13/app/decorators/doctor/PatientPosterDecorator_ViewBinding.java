/*
 * Sends clicks on generation_poster to PatientPosterDecorator.generationPoster and detaches that
 * listener in unbind, which may run only once.
 */
package com.kw13.app.decorators.doctor;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views and clicks of PatientPosterDecorator (its @BindView and @On… annotations).
 */
public final class PatientPosterDecorator_ViewBinding implements Unbinder {
  public PatientPosterDecorator target;

  public View viewGenerationPoster;

  @UiThread
  public PatientPosterDecorator_ViewBinding(final PatientPosterDecorator target, View source) {
    this.target = target;

    View view;
    // Throws if generation_poster is not in source, with method 'generationPoster' in the message.
    view = Utils.findRequiredView(source, com.kw13.app.R.id.generation_poster, "method 'generationPoster'");
    viewGenerationPoster = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.generationPoster();
      }
    });
  }

  @Override
  public void unbind() {
    PatientPosterDecorator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removes the listener that captures target, so the view no longer keeps the decorator
    // reachable.
    viewGenerationPoster.setOnClickListener(null);
    viewGenerationPoster = null;
  }
}
