/*
 * Drives a temperature card bound with ButterKnife. Tapping the measure text sends a measurement
 * command to the watch through HardSdk, but only when a device is connected and no sync is
 * running. A registered callback ends the measurement on reply 206 or 19. The static
 * TiwenFragment2.isMeasuring flag acts as the shared lock: it is set when the command is sent and
 * cleared by the reply or by onDestroyView.
 */
package com.evvoza.sport.ui.homepage.tiwen;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductNeed.Jinterface.SimpleIHardSdkCallback;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.common.BaseFragment;
import com.evvoza.sport.ui.widget.view.MyTextView;
import com.evvoza.sport.utils.DigitalTrans;
import com.evvoza.sport.utils.Utils;

/**
 * The older temperature card (TiwenFragment2 is the one the home pager uses): measure asks the
 * watch for its body temperatures (18), answered by 206; the top row opens the history. It shares
 * TiwenFragment2.isMeasuring so only one measurement runs.
 */
public class TiwenFragment extends BaseFragment {
    @BindView(R.id.txtCeliang)
    TextView txtCeliang;
    @BindView(R.id.txtHeart)
    MyTextView txtHeart;
    @BindView(R.id.txtRealHeart)
    MyTextView txtRealHeart;
    @BindView(R.id.labelmmHg)
    MyTextView labelBpm;
    @BindView(R.id.labelRealmmHg)
    MyTextView labelRealmmHg;
    @BindView(R.id.txtMaxUnit)
    TextView txtMaxUnit;
    @BindView(R.id.txtMinUnit)
    TextView txtMinUnit;
    @BindView(R.id.txtMinHeart)
    MyTextView txtMinHeart;
    @BindView(R.id.txtMaxHeart)
    MyTextView txtMaxHeart;
    @BindView(R.id.ivRing)
    ImageView ivRing;
    @BindView(R.id.ivBg)
    ImageView ivBg;
    @BindView(R.id.stempConstraintLayout)
    ConstraintLayout stempConstraintLayout;
    Unbinder unbinder;

    /**
     * Registered in onCreateView and removed in onDestroyView, so replies reach it only while the
     * view exists.
     */
    SimpleIHardSdkCallback sdkCallback = new SimpleIHardSdkCallback() {
        @Override
        public void onCallbackResult(int response, boolean success, Object obj) {
            // Only these two replies end a measurement, and only while one is running; all other
            // responses are ignored.
            if ((response == 206 || response == 19) && TiwenFragment2.isMeasuring) {
                TiwenFragment2.isMeasuring = false;
                if (getActivity() != null) {
                    // View work is posted to the UI thread. Only reply 206 marks the card as
                    // measured; reply 19 just restores the button text.
                    getActivity().runOnUiThread(() -> showMeasured(response == 206));
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tiwen, container, false);
        unbinder = ButterKnife.bind(this, root);
        HardSdk.getInstance().registerHardSdkCallback(sdkCallback);
        return root;
    }

    @OnClick(R.id.txtCeliang)
    public void onViewClickeds(View view) {
        // The checks run in order. No device gives one toast, a running auto sync gives another,
        // and a tap during a measurement already in progress is ignored without a message.
        if (!MyApplication.deviceConnected) {
            Utils.showToast(getContext(), getString(R.string.bracelet_notlink));
        } else if (MyApplication.autoSyncEnabled) {
            Utils.showToast(getContext(), getString(R.string.bracelet_synching));
        } else if (!TiwenFragment2.isMeasuring) {
            // Set before sending, so a second tap before the reply sends nothing.
            TiwenFragment2.isMeasuring = true;
            txtCeliang.setText(getString(R.string.tiwenMeasure));
            HardSdk.getInstance().sendOdmCommand(DigitalTrans.getODMCommand("18", "0000000000000000000000000000"));
        }
    }

    @OnClick(R.id.rlHealthTop1)
    public void onViewClicked(View view) {
        startActivity(new Intent(getActivity(), TiWenHistoryActivity.class));
    }

    private void showMeasured(boolean done) {
        // The callback may run after unbinding has nulled the views.
        if (txtCeliang == null) {
            return;
        }
        txtCeliang.setText(getString(R.string.tiwenStartMeasure));
        if (done) {
            txtHeart.setText(getString(R.string.tiwenMeasured));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HardSdk.getInstance().removeHardSdkCallback(sdkCallback);
        // Clearing the shared flag here means a reply arriving later is ignored, and a new
        // measurement can start from either card.
        TiwenFragment2.isMeasuring = false;
        unbinder.unbind();
    }
}
