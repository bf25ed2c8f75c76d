package com.yc.pedometer.sports.activity;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.yc.pedometer.sports.widget.AppToolBar;

// PLACEHOLDER: compiles only; the sport-screen issue writes it
public class TargetEditActivity extends FragmentActivity {
    AppToolBar toolbar;
    EditText edtJuliQian, edtJuliBai, edtjuliShi, edtjuliGe;
    RelativeLayout rlJuli;
    TextView txtUnit;
    EditText edtShiChangHour1, edtShiChangHour2, edtShichangMin1, edtShichangMin2, edtShichangSec1, edtShichangSec2;
    RelativeLayout rlShichang;
    EditText edtCaloQian, edtCaloBai, edtCaloShi, edtCaloGe;
    RelativeLayout rlCalo;
}
