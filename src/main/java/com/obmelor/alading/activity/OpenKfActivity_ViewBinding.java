/*
 * Connects OpenKfActivity's confirm and cancel views to its onClick through debounced listeners.
 * It keeps both views so unbind can detach the listeners. findRequiredView throws if either id is
 * missing from the source view.
 */
package com.obmelor.alading.activity;

import android.view.View;

import butterknife.Unbinder;

import com.obmelor.alading.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OpenKfActivity_ViewBinding implements Unbinder {
  private OpenKfActivity target;

  private View sureView;

  private View cancelView;

  public OpenKfActivity_ViewBinding(final OpenKfActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    sureView = view;
    // DebouncingOnClickListener lets one click through and ignores further clicks until the main
    // thread has handled it, which keeps a quick double tap from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled first, so a second unbind throws. Clearing the listeners drops the
    // references the views held to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    sureView.setOnClickListener(null);
    sureView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
