package com.evvoza.sport.ui.homepage.eletric;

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

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Body-composition page of the home pager. Weight and BMI come from the profile's weight and
 * height ("weightType"/"heightType" 0 = pound/inch, otherwise kg/cm); the values a scale measures
 * show "--" until one is stored. Each row's tap explains its value. Reloads on EletricUpdate,
 * which the profile screen posts when the height changes.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_eletric, container, false);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        loadData();
        return view;
    }

    void loadData() {
        AppArgs appArgs = AppArgs.getInstance(getContext());
        float kg = parse(appArgs.getString("weight", "60"));
        float cm = parse(appArgs.getString("height", "170"));
        if (appArgs.getInt("weightType", 1) == 0) {
            kg = kg * 0.4536f;
        }
        if (appArgs.getInt("heightType", 1) == 0) {
            cm = cm * 2.54f;
        }
        DecimalFormat format = new DecimalFormat("0.0");
        txtWeight.setText(kg > 0 ? format.format(kg) + getString(R.string.kg) : "--");
        // BMI = kg / m²: 60 kg at 170 cm gives 20.8.
        txtBMIValue.setText(kg > 0 && cm > 0 ? format.format(kg / (cm / 100f * cm / 100f)) : "--");
        txtBFRValue.setText("--");
        txtUVI.setText("--");
        txtTSR.setText("--");
        txtProtein.setText("--");
        txtBMR.setText("--");
        txtMuscle.setText("--");
        txtSkeleton.setText("--");
    }

    private static float parse(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Subscribe
    public void onEletricUpdate(EletricUpdate update) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (txtWeight != null) loadData();
            });
        }
    }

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
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
