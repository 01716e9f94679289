/*
 * Shows a modal dialog with the given message. It closes only through its button, which first
 * stores a true "notlinkquestion" flag through AppArgs.
 */
package com.evvoza.sport.ui.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evvoza.sport.R;
import com.evvoza.sport.utils.AppArgs;

public class QuestionDialog extends Dialog {

    private Context context;
    private String stringTips;

    public QuestionDialog(Context context, String stringTips) {
        super(context);
        // A window feature must be requested before any content is set, and here that happens
        // before onCreate calls setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        this.stringTips = stringTips;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is built when the dialog is created, not in the constructor.
        init();
    }

    public void init() {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_question, null);
        setContentView(v);
        TextView viewById = (TextView) v.findViewById(R.id.txtConnTip);
        viewById.setText(stringTips);
        v.findViewById(R.id.setting).setOnClickListener(view -> {
            AppArgs.getInstance(context).setBoolean("notlinkquestion", true);
            dismiss();
        });
        // Back presses and outside taps no longer dismiss, which leaves the button as the only way
        // out.
        setCancelable(false);
    }
}
