/*
 * Fills the view fields of a TargetEditActivity from its inflated layout and clears them again.
 * The constructor looks up each required id under a source view and casts it to the field's type.
 * unbind nulls the same fields and can run only once per binding, so the constructor must come
 * first and unbind last.
 */
package com.yc.pedometer.sports.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.comeon.R;
import com.yc.pedometer.sports.widget.AppToolBar;

public class TargetEditActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and null afterwards, which is how a second unbind is detected.
   */
  private TargetEditActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs, or each required lookup fails.
   */
  public TargetEditActivity_ViewBinding(TargetEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TargetEditActivity_ViewBinding(TargetEditActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted text names the field in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    target.edtJuliQian = Utils.findRequiredViewAsType(source, R.id.edtJuliQian, "field 'edtJuliQian'", EditText.class);
    target.edtJuliBai = Utils.findRequiredViewAsType(source, R.id.edtJuliBai, "field 'edtJuliBai'", EditText.class);
    target.edtjuliShi = Utils.findRequiredViewAsType(source, R.id.edtjuliShi, "field 'edtjuliShi'", EditText.class);
    target.edtjuliGe = Utils.findRequiredViewAsType(source, R.id.edtjuliGe, "field 'edtjuliGe'", EditText.class);
    target.rlJuli = Utils.findRequiredViewAsType(source, R.id.rlJuli, "field 'rlJuli'", RelativeLayout.class);
    target.txtUnit = Utils.findRequiredViewAsType(source, R.id.txtUnit, "field 'txtUnit'", TextView.class);
    target.edtShiChangHour1 = Utils.findRequiredViewAsType(source, R.id.edtShiChangHour1, "field 'edtShiChangHour1'", EditText.class);
    target.edtShiChangHour2 = Utils.findRequiredViewAsType(source, R.id.edtShiChangHour2, "field 'edtShiChangHour2'", EditText.class);
    target.edtShichangMin1 = Utils.findRequiredViewAsType(source, R.id.edtShichangMin1, "field 'edtShichangMin1'", EditText.class);
    target.edtShichangMin2 = Utils.findRequiredViewAsType(source, R.id.edtShichangMin2, "field 'edtShichangMin2'", EditText.class);
    target.edtShichangSec1 = Utils.findRequiredViewAsType(source, R.id.edtShichangSec1, "field 'edtShichangSec1'", EditText.class);
    target.edtShichangSec2 = Utils.findRequiredViewAsType(source, R.id.edtShichangSec2, "field 'edtShichangSec2'", EditText.class);
    target.rlShichang = Utils.findRequiredViewAsType(source, R.id.rlShichang, "field 'rlShichang'", RelativeLayout.class);
    target.edtCaloQian = Utils.findRequiredViewAsType(source, R.id.edtCaloQian, "field 'edtCaloQian'", EditText.class);
    target.edtCaloBai = Utils.findRequiredViewAsType(source, R.id.edtCaloBai, "field 'edtCaloBai'", EditText.class);
    target.edtCaloShi = Utils.findRequiredViewAsType(source, R.id.edtCaloShi, "field 'edtCaloShi'", EditText.class);
    target.edtCaloGe = Utils.findRequiredViewAsType(source, R.id.edtCaloGe, "field 'edtCaloGe'", EditText.class);
    target.rlCalo = Utils.findRequiredViewAsType(source, R.id.rlCalo, "field 'rlCalo'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TargetEditActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding keeps no reference to the activity.
    this.target = null;

    // Every field set in the constructor is nulled here; a field added there needs a matching line
    // here.
    target.toolbar = null;
    target.edtJuliQian = null;
    target.edtJuliBai = null;
    target.edtjuliShi = null;
    target.edtjuliGe = null;
    target.rlJuli = null;
    target.txtUnit = null;
    target.edtShiChangHour1 = null;
    target.edtShiChangHour2 = null;
    target.edtShichangMin1 = null;
    target.edtShichangMin2 = null;
    target.edtShichangSec1 = null;
    target.edtShichangSec2 = null;
    target.rlShichang = null;
    target.edtCaloQian = null;
    target.edtCaloBai = null;
    target.edtCaloShi = null;
    target.edtCaloGe = null;
    target.rlCalo = null;
  }
}
