/*
 * Shows one day's heart rate from a HeartRateModel passed in the "heartDailyInfo" extra.
 * buildRecentRateList turns the values of the model's trend map into a reversed list and stores it
 * back on the model. onCreate then feeds that list to the line view and to the statistic view's
 * average, low and high. buildRecentRateList must run first, because every later read uses
 * rateModel.recentRateList.
 */
package com.evvoza.sport.ui.configpage;

import android.graphics.Color;
import android.os.Bundle;

import com.evvoza.sport.ProductNeed.entity.HeartRateModel;
import com.evvoza.sport.R;
import com.evvoza.sport.common.BaseActivity;
import com.evvoza.sport.ui.widget.view.HeartRateStraightLineNew;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HeartDailyInfoActivity extends BaseActivity
{
    LineStatisticHeartRateItemView lineStatisticView;

    HeartRateStraightLineNew heartStraightView;
    HeartRateModel rateModel;

    @Override
    protected void onCreate( Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_daily_hearttest);

        // toolbar is inherited from BaseActivity; here its title is made white.
        toolbar.getTitleView().setTextColor(Color.WHITE);

        // The extra must be present. Without it rateModel is null, and buildRecentRateList throws
        // a NullPointerException.
        rateModel = (HeartRateModel)getIntent().getSerializableExtra("heartDailyInfo");

        heartStraightView = findViewById(R.id.heartStraight);

        lineStatisticView = findViewById(R.id.lineStatisticHeartRateItemView);
        lineStatisticView.setCenterViewVisble(true);

        buildRecentRateList();

        heartStraightView.setRecentRateList(rateModel.recentRateList);

        lineStatisticView.setBaseHeart(averageHeart(rateModel.recentRateList));
        lineStatisticView.setLowHeart(minHeart(rateModel.recentRateList));
        lineStatisticView.setHighHeart(maxHeart(rateModel.recentRateList));
    }

    /**
     * Uses integer division, so the result is truncated: for example [70, 75, 81] gives 226 / 3 =
     * 75. An empty list gives 0.
     */
    public int averageHeart(List<Integer> recentRateList)
    {
        int total = 0;
        int size = 0;
        for(int avgHeart : recentRateList){
            total += avgHeart;
            size++;
        }

        return size!=0?total/size:0;
    }

    public int minHeart(List<Integer> recentRateList)
    {
        // 10000 marks that no value was found, so an empty list returns 0. For example [70, 65]
        // gives 65, and a list where every value is 10000 or more also returns 0.
        int minHeart = 10000;
        for(int avgHeart : recentRateList){
            if (avgHeart < minHeart)
                minHeart = avgHeart;
        }

        return minHeart == 10000 ? 0 :minHeart ;
    }

    public int maxHeart(List<Integer> recentRateList)
    {
        // Starting at 0 means an empty list, or one with no positive values, gives 0. For example
        // [70, 90] gives 90.
        int maxHeart = 0;
        for(int avgHeart : recentRateList){
            if (avgHeart > maxHeart)
                maxHeart = avgHeart;
        }

        return maxHeart != 0 ? maxHeart : 0;
    }


    public List<Integer> buildRecentRateList()
    {
        Map<?, Integer> trendMap = rateModel.heartTrendMap;

        // The values come in the map's own iteration order, which depends on the Map
        // implementation. Reversing flips that order: values iterated as 60, 72, 80 become 80, 72,
        // 60.
        List<Integer> recentList = new ArrayList<Integer>(trendMap.values());
        Collections.reverse(recentList);

        rateModel.recentRateList = recentList;

        return recentList;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
