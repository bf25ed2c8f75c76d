/*
 * Binds HomepageFragment's views from the inflated layout and wires its click handling. The
 * constructor looks up each required view by id, casts it, and assigns it to the target's field.
 * Three of these views also get a debouncing click listener that forwards to the target's
 * onViewClicked. Those three views are kept in this object so unbind can detach their listeners
 * after the target's fields are nulled. unbind must be called exactly once.
 */
package com.yc.pedometer.sports.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yc.comeon.R;

public class HomepageFragment_ViewBinding implements Unbinder {
  private HomepageFragment target;

  /**
   * These hold the three clickable views so unbind can still reach them after the target's fields
   * are cleared.
   */
  private View btStartView;
  private View llNoDevView;
  private View ivHistoryView;

  public HomepageFragment_ViewBinding(final HomepageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming this description if the id is missing
    // or the view is not a LinearLayout.
    target.mGroups = Utils.findRequiredViewAsType(source, R.id.viewGroup, "field 'mGroups'", LinearLayout.class);
    // One lookup serves both the field and the click handler, so the description names both in
    // case of failure.
    view = Utils.findRequiredView(source, R.id.bt_start, "field 'bt_start' and method 'onViewClicked'");
    target.bt_start = Utils.castView(view, R.id.bt_start, "field 'bt_start'", Button.class);
    btStartView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a fast double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views route to the same onViewClicked, which receives the clicked
        // view.
        target.onViewClicked(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.llHaveDev = Utils.findRequiredViewAsType(source, R.id.llHaveDev, "field 'llHaveDev'", LinearLayout.class);
    target.txtHeart = Utils.findRequiredViewAsType(source, R.id.txtHeart, "field 'txtHeart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llNoDev, "field 'llNoDev' and method 'onViewClicked'");
    target.llNoDev = Utils.castView(view, R.id.llNoDev, "field 'llNoDev'", LinearLayout.class);
    llNoDevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtUnLinkDevStatus = Utils.findRequiredViewAsType(source, R.id.txtUnLinkDevStatus, "field 'txtUnLinkDevStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_history, "field 'iv_history' and method 'onViewClicked'");
    target.iv_history = Utils.castView(view, R.id.iv_history, "field 'iv_history'", ImageView.class);
    ivHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomepageFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroups = null;
    target.bt_start = null;
    target.viewPager = null;
    target.llHaveDev = null;
    target.txtHeart = null;
    target.llNoDev = null;
    target.txtUnLinkDevStatus = null;
    target.iv_history = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the fragment.
    btStartView.setOnClickListener(null);
    btStartView = null;
    llNoDevView.setOnClickListener(null);
    llNoDevView = null;
    ivHistoryView.setOnClickListener(null);
    ivHistoryView = null;
  }
}
