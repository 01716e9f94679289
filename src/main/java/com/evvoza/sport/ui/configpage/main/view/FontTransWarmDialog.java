/*
 * Two-button dialog that asks the user to confirm. Its sure button notifies the optional listener
 * and then dismisses, while cancel only dismisses without notifying anyone.
 */
package com.evvoza.sport.ui.configpage.main.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.evvoza.sport.R;

public class FontTransWarmDialog extends Dialog{

    private Context context;

    OnClickListener listener;

    public interface OnClickListener {
        void onOk();
    }

    public FontTransWarmDialog(Context context, OnClickListener listener) {
        super(context);
        // Must run before any content is set; setContentView happens only later in onCreate, so
        // the constructor is early enough.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //以无标题的形式显示
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * Inflated with no parent, so the layout's own root sizing is what the dialog shows.
     */
    public void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_transfont_warm,null);
        setContentView(view);
        view.findViewById(R.id.txtCancel).setOnClickListener(v->onCancelClick(v));
        view.findViewById(R.id.txtSure).setOnClickListener(v->onSureClick(v));
    }

    private void onCancelClick(View v){
        dismiss();
    }

    /**
     * Unlike the finish dialog, the listener is called before dismiss; a null listener just closes
     * the dialog.
     */
    private void onSureClick(View v){
        if (listener != null)
            listener.onOk();
        dismiss();
    }
}
