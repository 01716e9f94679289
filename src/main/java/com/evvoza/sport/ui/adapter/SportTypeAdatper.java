/*
 * Binds exercise records to rows. The type label comes from typeName, and the distance is shown in
 * km or miles depending on the inch setting. The duration is formatted by the indoor sport
 * activity. The track picture shows only when its file is on disk. typeName is static, so other
 * screens, such as the statistics page, use it to label their types.
 */
package com.evvoza.sport.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvoza.sport.R;
import com.evvoza.sport.entity.ExerciseData;
import com.evvoza.sport.ui.hwsport.activity.HwIndoorSportActivity;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.BitmapUtil;
import com.evvoza.sport.utils.Utils;

import java.io.File;
import java.util.List;

/**
 * One row per exercise record: type, date, distance (km, or miles when the inch setting is on),
 * duration, calories, and the track picture when one has been saved at screenShortPath.
 */
public class SportTypeAdatper extends BaseQuickAdapter<ExerciseData, BaseViewHolder> {

    public SportTypeAdatper(List<ExerciseData> data) {
        super(R.layout.item_sporttype, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExerciseData item) {
        Context context = helper.itemView.getContext();
        // typeName returns a string resource id, which is resolved here with the row's context.
        helper.setText(R.id.txtItemType, context.getString(typeName(item.type)));
        helper.setText(R.id.txtItemDate, item.getDate());
        // distance is stored in metres
        float km = item.distance / 1000f;
        // The setting is read on every bind, so a change shows on the next redraw.
        if (AppArgs.getInstance(context).getIsInch()) {
            helper.setText(R.id.txtItemDistance, Utils.formatDecimal(Utils.km2yl(km)) + " Mi");
        } else {
            helper.setText(R.id.txtItemDistance, Utils.formatDecimal(km) + " Km");
        }
        helper.setText(R.id.txtItemDuration, HwIndoorSportActivity.formatDuration(item.duration));
        helper.setText(R.id.txtItemCalories, item.calories + " " + context.getString(R.string.kcal));

        ImageView ivMap = helper.getView(R.id.ivItemMap);
        String path = item.getScreenShortPath();
        // Both an empty path and a path whose file no longer exists hide the picture. GONE also
        // clears a picture left visible by a recycled row.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            ivMap.setVisibility(View.VISIBLE);
            BitmapUtil.loadBitmap(context, path, ivMap);
        } else {
            ivMap.setVisibility(View.GONE);
        }
    }

    /**
     * Type codes as the detail pages name them; 6 is the indoor run and 1000 and up the guided
     * fitness moves.
     */
    public static int typeName(int type) {
        // Checked before the switch, so 1003 returns the fitness string; 17 maps to the same
        // string.
        if (type >= 1000) {
            return R.string.jianshen;
        }
        switch (type) {
            case 0:
                return R.string.ExerciseTable_walk;
            case 2:
                return R.string.Climbing;
            case 3:
                return R.string.riding;
            case 4:
                return R.string.swiming;
            case 6:
                return R.string.indoorRun;
            case 7:
                return R.string.diving;
            case 10:
                return R.string.basketball;
            case 12:
                return R.string.football;
            case 16:
                return R.string.huipai;
            case 17:
                return R.string.jianshen;
            default:
                // Codes with no case, such as 1, 5 or any negative value, show as running.
                return R.string.running;
        }
    }
}
