/*
 * Looks up TargetSetFragment's three views by id and assigns them to its fields, failing if any
 * view is missing or has the wrong type. unbind nulls those fields and clears the target, so a
 * second unbind throws IllegalStateException.
 */
package com.yc.pedometer.sports.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.comeon.R;
import com.yc.pedometer.sports.widget.DigitTextView;

public class TargetSetFragment_ViewBinding implements Unbinder {
  private TargetSetFragment target;

  public TargetSetFragment_ViewBinding(TargetSetFragment target, View source) {
    this.target = target;

    // The value view must be a DigitTextView, not just any TextView.
    target.txtValue = Utils.findRequiredViewAsType(source, R.id.txtValue, "field 'txtValue'", DigitTextView.class);
    target.txtUnit = Utils.findRequiredViewAsType(source, R.id.txtUnit, "field 'txtUnit'", TextView.class);
    target.txtModifyInfo = Utils.findRequiredViewAsType(source, R.id.txtModifyInfo, "field 'txtModifyInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    TargetSetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtValue = null;
    target.txtUnit = null;
    target.txtModifyInfo = null;
  }
}
