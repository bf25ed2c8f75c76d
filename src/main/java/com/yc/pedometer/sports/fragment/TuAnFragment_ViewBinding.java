/*
 * Butter Knife binding for TuAnFragment. The constructor fills the fragment's view fields from an
 * inflated layout, and unbind sets them back to null. Every lookup is required, so the layout must
 * already contain each id with the matching view type. unbind may run only once, and afterwards
 * the fragment's view fields are all null.
 */
package com.yc.pedometer.sports.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.comeon.R;
import com.yc.pedometer.sports.widget.HaiBaFloatDetailChartBak;
import com.yc.pedometer.sports.widget.PolyLineFloatDetailChartBak;

/**
 * Looks up the target's charts, panels and figures. unbind clears those fields and may run only
 * once.
 */
public class TuAnFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks a binding that was already cleared.
   */
  private TuAnFragment target;

  public TuAnFragment_ViewBinding(TuAnFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type.
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
    // The speed and heart charts use the base chart class, whose vertical axis starts at zero.
    target.speedPolyChart = Utils.findRequiredViewAsType(source, R.id.speedPolyChart, "field 'speedPolyChart'", PolyLineFloatDetailChartBak.class);
    target.heartPolyChart = Utils.findRequiredViewAsType(source, R.id.heartPolyChart, "field 'heartPolyChart'", PolyLineFloatDetailChartBak.class);
    // The altitude chart must be the subclass whose axis starts at the lowest value, or the type
    // check in the lookup throws.
    target.haibaPolyChart = Utils.findRequiredViewAsType(source, R.id.haibaPolyChart, "field 'haibaPolyChart'", HaiBaFloatDetailChartBak.class);
    target.llaltitude = Utils.findRequiredViewAsType(source, R.id.llaltitude, "field 'llaltitude'", LinearLayout.class);
    target.txtAvgHeart = Utils.findRequiredViewAsType(source, R.id.txtAvgHeart, "field 'txtAvgHeart'", TextView.class);
    target.txtHighHeart = Utils.findRequiredViewAsType(source, R.id.txtHighHeart, "field 'txtHighHeart'", TextView.class);
    target.llHeart = Utils.findRequiredViewAsType(source, R.id.llHeart, "field 'llHeart'", LinearLayout.class);
    target.txtXiaJiang = Utils.findRequiredViewAsType(source, R.id.txtXiaJiang, "field 'txtXiaJiang'", TextView.class);
    target.txtPaSheng = Utils.findRequiredViewAsType(source, R.id.txtPaSheng, "field 'txtPaSheng'", TextView.class);
    target.txtAvgSpeed = Utils.findRequiredViewAsType(source, R.id.txtAvgSpeed, "field 'txtAvgSpeed'", TextView.class);
    target.txtJisuSpeed = Utils.findRequiredViewAsType(source, R.id.txtJisuSpeed, "field 'txtJisuSpeed'", TextView.class);
    target.netScrollView = Utils.findRequiredViewAsType(source, R.id.netScrollView, "field 'netScrollView'", NestedScrollView.class);
    target.ll_speed = Utils.findRequiredViewAsType(source, R.id.ll_speed, "field 'll_speed'", LinearLayout.class);
    target.Speed_unit = Utils.findRequiredViewAsType(source, R.id.Speed_unit, "field 'Speed_unit'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared first and the views can still be reached
    // through the local.
    TuAnFragment target = this.target;
    // A second call throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field bound in the constructor needs a matching null here, so the fragment drops
    // its references to the old layout.
    target.txtTime = null;
    target.speedPolyChart = null;
    target.heartPolyChart = null;
    target.haibaPolyChart = null;
    target.llaltitude = null;
    target.txtAvgHeart = null;
    target.txtHighHeart = null;
    target.llHeart = null;
    target.txtXiaJiang = null;
    target.txtPaSheng = null;
    target.txtAvgSpeed = null;
    target.txtJisuSpeed = null;
    target.netScrollView = null;
    target.ll_speed = null;
    target.Speed_unit = null;
  }
}
