/*
 * Binds views from a fragment's inflated layout onto the matching fields of a FragmentGiveLessons
 * and routes clicks on six views to its single onClick(View) method. The constructor looks up each
 * view by resource id, casts it where the field has a concrete type, and keeps its own reference
 * to every view that receives a click listener. unbind() reverses both steps: it clears the
 * target's view fields and removes the listeners through those kept references. Each binding can
 * be unbound once: after unbind() the target reference is null and a second call throws.
 */
package com.obmelor.alading.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmelor.alading.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentGiveLessons_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses a null value here to detect a
   * repeated call.
   */
  private FragmentGiveLessons target;

  /**
   * Each of these View fields holds a view that got a click listener in the constructor, so
   * unbind() can detach it later.
   */
  private View rlOnclassView;

  private View rlUnclassView;

  private View tvPayclassView;

  private View tvVideoclassView;

  /**
   * ll_select_type and rl_titlebar are bound for clicks only and have no matching field on the
   * target, so these two references are the only way unbind() reaches them.
   */
  private View llSelectTypeView;

  private View rlTitlebarView;

  public FragmentGiveLessons_ViewBinding(final FragmentGiveLessons target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field if the id is absent
    // from source or the view is not a RecyclerView, so a layout mismatch fails at bind time
    // rather than on first use.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    // One lookup serves both the field and the click handler, so the same View object is cast into
    // rl_onclass and also given the listener; the description string only feeds the error message.
    view = Utils.findRequiredView(source, R.id.rl_onclass, "field 'rl_onclass' and method 'onClick'");
    target.rl_onclass = Utils.castView(view, R.id.rl_onclass, "field 'rl_onclass'", RelativeLayout.class);
    rlOnclassView = view;
    // DebouncingOnClickListener drops a click that arrives before it has re-enabled itself after
    // the previous one, so rapid taps reach onClick once; every clickable view forwards to the
    // same target.onClick, which tells sources apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_unclass, "field 'rl_unclass' and method 'onClick'");
    target.rl_unclass = Utils.castView(view, R.id.rl_unclass, "field 'rl_unclass'", RelativeLayout.class);
    rlUnclassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_payclass, "field 'tv_payclass' and method 'onClick'");
    target.tv_payclass = Utils.castView(view, R.id.tv_payclass, "field 'tv_payclass'", TextView.class);
    tvPayclassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_videoclass, "field 'tv_videoclass' and method 'onClick'");
    target.tv_videoclass = Utils.castView(view, R.id.tv_videoclass, "field 'tv_videoclass'", TextView.class);
    tvVideoclassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three are plain View fields, so only the view's presence is checked and no cast is
    // made.
    target.view_unclass = Utils.findRequiredView(source, R.id.view_unclass, "field 'view_unclass'");
    target.view_onclass = Utils.findRequiredView(source, R.id.view_onclass, "field 'view_onclass'");
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.tv_select_type = Utils.findRequiredViewAsType(source, R.id.tv_select_type, "field 'tv_select_type'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Click-only binding: the view found here is not assigned to any field on the target.
    view = Utils.findRequiredView(source, R.id.ll_select_type, "method 'onClick'");
    llSelectTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_titlebar, "method 'onClick'");
    rlTitlebarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentGiveLessons target = this.target;
    // Guards against a second unbind(): target is nulled before anything is cleared, so a repeated
    // call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so any fragment code that touches them after
    // unbind() sees null.
    target.recyclerView = null;
    target.rl_onclass = null;
    target.rl_unclass = null;
    target.tv_payclass = null;
    target.tv_videoclass = null;
    target.view_unclass = null;
    target.view_onclass = null;
    target.view_line = null;
    target.tv_select_type = null;
    target.refreshLayout = null;

    // Listeners are removed through the kept references because two of these views have no field
    // on the target; each reference is nulled once its listener is detached.
    rlOnclassView.setOnClickListener(null);
    rlOnclassView = null;
    rlUnclassView.setOnClickListener(null);
    rlUnclassView = null;
    tvPayclassView.setOnClickListener(null);
    tvPayclassView = null;
    tvVideoclassView.setOnClickListener(null);
    tvVideoclassView = null;
    llSelectTypeView.setOnClickListener(null);
    llSelectTypeView = null;
    rlTitlebarView.setOnClickListener(null);
    rlTitlebarView = null;
  }
}
