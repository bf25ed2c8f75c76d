/*
 * Builds a dialog with no title, a message and two buttons. The Builder collects the button texts
 * and listeners, and create inflates the layout, wires the clicks and returns the dialog. The
 * Builder keeps references to the inflated views, so setMessage and updateMessage change the text
 * of the dialog made by the latest create call.
 */
package com.yc.pedometer.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.yc.comeon.R;

/**
 * 没有标题、两个按钮的对话框
 */
public class NoTitleDoubleDialog extends Dialog {

    public NoTitleDoubleDialog(Context context) {
        super(context);
    }

    /**
     * Button texts and listeners must be set before create, which reads them once.
     */
    public static class Builder {
        private final Context context;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Null until create has run, so setMessage and updateMessage must come after create.
         */
        private TextView tvMessage;
        private Button btPositive;
        private Button btNegative;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public NoTitleDoubleDialog create() {
            final NoTitleDoubleDialog dialog = new NoTitleDoubleDialog(context);
            // The window feature has to be requested before setContentView adds content.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Inflating with a null root means the layout's own root layout parameters are not
            // applied.
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_no_title_double, null);
            tvMessage = view.findViewById(R.id.tv_message);
            btPositive = view.findViewById(R.id.bt_positive);
            btNegative = view.findViewById(R.id.bt_negative);
            btPositive.setText(positiveText);
            btNegative.setText(negativeText);
            // The listener gets the dialog and BUTTON_POSITIVE but the click does not dismiss it,
            // so the listener must do so. A button whose listener was never set throws when
            // clicked.
            btPositive.setOnClickListener(v -> positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE));
            btNegative.setOnClickListener(v -> negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE));
            dialog.setContentView(view);
            return dialog;
        }

        /**
         * 可在 show() 之后调用
         */
        public void setMessage(String message) {
            tvMessage.setText(message);
        }

        /**
         * Replaces both button texts and the message on a dialog that is already built, for
         * example while it is showing.
         */
        public void updateMessage(String positive, String negative, String message) {
            btPositive.setText(positive);
            btNegative.setText(negative);
            tvMessage.setText(message);
        }
    }
}
