/*
 * A dialog with no title for editing two values, sbp and dbp, which start in two edit fields. On
 * confirm it hands the raw field text back through BpAdjustInf. The layout is inflated in
 * onCreate, so the fields exist only after the dialog is first shown.
 */
package com.evvoza.sport.ui.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvoza.sport.R;

public class BpAdjustDialog extends Dialog {


    private Context context;
    @BindView(R.id.edtSbpValue)
    EditText edtSbpValue;
    @BindView(R.id.edtDbpValue)
    EditText edtDbpValue;
    @BindView(R.id.txtSure)
    TextView txtSure;
    @BindView(R.id.txtCancel)
    TextView txtCancel;
    /**
     * Start values, written into the fields as text once init runs.
     */
    int sbp,dbp;
    /**
     * May be null; confirming then only closes the dialog.
     */
    BpAdjustInf bpAdjustInf;
    public BpAdjustDialog(Context context,int sbp,int dbp,BpAdjustInf bpAdjustInf) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        this.bpAdjustInf=bpAdjustInf;
        this.sbp=sbp;
        this.dbp=dbp;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_bpadjust, null);
        // ButterKnife fills the annotated fields from the inflated view, and they are null before
        // this line; the two buttons are looked up again by id for their listeners.
        ButterKnife.bind(this, contentView);
        contentView.findViewById(R.id.txtSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field text is passed unparsed, so empty or non-numeric entries reach the
                // callback exactly as typed.
                if (bpAdjustInf!=null)
                    bpAdjustInf.onBpAdjust(edtSbpValue.getText().toString(),edtDbpValue.getText().toString());
                dismiss();
            }
        });
        contentView.findViewById(R.id.txtCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(contentView);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // Only the width is set, to 95 percent of the screen (1080 px gives 1026); the height
        // stays as the layout sizes it.
        lp.width = (int) (d.widthPixels * 0.95);
        dialogWindow.setAttributes(lp);
        // The fields are filled after binding, and ""+ turns each int into its decimal text.
        edtDbpValue.setText(""+dbp);
        edtSbpValue.setText(""+sbp);
    }


    public interface  BpAdjustInf{
        /**
         * Both values arrive as strings, sbp first and dbp second.
         */
        void onBpAdjust(String sbp,String dbp);
    }
}
