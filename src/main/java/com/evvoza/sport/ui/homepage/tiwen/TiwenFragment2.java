package com.evvoza.sport.ui.homepage.tiwen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductNeed.Jinterface.IHardSdkCallback;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.common.BaseFragment;
import com.evvoza.sport.utils.DigitalTrans;
import com.evvoza.sport.utils.Utils;

/**
 * Body temperature card. Measure asks the watch for its body temperatures (18), which
 * DataProcessing stores and answers with 206. isMeasuring is static so the other measuring pages
 * and the device page can refuse to start while a measurement runs.
 */
public class TiwenFragment2 extends BaseFragment implements IHardSdkCallback {
    public static boolean isMeasuring = false;
    TextView txtCeliang;
    TextView txtHeart;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tiwen2, container, false);
        txtCeliang = root.findViewById(R.id.txtCeliang);
        txtHeart = root.findViewById(R.id.txtHeart);
        txtCeliang.setOnClickListener(view -> startMeasure());
        HardSdk.getInstance().registerHardSdkCallback(this);
        return root;
    }

    private void startMeasure() {
        if (!MyApplication.deviceConnected) {
            Utils.showToast(getContext(), getString(R.string.bracelet_notlink));
        } else if (MyApplication.autoSyncEnabled) {
            Utils.showToast(getContext(), getString(R.string.bracelet_synching));
        } else if (!isMeasuring) {
            isMeasuring = true;
            txtCeliang.setText(getString(R.string.tiwenMeasure));
            HardSdk.getInstance().sendOdmCommand(DigitalTrans.getODMCommand("18", "0000000000000000000000000000"));
        }
    }

    @Override
    public void onCallbackResult(int response, boolean success, Object obj) {
        if ((response == 206 || response == 19) && isMeasuring) {
            isMeasuring = false;
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> showMeasured(response == 206));
            }
        }
    }

    private void showMeasured(boolean done) {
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
        HardSdk.getInstance().removeHardSdkCallback(this);
        isMeasuring = false;
        txtCeliang = null;
        txtHeart = null;
    }

    @Override
    public void onStepChanged(int steps, float distance, int cal, boolean last) {
    }

    @Override
    public void onSleepChanged(int wakeup, int deep, int type, int[] sleepdate, int[] sleepminute, int[] sleepquality) {
    }

    @Override
    public void onHeartRateChanged(int heartRate, int hrMin) {
    }

    @Override
    public void onBloodPressureChanged(int bloodPressure, int diastolic, int heartRate) {
    }

    @Override
    public void onBloodPressure(int bloodPressure, int diastolic) {
    }
}
