/*
 * Downloads a font file into the app's external downloads directory and sends it to the connected
 * watch through HardSdk, showing progress for both steps. Download taps go through onDownFontClick
 * to startDownload. Transfer taps go through onTransFontClick, then showWarmDialog, then
 * startTrans. Transfer progress and failures arrive later in hardSdkCallback, which is registered
 * in onCreate and removed in onDestroy. The flags downloading, fontDownloaded and transferring are
 * shared across these paths and block repeat taps and leaving the screen. refreshViews sets
 * fontDownloaded whenever the file exists, so a file left from an earlier visit counts as already
 * downloaded.
 */
package com.evvoza.sport.ui.configpage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductList.utils.SyncUtil;
import com.evvoza.sport.ProductNeed.Jinterface.SimpleIHardSdkCallback;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.ui.configpage.main.view.FontTransFinishDialog;
import com.evvoza.sport.ui.configpage.main.view.FontTransWarmDialog;
import com.evvoza.sport.ui.homepage.sport.http.DownloadHelper;
import com.evvoza.sport.ui.homepage.sport.http.FileDownloadCallback;
import com.evvoza.sport.ui.homepage.sport.http.HttpMethods;
import com.evvoza.sport.ui.mainentry.view.MainActivity;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.DownloadProgressButton;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.FileUtil;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.NetUtils;
import com.evvoza.sport.utils.StatusBarUtil;
import com.evvoza.sport.utils.Utils;

import io.reactivex.disposables.Disposable;

import java.io.File;

public class FlashFontActivity extends AppCompatActivity {
	private String logTag = FlashFontActivity.class.getSimpleName();

	@BindView(R.id.toolbar)
	AppToolBar toolbar;
	@BindView(R.id.rlSet)
	RelativeLayout rlSet;
	@BindView(R.id.progress)
	ProgressBar progress;
	@BindView(R.id.llTransProgress)
	LinearLayout llTransProgress;
	@BindView(R.id.downFont)
	DownloadProgressButton downFont;
	@BindView(R.id.transFont)
	DownloadProgressButton transFont;
	@BindView(R.id.txtDetail)
	TextView txtDetail;
	@BindView(R.id.txtProgress)
	TextView txtProgress;
	Disposable disposable;
	AppArgs appArgs;

	boolean downloading = false;
	/**
	 * The same name builds the download URL, the saved file and fontFilePath, so all three must
	 * stay in step.
	 */
	String fontFileName = "font24X24.bin";
	String fontFilePath;
	/**
	 * Only refreshViews sets this, to true, once the file exists; nothing in this class sets it
	 * back to false.
	 */
	boolean fontDownloaded = false;

	boolean transferring = false;
	boolean transSuccess;
	FontTransFinishDialog finishDialog;
	/**
	 * Receives HardSdk events for as long as the screen is alive; it acts only on codes 19, 112
	 * and 110.
	 */
	SimpleIHardSdkCallback hardSdkCallback = new SimpleIHardSdkCallback() {
		@Override
		public void onCallbackResult(int i, boolean b, Object o) {
			switch(i) {
				// device disconnected
				case 19:
					// This case has no break, so after the toast it runs the 112 handling too. The
					// transfer is marked failed, the finish dialog opens if a transfer was
					// running, and the button area comes back.
					Utils.showToast(getApplicationContext(), getString(R.string.device_disconnected));
				// the watch rejected the font (BC04 error)
				case 112:
					transSuccess = false;
					if(transferring) {
						showFinishDialog();
						transferring = false;
					}
					refreshTransLayout();
					break;
				// font transfer progress
				case 110:
					// The event payload is unboxed as an int percentage, so for example 37 shows
					// "37%". Reaching exactly 100 marks success, opens the finish dialog and
					// clears transferring.
					int progr = (int) o;
					progress.setProgress(progr);
					txtProgress.setText(progr + "%");
					if(progr == 100) {
						transSuccess = true;
						showFinishDialog();
						transferring = false;
					}
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtil.setTranslucentStatus(this);
		if(!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
			StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
		}
		HttpMethods.getInstance().init();
		appArgs = AppArgs.getInstance(getApplicationContext());
		setContentView(R.layout.activity_flashfont);
		ButterKnife.bind(this);
		// While a transfer is running, this icon does nothing, just like the back key in
		// onKeyDown, so the screen cannot close partway through.
		toolbar.setOnLeftIconClickEvent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(transferring) {
					return;
				}
				finish();
			}
		});
		HardSdk.getInstance().registerHardSdkCallback(hardSdkCallback);
		// This runs before the click listeners are attached, so fontDownloaded is already known
		// when the first tap arrives.
		refreshViews();
		downFont.setOnClickListener(view -> onDownFontClick(view));
		transFont.setOnClickListener(view -> onTransFontClick(view));
	}

	/**
	 * Does nothing once the file is present. Otherwise it needs a network connection before it
	 * starts a download.
	 */
	private void onDownFontClick(View v) {
		if(fontDownloaded) {
			return;
		}
		if(!NetUtils.isConnected(getApplicationContext())) {
			Utils.showToast(this, getString(R.string.no_net));
			return;
		}
		startDownload();
	}

	/**
	 * Ignored while a transfer is running and before the font is downloaded. After download it
	 * checks, in order, that the device is connected, that auto sync is off and that DFU is not
	 * busy. Each failed check shows its own toast and stops. Only when all pass does it ask for
	 * confirmation.
	 */
	private void onTransFontClick(View v) {
		if(transferring) {
			return;
		}
		if(fontDownloaded) {
			if(!MyApplication.deviceConnected) {
				Utils.showToast(getApplicationContext(), getString(R.string.bracelet_notlink));
				return;
			}
			if(MyApplication.autoSyncEnabled) {
				Utils.showToast(getApplicationContext(), getString(R.string.bracelet_synching));
				return;
			}
			if(SyncUtil.getInstance(getApplicationContext()).isDfuBusy()) {
				Utils.showToast(getApplicationContext(), getString(R.string.syncing));
				return;
			}
			showWarmDialog();
		}
	}

	private void startDownload() {
		// Prevents repeated taps from starting a second download alongside the first.
		if(downloading) {
			return;
		}
		downFont.setProgress(0);
		String url = MyApplication.otherServer("https://download.example:8090/font/" + fontFileName);
		// Saved to the same directory that refreshViews uses to build fontFilePath, so the check
		// for an existing file finds it.
		String path = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
		downloading = true;
		DownloadHelper.getInstance().downloadFile(url, path, fontFileName, new FileDownloadCallback<File>() {
			@Override
			public void onDownLoadSuccess(File file) {
				// refreshViews now finds the file, sets fontDownloaded, and switches both buttons
				// to the downloaded state.
				refreshViews();
				downloading = false;
			}

			@Override
			public void onDownLoadFail(Throwable throwable) {
				LogUtil.d(logTag, "onDownLoadFail: ");
				downFont.setCurrentText(FlashFontActivity.this.getString(R.string.continues));
				// Deleting the partial file keeps refreshViews from counting it as downloaded
				// later. fontFilePath is already set here because onCreate runs refreshViews
				// before any tap.
				FileUtil.deleteFile(fontFilePath);
				downloading = false;
				txtDetail.setText(R.string.fontDownFailed);
			}

			@Override
			public void onProgress(int progress, int total) {
				// The progress value is shown directly as a percentage, for example 42 shows
				// "42%". total is only written to the log.
				LogUtil.d(logTag, " progress: " + progress + " total: " + total);
				txtDetail.setText(R.string.fontDownLoading);
				downFont.setCurrentText(progress + "%");
				downFont.setProgress(progress);
			}
		});
	}

	/**
	 * Rebuilds the button text and progress from scratch, then applies the downloaded state on
	 * top. If the file exists, the download button shows success and the transfer button is filled
	 * to 100; if not, the transfer button is set to 0.
	 */
	private void refreshViews() {
		txtDetail.setText(getString(R.string.fontStartTransTip));
		downFont.setProgress(100);
		downFont.setTextColor(Color.WHITE);
		transFont.setTextColor(Color.WHITE);

		downFont.setCurrentText(getString(R.string.downFontCol));
		transFont.setCurrentText(getString(R.string.transRightNow));
		fontFilePath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + fontFileName;

		if(new File(fontFilePath).exists()) {
			fontDownloaded = true;
		}

		if(fontDownloaded) {
			downFont.setCurrentText(getString(R.string.downFontColSuccess));
			downFont.setProgress(100);
			transFont.setProgress(100);
		}else {
			transFont.setProgress(0);
		}

		if(transferring) {
			txtDetail.setText(getString(R.string.fontTransing));
		}
	}

	/**
	 * When transferring is true, the button area rlSet is hidden and the progress area is shown;
	 * otherwise the reverse.
	 */
	void updateTransLayout() {
		if(transferring) {
			rlSet.setVisibility(View.GONE);
			llTransProgress.setVisibility(View.VISIBLE);
		}else {
			rlSet.setVisibility(View.VISIBLE);
			llTransProgress.setVisibility(View.GONE);
		}
	}

	void refreshTransLayout() {
		updateTransLayout();
	}

	private void showWarmDialog() {
		FontTransWarmDialog transWarmDialog = new FontTransWarmDialog(this, () -> startTrans());
		transWarmDialog.show();
	}

	private void startTrans() {
		// transferring must be set before the layout refresh so that updateTransLayout switches to
		// the progress area.
		transferring = true;
		txtDetail.setText(getString(R.string.fontTransing));
		refreshTransLayout();
		// The font goes to the watch's flash as firmware does; progress comes back as 110.
		HardSdk.getInstance().startFirmwareUpgrade(fontFilePath);
	}

	private void showFinishDialog() {
		// Does not open a second dialog if one is already showing, for example when code 112
		// arrives after the dialog is open.
		if((finishDialog == null || !finishDialog.isShowing())) {
			finishDialog = new FontTransFinishDialog(this, transSuccess, () -> goBackToMain());
			finishDialog.show();
		}
	}

	/**
	 * Closes this screen and opens MainActivity in its place.
	 */
	private void goBackToMain() {
		finish();
		startActivity(new Intent(getApplicationContext(), MainActivity.class));
	}

	private void dismissFinishDialog() {
		if(finishDialog != null && finishDialog.isShowing()) {
			finishDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.d(logTag, " onDestroy......");
		// Removing the callback stops HardSdk from delivering events to this destroyed screen and
		// its views.
		HardSdk.getInstance().removeHardSdkCallback(hardSdkCallback);
		if(disposable != null && !disposable.isDisposed()) {
			disposable.dispose();
		}

		// A file that refreshViews never saw, such as one still being downloaded when the screen
		// closes, is deleted here.
		if(!fontDownloaded) {
			FileUtil.deleteFile(fontFilePath);
		}

		// Dismissing the dialog stops it outliving the destroyed activity's window.
		dismissFinishDialog();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Swallowing the back key while transferring keeps the screen open until the transfer
		// ends.
		if(transferring && keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
