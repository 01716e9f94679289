/*
 * One dialog instance serves the whole bind. The screen calls setStatus again for each step, and
 * the status string selects the spinner visibility, the text and at most one callback.
 */
package com.evvoza.sport.ui.configpage.searchdevice.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvoza.sport.R;

/**
 * Shows the bind progress of the device-search screen: "bind" while connecting, then
 * "bindSuccess" or "bindError". The screen decides through AnimalStatus what follows each result.
 */
public class SearchDialog extends Dialog {

    public interface AnimalStatus {
        /** Bound: the screen moves on. */
        void waitThenNavigate();

        /** Failed: the screen closes the dialog. */
        void waitThenDismiss();
    }

    private final TextView txtStatus;
    private final ProgressBar progressBar;
    /**
     * Optional; without it a result only changes the text.
     */
    private AnimalStatus animalStatus;

    public SearchDialog(Context context, String status) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, R.layout.dialog_search_device, null);
        txtStatus = view.findViewById(R.id.txtSearchDialog);
        progressBar = view.findViewById(R.id.pbSearchDialog);
        setContentView(view);
        // The constructor applies the first status before any AnimalStatus can be set, so a result
        // passed here fires no callback.
        setStatus(status);
    }

    public void setAnimalStatus(AnimalStatus animalStatus) {
        this.animalStatus = animalStatus;
    }

    public void setStatus(String status) {
        // Matching is exact and case-sensitive; null or any other string falls through to the
        // binding state.
        if ("bindSuccess".equals(status)) {
            progressBar.setVisibility(View.GONE);
            txtStatus.setText(R.string.device_bind_success);
            // The callback runs after the text is set, so the result is already shown when the
            // screen reacts.
            if (animalStatus != null) animalStatus.waitThenNavigate();
        } else if ("bindError".equals(status)) {
            progressBar.setVisibility(View.GONE);
            txtStatus.setText(R.string.device_bind_error);
            if (animalStatus != null) animalStatus.waitThenDismiss();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            txtStatus.setText(R.string.device_binding);
        }
    }
}
