/*
 * Runs the body temperature card without view binding. onCreateView looks up the views, writes the
 * unit symbol into four unit labels, wires the measure and history taps, registers itself with
 * HardSdk and loads today's temperatures. startMeasure sends the command and sets the static
 * isMeasuring flag. onCallbackResult clears the flag on reply 206 or 19, and on 206 it reloads
 * today's values with measured set, which also saves the latest body temperature as a reading.
 * onDestroyView unregisters, clears the flag and nulls the view fields, which later callbacks
 * check before touching views.
 */
package com.evvoza.sport.ui.homepage.tiwen;

import android.content.Intent;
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
import com.evvoza.sport.data.DataRepo;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.entity.HealthTiWenModel;
import com.evvoza.sport.entity.TempModel;
import com.evvoza.sport.reactive.ReactiveExecutor;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.DigitalTrans;
import com.evvoza.sport.utils.TimeUtil;
import com.evvoza.sport.utils.Utils;

import java.util.Collections;

/**
 * Body temperature card. Measure asks the watch for its body temperatures (18), which
 * DataProcessing stores and answers with 206; the card then shows the latest body temperature
 * (txtRealHeart), the day's lowest and highest body temperature, and the latest wrist temperature
 * (txtHeart), and keeps the measured reading in yetempinfo, the armpit readings that
 * YeWenHistoryActivity lists. The top row opens TiWenHistoryActivity. isMeasuring is static so the
 * other measuring pages and the device page can refuse to start while a measurement runs.
 */
public class TiwenFragment2 extends BaseFragment implements IHardSdkCallback {
    /**
     * Static, so it is shared with TiwenFragment and outlives any one fragment; onDestroyView
     * resets it.
     */
    public static boolean isMeasuring = false;
    TextView txtCeliang;
    TextView txtHeart;
    TextView txtRealHeart;
    TextView txtMinHeart;
    TextView txtMaxHeart;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tiwen, container, false);
        txtCeliang = root.findViewById(R.id.txtCeliang);
        txtHeart = root.findViewById(R.id.txtHeart);
        txtRealHeart = root.findViewById(R.id.txtRealHeart);
        txtMinHeart = root.findViewById(R.id.txtMinHeart);
        txtMaxHeart = root.findViewById(R.id.txtMaxHeart);
        // The unit comes from the weather unit setting: ℃ when that setting is true, ℉ otherwise.
        String unit = AppArgs.getInstance(getContext()).getWeatherCUnit() ? "℃" : "℉";
        // All four labels get the same symbol. Each id must exist in fragment_tiwen as a TextView,
        // or the cast or the setText call fails.
        for (int id : new int[]{R.id.labelmmHg, R.id.labelRealmmHg, R.id.txtMinUnit, R.id.txtMaxUnit}) {
            ((TextView) root.findViewById(id)).setText(unit);
        }
        txtCeliang.setOnClickListener(view -> startMeasure());
        root.findViewById(R.id.rlHealthTop1).setOnClickListener(view -> startActivity(new Intent(getActivity(), TiWenHistoryActivity.class)));
        HardSdk.getInstance().registerHardSdkCallback(this);
        loadToday(false);
        return root;
    }

    /**
     * Shows today's temperatures; after a measurement (measured) the latest body temperature is
     * also kept as a reading of its own.
     */
    private void loadToday(boolean measured) {
        // The subscription is not kept, so it is not cancelled on destroy; showTemperatures guards
        // against the cleared views instead. Errors are dropped, and the card keeps whatever it
        // showed before.
        DataRepo.getInstance(getContext()).getHealthTiWenModel(MyApplication.account, TimeUtil.getCurrentDate())
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(model -> showTemperatures(model, measured), throwable -> { });
    }

    private void showTemperatures(HealthTiWenModel model, boolean measured) {
        // txtHeart is nulled in onDestroyView, so a result that arrives late is dropped.
        if (txtHeart == null) {
            return;
        }
        // Values below -200 mark a missing reading.
        txtHeart.setText(model.temp < -200 ? "--" : Utils.formatOneDecimalTemp(getContext(), model.temp));
        // The lowest and highest values are shown only when a latest body temperature exists,
        // whatever their own values are.
        boolean hasBody = model.realtemp > -200;
        txtRealHeart.setText(hasBody ? Utils.formatOneDecimalTemp(getContext(), model.realtemp) : "--");
        txtMinHeart.setText(hasBody ? Utils.formatOneDecimalTemp(getContext(), model.minRealTemp) : "--");
        txtMaxHeart.setText(hasBody ? Utils.formatOneDecimalTemp(getContext(), model.maxRealTemp) : "--");
        // Only a measurement that produced a body temperature is saved, and the reading is stamped
        // with the current time.
        if (measured && hasBody) {
            TempModel reading = new TempModel();
            reading.account = MyApplication.account;
            reading.temps = model.realtemp;
            reading.testMomentTime = TimeUtil.timeStamp2FullDate(System.currentTimeMillis());
            SqlHelper.getInstance().saveArmpitTemps(Collections.singletonList(reading));
        }
    }

    private void startMeasure() {
        // The same checks in the same order as the older card: not connected, then syncing, then a
        // measurement already running, which is ignored without a message.
        if (!MyApplication.deviceConnected) {
            Utils.showToast(getContext(), getString(R.string.bracelet_notlink));
        } else if (MyApplication.autoSyncEnabled) {
            Utils.showToast(getContext(), getString(R.string.bracelet_synching));
        } else if (!isMeasuring) {
            // Set before the command goes out, so a repeated tap sends nothing while waiting for
            // the reply.
            isMeasuring = true;
            txtCeliang.setText(getString(R.string.tiwenMeasure));
            HardSdk.getInstance().sendOdmCommand(DigitalTrans.getODMCommand("18", "0000000000000000000000000000"));
        }
    }

    @Override
    public void onCallbackResult(int response, boolean success, Object obj) {
        // If both cards are registered, whichever sees the reply first clears the flag, and the
        // other then ignores it.
        if ((response == 206 || response == 19) && isMeasuring) {
            isMeasuring = false;
            if (getActivity() != null) {
                // Posted to the UI thread because views are touched. Reply 206 reloads today's
                // values with measured set; reply 19 only restores the button text.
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
            loadToday(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HardSdk.getInstance().removeHardSdkCallback(this);
        // Clearing the flag lets a new measurement start later and makes a late reply do nothing.
        isMeasuring = false;
        txtCeliang = null;
        txtHeart = null;
        txtRealHeart = null;
        txtMinHeart = null;
        txtMaxHeart = null;
    }

    /**
     * This and the following IHardSdkCallback methods are left empty; this card reacts only to
     * onCallbackResult.
     */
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
