/*
 * Connects six clickable views in ScheduleFragment's layout to its handler methods. Each view is
 * looked up by id, and a missing view throws; the string argument names the bound method for that
 * error message. Each view gets a DebouncingOnClickListener, which ignores a click that comes too
 * soon after a previous one. The views are kept in fields only so unbind can detach their
 * listeners later. unbind may run once; a second call throws.
 */
package com.kw13.app.view.fragment.assistant;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.appmt.R;

public final class ScheduleFragment_ViewBinding implements Unbinder {
  public ScheduleFragment target;

  /**
   * These view fields exist only so unbind can remove the listeners it set.
   */
  public View onlineView;

  public View offlineView;

  public View studioView;

  public View addScheduleView;

  public View bookListView;

  public View freeClinicView;

  @UiThread
  public ScheduleFragment_ViewBinding(final ScheduleFragment target, View source) {
    this.target = target;

    // One local is reused for each lookup; the matching field keeps the reference.
    View view;
    view = Utils.findRequiredView(source, R.id.online, "method 'newOnlineSchedule'");
    onlineView = view;
    // The anonymous listener captures the final target parameter, so it keeps the fragment alive
    // until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newOnlineSchedule();
      }
    });
    view = Utils.findRequiredView(source, com.kw13.app.R.id.offline, "method 'newOfflineSchedule'");
    offlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newOfflineSchedule();
      }
    });
    view = Utils.findRequiredView(source, R.id.studio_ll, "method 'toStudio'");
    studioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toStudio();
      }
    });
    view = Utils.findRequiredView(source, com.kw13.app.R.id.add_schedule, "method 'toAddNumber'");
    addScheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAddNumber();
      }
    });
    view = Utils.findRequiredView(source, com.kw13.app.R.id.book_list, "method 'bookList'");
    bookListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bookList();
      }
    });
    view = Utils.findRequiredView(source, com.kw13.app.R.id.flyFreeClinic, "method 'freeClinic'");
    freeClinicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.freeClinic();
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means unbind already ran, so a repeat call fails instead of touching nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener releases the fragment reference that the listener captured; clearing
    // the target field alone would not.
    onlineView.setOnClickListener(null);
    onlineView = null;
    offlineView.setOnClickListener(null);
    offlineView = null;
    studioView.setOnClickListener(null);
    studioView = null;
    addScheduleView.setOnClickListener(null);
    addScheduleView = null;
    bookListView.setOnClickListener(null);
    bookListView = null;
    freeClinicView.setOnClickListener(null);
    freeClinicView = null;
  }
}
