/*
 * Privacy and data-sharing settings screen. The GPS and night-notice switches come from local
 * AppArgs and are written back on every tap. The other three switches and five data flags come
 * from the server's user info and are sent back only when Save is pressed. The five data flags
 * live in boolean fields that row clicks toggle along with their icons. A separate bind-user
 * request records whether an email is bound, which gates the invite switch, and a BindStatus event
 * repeats that request. All check listeners ignore changes not made by a press, so setChecked
 * calls during loading are not treated as user input.
 */
package com.evvoza.sport.ui.mypage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jess.arms.utils.LogUtils;
import com.evvoza.sport.ProductNeed.entity.UserBean;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.data.DataRepo;
import com.evvoza.sport.entity.BaseObserver;
import com.evvoza.sport.entity.BindUser;
import com.evvoza.sport.eventbus.BindStatus;
import com.evvoza.sport.http.HttpImpl;
import com.evvoza.sport.reactive.ReactiveExecutor;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.CustomProgressDialog;
import com.evvoza.sport.ui.widget.view.LoadErrorView;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.StatusBarUtil;
import com.evvoza.sport.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PrivacyActivity extends FragmentActivity {

	@BindView(R.id.toolbar)
	AppToolBar toolbar;
	


	@BindView(R.id.switchGps)
	SwitchCompat switchGps;


	@BindView(R.id.switchNightNotice)
	SwitchCompat switchNightNotice;

	@BindView(R.id.rlNotNet)
	RelativeLayout rlNotNet;
	@BindView(R.id.loadErrorView)
	LoadErrorView loadErrorView;
	@BindView(R.id.switchContact)
	SwitchCompat switchContact;
	@BindView(R.id.switchInvite)
	SwitchCompat switchInvite;
	@BindView(R.id.switchAttention)
	SwitchCompat switchAttention;
	/**
	 * Holds the user-info and bind-user requests so they can be disposed in onDestroy.
	 */
	CompositeDisposable disposables;
	@BindView(R.id.ivSelectStep)
	ImageView ivSelectStep;
	@BindView(R.id.ivSelectDistance)
	ImageView ivSelectDistance;
	@BindView(R.id.ivSelectCalo)
	ImageView ivSelectCalo;
	@BindView(R.id.ivSelectHr)
	ImageView ivSelectHr;
	@BindView(R.id.ivSelectSleep)
	ImageView ivSelectSleep;

	/**
	 * Created in onCreate before loadSettings, which reads it immediately.
	 */
	private AppArgs appArgs;

	/**
	 * Set to true only in onBindUserLoaded and never reset, so one bound-email response unlocks
	 * the invite switch for the rest of this screen's life.
	 */
	boolean emailBound; // 是否绑定邮箱


	/**
	 * 计步
	 */
	boolean stepSelected;
	/**
	 * 睡眠
	 */
	boolean sleepSelected;
	/**
	 * 里程
	 */
	boolean distanceSelected;
	/**
	 * 心率
	 */
	boolean heartRateSelected;

	/**
	 * 卡路里
	 */
	boolean caloriesSelected;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtil.setStatusBarMode(this, true, R.color.white);
		if(Build.VERSION.SDK_INT>=19){
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.acitivity_privacy);
		ButterKnife.bind(this);
		// appArgs and disposables must exist before loadSettings and loadBindUser run on the next
		// lines.
		appArgs = AppArgs.getInstance(getApplicationContext());
		disposables = new CompositeDisposable();
		// Registration lets onUpdate receive BindStatus events until onDestroy unregisters.
		EventBus.getDefault().register(this);
		loadSettings(); // 加载设置
		loadBindUser(); // 加载绑定用户信息

		// Listeners are attached after loadSettings has set the local switches, and later
		// setChecked calls from responses are filtered by the isPressed guards.
		toolbar.setOnLeftIconClickEvent(this::onBackClicked);
		// The contact and attention handlers only return; their state is read straight from the
		// switches when Save builds the request.
		switchContact.setOnCheckedChangeListener(PrivacyActivity::onContactChecked);
		loadErrorView.setOnReLoadView(this::onReloadClicked);
		switchInvite.setOnCheckedChangeListener(this::onInviteChecked);
		switchAttention.setOnCheckedChangeListener(PrivacyActivity::onAttentionChecked);
		switchGps.setOnCheckedChangeListener(this::onGpsChecked);
		switchNightNotice.setOnCheckedChangeListener(this::onNightNoticeChecked);


	}

	private void onBackClicked(final View v) {
		finish();
	}

	private static void onContactChecked(final CompoundButton buttonView, final boolean isChecked) {
		if (!buttonView.isPressed()) {
			return;
		}
	}

	/**
	 * Re-runs both requests, which re-applies every switch and flag from the server.
	 */
	private void onReloadClicked(final View v) {
		loadSettings();
		loadBindUser();
	}

	/**
	 * Only a press gets past the guard.
	 */
	private void onInviteChecked(final CompoundButton buttonView, final boolean isChecked) {
		if (!buttonView.isPressed()) {
			return;
		}

		// With no email bound, the switch is forced back off and a dialog offers to bind one; with
		// an email bound, the value the user picked is kept.
		if (!emailBound) {
			switchInvite.setChecked(false);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(true);
			builder.setMessage(getString(R.string.bindEmaiTip));
			builder.setPositiveButton(getString(R.string.sure), (dialog, which) -> onBindEmailConfirmed(dialog, which));
			builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> onCancelClicked(dialog, which));
			builder.create().show();
		} else {
			switchInvite.setChecked(isChecked);
		}
	}

	private static void onCancelClicked(final DialogInterface dialog, final int which) {
	}

	/**
	 * Opens the email binding screen; onUpdate reloads the bind state when a BindStatus event
	 * arrives.
	 */
	private void onBindEmailConfirmed(final DialogInterface dialog, final int which) {

		startActivity(new Intent(this, BindPwdByEmailActivity.class));
	}

	private static void onAttentionChecked(final CompoundButton buttonView, final boolean isChecked) {
		if (!buttonView.isPressed()) {
			return;
		}
	}

	/**
	 * Unlike the server-side flags, this value is stored locally at once and does not wait for
	 * Save.
	 */
	private void onGpsChecked(final CompoundButton buttonView, final boolean isChecked) {
		if (!buttonView.isPressed()) {
			return;
		}
		appArgs.setAllowGpsNotice(isChecked);
	}

	private void onNightNoticeChecked(final CompoundButton buttonView, final boolean isChecked) {
		if (!buttonView.isPressed()) {
			return;
		}
		appArgs.setAllowSendSysNotice(isChecked);
	}

	/**
	 * Local switches are filled at once, then the user info is fetched. Success applies it with
	 * applyUserSettings; failure only shows a toast.
	 */
	private void loadSettings() {
		switchGps.setChecked(appArgs.getAllowGpsNotice());
		switchNightNotice.setChecked(appArgs.getAllowSendSysNotice());
		// The first subscribeOn(io) decides where the request runs; the later
		// subscribeOn(mainThread) only moves doOnSubscribe to the main thread.
		disposables.add(DataRepo.getInstance(getApplicationContext())
				.getUserInfo(MyApplication.token, appArgs.getUserid())
				.subscribeOn(Schedulers.io())
				.doOnSubscribe(PrivacyActivity::onLoadSubscribe)
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::applyUserSettings, this::onLoadError));
	}

	private static void onLoadSubscribe(final Disposable disposable) throws Exception {

	}

	/**
	 * Each server field counts as on only when it equals "1", so "0", null or any other value
	 * turns it off. For example, readStepData "1" gives stepSelected true and the selected icon,
	 * while null gives false and the unselected icon.
	 */
	private void applyUserSettings(final UserBean userBean) throws Exception {
		switchAttention.setChecked("1".equals(userBean.inviteByNoFocus));
		switchContact.setChecked("1".equals(userBean.findFromPhone));
		// The invite switch follows the server even without a bound email; the bind-user response,
		// which may arrive before or after, turns it off when no email exists.
		switchInvite.setChecked("1".equals(userBean.sendChaMail));

		// 卡路里  readCaloriesData
		// 心率 readHeartRateData
		// 里程 readMileageData
		// 计步 readStepData
		// 睡眠 readSleepData


		caloriesSelected = "1".equals(userBean.readCaloriesData);
		heartRateSelected = "1".equals(userBean.readHeartRateData);
		distanceSelected = "1".equals(userBean.readMileageData);
		stepSelected = "1".equals(userBean.readStepData);
		sleepSelected = "1".equals(userBean.readSleepData);



		// Each icon is set to the selected or unselected image to match its field.
		if (caloriesSelected) {
			ivSelectCalo.setBackgroundResource(R.mipmap.icon_xuanzhong);
		} else {
			ivSelectCalo.setBackgroundResource(R.mipmap.icon_weixuanzhong);
		}


		if (heartRateSelected) {
			ivSelectHr.setBackgroundResource(R.mipmap.icon_xuanzhong);
		} else {
			ivSelectHr.setBackgroundResource(R.mipmap.icon_weixuanzhong);
		}


		if (distanceSelected) {
			ivSelectDistance.setBackgroundResource(R.mipmap.icon_xuanzhong);
		} else {
			ivSelectDistance.setBackgroundResource(R.mipmap.icon_weixuanzhong);
		}


		if (stepSelected) {
			ivSelectStep.setBackgroundResource(R.mipmap.icon_xuanzhong);
		} else {
			ivSelectStep.setBackgroundResource(R.mipmap.icon_weixuanzhong);
		}


		if (sleepSelected) {
			ivSelectSleep.setBackgroundResource(R.mipmap.icon_xuanzhong);
		} else {
			ivSelectSleep.setBackgroundResource(R.mipmap.icon_weixuanzhong);
		}

		// With false, showNoNetTip does nothing.
		showNoNetTip(false);
	}

	private void onLoadError(final Throwable e) throws Exception {
		showNoNetTip(true);
	}

	/**
	 * Only true has an effect, a no-network toast; no view is shown or hidden.
	 */
	private void showNoNetTip(final boolean isShow) {
		if (isShow) {
			Utils.showToast(getApplicationContext(), getString(R.string.no_net));
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Disposes the pending user-info and bind-user requests so their callbacks do not reach destroyed views.
		disposables.clear();
		// Pairs with the register call in onCreate.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Does nothing when there is no user id. Every value is sent as "1" or "0", e.g. step on and
	 * sleep off gives "readStepData":"1" and "readSleepData":"0".
	 */
	@OnClick(R.id.txtSave)
	public void onViewClicked() {
		if (!TextUtils.isEmpty(appArgs.getUserid())) {
			Map<String, String> map = new HashMap<>();
			// These three come from the switches themselves; the five data flags below come from
			// the fields that row clicks toggle.
			map.put("inviteByNoFocus", switchAttention.isChecked() ? "1" : "0");
			map.put("sendChaMail", switchInvite.isChecked() ? "1" : "0");
			map.put("findFromPhone", switchContact.isChecked() ? "1" : "0");

			map.put("readCaloriesData", caloriesSelected ? "1" : "0");
			map.put("readHeartRateData", heartRateSelected ? "1" : "0");
			map.put("readMileageData", distanceSelected ? "1" : "0");
			map.put("readStepData", stepSelected ? "1" : "0");
			map.put("readSleepData", sleepSelected ? "1" : "0");
			map.put("token", MyApplication.token);
			String json = new Gson().toJson(map);
			// 日志中不输出 token
			Map<String, String> logMap = new HashMap<>(map);
			logMap.remove("token");
			LogUtils.debugInfo("Data  修改 " + new Gson().toJson(logMap));

			HttpImpl.getInstance()
					.updateUser(json)
					.subscribeOn(Schedulers.io())
					.doOnSubscribe(this::showSaveProgress)
					.subscribeOn(AndroidSchedulers.mainThread())
					.observeOn(AndroidSchedulers.mainThread())
					.doFinally(PrivacyActivity::hideProgress)
					.subscribe(new BaseObserver<Object>(getApplicationContext()) {
						@Override
						protected void onHandleSuccess(final Object bean) {
							LogUtils.debugInfo(" 修改个人" + "onHandleSuccess");
							// Only the five data flags are mirrored locally; the three switch
							// values are kept only on the server.
							appArgs.setReadCaloriesData(caloriesSelected ? "1" : "0");
							appArgs.setreadHeartRateData(heartRateSelected ? "1" : "0");
							appArgs.setreadMileageData(distanceSelected ? "1" : "0");
							appArgs.setreadStepData(stepSelected ? "1" : "0");
							appArgs.setreadSleepData(sleepSelected ? "1" : "0");

							Utils.showToast(getApplicationContext(), getString(R.string.modifySuccess));
							CustomProgressDialog.dissmiss();
							// The screen closes only on success; on error it stays open so the
							// user can save again.
							finish();
						}

						@Override
						public void onError(final Throwable e) {
							super.onError(e);
							LogUtils.debugInfo(" 修改个人 信息完成 " + "onError");
							Utils.showToast(getApplicationContext(), getString(R.string.modifyFailed));
							CustomProgressDialog.dissmiss();
						}
					});
		}
	}

	/**
	 * Runs on the main thread because of the subscribeOn(mainThread) below it, so showing the
	 * dialog is allowed.
	 */
	private void showSaveProgress(final Disposable disposable) throws Exception {
		LogUtils.debugInfo(" 修改个人 信息 " + "doOnSubscribe");
		CustomProgressDialog.show(this);
	}

	private static void hideProgress() throws Exception {
		CustomProgressDialog.dissmiss();
	}

	/**
	 * Fetches the bound account. On success, onBindUserLoaded decides the invite gate; on a
	 * handled error, a no-network toast is shown.
	 */
	private void loadBindUser() {
		HttpImpl.getInstance()
				.getBindUser(MyApplication.token)
				.subscribeOn(Schedulers.io())
				.retryWhen(new RetryWithDelay(1, 2))
				.doOnSubscribe(PrivacyActivity::onBindSubscribe)
				.subscribeOn(AndroidSchedulers.mainThread())
				.compose(ReactiveExecutor.applySchedulers())
				.doOnSubscribe(disposables::add)
				.subscribe(new BaseObserver<BindUser>(getApplicationContext()) {
					@Override
					protected void onHandleSuccess(final BindUser bindUser) {
						onBindUserLoaded(bindUser);
					}

					@Override
					protected void onHandleError(final String s) {
						LogUtils.debugInfo("access " + " onHandleError");
						showNoNetTip(true);
					}
				});
	}

	private static void onBindSubscribe(final Disposable disposable) throws Exception {
		LogUtils.debugInfo("access " + " doOnSubscribe");
	}

	/**
	 * TextUtils.isEmpty treats null and "" alike. A bound email sets emailBound; otherwise the
	 * invite switch is forced off, which its listener ignores because nothing is pressed.
	 */
	protected void onBindUserLoaded(final BindUser bindUser) {
		LogUtils.debugInfo("access " + " onHandleSuccess: " + bindUser.email);
		if (!TextUtils.isEmpty(bindUser.email)) {
			emailBound = true;
		} else {
			switchInvite.setChecked(false);
		}
	}

	/**
	 * Under EventBus's default thread mode, this runs on the posting thread; it refreshes only the
	 * bind state, not the settings.
	 */
	@Subscribe
	public void onUpdate(final BindStatus bindStatus) {
		loadBindUser();
	}


	/**
	 * Each call replaces the resources' configuration with a default Configuration, so values like
	 * fontScale return to their defaults (fontScale 1) whenever resources are read.
	 */
	@Override
	public Resources getResources() {
		Resources resources = super.getResources();
		Configuration configuration = new Configuration();
		configuration.setToDefaults();
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		return resources;
	}


	/**
	 * Each row click flips its field and swaps the icon; nothing is sent until Save. Tapping sleep
	 * when off gives sleepSelected true and the selected icon, and a second tap turns it back off.
	 */
	@OnClick({R.id.rlSelectSleep, R.id.rlSelectCalo, R.id.rlSelectStep, R.id.rlSelectHr, R.id.rlSelectDistance})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.rlSelectSleep:
				sleepSelected = !sleepSelected;
				if (sleepSelected) {
					ivSelectSleep.setBackgroundResource(R.mipmap.icon_xuanzhong);
				} else {
					ivSelectSleep.setBackgroundResource(R.mipmap.icon_weixuanzhong);
				}
				// 睡眠
				break;
			case R.id.rlSelectCalo:
				// 卡路里
				caloriesSelected = !caloriesSelected;
				if (caloriesSelected) {
					ivSelectCalo.setBackgroundResource(R.mipmap.icon_xuanzhong);
				} else {
					ivSelectCalo.setBackgroundResource(R.mipmap.icon_weixuanzhong);
				}
				break;
			case R.id.rlSelectStep:
				// 计步
				stepSelected = !stepSelected;
				if (stepSelected) {
					ivSelectStep.setBackgroundResource(R.mipmap.icon_xuanzhong);
				} else {
					ivSelectStep.setBackgroundResource(R.mipmap.icon_weixuanzhong);
				}
				break;
			case R.id.rlSelectHr:
				// 心率
				heartRateSelected = !heartRateSelected;
				if (heartRateSelected) {
					ivSelectHr.setBackgroundResource(R.mipmap.icon_xuanzhong);
				} else {
					ivSelectHr.setBackgroundResource(R.mipmap.icon_weixuanzhong);
				}
				break;
			case R.id.rlSelectDistance:
				// 里程
				distanceSelected = !distanceSelected;
				if (distanceSelected) {
					ivSelectDistance.setBackgroundResource(R.mipmap.icon_xuanzhong);
				} else {
					ivSelectDistance.setBackgroundResource(R.mipmap.icon_weixuanzhong);
				}
				break;
			// Not reached for the five ids bound above.
			default:
				break;
		}
	}
}
