/*
 * Attaches a FragmentMine to its inflated layout: four views, the name container and three text
 * views, are looked up, type-checked and assigned to the fragment. Nine clickable entries get
 * debounced listeners that forward to the fragment's onClick(View). The fragment has no fields for
 * those clickable views, so this object keeps a reference to each one. unbind() clears the
 * fragment's four fields, then detaches and drops all nine listeners; it works once, since the
 * target is nulled at its start and a second call throws IllegalStateException.
 */
package com.obmelor.alading.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obmelor.alading.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FragmentMine_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind().
   */
  private FragmentMine target;

  /**
   * One reference per click listener, held only so unbind() can remove it; none of these views is
   * reachable from the fragment's fields.
   */
  private View llStbgView;

  private View llChljcView;

  private View llCtbView;

  private View llQwfxView;

  private View llXxnrView;

  private View llPyfView;

  private View llKywView;

  private View llTxjcView;

  private View tvExitView;

  public FragmentMine_ViewBinding(final FragmentMine target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws IllegalStateException here, naming the
    // field, so the layout and the fragment's field types must stay in step.
    target.ll_name = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'll_name'", LinearLayout.class);
    target.tv_fristname = Utils.findRequiredViewAsType(source, R.id.tv_fristname, "field 'tv_fristname'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_gradename = Utils.findRequiredViewAsType(source, R.id.tv_gradename, "field 'tv_gradename'", TextView.class);
    View view;
    // Click-only lookup: the description mentions only the method, and the view is stored here
    // rather than on the target.
    view = Utils.findRequiredView(source, R.id.ll_stbg, "method 'onClick'");
    llStbgView = view;
    // All nine listeners forward to the same onClick, which chooses the action from v.getId(); the
    // debouncing base class drops repeat clicks that arrive before it has re-enabled itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chljc, "method 'onClick'");
    llChljcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ctb, "method 'onClick'");
    llCtbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qwfx, "method 'onClick'");
    llQwfxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_xxnr, "method 'onClick'");
    llXxnrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pyf, "method 'onClick'");
    llPyfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_kyw, "method 'onClick'");
    llKywView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_txjc, "method 'onClick'");
    llTxjcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_exit takes the same route; in the fragment its case finishes the host activity.
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onClick'");
    tvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentMine target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so any later fragment code that touches them
    // sees null.
    target.ll_name = null;
    target.tv_fristname = null;
    target.tv_name = null;
    target.tv_gradename = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the fragment.
    llStbgView.setOnClickListener(null);
    llStbgView = null;
    llChljcView.setOnClickListener(null);
    llChljcView = null;
    llCtbView.setOnClickListener(null);
    llCtbView = null;
    llQwfxView.setOnClickListener(null);
    llQwfxView = null;
    llXxnrView.setOnClickListener(null);
    llXxnrView = null;
    llPyfView.setOnClickListener(null);
    llPyfView = null;
    llKywView.setOnClickListener(null);
    llKywView = null;
    llTxjcView.setOnClickListener(null);
    llTxjcView = null;
    tvExitView.setOnClickListener(null);
    tvExitView = null;
  }
}
