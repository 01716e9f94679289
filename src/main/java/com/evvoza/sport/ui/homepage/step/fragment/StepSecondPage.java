/*
 * Second home page showing this week's step chart, today's step count and the latest exercise
 * record. onCreateView binds views, loads presenter data if none is cached, and registers for
 * EventBus events and HardSdk results; onDestroyView reverses each of these. A chart refresh comes
 * from three sources: an SDK result 199, which is delayed one second through the handler; the page
 * becoming visible; or an UpdateUI event. While the page is hidden, a handler refresh is recorded
 * in pendingUpdate and run when the page is shown.
 */
package com.evvoza.sport.ui.homepage.step.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductNeed.Jinterface.SimpleIHardSdkCallback;
import com.evvoza.sport.ProductNeed.manager.StepStatisticManage;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.entity.ExerciseData;
import com.evvoza.sport.eventbus.InchChange;
import com.evvoza.sport.eventbus.StepChangeNotify;
import com.evvoza.sport.eventbus.UpdateUI;
import com.evvoza.sport.ui.homepage.ShareActivity;
import com.evvoza.sport.ui.homepage.sport.HwSportHistoryActivity;
import com.evvoza.sport.ui.homepage.step.HomePersenter;
import com.evvoza.sport.ui.homepage.step.StepStaticActivity;
import com.evvoza.sport.ui.widget.view.DetailWeekDataChart;
import com.evvoza.sport.ui.widget.view.MyTextView;
import com.evvoza.sport.utils.DateUtils;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.TimeUtil;
import com.evvoza.sport.utils.Utils;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StepSecondPage extends Fragment {

  @BindView(R.id.lastDistance)
  MyTextView lastDistance;                 //本次运动距离
  @BindView(R.id.rlExcise)
  RelativeLayout rlExcise;                 //运动包含的按钮布局
  @BindView(R.id.tgl)
  TextView sport_kiloUnit;                 //公里或英里

  @BindView(R.id.txtStep)
  MyTextView txtStep;                      //步数
  @BindView(R.id.txtCalo)
  MyTextView txtCalo;                      //千卡路里
  @BindView(R.id.txtTime)
  TextView txtTime;                      //时间
  @BindView(R.id.txtDuration)
  MyTextView txtDuration;                      //时间
  @BindView(R.id.detailWeekDataChart)
  DetailWeekDataChart detailWeekDataChart;// 每周步数统计图
  /**
   * Re-fetched on each refreshWeekChart call.
   */
  private StepStatisticManage statisticManage;
  DecimalFormat  decimalFormat = new DecimalFormat("0.00");

  public StepSecondPage() {

  }

  Unbinder binding;
  boolean  viewCreated;
  HomePersenter presenter;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // With a null parent, the root tag's layout params are not applied when inflating.
    View view = inflater.inflate(R.layout.fragment_secondstep2, null);
    binding = ButterKnife.bind(this, view);
    // refreshWeekChart and refreshTodayData check this flag before touching any bound view.
    viewCreated = true;
    presenter = HomePersenter.getInstance(getContext());
    // The presenter is a shared instance, so step data is loaded only when no page has loaded it
    // yet.
    if (presenter.stepModel.stepInfo == null){
      presenter.loadStepData();
    }
    // Paired with unregister in onDestroyView; EventBus rejects registering the same subscriber
    // twice.
    EventBus.getDefault().register(this);
    HardSdk.getInstance().registerHardSdkCallback( sdkCallback );
    return view;
  }

  final  int      updateWhat   = 11;
  /**
   * Created with no looper argument, so it runs messages on the looper of the thread that
   * constructs the fragment.
   */
  Handler         handler      = new Handler(){
    @Override
    public void dispatchMessage( Message msg ) {
      super.dispatchMessage(msg);
      if ( msg.what == updateWhat ){
        // Marked pending before the visibility check, so a hidden page still remembers that it
        // needs a refresh.
        pendingUpdate = true;
        if ( ! userVisible ){
          return;
        }
        refreshWeekChart();
        // Cleared only after a refresh has run on a visible page.
        pendingUpdate = false;
      }
    }
  };
  boolean         userVisible;
  boolean         pendingUpdate;
  boolean         hasLoaded    = false;
  /**
   * Removing any queued message before sending a delayed one merges a burst of 199 results into
   * one refresh, one second after the last.
   */
  SimpleIHardSdkCallback sdkCallback = new SimpleIHardSdkCallback(){
    @Override
    public void onCallbackResult( int what, boolean status, Object object ) {
      super.onCallbackResult(what, status, object);
      // result 199 schedules a chart refresh one second later
      if ( what == 199 ){
        handler.removeMessages(updateWhat);
        handler.sendEmptyMessageDelayed(updateWhat,1000);
      }
    }
  };
  String          dateText     = "";

  /**
   * Fills the chart with the current week, starting from the first date returned by getWeekDate.
   * If that week has no records, the chart is given nulls, then today's record is refreshed. Any
   * exception is printed and swallowed, so an early failure also skips refreshTodayData.
   */
  void refreshWeekChart(){
    if ( ! viewCreated || detailWeekDataChart == null ) return;
    List<String> dates = DateUtils.getWeekDate(new Date());
    String weekStartDate = dates.get(0);
    statisticManage = StepStatisticManage.getInstance(getContext());
    try {
      List list1 = statisticManage.getTheWeekModeStepList(dates.get(0));
      if (list1 != null && list1.size() > 0) {
        statisticManage.resolveWeekModeStepInfo(list1);
        List<Integer> list = statisticManage.getWeekDayKey();
        List<Integer> dayValue = statisticManage.getWeekDayValue();
        // Values come first, then keys.
        detailWeekDataChart.setDailyList(dayValue, list);
      } else {
        detailWeekDataChart.setDailyList(null, null);
      }
      refreshTodayData();
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  /**
   * Shows the latest stored exercise for the current account, or leaves the fields unchanged if
   * there is none.
   */
  void refreshTodayData(){
    if ( ! viewCreated ) return;
    ExerciseData data = SqlHelper.getInstance().getLatestExerciseData( MyApplication.account );
    if ( data == null ) return;
    txtTime.setText(data.getDate());
    txtCalo.setText(data.getCalories() + " Kcal");
    // Duration is split into hours, minutes and seconds: for example, 3725 gives 1, 2 and 5 before
    // formatData formats the last two.
    txtDuration.setText((data.getDuration() / (3600)) + ":" + TimeUtil.formatData(data.getDuration() % 3600 / 60 + "") + ":"
                            + TimeUtil.formatData(data.getDuration() % 60 + ""));
  }

  @Override public void onHiddenChanged( boolean hidden ) {
    super.onHiddenChanged(hidden);
    LogUtil.d(" 是否隐藏... " + hidden);
  }

  /**
   * Can be called before the view exists, so the view check guards the bound fields. On the first
   * visible call the whole chart loads; on later calls a pending update reloads it, and otherwise
   * only the record is refreshed. The step count is refreshed on every visible call once the view
   * exists.
   */
  @Override public void setUserVisibleHint( boolean isVisibleToUser ) {
    super.setUserVisibleHint(isVisibleToUser);
    userVisible = isVisibleToUser;
    if ( userVisible ){
      if ( ! viewCreated) return;
      if ( ! hasLoaded ){
        refreshWeekChart();
        hasLoaded = true;
      }else if ( pendingUpdate ){
        refreshWeekChart();
      }else if ( hasLoaded ){
        refreshTodayData();
      }
      txtStep.setText("" + presenter.getSteps());
    }
  }

  /**
   * Resetting hasLoaded makes the next view start with a full chart load. Once viewCreated is
   * false, delayed handler messages that arrive late do nothing.
   */
  @Override public void onDestroyView() {
    super.onDestroyView();
    binding.unbind();
    EventBus.getDefault().unregister(this);
    viewCreated = false;
    hasLoaded = false;
    HardSdk.getInstance().removeHardSdkCallback( sdkCallback );
  }

  @OnClick(2131297553)
  public void clickMore() {
    // Opens the statistics screen with today's date under the key "date".
    Intent intent = new Intent(getActivity(), StepStaticActivity.class);
    intent.putExtra("date", TimeUtil.getCurrentDate());
    startActivity(intent);
  }

  @OnClick(2131298302)
  public void syncData() {
    // Posts SyncData only when the device is connected and auto sync is off. If the device is not
    // connected, the not-connected toast wins even when auto sync is on.
    if ( MyApplication.autoSyncEnabled || ! MyApplication.deviceConnected ){
      if ( ! MyApplication.deviceConnected ){
        Utils.showToast(getContext(), getString(R.string.bracelet_notlink));
      }else if ( MyApplication.autoSyncEnabled ){
        Utils.showToast(getContext(), getString(R.string.bracelet_synching));
      }
      return;
    }
    EventBus.getDefault().post(new StepChangeNotify.SyncData());
  }

  @OnClick(2131298273)
  public void toShare() {
    startActivity( new Intent( getActivity(), ShareActivity.class ) );
  }

  @OnClick(2131297554)
  public void trake() {
    // Opens the history for the latest stored exercise; with no record the click does nothing.
    ExerciseData exerciseData = SqlHelper.getInstance().getLatestExerciseData( MyApplication.account );
    if ( exerciseData == null ) return;
    Intent intent = new Intent(getActivity(), HwSportHistoryActivity.class);
    intent.putExtra("type", exerciseData.type);
    intent.putExtra("exercisetime", exerciseData.getDate());
    intent.putExtra("mappath", exerciseData.getScreenShortPath());
    startActivity(intent);
  }

  @OnClick(2131296942)
  public void tiaozhan() {
  }

  /**
   * Any UpdateUI event reloads the chart, whether or not the page is visible.
   */
  @Subscribe
  public void zeroUpdate(UpdateUI ui){
    refreshWeekChart();
  }

  /**
   * An InchChange refreshes only the exercise record, not the chart.
   */
  @Subscribe
  public void inchChange(InchChange change) {
    refreshTodayData();
  }

}
