/*
 * Shows one stored exercise record as a route on an AMap map plus a summary panel of distance,
 * duration, calories and pace or speed. onCreate reads the record's time key from the arguments,
 * and onCreateView binds the views and calls loadExerciseData. That method loads the record from
 * SqlHelper and parses its JSON track into segments. It draws the segments, fits the camera, fills
 * the fields and shows warning tips. The km-marker and overlay toggles flip a flag, clear the map
 * and rerun loadExerciseData, so that method rebuilds everything from the record each time. Diving
 * records chain two RxJava queries whose subscriptions sit in a CompositeDisposable that
 * onDestroyView clears.
 */
package com.evvoza.sport.ui.hwsport.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.common.BaseFragment;
import com.evvoza.sport.data.DataRepo;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.entity.ExerciseData;
import com.evvoza.sport.entity.GPSData;
import com.evvoza.sport.reactive.ReactiveExecutor;
import com.evvoza.sport.ui.homepage.sport.ExciseDynamicAdMapDetailActivity;
import com.evvoza.sport.ui.hwsport.activity.DistanceMeasureDiffActivity;
import com.evvoza.sport.ui.mypage.HaodianBaohuQuanxianActivity;
import com.evvoza.sport.ui.widget.view.CircleImageView;
import com.evvoza.sport.ui.widget.view.ItemHistoryView;
import com.evvoza.sport.ui.widget.view.MyTextView;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.BitmapUtil;
import com.evvoza.sport.utils.Conversion;
import com.evvoza.sport.utils.GPSUtil;
import com.evvoza.sport.utils.GradientHelper;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.MCommonUtil;
import com.evvoza.sport.utils.ScreenUtils;
import com.evvoza.sport.utils.SportUtil;
import com.evvoza.sport.utils.TimeUtil;
import com.evvoza.sport.utils.Utils;
import com.evvoza.sport.utils.WriteStreamAppend;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HistoryMapFragment extends BaseFragment {
    Unbinder unbinder;

    private static final String TAG = HistoryMapFragment.class.getSimpleName();

    private int page = 0;

    /**
     * Key that, together with MyApplication.account, selects the record in SqlHelper; it is also
     * passed as the "date" extra when opening the detail activity.
     */
    String exerciseTime;

    @BindView(R.id.labelShendu)
    TextView labelShendu;
    @BindView(R.id.map)
    TextureMapView mMapView;
    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.itemDuration)
    ItemHistoryView itemDuration;
    @BindView(R.id.txtDistance)
    TextView txtDistance;
    @BindView(R.id.txtUnit)
    TextView txtUnit;
    @BindView(R.id.itemPingjunPeisu)
    ItemHistoryView itemPingjunPeisu;
    @BindView(R.id.itemalo)
    ItemHistoryView itemalo;
    @BindView(R.id.txtTime)
    TextView txtTime;
    @BindView(R.id.llDetail)
    LinearLayout llDetail;
    @BindView(R.id.txtType)
    TextView txtType;
    @BindView(R.id.txtQuick)
    MyTextView txtQuick;
    @BindView(R.id.txtSlow)
    MyTextView txtSlow;

    private AMap aMap;
    boolean inArea;
    /**
     * Parsed track, where each inner list is one recorded segment. It is reparsed on every load,
     * so coordinates written back into its GPSData objects never build up across reloads; the
     * diving queries receive these already converted points.
     */
    List<List<GPSData>> gpsSegments;
    /**
     * Distance markers placed during the last load; the list is replaced at the start of each
     * load, and aMap.clear removes the markers themselves.
     */
    List<Marker> markers = new ArrayList<>();
    GroundOverlayOptions groundOverlay;
    /**
     * Bounds camera update saved when the last segment is drawn, so the recentre button can return
     * to the whole route later.
     */
    CameraUpdate lastCameraUpdate;
    @BindView(R.id.txtLearnMore)
    TextView txtLearnMore;
    @BindView(R.id.ivTipDistance)
    ImageView ivTipDistance;
    @BindView(R.id.ivKai)
    ImageView ivKai;
    @BindView(R.id.rlMapTips)
    RelativeLayout rlMapTips;
    @BindView(R.id.rlDetail)
    RelativeLayout rlDetail;
    @BindView(R.id.ivShowkm)
    ImageView txtShowKm;
    @BindView(R.id.rlMapDistance)
    RelativeLayout rlMapDistance;
    @BindView(R.id.txtTrance)
    LinearLayout txtTrance;
    /**
     * When true, loadExerciseData adds a large ground overlay image at the first track point;
     * ivKai toggles it.
     */
    boolean overlayEnabled;
    boolean visible;
    boolean userVisible;

    /**
     * Set when the stored and measured distances differ in whole units; the km toggle uses it to
     * decide whether rlMapDistance should come back or be hidden.
     */
    boolean distanceMismatch = false;

    /**
     * Holds the diving altitude and duration subscriptions so onDestroyView can drop them before
     * the views are unbound.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The "args_page" and "args_time" keys must match the ones onCreate reads back.
     */
    public static HistoryMapFragment newInstance(int page, String time) {
        Bundle args = new Bundle();
        args.putInt("args_page", page);
        args.putString("args_time", time);
        HistoryMapFragment fragment = new HistoryMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is only populated when the fragment was built through newInstance.
        page = getArguments().getInt("args_page");
        exerciseTime = getArguments().getString("args_time");
    }

    /**
     * Loads the profile picture into ivHead. A value starting with "http" is first loaded through
     * BitmapUtil, with head_male as the placeholder and the error image, and then fetched again on
     * the io scheduler. A value without that prefix is decoded as an encoded string. An empty
     * value leaves the layout image.
     */
    void loadAvatar() {
        String avater = AppArgs.getInstance(getContext()).getAvater();
        AppArgs.getInstance(getContext()).getString("sex", "男");
        if (!TextUtils.isEmpty(avater)) {
            if (avater.startsWith("http")) {
                BitmapUtil.loadBitmap(getContext(), avater, R.mipmap.head_male, R.mipmap.head_male, ivHead);
                // The fetched bitmap replaces the image only when it is non-null, and errors are
                // ignored, so a failed fetch keeps what BitmapUtil showed.
                Observable.just(avater).subscribeOn(Schedulers.io()).map(url -> Conversion.returnBitMap(avater)).observeOn(AndroidSchedulers.mainThread()).subscribe(bitmap -> {
                    if (bitmap != null) {
                        ivHead.setImageBitmap(bitmap);
                    }
                }, error -> {
                });
            } else {
                // A null result from decoding leaves ivHead unchanged.
                Bitmap bitmap = Conversion.convertStringToBitmap(avater);
                if (bitmap != null) {
                    ivHead.setImageBitmap(bitmap);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views must be bound before mMapView is used, and mMapView.onCreate must run before
        // loadExerciseData calls getMap.
        View view = inflater.inflate(R.layout.fragment_hw_detailone, container, false);
        unbinder = ButterKnife.bind(this, view);
        visible = true;
        mMapView.onCreate(savedInstanceState);
        loadAvatar();
        loadExerciseData();
        return view;
    }

    /**
     * Builds the whole screen from the stored record. It draws the route segments as gradient
     * polylines with start and end markers, optional distance markers and a dimming circle. It
     * then fits the camera and fills the summary fields. Last, it checks time gaps, stride and
     * average speed, and measured against stored distance, to decide which tips or dialogs to
     * show. The clicks that toggle markers and the overlay rerun it after aMap.clear.
     */
    private void loadExerciseData() {
        if (aMap == null) {
            aMap = mMapView.getMap();
        }

        // Transparent stroke and fill with the location layer off, so the viewer shows only the
        // recorded route and not the device position.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);// 设置定位蓝点的Style
        aMap.setMyLocationEnabled(false);

        aMap.getUiSettings().setScaleControlsEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);

        GradientHelper helper = new GradientHelper(20, 0xFF0FD59B, 0xFFEF735D);
        PolylineOptions polylineOptions = new PolylineOptions();
        Random random = new Random();

        // Collects every drawn point so the camera can later be fitted to the whole route.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        ExerciseData exerciseData = SqlHelper.getInstance().getExerciseData(MyApplication.account, exerciseTime);

        // Types not listed here leave txtType with its layout text.
        switch (exerciseData.type) {
            case 0: {
                txtType.setText(getString(R.string.ExerciseTable_walk));
                break;
            }
            case 1: {
                txtType.setText(getString(R.string.running));
                break;
            }
            case 2: {
                txtType.setText(getString(R.string.Climbing));
                break;
            }
            case 3: {
                txtType.setText(getString(R.string.riding));
                break;
            }
            case 4: {
                txtType.setText(getString(R.string.swiming));
                break;
            }
            case 16: {
                txtType.setText(getString(R.string.huipai));
                break;
            }
            case 7: {
                txtType.setText(getString(R.string.diving));
                break;
            }
            case 10: {
                txtType.setText(getString(R.string.basketball));
                break;
            }
            case 12: {
                txtType.setText(getString(R.string.football));
                break;
            }
            case 17: {
                txtType.setText(getString(R.string.jianshen));
                break;
            }
        }

        // Gson returns null for a null or empty JSON string, and in that case the drawing block
        // below is skipped.
        gpsSegments = new ArrayList<>();
        if (exerciseData != null) {
            Gson gson = new Gson();
            gpsSegments = gson.fromJson(exerciseData.getLatLngs(), new TypeToken<List<List<GPSData>>>() {
            }.getType());
        }

        // Average pace in minutes per kilometre. For example, 1800 s over 5000 m gives 30 / 5 =
        // 6.0; a zero distance gives 0.
        float aveSpeed;
        if (exerciseData.distance != 0) {
            aveSpeed = exerciseData.getDuration() / 60f / (exerciseData.distance / 1000f);
        } else {
            aveSpeed = 0;
        }

        // Length of one display unit in kilometres: 1 for metric, or 1.609344 when imperial units
        // are chosen. Markers and lap splits use it.
        float mile = 1.0f;
        if (AppArgs.getInstance(getContext()).getIsInch()) {
            mile = 1.609344f;
        }

        markers = new ArrayList<>();
        LatLng lastPoint = null;
        float distance = 0;
        float measureDistance = 0;
        int count = 0;

        if (gpsSegments != null) {

            // The recentre button appears only when the first segment has more than 10 points and
            // the record is at least 200 m long.
            if (gpsSegments.get(0).size() > 10 && exerciseData.distance >= 200) {
                txtTrance.setVisibility(View.VISIBLE);
            }

            // Fastest and slowest splits are shown only after at least two whole units, so an
            // imperial record needs 3218.688 m.
            if (exerciseData.distance / 1000f >= 2 * mile) {
                txtSlow.setVisibility(View.VISIBLE);
                txtQuick.setVisibility(View.VISIBLE);
                List<Float> values;
                // Cycling reports speeds, where the largest value is the fastest. Every other type
                // reports paces in minutes per unit, where the smallest value is the fastest,
                // which is why min and max swap below.
                if (exerciseData.type == 3) {
                    values = computeSpeeds(gpsSegments);
                    if (values.size() > 0) {
                        float max = values.get(0);
                        float min = values.get(0);
                        for (Float value : values) {
                            if (max < value) {
                                max = value;
                            }
                            if (min > value) {
                                min = value;
                            }
                        }
                        if (AppArgs.getInstance(getContext()).getIsInch()) {
                            txtQuick.setText(Utils.formatSimpleData(max) + "mi/h");
                            txtSlow.setText(Utils.formatSimpleData(min) + "mi/h");
                        } else {
                            txtQuick.setText(Utils.formatSimpleData(max) + "km/h");
                            txtSlow.setText(Utils.formatSimpleData(min) + "km/h");
                        }
                    }
                } else {
                    // This runs before the drawing loop, so computePaces still reads the raw
                    // stored coordinates, not the converted ones written back later.
                    values = computePaces(getContext(), gpsSegments);

                    if (values.size() > 0) {
                        float max = values.get(0);
                        float min = values.get(0);
                        for (Float value : values) {
                            if (max < value) {
                                max = value;
                            }
                            if (min > value) {
                                min = value;
                            }
                        }
                        txtQuick.setText(Utils.formatPace(getContext(), min));
                        txtSlow.setText(Utils.formatPace(getContext(), max));
                    }

                }
            }


            // Segments are drawn in order: the first one adds the circle and start marker, and the
            // last one adds the end marker and the camera move.
            int totalCount = gpsSegments.size();
            for (int j = 0; j < gpsSegments.size(); j++) {
                // 将每条线中的点的经纬度转换为高德支持
                List<GPSData> points = gpsSegments.get(j);
                List<LatLng> newPoints = new ArrayList<>();
                PolylineOptions options = new PolylineOptions();
                // The list has the same size and order as points, so index m below picks the
                // converted twin of the current GPSData.
                List<LatLng> latLngs = toLatLngs(points);
                List<Float> speeds = new ArrayList<>();
                int m = 0;
                boolean first = true;
                for (GPSData data : points) {
                    double[] newPoint = new double[]{latLngs.get(m).latitude, latLngs.get(m).longitude};
                    LatLng latLng = latLngs.get(m);
                    // Resetting lastPoint at each segment's first point makes the gap between two
                    // segments add zero distance.
                    if (lastPoint == null || first) {
                        lastPoint = latLng;
                    }

                    // distance holds the part not yet turned into a marker, while measureDistance
                    // keeps the full track length in km for the checks after the loop.
                    distance += SportUtil.getKmDistance(lastPoint, latLng);
                    measureDistance+=SportUtil.getKmDistance(lastPoint,latLng);
                    // With mile = 1, if distance grows from 0.98 to 1.03, value is 1.03 and count
                    // rises by 1. A jump to 2.1 raises count by 2 but places only one marker,
                    // labelled with the new count. An exact 1.0 takes the count++ branch.
                    if (showKm) {
                        if (distance >= mile) {
                            MarkerOptions markerOption = new MarkerOptions();
                            float value = distance / mile;
                            if (value > 1) {
                                count += (int) value;
                            } else {
                                count++;
                            }
                            markerOption.icon(BitmapDescriptorFactory.fromView(createCountMarkerView(count, 0)));
                            markerOption.position(latLngs.get(m)).title("" + count);
                            Marker marker = aMap.addMarker(markerOption);
                            marker.setTitle("" + count);
                            markers.add(marker);
                            // Removes only whole units, so 1.03 leaves 0.03 to carry toward the
                            // next marker.
                            distance -= (int) (value) * mile;
                            LogUtil.d("距离", "distance: " + distance);
                        }
                    }


                    lastPoint = latLng;
                    newPoints.add(latLng);

                    // Writes the converted coordinates back into the parsed record, which the
                    // overlay position and the diving queries then use.
                    data.latitude = (float) newPoint[0];
                    data.longitude = (float) newPoint[1];
                    builder.include(newPoints.get(newPoints.size() - 1));

                    speeds.add(data.speed);
                    options.add(new LatLng(latLngs.get(m).latitude, latLngs.get(m).longitude));
                    m++;
                    first = false;
                }
                // One smoothed value per point becomes one colour, so colorValues lines up with
                // the points added to options.
                GradientHelper.setSportType(exerciseData.type);
                Float[] newSpeeds = GradientHelper.smooth(speeds);
                List<Integer> colorValues = new ArrayList<>();
                for (int m2 = 0; m2 < newSpeeds.length; m2++) {
                    // The smoothed value times 360 is used as the hue at full saturation and
                    // brightness.
                    float v = newSpeeds[m2] * 360;
                    int rgb[] = GradientHelper.hsb2rgb(v, 1, 1);
                    colorValues.add(Color.rgb(rgb[0], rgb[1], rgb[2]));
                }


                options.zIndex(11);
                options.useGradient(true);
                options.colorValues(colorValues);

                // The translucent black circle has a 2,000,000 m radius and sits at zIndex 10,
                // just under the route at 11. It dims the base map around the first segment's last
                // point.
                if (j == 0) {
                    //画一个黑色的图层
                    aMap.addCircle(new CircleOptions()
                            .fillColor(Color.argb(81, 0, 0, 0))
                            .strokeColor(Color.argb(81, 0, 0, 0))
                            .zIndex(10)
                            .center(newPoints.get(newPoints.size() - 1)).radius(200 * 10000));
                    //添加起点图标
                    MarkerOptions markerOptions1 = new MarkerOptions().position(latLngs.get(0)).icon(BitmapDescriptorFactory.fromResource(R.mipmap.qi));
                    aMap.addMarker(markerOptions1);
                }

                //添加路线
                aMap.addPolyline(options);

                //添加最后一个标志为终点
                if (j == totalCount - 1) {
                    // Placed at the last converted point of the final segment.
                    MarkerOptions markerOptions = new MarkerOptions().position(latLngs.get(latLngs.size() - 1)).icon(BitmapDescriptorFactory.fromResource(R.mipmap.zhong));
                    aMap.addMarker(markerOptions);

                    // Fits all collected points with 200 padding on three sides and 800 on the
                    // fourth. The update is kept so the recentre button can replay it.
                    CameraUpdate cu = CameraUpdateFactory.newLatLngBoundsRect(builder.build(), 200, 200, 200, 800);
                    lastCameraUpdate = cu;
                    aMap.animateCamera(cu);

                }


            }
            // The overlay sits at zIndex 8, under both the dimming circle and the route, and spans
            // 2,000,000 m each way.
            if (overlayEnabled) {
                double[] newLatLng = new double[]{gpsSegments.get(0).get(0).getLatitude(), gpsSegments.get(0).get(0).getLongitude()};
                groundOverlay = new GroundOverlayOptions()
                        .position(new LatLng(newLatLng[0], newLatLng[1]), 200 * 10000, 200 * 10000)
                        .image(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.xuanzhuan)));
                groundOverlay.zIndex(8);
                aMap.addGroundOverlay(groundOverlay);
            }
        }
        // The summary fields below come from the stored record, not from the measured track.
        itemDuration.setValue(Utils.secToDetailHMS(exerciseData.getDuration()));
        itemalo.setValue(exerciseData.getCalories() + "Kcal");
        txtTime.setText(exerciseData.getDate());
        if (exerciseData.type == 3) {
            itemPingjunPeisu.setTextLabel(getString(R.string.aveSpeed));
        }
        if (!AppArgs.getInstance(getContext()).getIsInch()) {
            txtDistance.setText(Utils.formatDecimal(exerciseData.getDistance() / 1000f));
            if (exerciseData.type == 3) {
                if (aveSpeed > 0) {
                    // Turns minutes per km into km/h, so 6 min/km shows as 60 / 6 = 10.
                    itemPingjunPeisu.setValue(Utils.formatSpeedOneDecmber(60f / aveSpeed) + "km/h");
                } else {
                    itemPingjunPeisu.setValue("0km/h");
                }
            } else {
                itemPingjunPeisu.setValue(Utils.formatPeisu(aveSpeed));
            }
        } else {
            txtDistance.setText(Utils.formatDecimal(Utils.km2yl(exerciseData.getDistance() / 1000f)));
            txtUnit.setText(getString(R.string.Mi));
            if (exerciseData.type == 3) {
                if (aveSpeed > 0) {
                    // The pace is converted to minutes per mile first, then inverted in the same
                    // way as the metric case.
                    itemPingjunPeisu.setValue(Utils.formatSpeedOneDecmber(60f / Utils.kmPace2ylPace(aveSpeed)) + "mi/h");
                } else {
                    itemPingjunPeisu.setValue("0mi/h");
                }
            } else {
                itemPingjunPeisu.setValue(Utils.formatPeisu(Utils.kmPace2ylPace(aveSpeed)));
            }
        }

        // Scores time gaps between neighbouring points within each segment. A gap over 5 minutes
        // adds 10 and a gap over 20 seconds adds 4. The first point of a segment only seeds
        // lastTime, and index counts every point seen.
        int size = gpsSegments.size();
        int count1 = 0;
        int index = 0;
        for (int i = 0; i < size; i++) {
            long lastTime = 0;
            for (GPSData data : gpsSegments.get(i)) {
                index++;
                if (lastTime == 0) {
                    try {
                        // If this parse fails, lastTime stays 0, so the next point seeds it
                        // instead.
                        lastTime = TimeUtil.detaiTimeToStamp(data.time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                try {
                    long newTime = TimeUtil.detaiTimeToStamp(data.time);
                    if (Math.abs(newTime - lastTime) > 5 * 60 * 1000) {
                        count1 += 10;
                        WriteStreamAppend.method1(TAG, "Exercise lastTime:" + lastTime + " newTime:" + newTime + " errorIndex: " + count1);
                    } else if (Math.abs(newTime - lastTime) > 20 * 1000) {
                        count1 += 4;
                    }
                    Log.d("Exercise", "lastTime:" + lastTime + " newTime:" + newTime + " errorIndex: " + count1);
                    lastTime = newTime;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.d("错误次数", " errorIndex: " + count1);
        WriteStreamAppend.method1(TAG, "错误次数  errorIndex: " + count1);
        // Examples that show the tips panel: two gaps over 5 minutes (score 20), five gaps of 20 s
        // to 5 minutes (score 20), or fewer than 3 points in total on a record longer than 4
        // minutes.
        if (count1 >= 20 || (index < 3 && exerciseData.getDuration() > 4 * 60)) {
            rlMapTips.setVisibility(View.VISIBLE);
        }

        // Average speed per hour in the display unit; for example, 10,000 m in 3600 s gives 10. A
        // zero duration makes this infinite for a positive distance, which meets the threshold
        // below.
        float ss;
        if (AppArgs.getInstance(getContext()).getIsInch()) {
            ss = Utils.km2yl(exerciseData.getDistance()) / 1000f / (exerciseData.getDuration() / 3600f);
        } else {
            ss = exerciseData.getDistance() / 1000f / (exerciseData.getDuration() / 3600f);
        }
        Log.d(TAG, " ss: " + ss + " exerciseData.step : " + exerciseData.step);
        // && binds tighter than ||. The dialog shows when a non-cycling record with steps covers
        // more than 3 per step, or when the average speed reaches 80 for any type.
        if (exerciseData.step > 0 && exerciseData.distance / exerciseData.step > 3 && exerciseData.type != 3 || ss >= 80) {
            AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity());
            builder2.setCancelable(true);
            builder2.setTitle(getString(R.string.tip));
            builder2.setMessage(getString(R.string.exerciseError));
            builder2.setNegativeButton(getString(R.string.iknown), (dialog, which) -> {
                onErrorDialogConfirmed(dialog, which);
            });
            Dialog v = builder2.create();
            v.setCanceledOnTouchOutside(true);
            v.show();
        }
        // Only records with platform 0 that are not cycling are compared against the measured
        // track.
        if (exerciseData.platform == 0 && exerciseData.type != 3) {
            if (exerciseData.distance > 0) {
                // temp is the track's length in metres. The tip shows when its ratio to the
                // stored distance is outside 0.6 to 1.4, or when the stored distance is zero.
                float temp = measureDistance * 1000;
                if (temp / exerciseData.distance > 1.4 || temp / exerciseData.distance < 0.6) {
                    ivTipDistance.setVisibility(View.VISIBLE);
                }
            } else {
                ivTipDistance.setVisibility(View.VISIBLE);
            }

            // both in km (the record keeps metres)
            float v = exerciseData.distance / 1000f;
            float dd = measureDistance;
            if (AppArgs.getInstance(getContext()).getIsInch()) {
                dd =  Utils.km2yl(dd);
                v = Utils.km2yl(v);
            }
            // Compares whole units only. A stored 4.9 against a measured 5.1 gives 4 against 5 and
            // shows rlMapDistance, while 5.2 against 5.8 does not. The measured value must also be
            // at least mile.
            if ((int) v != (int) dd && dd >=mile) {
                rlMapDistance.setVisibility(View.VISIBLE);
                distanceMismatch = true;
            }

        }
        // Diving swaps the distance slot for altitude and calories for descent rate; both values
        // arrive later from the two chained queries.
        if (exerciseData.type == 7) {
            labelShendu.setVisibility(View.VISIBLE);
            itemPingjunPeisu.setVisibility(View.VISIBLE);
            itemalo.setVisibility(View.GONE);
            itemPingjunPeisu.setTextLabel(getString(R.string.downDivingSpeed));
            disposables.add(DataRepo.getInstance(getContext()).getDivingAltitude(gpsSegments).compose(ReactiveExecutor.applySchedulers())
                    .subscribe(this::showAltitude, Throwable::printStackTrace));
        }
    }


    /**
     * A zero altitude leaves the distance fields as they were and skips the duration query. Any
     * other value is shown in metres, or in feet with one decimal, and then starts the duration
     * query.
     */
    private void showAltitude(Float altitude) throws Exception {
        LogUtil.d(TAG, " 海拔值：" + altitude);
        if (altitude != 0) {
            if (!AppArgs.getInstance(getContext()).getIsInch()) {
                txtDistance.setText(altitude + "");
                txtUnit.setText("m");
            } else {
                txtDistance.setText(MCommonUtil.keepOneDecimalStringNoRound(Utils.getFeetValueByMeter(altitude)) + "");
                txtUnit.setText("ft");
            }
            // The nested subscription goes into the same disposables, so onDestroyView stops it
            // too.
            disposables.add(DataRepo.getInstance(getContext()).getDivingDuration(gpsSegments).compose(ReactiveExecutor.applySchedulers())
                    .subscribe(integer -> showAveragePace(altitude, integer), Throwable::printStackTrace));
        }
    }

    /**
     * Shows altitude × 60 / time; for example, 30 and 120 give 15.0 m/min. A zero time leaves the
     * value unchanged.
     */
    private void showAveragePace(Float data, Integer time) throws Exception {
        LogUtil.d(TAG, " 时长：" + time);
        if (time != 0) {
            if (!AppArgs.getInstance(getContext()).getIsInch()) {
                itemPingjunPeisu.setValue(MCommonUtil.keepOneDecimalStringNoRound(data * 60 / time) + "m/min");
            } else {
                itemPingjunPeisu.setValue(MCommonUtil.keepOneDecimalStringNoRound(Utils.getFeetValueByMeter(data) * 60 / time) + "ft/min");
            }
        }
    }

    /**
     * Inflates the marker layout each time it is called. A count of zero or less hides the number.
     */
    public View createCountMarkerView(int count, int resId) {
        View mMarkerView = getLayoutInflater().inflate(R.layout.item_mapkm, null);
        TextView mTxtCount = (TextView) mMarkerView.findViewById(R.id.txt_count);
        if (count > 0) {
            mTxtCount.setText(String.valueOf(count));
            mTxtCount.setVisibility(View.VISIBLE);
        } else {
            mTxtCount.setVisibility(View.GONE);
        }
        return mMarkerView;
    }

    /**
     * The map is destroyed and the pending subscriptions are dropped before unbinding, so no later
     * callback writes to released views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        visible = false;
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        // clear keeps the container usable, unlike dispose, though the fragment does not reuse it
        // after this.
        disposables.clear();
        unbinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
    }

    /**
     * Converts each point from WGS-84 to the GCJ-02 system that AMap draws in, keeping the input
     * order and size.
     */
    public List<LatLng> toLatLngs(List<GPSData> gpsDataList) {
        List<LatLng> newLatLngs = new ArrayList<>();
        if (gpsDataList.size() > 0) {
            inArea = Utils.isInArea(gpsDataList.get(0).latitude, gpsDataList.get(0).longitude);
        }
        if ("中国".equals(AppArgs.getInstance(getContext()).getCounty())) {
            inArea = true;
        }

        for (int i = 0; i < gpsDataList.size(); i++) {
            GPSData data = gpsDataList.get(i);
            inArea = true;
            double[] newLatLng = GPSUtil.gps84_To_Gcj02(data.getLatitude(), data.getLongitude());
            newLatLngs.add(new LatLng(newLatLng[0], newLatLng[1]));
        }
        return newLatLngs;
    }

    /**
     * TextureMapView needs its host's lifecycle calls forwarded to pause and resume rendering.
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * Does nothing until the last segment has been drawn and lastCameraUpdate is set.
     */
    @OnClick(R.id.txtTrance)
    public void onViewClicked15() {
        if (lastCameraUpdate != null) {
            CameraUpdate cu = lastCameraUpdate;
            aMap.animateCamera(cu);
        }
    }

    /**
     * Asynchronous screenshot. The callback writes the map image to testmap.png in the app's
     * external files directory. It reads the file back and merges it with a capture of rlDetail
     * into mapScreenshot, which getScreenshot returns.
     */
    public void saveMapScreenshot() {
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            /**
             * 对地图进行截屏
             */
            @Override
            public void onMapScreenShot(Bitmap bitmap, int status) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                if (null == bitmap) {
                    return;
                }
                try {

                    // The file name is fixed, so each screenshot overwrites the previous one.
                    FileOutputStream fos = new FileOutputStream(getContext().getExternalFilesDir("") + "/testmap" + ".png");
                    boolean b = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    try {
                        fos.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    StringBuffer buffer = new StringBuffer();
                    if (b) {
                        buffer.append("截屏成功 ");
                        System.out.println(" 截图成功。。。");
                        // Runs only when the PNG compression reported success. A null bitmap
                        // returns earlier, and mapScreenshot keeps its previous value.
                        Bitmap b1 = BitmapFactory.decodeFile(getContext().getExternalFilesDir("") + "/testmap" + ".png");
                        Bitmap b2 = ScreenUtils.getViewBp(rlDetail);
                        mapScreenshot = ScreenUtils.mul2Bitmap(b1, b2);
                        System.out.println(" 截图成功222。。。");
                    } else {
                        buffer.append("截屏失败 ");
                    }
                    if (status != 0) {
                        buffer.append("地图渲染完成，截屏无网格");
                    } else {
                        buffer.append("地图未渲染完成，截屏有网格");
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onMapScreenShot(Bitmap bitmap) {

            }
        });
    }

    /**
     * Opens HaodianBaohuQuanxianActivity from the learn-more link.
     */
    @OnClick(R.id.txtLearnMore)
    public void onViewClicked3() {
        startActivity(new Intent(getContext(), HaodianBaohuQuanxianActivity.class));
    }

    /**
     * Shows the GPS error explanation with a single button. AlertDialog buttons close the dialog
     * by themselves.
     */
    @OnClick(R.id.ivTipGps)
    public void onViewClicked1() {

        AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity());
        builder2.setCancelable(true);
        builder2.setMessage(getString(R.string.gpsErrorTip));
        builder2.setPositiveButton(getString(R.string.iknown), (dialog, which) -> {
            onDialogConfirmed(dialog, which);
        });
        Dialog v = builder2.create();
        v.show();
    }

    /**
     * No-op handler; the dialog closes on its own when the button is pressed.
     */
    private static void onDialogConfirmed(DialogInterface dialog, int which) {
    }

    /**
     * Hides the tips panel that loadExerciseData shows after a high gap score.
     */
    @OnClick(R.id.btnGone)
    public void onViewClicked4() {
        rlMapTips.setVisibility(View.GONE);
    }


    /**
     * Flips km markers and redraws. Because the whole load reruns, the summary, the tips, the
     * error dialog and any diving queries run again as well.
     */
    @OnClick(R.id.rl_cancel)
    public void onViewClicked34() {
        showKm = !showKm;
        // Clears every overlay, markers and polylines included, before the reload redraws them
        // under the new flag.
        aMap.clear(true);
        loadExerciseData();
        if (showKm) {
            txtShowKm.setImageResource(R.mipmap.km_yes);
            if (distanceMismatch) {
                rlMapDistance.setVisibility(View.VISIBLE);
            }
        } else {
            if (distanceMismatch) {
                rlMapDistance.setVisibility(View.GONE);
            }
            txtShowKm.setImageResource(R.mipmap.km_no);
        }
    }

    /**
     * Both branches clear and reload, and only the icon differs, so the redraw adds or omits the
     * ground overlay according to the new flag.
     */
    @OnClick(R.id.ivKai)
    public void onViewClicked2() {
        overlayEnabled = !overlayEnabled;
        if (overlayEnabled) {
            ivKai.setImageResource(R.mipmap.ditufugaiguan_icon);
            aMap.clear(true);
            loadExerciseData();
        } else {
            ivKai.setImageResource(R.mipmap.ditufugaikai_icon);
            aMap.clear(true);
            loadExerciseData();
        }
    }

    /**
     * Defaults to true, so distance markers appear on the first load.
     */
    boolean showKm = true;

    /**
     * Stays null until saveMapScreenshot's callback succeeds.
     */
    Bitmap mapScreenshot = null;

    /**
     * Returns null if no screenshot has completed yet.
     */
    public Bitmap getScreenshot() {
        return mapScreenshot;
    }

    /**
     * Even values switch to satellite and odd values switch back to normal, so the first click
     * shows satellite.
     */
    int mapTypeIndex = 0;

    /**
     * Goes through mMapView.getMap() instead of aMap, and the map type is not reset when
     * loadExerciseData reruns.
     */
    @OnClick(R.id.ivTypeMap)
    public void onViewClicked5() {
        if (mapTypeIndex % 2 == 0) {
            mMapView.getMap().setMapType(AMap.MAP_TYPE_SATELLITE);
        } else if (mapTypeIndex % 2 == 1) {
            mMapView.getMap().setMapType(AMap.MAP_TYPE_NORMAL);
        }
        mapTypeIndex++;
    }

    /**
     * Splits the track into unit-length laps and returns one pace per lap in minutes per unit. The
     * time of a step that crosses several units at once is split evenly among them. The leftover
     * partial lap is added last as its elapsed minutes divided by its leftover length.
     */
    public List<Float> computePaces(Context context, List<List<GPSData>> gpsSegments) {
        List<Float> values = new ArrayList<>();
        int size = gpsSegments.size();

        long startTime = 0;
        long endTime = 0;
        GPSData lastPoint = null;
        double distance = 0;
        float mile = 1.0f;
        if (AppArgs.getInstance(getContext()).getIsInch()) {
            mile = 1.609344f;
        }
        for (int i = 0; i < size; i++) {
            List<GPSData> gpsDatas = gpsSegments.get(i);
            boolean first = true;

            for (int j = 0; j < gpsDatas.size(); j++) {
                GPSData data = gpsDatas.get(j);

                // Timestamps are turned into seconds; startTime 0 means no lap has started yet.
                endTime = TimeUtil.timeToStamp(gpsDatas.get(j).time) / 1000;//s

                // As in the drawing loop, a new segment restarts lastPoint, so the jump between
                // segments adds no distance.
                if (lastPoint == null || first) {
                    lastPoint = data;
                }
                if (startTime == 0) {
                    startTime = endTime;
                }
                distance += SportUtil.getKmDistance(new com.evvoza.sport.ProductNeed.entity.LatLng(lastPoint.latitude, lastPoint.longitude), new com.evvoza.sport.ProductNeed.entity.LatLng(data.latitude, data.longitude));

                // With mile = 1 and a lap starting at 1000 s, crossing 1.02 km at 1360 s adds 360
                // / 1 / 60 = 6.0. It leaves 0.02 and restarts the lap at 1360.
                if (distance >= mile && startTime != 0) {
                    int pce = (int) (distance / mile);
                    for (int k = 0; k < pce; k++) {
                        values.add((endTime - startTime) / pce / 60.0f);
                    }
                    // Keeps only the fraction beyond whole units for the next lap.
                    distance -= (int) (distance / mile) * mile;
                    startTime = endTime;
                }

                lastPoint = data;
                first = false;
            }

        }

        // The leftover is converted to miles in imperial mode before being divided into the
        // remaining time.
        if (AppArgs.getInstance(getContext()).getIsInch()) {
            distance = Utils.km2yl((float) distance);
        } else {
            distance = (float) (distance);
        }
        // For example, 0.5 units left over after 180 s adds 3 / 0.5 = 6.0.
        if (startTime != 0 && endTime > 0 && distance > 0) {
            values.add((endTime - startTime) / (60.0f) / ((float) distance));
        }
        return values;
    }

    /**
     * Uses the same lap splitting as computePaces, but each value is units per hour. Each
     * completed lap adds one value per whole unit crossed, and the leftover distance adds a final
     * value over the time since the last lap.
     */
    public List<Float> computeSpeeds(List<List<GPSData>> gpsSegments) {
        List<Float> values = new ArrayList<>();
        int size = gpsSegments.size();

        long startTime = 0;
        long endTime = 0;
        GPSData lastPoint = null;
        double distance = 0;


        float mile = 1.0f;
        if (AppArgs.getInstance(getContext()).getIsInch()) {
            mile = 1.609344f;
        }
        for (int i = 0; i < size; i++) {
            List<GPSData> gpsDatas = gpsSegments.get(i);
            boolean first = true;

            for (int j = 0; j < gpsDatas.size(); j++) {
                GPSData data = gpsDatas.get(j);

                endTime = TimeUtil.timeToStamp(gpsDatas.get(j).time) / 1000;//s

                if (lastPoint == null || first) {
                    lastPoint = data;
                }
                if (startTime == 0) {
                    startTime = endTime;
                }
                distance += SportUtil.getKmDistance(new com.evvoza.sport.ProductNeed.entity.LatLng(lastPoint.latitude, lastPoint.longitude), new com.evvoza.sport.ProductNeed.entity.LatLng(data.latitude, data.longitude));

                // With mile = 1, covering 1.0 km in 240 s gives 1.0 / (240 / 3600) = 15 per hour.
                if (distance >= mile) {
                    int pce = (int) (distance / mile);
                    for (int k = 0; k < pce; k++) {
                        // The same speed is repeated for each whole unit crossed in this step,
                        // using the full distance before the fraction is removed.
                        values.add((float) (distance / mile / ((float) (endTime - startTime) / 3600)));
                    }
                    distance -= (int) (distance / mile) * mile;
                    startTime = endTime;
                }

                lastPoint = data;
                first = false;
            }

        }

        if (AppArgs.getInstance(getContext()).getIsInch()) {
            distance = Utils.km2yl((float) distance);
        } else {
            distance = (float) (distance);
        }
        // No final value is added when the leftover distance is zero or no timestamp has been
        // read.
        if (startTime != 0 && endTime > 0 && distance > 0) {
            values.add((float) (distance / ((float) (endTime - startTime) / 3600)));
        }
        return values;
    }

    /**
     * Opens DistanceMeasureDiffActivity from the distance-tip row.
     */
    @OnClick(R.id.llTipDis)
    public void onViewClicked() {
        startActivity(new Intent(getContext(), DistanceMeasureDiffActivity.class));
    }

    /**
     * Opens the detail activity for the same record, passing exerciseTime under "date".
     */
    @OnClick(R.id.ivSlow)
    public void onViewClicke() {
        Intent i = new Intent(getContext(), ExciseDynamicAdMapDetailActivity.class);
        i.putExtra("date", exerciseTime);
        startActivity(i);
    }

    /**
     * No-op handler; the exercise error dialog closes on its own when its button is pressed.
     */
    private static void onErrorDialogConfirmed(DialogInterface dialog, int which) {
    }
}
