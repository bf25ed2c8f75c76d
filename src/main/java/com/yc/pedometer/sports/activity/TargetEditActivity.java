/*
 * Edits one sport target, chosen by the "type" extra, through separate one-digit boxes. onCreate
 * reads the target from SPUtil, converts distance to miles when needed, and spreads the number
 * over the boxes with setDigits. The toolbar save action rebuilds the number with getDigits,
 * converts it back and stores it, then closes the screen. type selects the same field in both
 * steps.
 */
package com.yc.pedometer.sports.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.yc.comeon.R;
import com.yc.pedometer.sports.device.Utils;
import com.yc.pedometer.sports.widget.AppToolBar;
import com.yc.pedometer.utils.SPUtil;

/**
 * 修改运动目标。extra "type" 是目标卡片的页：0 距离，1 时长，其他卡路里；只显示对应的一栏。
 * 距离的四位是以 0.01（公里或英里，按单位设置）计的整数的千、百、十、个位，即 十位 个位 . 十分位 百分位；
 * 时长是 时时 分分 秒秒；卡路里是千、百、十、个位。空的位按 0 算。
 */
public class TargetEditActivity extends FragmentActivity {
    /**
     * ButterKnife fills these fields in bind(); it requires them not to be private.
     */
    @BindView(R.id.toolbar)
    AppToolBar toolbar;
    @BindView(R.id.edtJuliQian)
    EditText edtJuliQian;
    @BindView(R.id.edtJuliBai)
    EditText edtJuliBai;
    @BindView(R.id.edtjuliShi)
    EditText edtjuliShi;
    @BindView(R.id.edtjuliGe)
    EditText edtjuliGe;
    @BindView(R.id.rlJuli)
    RelativeLayout rlJuli;
    @BindView(R.id.txtUnit)
    TextView txtUnit;
    @BindView(R.id.edtShiChangHour1)
    EditText edtShiChangHour1;
    @BindView(R.id.edtShiChangHour2)
    EditText edtShiChangHour2;
    @BindView(R.id.edtShichangMin1)
    EditText edtShichangMin1;
    @BindView(R.id.edtShichangMin2)
    EditText edtShichangMin2;
    @BindView(R.id.edtShichangSec1)
    EditText edtShichangSec1;
    @BindView(R.id.edtShichangSec2)
    EditText edtShichangSec2;
    @BindView(R.id.rlShichang)
    RelativeLayout rlShichang;
    @BindView(R.id.edtCaloQian)
    EditText edtCaloQian;
    @BindView(R.id.edtCaloBai)
    EditText edtCaloBai;
    @BindView(R.id.edtCaloShi)
    EditText edtCaloShi;
    @BindView(R.id.edtCaloGe)
    EditText edtCaloGe;
    @BindView(R.id.rlCalo)
    RelativeLayout rlCalo;

    private Unbinder unbinder;
    /**
     * Fixed in onCreate; save uses it to pick the same field that was shown.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_edit);
        unbinder = ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 0);
        toolbar.setTitle(getString(R.string.modify_target));
        // Saves and then finishes, so leaving the screen any other way discards the edits.
        toolbar.setAction(R.string.save, v -> {
            save();
            finish();
        });
        rlJuli.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        rlShichang.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        // Any type other than 0 or 1 edits calories.
        rlCalo.setVisibility(type != 0 && type != 1 ? View.VISIBLE : View.GONE);

        SPUtil sp = SPUtil.getInstance();
        if (type == 0) {
            float juli = sp.getJuliTarget();
            if (sp.isKmType()) {
                txtUnit.setText(R.string.kilometer);
            } else {
                txtUnit.setText(R.string.mile);
                juli = Utils.km2yl(juli);
            }
            // For example, 12.34 gives 1234, shown as 1 2 3 4. The cap at 9999 exists because four
            // boxes hold only four digits.
            setDigits(Math.min(9999, Math.round(juli * 100)), edtJuliQian, edtJuliBai, edtjuliShi, edtjuliGe);
        } else if (type == 1) {
            int sec = sp.getShichangTarget();
            // For example, 3725 seconds gives hours 01, minutes 02 and seconds 05. Hours are
            // capped at 99 to fit two boxes.
            setDigits(Math.min(99, sec / 3600), edtShiChangHour1, edtShiChangHour2);
            setDigits(sec % 3600 / 60, edtShichangMin1, edtShichangMin2);
            setDigits(sec % 60, edtShichangSec1, edtShichangSec2);
        } else {
            setDigits(Math.min(9999, sp.getCaloTarget()), edtCaloQian, edtCaloBai, edtCaloShi, edtCaloGe);
        }
    }

    private void save() {
        SPUtil sp = SPUtil.getInstance();
        if (type == 0) {
            // Converts back from hundredths, so 1 2 3 4 is 12.34, then to kilometres if miles are
            // shown, because the target is stored in km.
            float juli = getDigits(edtJuliQian, edtJuliBai, edtjuliShi, edtjuliGe) / 100f;
            sp.setJuliTarget(sp.isKmType() ? juli : Utils.yl2km(juli));
        } else if (type == 1) {
            int hour = getDigits(edtShiChangHour1, edtShiChangHour2);
            int min = getDigits(edtShichangMin1, edtShichangMin2);
            int sec = getDigits(edtShichangSec1, edtShichangSec2);
            // The parts are not range-checked here, so 75 in the minute boxes adds 4500 seconds.
            sp.setShichangTarget(hour * 3600 + min * 60 + sec);
        } else {
            sp.setCaloTarget(getDigits(edtCaloQian, edtCaloBai, edtCaloShi, edtCaloGe));
        }
    }

    /** 把 value 的各位从高到低填进格子 */
    private void setDigits(int value, EditText... edits) {
        // Works from the last box back, taking the lowest digit each time. So 5 in two boxes
        // becomes 0 and 5, and digits beyond the number of boxes are dropped.
        for (int i = edits.length - 1; i >= 0; i--) {
            edits[i].setText(String.valueOf(value % 10));
            value /= 10;
        }
    }

    /** 各格子从高到低组成的整数，空的格子按 0 算 */
    private int getDigits(EditText... edits) {
        int value = 0;
        for (EditText edit : edits) {
            String text = edit.getText().toString().trim();
            // For example, an empty box followed by 7 gives 7, and 1, 2, 3, 4 gives 1234.
            value = value * 10 + (TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text));
        }
        return value;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings made in onCreate.
        unbinder.unbind();
    }
}
