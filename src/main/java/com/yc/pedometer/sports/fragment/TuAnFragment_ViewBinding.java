package com.yc.pedometer.sports.fragment;

import android.view.View;

import butterknife.Unbinder;

// PLACEHOLDER: compiles only; the history issue writes it
public class TuAnFragment_ViewBinding implements Unbinder {
  public TuAnFragment_ViewBinding(TuAnFragment target, View source) { }
  @Override
  public void unbind() { }
}
