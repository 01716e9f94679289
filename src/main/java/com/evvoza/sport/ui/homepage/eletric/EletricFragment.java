/*
 * onCreateView binds the views, registers with EventBus, shows the stored values and starts the
 * scale. onDestroyView unregisters, calls ScaleManager.stopService and unbinds. Everything
 * displayed is read back from AppArgs, so a weighing reaches the screen by being written there:
 * ScaleListener passes each result to store, which saves it and calls loadData again. Units are
 * converted to kg and cm only for display; the stored weight stays in the profile's unit.
 */
package com.evvoza.sport.ui.homepage.eletric;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evvoza.sport.R;
import com.evvoza.sport.common.BaseFragment;
import com.evvoza.sport.eventbus.EletricUpdate;
import com.evvoza.sport.ui.widget.view.RoateView;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.Utils;

import com.google.gson.Gson;
import com.jalbetec.scale.api.OnJalbetecScaleListener;
import com.jalbetec.scale.model.MUser;
import com.jalbetec.scale.model.MWeight;
import com.jalbetec.scale.service.BLEService;

import java.text.DecimalFormat;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.ScaleManager;

/**
 * Body-composition page of the home pager. Weight and BMI come from the profile's weight and
 * height ("weightType"/"heightType" 0 = pound/inch, otherwise kg/cm); the values a scale measures
 * show "--" until one is stored. Each row's tap explains its value. Reloads on EletricUpdate,
 * which the profile screen posts when the height changes. While the page is open it scans for the
 * body scale (ScaleManager), connects to it and stores each weighing's result: the weight as the
 * profile's weight and the body composition under "eletric".
 */
public class EletricFragment extends BaseFragment {
    @BindView(R.id.ruleProgress)
    RoateView ruleProgress;
    @BindView(R.id.txtWeight)
    TextView txtWeight;
    @BindView(R.id.txtBMIValue)
    TextView txtBMIValue;
    @BindView(R.id.ivBMI)
    ImageView ivBMI;
    @BindView(R.id.txtBFRValue)
    TextView txtBFRValue;
    @BindView(R.id.ivBFR)
    ImageView ivBFR;
    @BindView(R.id.ivUVI)
    ImageView ivUVI;
    @BindView(R.id.txtUVI)
    TextView txtUVI;
    @BindView(R.id.rlNZ)
    RelativeLayout rlNZ;
    @BindView(R.id.ivTSR)
    ImageView ivTSR;
    @BindView(R.id.txtTSR)
    TextView txtTSR;
    @BindView(R.id.rlTSR)
    RelativeLayout rlTSR;
    @BindView(R.id.ivProtein)
    ImageView ivProtein;
    @BindView(R.id.txtProtein)
    TextView txtProtein;
    @BindView(R.id.rlPRotein)
    RelativeLayout rlPRotein;
    @BindView(R.id.ivBMR)
    ImageView ivBMR;
    @BindView(R.id.txtBMR)
    TextView txtBMR;
    @BindView(R.id.rlBMR)
    RelativeLayout rlBMR;
    @BindView(R.id.ivMuscle)
    ImageView ivMuscle;
    @BindView(R.id.txtMuscle)
    TextView txtMuscle;
    @BindView(R.id.rlMuscle)
    RelativeLayout rlMuscle;
    @BindView(R.id.ivSkeleton)
    ImageView ivSkeleton;
    @BindView(R.id.txtSkeleton)
    TextView txtSkeleton;
    @BindView(R.id.rlSkeleton)
    RelativeLayout rlSkeleton;
    Unbinder unbinder;
    /**
     * Recreated with each view; its user field carries the profile the scale computes with.
     */
    ScaleManager scaleManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_eletric, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered before loading, so any EletricUpdate posted from now on reloads the page.
        EventBus.getDefault().register(this);
        loadData();
        startScale();
        return view;
    }

    /** Gives the scale the user's height, age and sex, and scans for it. */
    void startScale() {
        AppArgs appArgs = AppArgs.getInstance(getContext());
        scaleManager = new ScaleManager(getContext(), new ScaleListener());
        // Age is the current year minus the part of "birth" before its first dash. Month and day
        // are ignored, so the age can be one year high before the birthday.
        int age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(appArgs.getString("birth", "1995-02-01").split("-")[0]);
        // Only a stored sex equal to the default value maps to MUser.BOY; any other value gives
        // MUser.GIRL.
        int sex = "男".equals(appArgs.getString("sex", "男")) ? MUser.BOY : MUser.GIRL;
        // The scale always gets height in cm and kg as its unit, whatever the profile's display
        // units.
        scaleManager.user = new MUser(Utils.getCmHeight(getContext()), age, sex, MUser.UNIT_KG);
        // Command 1 starts a scan; a found scale is then connected from
        // ScaleListener.onDeviceFound.
        bleCommand(1, null);
    }

    /** BLEService's "ble" commands: 1 scan, 3 connect to the device. */
    private void bleCommand(int command, BluetoothDevice device) {
        Intent intent = new Intent(getContext(), BLEService.class);
        intent.putExtra("ble", command);
        // Only the connect command carries a device; the scan sends none.
        if (device != null) {
            intent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        }
        getContext().startService(intent);
    }

    /** Keeps a weighing: the weight in the profile's unit, the rest as the page shows it. */
    void store(MWeight result) {
        AppArgs appArgs = AppArgs.getInstance(getContext());
        // The weight is rounded to one decimal in kg before any conversion, e.g. 62.36 becomes
        // "62.4".
        String kg = new DecimalFormat("0.0").format(result.getWeight());
        // With weightType 0 the weight is saved in pounds, matching what loadData converts back.
        appArgs.setString("weight", appArgs.getInt("weightType", 1) == 0 ? Utils.KgToPound(kg) : kg);
        // The whole result is kept as JSON, which loadData parses back for the composition rows.
        appArgs.setString("eletric", new Gson().toJson(result));
        // txtWeight is null once the view is unbound, so a late result is stored but not shown.
        if (txtWeight != null) loadData();
    }

    void loadData() {
        AppArgs appArgs = AppArgs.getInstance(getContext());
        // Defaults apply when nothing is stored, and parse turns an empty or unreadable value into
        // 0, which shows "--".
        float kg = parse(appArgs.getString("weight", "60"));
        float cm = parse(appArgs.getString("height", "170"));
        if (appArgs.getInt("weightType", 1) == 0) {
            // Pounds to kg: 132 lb gives 59.9 kg.
            kg = kg * 0.4536f;
        }
        if (appArgs.getInt("heightType", 1) == 0) {
            // Inches to cm: 67 in gives 170.2 cm.
            cm = cm * 2.54f;
        }
        DecimalFormat format = new DecimalFormat("0.0");
        txtWeight.setText(kg > 0 ? format.format(kg) + getString(R.string.kg) : "--");
        // BMI = kg / m²: 60 kg at 170 cm gives 20.8.
        txtBMIValue.setText(kg > 0 && cm > 0 ? format.format(kg / (cm / 100f * cm / 100f)) : "--");
        String stored = appArgs.getString("eletric");
        // When no result is stored, m stays null and every composition row shows "--".
        MWeight m = TextUtils.isEmpty(stored) ? null : new Gson().fromJson(stored, MWeight.class);
        txtBFRValue.setText(m != null ? format.format(m.getFat()) + "%" : "--");
        txtUVI.setText(m != null ? format.format(m.getSubFat()) + "%" : "--");
        txtTSR.setText(m != null ? format.format(m.getWater()) + "%" : "--");
        txtProtein.setText(m != null ? format.format(m.getProtein()) + "%" : "--");
        // BMR is printed as is, without the one-decimal format of the other rows.
        txtBMR.setText(m != null ? m.getBmr() + "" : "--");
        txtMuscle.setText(m != null ? format.format(m.getMuscle()) + "%" : "--");
        // Bone mass is shown in kg, not as a percentage.
        txtSkeleton.setText(m != null ? format.format(m.getBone()) + getString(R.string.kg) : "--");
    }

    private static float parse(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * EventBus delivers on the posting thread by default, so the reload is moved to the UI thread.
     */
    @Subscribe
    public void onEletricUpdate(EletricUpdate update) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // The view may have been unbound before the posted reload runs.
                if (txtWeight != null) loadData();
            });
        }
    }

    /**
     * Each of the six handlers only shows its row's explanation as a toast.
     */
    public void clickNZ() {
        Utils.showToast(getContext(), getString(R.string.eletricNZ));
    }

    public void clickrlTSR() {
        Utils.showToast(getContext(), getString(R.string.eletricTSR));
    }

    public void clickPRotein() {
        Utils.showToast(getContext(), getString(R.string.eletricProtein));
    }

    public void clickBMR() {
        Utils.showToast(getContext(), getString(R.string.eletricBMR));
    }

    public void clickMuscle() {
        Utils.showToast(getContext(), getString(R.string.eletricMuscle));
    }

    public void clickSkeleton() {
        Utils.showToast(getContext(), getString(R.string.eletricSkeleton));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops events from reaching a fragment whose views are about to be
        // cleared.
        EventBus.getDefault().unregister(this);
        ScaleManager.stopService(getContext());
        // Unbinding nulls the bound views, which the txtWeight checks rely on.
        unbinder.unbind();
    }

    /** The scale's reports: a found scale is connected to, a result is stored and shown. */
    private class ScaleListener implements OnJalbetecScaleListener {
        @Override public void onConnected(BluetoothDevice device) { }
        @Override public void onDisconnected(BluetoothDevice device) { }
        @Override public void onScanStarted() { }
        @Override public void onScanStopped() { }
        /**
         * Each found device is passed straight to the connect command.
         */
        @Override public void onDeviceFound(BluetoothDevice device) { bleCommand(3, device); }
        @Override public void onWeight(float weight, float pounds, int unit) { }
        @Override public void onWeightData(float weight, float pounds, int unit, float extra, float flag) { }
        /**
         * Both final-result callbacks store the result; the live weight callbacks do nothing.
         */
        @Override public void onWeightResult(float weight, float pounds, int unit, MWeight result) { store(result); }
        @Override public void onFinish() { }
        @Override public void onDeviceWeight(BluetoothDevice device, float weight, float pounds, int unit) { }
        @Override public void onDeviceWeightData(BluetoothDevice device, float weight, float pounds, int unit, float extra, float fat) { }
        @Override public void onDeviceWeightResult(BluetoothDevice device, float weight, float pounds, int unit, MWeight result) { store(result); }
    }
}
