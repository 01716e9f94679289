/*
 * Bottom-anchored, full-width dialog that reports whether a font transfer succeeded or failed. The
 * outcome and an optional listener are fixed in the constructor; onCreate sizes the window and
 * then initViews inflates the layout and fills the image and both texts for that outcome. OK
 * dismisses and then notifies the listener, while close only dismisses.
 */
package com.evvoza.sport.ui.configpage.main.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvoza.sport.R;

public class FontTransFinishDialog extends Dialog implements View.OnClickListener{

    private Context context;

    /**
     * Fixed at construction; decides which image and texts initViews shows.
     */
    private boolean success;
    /**
     * May be null; onOkClick checks before calling it.
     */
    OnUpgradeStateValue listener;

    TextView okButton;
    ImageView statusImage;
    TextView statusText;
    @Override
    public void onClick(View view) {
        switch (view.getId()){

        }
    }

    public interface OnUpgradeStateValue {
        void onOk();
    }

    public FontTransFinishDialog(Context context,boolean success,OnUpgradeStateValue listener) {
        // The dialog theme comes from ActionSheetDialogStyle instead of the default.
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.success = success;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window settings are applied before initViews so the content is laid out in the final
        // size.
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Zero decor padding together with MATCH_PARENT width lets the dialog span the full screen
        // width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(p);
        initViews();
    }

    /**
     * Called from onCreate; calling it again inflates a fresh layout and replaces the content.
     */
    public void initViews() {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_font_finish,null);
        setContentView(layout);

        okButton = layout.findViewById(R.id.txtOk);

        ImageView closeBtn = layout.findViewById(R.id.ivClose);

        statusImage = layout.findViewById(R.id.ivStatus);

        statusText = layout.findViewById(R.id.txtStatus);
        TextView txtTips = layout.findViewById(R.id.txtTips);
        // Success and failure set the same three views, only with different resources.
        if (success){
            statusImage.setBackgroundResource(R.mipmap.trans_font_success);
            statusText.setText(getContext().getString(R.string.transSuccess));
            txtTips.setText(getContext().getString(R.string.transFontSuccess));
        }else{
            statusText.setText(getContext().getString(R.string.transFailed));
            statusImage.setBackgroundResource(R.mipmap.trans_font_failed);
            txtTips.setText(getContext().getString(R.string.transFontFailed));
        }

        okButton.setOnClickListener(v -> onOkClick(v));
        closeBtn.setOnClickListener(v -> onCloseClick(v));
    }

    /**
     * Dismisses first, so the listener runs after the dialog has begun closing.
     */
    private void onOkClick(View v) {
        dismiss();
        if(listener != null){
            listener.onOk();
        }
    }

    /**
     * Closing does not notify the listener, so only OK counts as acknowledgement.
     */
    private void onCloseClick(View v) {
        dismiss();
    }

}
