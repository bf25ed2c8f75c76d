/*
 * Title bar that inflates its own layout into itself, wires a back button that finishes the
 * hosting activity, and offers setters for the title and an optional right-side action. The action
 * keeps the state the layout gives it until setAction sets its text and listener and makes it
 * visible.
 */
package com.yc.pedometer.sports.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.comeon.R;

/**
 * 页面顶部的标题栏：左边返回（结束所在的 Activity），中间标题，右边可选的带文字的操作
 */
public class AppToolBar extends LinearLayout {
    private final TextView txtTitle;
    private final TextView txtAction;

    public AppToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(0xFF2196F3);
        // attachToRoot true puts the layout's children inside this bar, so the findViewById calls
        // below can reach them.
        LayoutInflater.from(context).inflate(R.layout.view_app_tool_bar, this, true);
        txtTitle = findViewById(R.id.toolbarTitle);
        txtAction = findViewById(R.id.toolbarAction);
        findViewById(R.id.toolbarBack).setOnClickListener(v -> {
            // When the context is not an Activity, for example a wrapper, back does nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public void setTitle(CharSequence title) {
        txtTitle.setText(title);
    }

    /**
     * 显示右边的操作，textId 是它的文字
     */
    public void setAction(int textId, View.OnClickListener listener) {
        txtAction.setText(textId);
        txtAction.setOnClickListener(listener);
        txtAction.setVisibility(VISIBLE);
    }
}
