/*
 * Connects a FragmentHomePage to its inflated layout: eight views are looked up by id,
 * type-checked and stored in the fragment's fields. The ll_select_type and tv_golessons views get
 * debounced listeners that call the fragment's onClick(View). The fragment has no fields for those
 * two views, so they are kept here for unbind() to detach their listeners after clearing the
 * fragment's fields; a second unbind() throws.
 */
package com.obmelor.alading.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obmelor.alading.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FragmentHomePage_ViewBinding implements Unbinder {
  private FragmentHomePage target;

  private View llSelectTypeView;

  private View tvGolessonsView;

  public FragmentHomePage_ViewBinding(final FragmentHomePage target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws IllegalStateException during construction,
    // with the field name in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_select_type = Utils.findRequiredViewAsType(source, R.id.tv_select_type, "field 'tv_select_type'", TextView.class);
    target.img_class_bg = Utils.findRequiredViewAsType(source, R.id.img_class_bg, "field 'img_class_bg'", ImageView.class);
    target.ll_class_content = Utils.findRequiredViewAsType(source, R.id.ll_class_content, "field 'll_class_content'", LinearLayout.class);
    target.ll_noclass = Utils.findRequiredViewAsType(source, R.id.ll_noclass, "field 'll_noclass'", LinearLayout.class);
    target.tv_fristname = Utils.findRequiredViewAsType(source, R.id.tv_fristname, "field 'tv_fristname'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_gradename = Utils.findRequiredViewAsType(source, R.id.tv_gradename, "field 'tv_gradename'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_select_type, "method 'onClick'");
    llSelectTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_golessons, "method 'onClick'");
    tvGolessonsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentHomePage target = this.target;
    // target is nulled before the fields are cleared, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_select_type = null;
    target.img_class_bg = null;
    target.ll_class_content = null;
    target.ll_noclass = null;
    target.tv_fristname = null;
    target.tv_name = null;
    target.tv_gradename = null;

    // These listeners are the only route from the selector and the go-lessons button into onClick,
    // so once they are detached those views stop responding.
    llSelectTypeView.setOnClickListener(null);
    llSelectTypeView = null;
    tvGolessonsView.setOnClickListener(null);
    tvGolessonsView = null;
  }
}
