/*
 * Shows one sports target, selected by page index: 0 shows distance, 1 shows duration, and any
 * other value shows calories. Stored targets come from SPUtil. Distance is converted to miles when
 * kilometres are not selected and is rounded to two decimals. Tapping the modify text opens
 * TargetEditActivity with the page index. The three setters let a host update the shown value
 * later, but only while isCreated is true, which is between onCreateView and onDestroyView.
 */
package com.yc.pedometer.sports.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.yc.comeon.R;
import com.yc.pedometer.column.TempratureUtils;
import com.yc.pedometer.sports.activity.TargetEditActivity;
import com.yc.pedometer.sports.device.Utils;
import com.yc.pedometer.sports.widget.DigitTextView;
import com.yc.pedometer.utils.SPUtil;

public class TargetSetFragment extends BaseFragment {

    public static final String ARGS_PAGE = "args_page";
    /**
     * Page index read from the arguments; it picks which target is shown and is passed on to the
     * editor.
     */
    private int mPage = 0;
    @BindView(R.id.txtValue)
    DigitTextView txtValue;
    @BindView(R.id.txtUnit)
    TextView txtUnit;
    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to null the bound
     * views.
     */
    Unbinder unbinder;
    @BindView(R.id.txtModifyInfo)
    TextView txtModifyInfo;

    public static TargetSetFragment newInstance(int page) {

        Bundle args = new Bundle();
        args.putInt(ARGS_PAGE, page);
        TargetSetFragment fragment = new TargetSetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPage = getArguments().getInt(ARGS_PAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_target, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Passes the page index as the "type" extra.
        txtModifyInfo.setOnClickListener(v -> {
            Intent intent  = new Intent(getContext(),TargetEditActivity.class);
            intent.putExtra("type",mPage);
            startActivity(intent);
        });
        // The setters check this flag so they never write to views before binding or after
        // unbinding.
        isCreated = true;
        if (mPage == 0) {

            if (SPUtil.getInstance().isKmType()) {
                txtUnit.setText(getString(R.string.kilometer));
            } else {
                txtUnit.setText(getString(R.string.mile));
            }
            txtUnit.setVisibility(View.VISIBLE);

            // The target is read in kilometres and converted only for display, then rounded to two
            // decimals before being shown.
            float target = SPUtil.getInstance().getJuliTarget();
            if (!SPUtil.getInstance().isKmType()) {
                target = Utils.km2yl(target);
            }
            float targetformat = TempratureUtils.getInstance().roundingToFloat(2,target);
            txtValue.setText(targetformat + "");
        } else if (mPage == 1) {
            txtUnit.setVisibility(View.GONE);
            // The duration target is formatted by secToDetailHMS, so no separate unit label is
            // shown.
            txtValue.setText(Utils.secToDetailHMS(SPUtil.getInstance().getShichangTarget()));
        } else {

            // Every page index other than 0 and 1 lands here and shows calories.
            txtUnit.setText(getString(R.string.calorie));
            txtUnit.setVisibility(View.VISIBLE);
            txtValue.setText(SPUtil.getInstance().getCaloTarget() + "");
        }

        return view;
    }

    /**
     * True only between onCreateView and onDestroyView.
     */
    boolean isCreated;

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound views, so the flag is cleared here to stop the setters from using
        // them.
        unbinder.unbind();
        isCreated = false;
    }

    /**
     * While no view exists, the setters drop values rather than queue them.
     */
    public void setjuliValue(String value) {
        if (isCreated) {
            txtValue.setText(value + "");
        }
    }

    public void setTimeValue(String value) {
        if (isCreated) {
            txtValue.setText(value);
        }
    }

    /**
     * The int is turned into text by concatenation, so 250 is shown as "250".
     */
    public void setCaloValue(int value) {
        if (isCreated) {
            txtValue.setText(value + "");
        }
    }
}
