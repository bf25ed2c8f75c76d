package com.yc.pedometer.sports.activity;

import androidx.fragment.app.FragmentActivity;

// PLACEHOLDER: compiles only; its issue writes it
public class GoogleSportMapActivity extends FragmentActivity {
}
