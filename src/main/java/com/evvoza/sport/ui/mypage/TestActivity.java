/*
 * Loads sport statistics and shows them as two swipeable pages, one for duration and one for
 * distance, with totals above. loadStatistics asks DataRepo for the data, and showStatistics runs
 * on the main thread once it arrives. It splits the list by type, builds one
 * ExerciseStatisicsFragment per type with a scale maximum, sizes the pager to the list length and
 * fills in the totals. Load errors are only logged.
 */
package com.evvoza.sport.ui.mypage;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.data.DataRepo;
import com.evvoza.sport.entity.SportStatisicData;
import com.evvoza.sport.mvp.ui.fragment.ExerciseStatisicsFragment;
import com.evvoza.sport.ui.adapter.FragmentsAdapter;
import com.evvoza.sport.ui.widget.view.WrapContentHeightViewPager;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.DensityUtils;
import com.evvoza.sport.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TestActivity extends  FragmentActivity {


    @BindView(R.id.viewPager) WrapContentHeightViewPager viewPager ;
    @BindView(R.id.txtDuration) TextView txtDuration ;
    @BindView(R.id.vDuration) View vDuration;
    @BindView(R.id.txtDistance) TextView txtDistance ;
    @BindView(R.id.vDistance) View vDistance;

    @BindView(R.id.ivOne) ImageView ivOne ;
    @BindView(R.id.ivTwo) ImageView ivTwo ;
    @BindView(R.id.txtExpand) TextView txtExpand ;



    /**
     * Reused across loads: cleared and refilled with the two fragments each time a result arrives.
     */
    List<Fragment> fragments = new ArrayList();
    ExerciseStatisicsFragment durationFragment ;
    ExerciseStatisicsFragment distanceFragment ;

    List<SportStatisicData> statistics = new ArrayList();
    FragmentActivity context ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pop_excisestatisc);
        ButterKnife.bind(this);

        loadStatistics();

    }

    public  void loadStatistics(){

        // The adapter is created before the request and handed to the callback, which fills it
        // with fragments once the data arrives.
        FragmentsAdapter myFragmentAdapter = new FragmentsAdapter(getSupportFragmentManager(), fragments) ;
        DataRepo.getInstance(MyApplication.getAppContext()).getSportStatistics(0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(statisticList -> showStatistics(myFragmentAdapter, statisticList) , TestActivity::onLoadError);
    }

    private static void onLoadError(Throwable throwable) throws Exception {
        Log.e("TestActivity", "Failed to load sport statistics", throwable);
    }

    private void showStatistics(FragmentsAdapter myFragmentAdapter, List statisticList) throws Exception {
        statistics =statisticList;
        // Type 0 picks the duration entries and type 1 the distance entries; the same list is
        // split twice.
        List<SportStatisicData> durationStatistics = DataRepo.getInstance(MyApplication.getAppContext()).getStatisticsByType(statistics , 0) ;
        List<SportStatisicData> distanceStatistics = DataRepo.getInstance(MyApplication.getAppContext()).getStatisticsByType(statistics , 1) ;
        int maxDuration = 0 ;
        int totalDuration = 0 ;
        float maxDistance = 0 ;
        float totalDistance = 0;

        fragments.clear();
        // All sums and maxima are taken over the type-0 list only.
        for(SportStatisicData statisic : durationStatistics ){

            totalDistance += statisic.distance;
            totalDuration +=statisic.duration ;
            if(maxDistance < statisic.distance ){
                maxDistance = statisic.distance ;
            }
            if(maxDuration < statisic.duration ){
                maxDuration = statisic.duration ;
            }

        }

        // Each fragment gets its maximum as the top of its scale; the float distance is truncated,
        // so 5230.8 becomes 5230.
        durationFragment = ExerciseStatisicsFragment.newInstance(durationStatistics, 0,  maxDuration) ;
        distanceFragment = ExerciseStatisicsFragment.newInstance(distanceStatistics, 1,  (int)maxDistance) ;
        fragments.add(durationFragment);
        fragments.add(distanceFragment);
        myFragmentAdapter.setFragments(fragments);
        viewPager.setAdapter(myFragmentAdapter);
        LinearLayout.LayoutParams params  = (LinearLayout.LayoutParams) viewPager.getLayoutParams() ;
        // The pager gets 50 dp per entry in the full list, converted to pixels; for example, 4
        // entries give 200 dp.
        params.height =  DensityUtils.dip2px(this, statisticList.size() * 50) ;
        viewPager.setLayoutParams(params);

        DecimalFormat df=new DecimalFormat("0.0");
        // Treats totalDuration as seconds: 3725 gives 1 hour and 2 minutes, shown as "1:2" because
        // minutes are not zero-padded.
        int maxHour = totalDuration / 3600 ;
        int maxMin = totalDuration % 3600 / 60 ;
        txtDuration.setText(maxHour + ":" + maxMin);
        // The total is divided by 1000 and shown with the "0.0" format, so 12345 becomes 12.3.
        // With the inch setting on, the value first goes through Utils.km2yl.
        if(AppArgs.getInstance(MyApplication.getAppContext()).getIsInch()){
            txtDistance.setText(""+ df.format(Utils.km2yl(totalDistance / 1000))) ;
        }else{
            txtDistance.setText(""+ df.format(totalDistance /1000)) ;
        }

        // The expand label appears only when more than three entries came back.
        if(statistics != null && statisticList.size() > 3){
            txtExpand.setVisibility(View.VISIBLE) ;
        }else{
            txtExpand.setVisibility(View.GONE) ;
        }

    }
}
