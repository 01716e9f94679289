/*
 * Shows one finished exercise on a Google map, along with its summary values. newInstance stores a
 * page index and the exercise date, and onCreate reads them back. onCreateView binds the views,
 * loads the avatar and requests the map; onMapReady then keeps the map and calls
 * updateExerciseView. That method loads the record, parses its JSON track into segments, draws
 * polylines and unit markers, fills the summary views and runs several plausibility checks that
 * can reveal tip views or a dialog. The marker and overlay buttons clear the map and redraw it,
 * and takeSnapshot merges a map image with the detail panel for getSnapshot.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.model.MyLocationStyle;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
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
import com.evvoza.sport.ui.homepage.sport.ExciseDynamicGoogleMapDetailActivity;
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

/**
 * Fragment that renders one stored exercise on a Google map. It implements OnMapReadyCallback so
 * that drawing starts only once the map object exists.
 */
public class HistoryGoogleMapFragment extends BaseFragment implements OnMapReadyCallback {
    /**
     * Page index from the "args_page" argument. It is stored here and not read anywhere else in
     * this class.
     */
    private int pageIndex = 0;
    /**
     * Camera move that fits the whole track with 200 px padding. It is built when the last segment
     * is drawn and stays null until then, which is why onViewClicked checks it.
     */
    CameraUpdate cameraUpdate;
    @BindView(R.id.rlMapDistance)
    RelativeLayout rlMapDistance;
    @BindView(R.id.rlMapTips)
    RelativeLayout rlMapTips;
    @BindView(R.id.ivShowkm)
    ImageView txtShowKm;
    private GoogleMap googleMap;
    String exerciseDate;
    @BindView(R.id.txtSlow)
    MyTextView txtSlow;
    @BindView(R.id.txtQuick)
    MyTextView txtQuick;
    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.itemPingjunPeisu)
    ItemHistoryView itemPingjunPeisu;
    @BindView(R.id.itemDuration)
    ItemHistoryView itemDuration;
    @BindView(R.id.labelShendu)
    TextView labelShendu;
    @BindView(R.id.llDetail)
    LinearLayout llDetail;
    @BindView(R.id.txtUnit)
    TextView txtUnit;
    @BindView(R.id.rlDetail)
    RelativeLayout rlDetail;
    @BindView(R.id.itemalo)
    ItemHistoryView itemalo;
    @BindView(R.id.ivTipDistance)
    ImageView ivTipDistance;
    @BindView(R.id.ivKai)
    ImageView ivKai;
    @BindView(R.id.txtDistance)
    TextView txtDistance;
    @BindView(R.id.txtTime)
    TextView txtTime;
    @BindView(R.id.txtTrance)
    LinearLayout txtTrance;
    /**
     * When true, each redraw adds the large ground overlay image at the first track point.
     * onViewClicked2 flips it.
     */
    boolean overlayShown;
    GroundOverlayOptions groundOverlay;
    /**
     * Track split into segments, parsed from the record's JSON. While drawing, each point's
     * latitude and longitude are overwritten with the converted map coordinates.
     */
    List<List<GPSData>> trackSegments;
    Unbinder unbinder;
    @BindView(R.id.txtType)
    TextView txtType;
    boolean inChina;
    String tag = HistoryGoogleMapFragment.class.getSimpleName();
    /**
     * Kilometre or mile markers added during the last redraw. The list is replaced on each call to
     * updateExerciseView.
     */
    List<Marker> markers = new ArrayList();
    /**
     * Controls whether unit markers are placed. It is toggled by the rlShowKm click, which also
     * redraws the map.
     */
    boolean showKm = true;
    /**
     * Set to true when the whole-unit distance mismatch view, rlMapDistance, is shown.
     */
    boolean distanceTipShown = false;

    /**
     * Holds the diving altitude and duration subscriptions. onDestroyView clears them so their
     * callbacks stop once the views are unbound.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private static void handleError(Throwable obj) throws Exception {
    }
    /**
     * Runs on the io scheduler inside loadAvatar's map step. Only the first argument, the URL, is
     * used.
     */
    private static Bitmap loadAvatarBitmap(String str, String str2) throws Exception {
        return Conversion.returnBitMap(str);
    }

    /**
     * Called on the main thread with the downloaded bitmap. A null bitmap leaves whatever image
     * BitmapUtil already set.
     */
    private void showAvatar(Bitmap remoteAvatar) throws Exception {
        if (remoteAvatar != null) {
            ivHead.setImageBitmap(remoteAvatar);
        }
    }
    /**
     * Creates the fragment with the page index and exercise date stored under "args_page" and
     * "args_time". onCreate reads these back, so this factory must be used.
     */
    public static HistoryGoogleMapFragment newInstance(int i, String exerciseDate) {
        Bundle bundle = new Bundle();
        bundle.putInt("args_page", i);
        bundle.putString("args_time", exerciseDate);

        HistoryGoogleMapFragment historyGoogleMapFragment = new HistoryGoogleMapFragment();
        historyGoogleMapFragment.setArguments(bundle);
        return historyGoogleMapFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is dereferenced directly, so the fragment must have been created through
        // newInstance.
        pageIndex = getArguments().getInt("args_page");
        exerciseDate = getArguments().getString("args_time");
    }
    /**
     * Loads the user's avatar into ivHead. An http value goes to BitmapUtil with a male-head
     * placeholder and is also downloaded on a background thread. Any other non-empty value is
     * decoded as an encoded bitmap string. An empty value leaves the layout's default image.
     */
    void loadAvatar() {
        String remoteAvatar = AppArgs.getInstance(getContext()).getAvater();
        AppArgs.getInstance(getContext()).getString("sex", "男");
        if (!TextUtils.isEmpty(remoteAvatar)) {
            if (remoteAvatar.startsWith("http")) {
                BitmapUtil.loadBitmap(getContext(), remoteAvatar, R.mipmap.head_male, R.mipmap.head_male, this.ivHead);

                // The background download replaces the image on the main thread when it succeeds.
                // Errors go to handleError.
                Observable.just(remoteAvatar).subscribeOn(Schedulers.io()).map(s -> loadAvatarBitmap(remoteAvatar, s))
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(avatar -> {
                                    showAvatar(avatar);
                                }, throwable -> {
                                    handleError(throwable);
                                }
                        );
            } else {
                // A non-http value is treated as bitmap data in string form. A null result leaves
                // the current image.
                Bitmap remoteAvatar1 = Conversion.convertStringToBitmap(remoteAvatar);
                if (remoteAvatar1 != null) {
                    ivHead.setImageBitmap(remoteAvatar1);
                }
            }
        }

    }
    /**
     * Inflates the detail layout and binds views through ButterKnife. The map starts loading
     * asynchronously, and the layout must contain a SupportMapFragment with id map. Drawing itself
     * waits for onMapReady.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_hw_detailgoogle, viewGroup, false);
        this.unbinder = ButterKnife.bind(this, inflate);
        viewCreated = true;
        ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        loadAvatar();
        return inflate;
    }

    /**
     * Latest value passed to setUserVisibleHint.
     */
    boolean userVisible;
    /**
     * True between onCreateView and onDestroyView.
     */
    boolean viewCreated;
    /**
     * Draws the whole exercise from its database record: type label, track polylines, unit
     * markers, start and end markers, summary values and the plausibility tips. onMapReady calls
     * it, and each map toggle calls it again after googleMap.clear(). It rebuilds markers and
     * trackSegments each time and needs googleMap to be set.
     */
    private void updateExerciseView() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));

        // Hides the map's zoom buttons and compass; the fragment provides its own controls.
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(false);
        GradientHelper gradientHelper = new GradientHelper(20.0f, -15739493, -1084579);

        PolylineOptions polylineOption = new PolylineOptions();
        Random random = new Random();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        // Loads the record for the current account and the date from the arguments. Type codes
        // with no case below leave txtType with its layout text.
        ExerciseData exerciseData = SqlHelper.getInstance().getExerciseData(MyApplication.account, exerciseDate);
        switch (exerciseData.type) {
            case 0:
                txtType.setText(getString(R.string.ExerciseTable_walk));
                break;
            case 1:
                txtType.setText(getString(R.string.running));
                break;
            case 2:

                txtType.setText(getString(R.string.Climbing));
                break;
            case 3:

                txtType.setText(getString(R.string.riding));
                break;
            case 4:

                txtType.setText(getString(R.string.swiming));
                break;
            case 16:

                txtType.setText(getString(R.string.huipai));
                break;
            case 17:

                txtType.setText(getString(R.string.jianshen));
                break;
            case 10:

                txtType.setText(getString(R.string.basketball));
                break;
            case 12:

                txtType.setText(getString(R.string.football));
                break;
        }

        // The record's latLngs string is a JSON array of arrays of GPSData; each inner array is
        // one segment of the drawn track.
        trackSegments = new ArrayList<>();
        if (exerciseData != null) {
            trackSegments = (List) new Gson().fromJson(exerciseData.getLatLngs(), new TypeToken<List<List<GPSData>>>() {
            }.getType());
        }
        // Average pace in minutes per kilometre, from duration in seconds and distance in metres.
        // For example, 1800 s over 5000 m gives 30 / 5 = 6.
        float paceOld = 0;
        if (exerciseData.distance != 0) {
            paceOld = (exerciseData.getDuration() / 60.0f) / (exerciseData.distance / 1000);
        }
        // Spacing of unit markers in km. It is 1 for kilometres, or 1.609344 (one mile) when
        // imperial units are on, in which case the kilometre toggle icon is hidden.
        float oneDistance = 1;
        boolean isInch = AppArgs.getInstance(getContext()).getIsInch();
        if (isInch) {
            txtShowKm.setVisibility(View.GONE);
            oneDistance = (float) (1.609344);
        }
        float traceTotalDistance = 0;
        // distance counted since the last kilometre marker
        float roundCount = 0;
        // Starts a fresh marker list, because a redraw follows googleMap.clear(), which removes
        // the old markers from the map.
        markers = new ArrayList<>();
        //  路程
        if (trackSegments != null) {

            // The trace view appears only if the first segment has more than 10 points and the
            // recorded distance is at least 200.
            if (trackSegments.get(0).size() > 10 && exerciseData.distance >= 200) {
                txtTrance.setVisibility(View.VISIBLE);
            }

            // Fastest and slowest splits are shown only for at least two units: 2 km, or 3.218688
            // km in miles mode.
            if ((exerciseData.distance / 1000f) >= (2 * oneDistance)
                    ) {
                txtSlow.setVisibility(View.VISIBLE);
                txtQuick.setVisibility(View.VISIBLE);
                // Riding (type 3) shows per-unit speeds; every other type shows per-unit paces.
                if (exerciseData.type == 3) {
                    List<Float> spes = calculateSpeeds(trackSegments);
                    if (spes.size() > 0) {
                        float min = spes.get(0);
                        float max = spes.get(0);
                        // These comparisons leave the largest value in min and the smallest in
                        // max. As a result, txtQuick shows the highest speed and txtSlow the
                        // lowest.
                        for (float spe : spes) {
                            if (min < spe) {
                                min = spe;
                            }
                            if (max > spe) {
                                max = spe;
                            }
                        }
                        if (AppArgs.getInstance(getContext()).getIsInch()) {
                            txtQuick.setText(Utils.formatSimpleData(min) + "mi/h");
                            txtSlow.setText(Utils.formatSimpleData(max) + "mi/h");
                        } else {

                            txtQuick.setText(Utils.formatSimpleData(min) + "km/h");
                            txtSlow.setText(Utils.formatSimpleData(max) + "km/h");
                        }
                    }
                } else {
                    List<Float> pacs = calculatePaces(getContext(), trackSegments);
                    if (pacs.size() > 0) {
                        float min = pacs.get(0);
                        float max = pacs.get(0);
                        // Here too min ends as the largest pace and max as the smallest. A smaller
                        // pace is quicker, so max goes to txtQuick.
                        for (float pac : pacs) {
                            if (min < pac) {
                                min = pac;
                            }
                            if (max > pac) {
                                max = pac;
                            }
                        }
                        txtQuick.setText(Utils.formatPace(getContext(), max));
                        txtSlow.setText(Utils.formatPace(getContext(), min));
                    }
                }
            }
            // Running label for the unit markers; it keeps counting across segments.
            int totalCount = 0;
            LatLng lastLatLng = null;
            int totalSize = trackSegments.size();
            // Draws one polyline per segment and gathers every point into the bounds builder.
            for (int s = 0; s < trackSegments.size(); s++) {
                List<GPSData> gpsDatas = trackSegments.get(s);

                List<LatLng> latLngs = new ArrayList<>();
                PolylineOptions polyline = new PolylineOptions();

                /**
                 *  计算路程
                 */
                List<LatLng> convertedLatLngs = toLatLngList(gpsDatas);
                List<Float> speeds = new ArrayList<>();
                int index = 0;
                boolean firstPoint = true;

                for (GPSData gpsData : gpsDatas) {
                    LatLng currentLatLng = convertedLatLngs.get(index);
                    double[] latLng = new double[]{convertedLatLngs.get(index).latitude, convertedLatLngs.get(index).longitude};
                    // At the start of each segment the previous point is reset to the current one.
                    // The gap between segments therefore adds zero distance and no line.
                    if (lastLatLng == null || firstPoint) {
                        lastLatLng = currentLatLng;
                    }
                    float distance = (float) SportUtil.getKmDistance(lastLatLng, currentLatLng);

                    // NaN distances are skipped so one bad point cannot poison both running
                    // totals.
                    if (!Float.isNaN(distance)) {
                        traceTotalDistance += distance;
                        roundCount += distance;
                    }
                    if (showKm) {
                        // Places a marker once the distance since the last marker reaches one
                        // unit. With 1 km units, 0.98 plus 0.05 gives 1.03: the label advances by
                        // 1 and 0.03 is carried. A jump to 2.4 advances the label by 2 and carries
                        // 0.4.
                        if (roundCount >= oneDistance) {

                            MarkerOptions markerOptions = new MarkerOptions();
                            float v = roundCount / oneDistance;
                            if (v > 1) {
                                totalCount += (int) v;
                            } else {
                                totalCount += 1;
                            }
                            // The label shows the cumulative unit count. The second argument is
                            // passed as 0.
                            View markerView = createMarkerView(totalCount, 0);
                            markerOptions.icon(viewToDescriptor(getActivity(), markerView));
                            markerOptions.position(convertedLatLngs.get(index));
                            Marker marker = googleMap.addMarker(markerOptions);
                            markers.add(marker);
                            int i = (int) (roundCount / oneDistance);
                            // Keeps only the fractional part, so the next marker is measured from
                            // the exact unit boundary rather than from this point.
                            roundCount -= (float) i * oneDistance;
                            LogUtil.d(tag, "distance: " + roundCount);
                        }
                        LogUtil.d(tag, "distace: " + roundCount + " oneDistance: " + oneDistance + " kmMuch: " + totalCount);
                    }
                    latLngs.add(currentLatLng);
                    // Writes the converted coordinates back into the segment data. Later code in
                    // this call, such as the overlay position and the diving requests, sees the
                    // converted values.
                    gpsData.latitude = (float) latLng[0];
                    gpsData.longitude = (float) latLng[1];
                    builder.include(latLngs.get(latLngs.size() - 1));
                    speeds.add(gpsData.speed);
                    polyline.add(new LatLng(convertedLatLngs.get(index).latitude, convertedLatLngs.get(index).longitude));
                    index++;
                    firstPoint = false;
                    lastLatLng = currentLatLng;
                }
                // The track draws above the shading circle (zIndex 10) and the ground overlay
                // (zIndex 8).
                polyline.zIndex(11.0f);
                polyline.color(-15739493).width(10.0f);
                // For the first segment only, adds a translucent circle of 2,000,000 m centred on
                // its last point, which shades the map around the track. It also adds the start
                // marker at the segment's first point.
                if (s == 0) {
                    googleMap.addCircle(new CircleOptions().fillColor(Color.argb(81, 0, 0, 0)).strokeColor(Color.argb(81, 0, 0, 0)).zIndex(10.0f).center(latLngs.get(latLngs.size() - 1)).radius(2000000.0d));
                    googleMap.addMarker(new MarkerOptions().position(convertedLatLngs.get(0)).icon(BitmapDescriptorFactory.fromResource(R.mipmap.qi)));
                }
                googleMap.addPolyline(polyline);
                // After the last segment, adds the end marker and builds the fit-to-track camera.
                // The move waits for the map-loaded callback because bounds with padding need the
                // map to have been laid out.
                if (s == totalSize - 1) {
                    googleMap.addMarker(new MarkerOptions().position(latLngs.get(latLngs.size() - 1)).icon(BitmapDescriptorFactory.fromResource(R.mipmap.zhong)));
                    cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 200);
                    googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                        @Override
                        public void onMapLoaded() {
                            animateToBounds();
                        }
                    });
                }
            }
            // The overlay image is 2,000,000 m square, centred on the first point of the first
            // segment.
            if (overlayShown) {
                double[] overLay = {this.trackSegments.get(0).get(0).getLatitude(), this.trackSegments.get(0).get(0)
                        .getLongitude()};
                LatLng latLng1 = new LatLng(overLay[0], overLay[1]);
                groundOverlay = new GroundOverlayOptions()
                        .position(latLng1, 2000000f, 2000000f)
                        .image(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.xuanzhuan)));
                groundOverlay.zIndex(8f);
                googleMap.addGroundOverlay(groundOverlay);
            }
        }
        // Only platform 0 records that are not riding get the GPS distance tip. The whole trace
        // in km, traceTotalDistance, is scaled by 1000 and compared with the
        // recorded distance. A ratio outside 0.8 to 1.2, or a zero recorded distance, shows the
        // icon.
        if (exerciseData.platform == 0 && exerciseData.type != 3) {
            if (exerciseData.distance > 0) {
                float tip = traceTotalDistance * 1000;
                if ((tip / exerciseData.distance) > 1.2 || (tip / exerciseData.distance) < 0.8) {
                    ivTipDistance.setVisibility(View.VISIBLE);
                }
            } else {
                ivTipDistance.setVisibility(View.VISIBLE);
            }
        }

        // Summary values come straight from the record: duration is formatted as hours, minutes
        // and seconds, and calories as Kcal.
        itemDuration.setValue(Utils.secToDetailHMS(exerciseData.getDuration()));
        itemalo.setValue(exerciseData.getCalories() + "Kcal");
        txtTime.setText(exerciseData.getDate());
        if (exerciseData.type == 3) {
            itemPingjunPeisu.setTextLabel(getString(R.string.aveSpeed));
        }


        // Speed for riding is 60 divided by the pace; a pace of 6 min/km gives 10 km/h. In miles
        // mode the pace is first converted with kmPace2ylPace.
        if (!AppArgs.getInstance(getContext()).getIsInch()) {
            txtDistance.setText(Utils.formatDecimal(exerciseData.getDistance() / 1000));
            if (exerciseData.type == 3) {
                if (paceOld > 0) {
                    itemPingjunPeisu.setValue(Utils.formatSpeedOneDecmber(60f / paceOld) + "km/h");
                } else {
                    itemPingjunPeisu.setValue("0km/h");
                }
            } else {
                itemPingjunPeisu.setValue(Utils.formatPeisu(paceOld));
            }
        } else {
            txtDistance.setText(Utils.formatDecimal(Utils.km2yl(exerciseData.getDistance() / 1000)));
            txtUnit.setText(getString(R.string.Mi));
            if (exerciseData.type == 3) {
                if (paceOld > 0) {
                    itemPingjunPeisu.setValue(Utils.formatSpeedOneDecmber((60f / (Utils.kmPace2ylPace(paceOld)))) + "mi/h");
                } else {
                    itemPingjunPeisu.setValue("0mi/h");
                }
            } else {
                itemPingjunPeisu.setValue(Utils.formatPeisu(Utils.kmPace2ylPace(paceOld)));
            }
        }


        // Scores time gaps between consecutive points within each segment. A gap over 300000 adds
        // 10, and a gap over 20000 adds 4. The first point of each segment only sets the baseline,
        // so gaps between segments are not scored.
        int errorIndex = 0;
        int size = trackSegments.size();
        int sumCount = 0;
        for (int m = 0; m < size; m++) {
            long lastTimeStamp = 0;
            for (GPSData gpsData : trackSegments.get(m)) {
                try {
                    sumCount++;
                    if (lastTimeStamp == 0) {
                        lastTimeStamp = TimeUtil.detaiTimeToStamp(gpsData.time);
                        continue;
                    }
                    long newTime = TimeUtil.detaiTimeToStamp(gpsData.time);
                    if (Math.abs(newTime - lastTimeStamp) > 300000) {
                        errorIndex = errorIndex + 10;
                        WriteStreamAppend.method1(tag, "Exercise lastTime:" + lastTimeStamp + " newTime:" + newTime + " errorIndex: " + errorIndex);
                    } else if (Math.abs(newTime - lastTimeStamp) > 20000) {
                        errorIndex = errorIndex + 4;
                    }
                    LogUtil.d("Exercise", "lastTime:" + lastTimeStamp + " newTime:" + newTime + " errorIndex: " + errorIndex);
                    lastTimeStamp = newTime;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        LogUtil.d("错误次数", " errorIndex: " + errorIndex);
        WriteStreamAppend.method1(tag, "错误次数 errorIndex: " + errorIndex);
        // The map tip appears for a score of at least 20, for example two gaps over 300000 or five
        // over 20000. It also appears for fewer than 3 points on an exercise longer than 240.
        if (errorIndex >= 20 || (sumCount < 3 && exerciseData.getDuration() > 240)) {
            rlMapTips.setVisibility(View.VISIBLE);
        }


        // Average speed in km/h, or mi/h in miles mode, from distance and duration in seconds.
        float miles = 0;


        if (AppArgs.getInstance(getContext()).getIsInch()) {
            miles = Utils.km2yl(exerciseData.getDistance()) / 1000 / (exerciseData.getDuration() / 3600f);
        } else {
            miles = (exerciseData.getDistance() / 1000) / (exerciseData.getDuration() / 3600f);
        }
        /**步伐是否异常*/
        Log.d(tag, " ss: " + miles + " exerciseData.step : " + exerciseData.step);
        // Shows the error dialog when distance per step exceeds 3 for a non-riding record with
        // steps, such as 8000 over 2000 steps giving 4. It also shows when average speed reaches
        // 80. Every redraw repeats this check.
        if ((exerciseData.step > 0 && (exerciseData.distance / exerciseData.step) > 3 && exerciseData.type != 3)
                || miles >= 80
                ) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
            builder1.setCancelable(true);
            builder1.setTitle(getString(R.string.tip));
            builder1.setMessage(getString(R.string.exerciseError));
            builder1.setNegativeButton(getString(R.string.iknown), (dialog, which) -> onTipDismiss(dialog, which));
            Dialog dialog = builder1.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }


        // Second distance check for platform 0 non-riding records, using a 0.6 to 1.4 band. It
        // then compares whole units: a record of 5.3 km against a trace of 4.9 km gives 5 against
        // 4, and since the trace is at least one unit, rlMapDistance is shown.
        if (exerciseData.platform == 0 && exerciseData.type != 3) {
            if (exerciseData.distance > 0) {
                float tip = traceTotalDistance * 1000;
                if (tip / exerciseData.distance > 1.4 || tip / exerciseData.distance < 0.6) {
                    ivTipDistance.setVisibility(View.VISIBLE);
                }
            } else {
                ivTipDistance.setVisibility(View.VISIBLE);

            }


            float currentDistance = exerciseData.distance / 1000f;
            if (AppArgs.getInstance(getContext()).getIsInch()) {

                // Both values are converted to miles so the whole-unit comparison uses the unit
                // shown on screen.
                traceTotalDistance = Utils.km2yl(traceTotalDistance);
                currentDistance = Utils.km2yl(currentDistance);
            }
            if ((int) (currentDistance) != (int) (traceTotalDistance))
                if (traceTotalDistance >= oneDistance) {
                    rlMapDistance.setVisibility(View.VISIBLE);
                    distanceTipShown = true;
                }

        }

        // Diving records (type 7) replace calories with a descent-speed row. They then request the
        // altitude, and showAltitude chains the duration request.
        if (exerciseData.type == 7) {

            labelShendu.setVisibility(View.VISIBLE);
            itemPingjunPeisu.setVisibility(View.VISIBLE);
            itemalo.setVisibility(View.GONE);
            itemPingjunPeisu.setTextLabel(getString(R.string.downDivingSpeed));
            disposables.add(DataRepo.getInstance(getContext()).getDivingAltitude(trackSegments)
                    .compose(ReactiveExecutor.applySchedulers())
                    .subscribe(this::showAltitude, Throwable::printStackTrace));

        }
    }

    /**
     * Runs from the map-loaded callback; it moves rather than animates the camera.
     */
    private void animateToBounds() {
        googleMap.moveCamera(cameraUpdate);
    }

    /**
     * Shows the altitude as the main value, in metres or in feet with one decimal. It then
     * requests the diving duration for the rate. An altitude of zero leaves the distance text and
     * skips that request.
     */
    private void showAltitude(Float altitude) throws Exception {
        LogUtil.d(tag, " 海拔值：" + altitude);
        if (altitude != 0) {
            if (!AppArgs.getInstance(getContext()).getIsInch()) {
                txtDistance.setText(altitude + "");
                txtUnit.setText("m");
            } else {
                txtDistance.setText(MCommonUtil.keepOneDecimalStringNoRound(Utils.getFeetValueByMeter(altitude)) + "");
                txtUnit.setText("ft");
            }
            disposables.add(DataRepo.getInstance(getContext()).getDivingDuration(trackSegments)
                    .compose(ReactiveExecutor.applySchedulers())
                    .subscribe(s -> showPace(altitude, s), Throwable::printStackTrace));
        }
    }


    /**
     * Shows the descent rate per minute as altitude times 60 over time. For example, 30 m over 120
     * gives 15 m/min. A time of zero leaves the previous value.
     */
    private void showPace(Float altitude, Integer time) throws Exception {
        LogUtil.d(tag, " 时长：" + time);
        if (time != 0) {
            if (!AppArgs.getInstance(getContext()).getIsInch()) {
                itemPingjunPeisu.setValue(MCommonUtil.keepOneDecimalStringNoRound(altitude * 60
                        / time) + "m/min");
            } else {
                itemPingjunPeisu.setValue(MCommonUtil.keepOneDecimalStringNoRound(Utils.getFeetValueByMeter(altitude) * 60
                        / time) + "ft/min");
            }
        }
    }

    /**
     * Inflates the marker layout. Its count label is shown only for a positive index and hidden
     * otherwise.
     */
    public View createMarkerView(int kmIndex, int iconRes) {
        View view = getLayoutInflater().inflate(R.layout.item_mapkm, null);
        TextView markerKm = view.findViewById(R.id.txt_count);
        if (kmIndex > 0) {
            markerKm.setText(String.valueOf(kmIndex));
            markerKm.setVisibility(View.VISIBLE);
        } else {
            markerKm.setVisibility(View.GONE);
        }
        return view;
    }


    /**
     * Clearing the subscriptions before unbinding stops pending diving callbacks from writing to
     * released views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        disposables.clear();
        unbinder.unbind();
    }

    /**
     * Stores the visibility hint passed in by the pager.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
    }

    /**
     * Renders the marker layout into a bitmap and wraps it as a map icon. The icon keeps using
     * the bitmap, so nothing else may recycle it.
     */
    public BitmapDescriptor viewToDescriptor(Context context, View markerView) {
        FrameLayout view = new FrameLayout(context);
        //1.将自定义布局view添加到frameloat
        view.addView(markerView);
        //2.设置为快照图片
        view.setDrawingCacheEnabled(true);
        //3.转为bitmap
        Bitmap bitmap = viewToBitmap(view);
        //4.构建大头针
        BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(bitmap);
        return icon;
    }

    /**
     * Measures with unspecified specs, lays the view out at its measured size and copies the
     * drawing cache into an immutable ARGB_8888 bitmap. The copy no longer depends on the cache.
     * The method returns null when there is no cache or when any step throws.
     */
    public Bitmap viewToBitmap(View view) {
        try {
            disableTextScrolling(view);
            view.destroyDrawingCache();
            int spec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            Bitmap bgr_bitmap = view.getDrawingCache();
            Bitmap result_bitmap = null;
            if (bgr_bitmap != null)
                result_bitmap = bgr_bitmap.copy(Bitmap.Config.ARGB_8888, false);
            return result_bitmap;
        } catch (Throwable e) {
            Log.d(tag, "getBitmapFromView: ");
        }

        return null;
    }

    /**
     * Walks the view tree recursively and turns off horizontal scrolling on every TextView, so
     * labels measure at their full width for the snapshot.
     */
    private void disableTextScrolling(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                disableTextScrolling(child);
            }
        } else if (view instanceof TextView) {
            ((TextView) view).setHorizontallyScrolling(false);
        }
    }

    /**
     * Turns one segment into map coordinates. The area and country checks set inChina, but the
     * loop sets it to true for each point, so every point goes through gps84_To_Gcj02.
     */
    public List<LatLng> toLatLngList(List<GPSData> gpsDatas) {
        List<LatLng> list = new ArrayList<>();
        if (gpsDatas.size() > 0) {
            inChina = Utils.isInArea(gpsDatas.get(0).latitude, gpsDatas.get(0).longitude);
        }
        if ("中国".equals(AppArgs.getInstance(getContext()).getCounty())) {
            inChina = true;
        }
        for (int i = 0; i < gpsDatas.size(); i++) {
            inChina = true;
            GPSData gpsData = gpsDatas.get(i);
            double[] latLng = new double[]{gpsData.getLatitude(), gpsData.getLongitude()};
            if (inChina) {
                double[] gSP84_ToGcj02 = GPSUtil.gps84_To_Gcj02(gpsData.getLatitude(), gpsData.getLongitude());
                latLng[0] = gSP84_ToGcj02[0];
                latLng[1] = gSP84_ToGcj02[1];
            }
            list.add(new LatLng(latLng[0], latLng[1]));
        }
        return list;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Tapping the map tip refits the camera to the track, once the last segment has built
     * cameraUpdate.
     */
    @OnClick(R.id.rlMapTips)
    public void onViewClicked() {
        if (cameraUpdate != null) {
            googleMap.moveCamera(cameraUpdate);
        }
    }

    /**
     * Combined map and detail image, filled asynchronously by takeSnapshot. It stays null until a
     * snapshot succeeds.
     */
    Bitmap snapshot = null;

    /**
     * Asks the map for a snapshot and writes it as PNG to testmap.png in the app's external files
     * directory, replacing any earlier file. On success it decodes the file back, captures
     * rlDetail and merges both through mul2Bitmap into snapshot. A null bitmap or a failed open
     * leaves snapshot unchanged.
     */
    public void takeSnapshot() {
        googleMap.snapshot(new GoogleMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                if (null == bitmap) {
                    return;
                }

                try {
                    String path = getContext().getExternalFilesDir("") + "/testmap.png";
                    FileOutputStream fout = new FileOutputStream(path);
                    boolean b = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
                    try {
                        fout.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        fout.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    StringBuffer buffer = new StringBuffer();
                    if (b) {
                        buffer.append("截屏成功 ");
                        System.out.println(" 截图成功。。。");
                        Bitmap image1 = BitmapFactory.decodeFile(path);
                        Bitmap image2 = ScreenUtils.getViewBp(rlDetail);
                        snapshot = ScreenUtils.mul2Bitmap(image1, image2);
                        System.out.println(" 截图成功222。。。");
                    } else {
                        buffer.append("截屏失败 ");
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the last merged snapshot, or null if takeSnapshot has not completed.
     */
    public Bitmap getSnapshot(

    ) {
        return snapshot;
    }

    /**
     * Opens HaodianBaohuQuanxianActivity with no extras.
     */
    @OnClick(R.id.txtMap)
    public void onViewClicked3() {
        Intent intent = new Intent(getContext(), HaodianBaohuQuanxianActivity.class);
        startActivity(intent);
    }


    /**
     * Hides the map tip without moving the camera.
     */
    @OnClick(R.id.imgMapTipsCancel)
    public void onViewClicked4() {
        rlMapTips.setVisibility(View.GONE);
    }

    /**
     * Flips marker display, clears every map object and runs the full redraw. The redraw also
     * recomputes the summary and may show the error dialog again. Then the toggle icon is updated.
     */
    @OnClick(R.id.rlShowKm)
    public void onViewClicked34() {
        showKm = !showKm;
        googleMap.clear();
        updateExerciseView();
        if (showKm) {
            txtShowKm.setImageResource(R.mipmap.km_yes);
        } else {
            txtShowKm.setImageResource(R.mipmap.km_no);
        }
    }

    /**
     * Flips the ground overlay. Both branches clear and redraw; only the icon differs.
     */
    @OnClick(R.id.ivKai)
    public void onViewClicked2() {
        overlayShown = !overlayShown;
        if (overlayShown) {
            ivKai.setImageResource(R.mipmap.ditufugaiguan_icon);
            googleMap.clear();
            updateExerciseView();
        } else {
            ivKai.setImageResource(R.mipmap.ditufugaikai_icon);
            googleMap.clear();
            updateExerciseView();
        }
    }

    /**
     * Explains the GPS distance tip in a dialog whose button only closes it.
     */
    @OnClick(R.id.ivTipDistance)
    public void onViewClicked1() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setCancelable(true);
        builder1.setMessage(getString(R.string.gpsErrorTip));
        builder1.setPositiveButton(getString(R.string.iknown), (dialog, which) -> onGpsTipConfirm(dialog, which));

        builder1.create().show();

    }

    /**
     * Alternates the map type on each tap: an even count switches to hybrid and an odd count to
     * normal, so the first tap shows hybrid.
     */
    @OnClick(R.id.ivMapType)
    public void onViewClicked5() {
        if (mapTypeIndex % 2 == 0) {
            googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        } else if (mapTypeIndex % 2 == 1) {
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }
        mapTypeIndex++;
    }

    /**
     * Number of map-type taps so far, starting at 0.
     */
    int mapTypeIndex = 0;

    /**
     * Returns per-unit paces in minutes, plus one pace for the final partial unit. Distance
     * restarts at each segment's first point, but the split time carries across segments. When the
     * total crosses whole units, the seconds since the last split are shared evenly: 600 s over
     * two units adds 5.0 twice. Any remainder gets elapsed minutes divided by its distance.
     */
    public List<Float> calculatePaces(Context activity, List<List<GPSData>> splits) {
        List<Float> paces;
        {
            paces = new ArrayList<>();
            int totalSize = splits.size();
            float oneDistance = 1;
            if (AppArgs.getInstance(getContext()).getIsInch()) {

                oneDistance = (float) (1.609344);
            }
            GPSData lastGpsData = null;
            double roundCount = 0;
            long lastTimeStamp = 0;
            long newTimeStamp = 0;
            for (int s = 0; s < totalSize; s++) {
                List<GPSData> gpsDatas = splits.get(s);

                boolean firstPoint = true;
                GPSData newGpsData;
                for (int i = 0; i < gpsDatas.size(); i++) {
                    GPSData gpsData = gpsDatas.get(i);
                    newTimeStamp = TimeUtil.timeToStamp(gpsDatas.get(i).time) / 1000;
                    newGpsData = gpsData;
                    if (lastGpsData == null || firstPoint) {
                        lastGpsData = newGpsData;
                    }
                    if (lastTimeStamp == 0) {
                        lastTimeStamp = newTimeStamp;
                    }
                    double distance = SportUtil.getKmDistance(
                            new com.evvoza.sport.ProductNeed.entity.LatLng(lastGpsData.latitude, lastGpsData.longitude),
                            new com.evvoza.sport.ProductNeed.entity.LatLng(newGpsData.latitude, newGpsData.longitude));

                    firstPoint = false;

                    roundCount += distance;


                    if (roundCount >= oneDistance && lastTimeStamp != 0) {
                        int i2 = (int) (roundCount / oneDistance);
                        for (int j = 0; j < i2; j++) {
                            // Long division, so the shared seconds are truncated before being
                            // turned into minutes.
                            float interval = (newTimeStamp - lastTimeStamp) / i2;
                            paces.add(interval / 60.0f);
                        }
                        roundCount -= (int) (roundCount / oneDistance) * oneDistance;
                        lastTimeStamp = newTimeStamp;
                    }
                    lastGpsData = newGpsData;
                }
            }

            float traceTotalDistance = (float) roundCount;

            if (AppArgs.getInstance(getContext()).getIsInch()) {
                traceTotalDistance = Utils.km2yl(traceTotalDistance);
            }
            if (lastTimeStamp != 0 && newTimeStamp > 0 && traceTotalDistance > 0) {
                float pace = (newTimeStamp - lastTimeStamp) / 60.f / ((float) traceTotalDistance);
                paces.add(pace);
            }
        }
        return paces;
    }

    /**
     * Returns per-unit speeds, in mi/h when imperial units are on, plus one speed for the final
     * partial unit. At each crossing the whole accumulated distance is divided by the hours since
     * the last split and added once per unit crossed. For example, 1.02 km after 240 s gives 1.02
     * / 0.0667 ≈ 15.3 km/h.
     */
    public List<Float> calculateSpeeds(List<List<GPSData>> splits) {
        List<Float> speeds;
        {
            speeds = new ArrayList<>();
            int totalSize = splits.size();
            float oneDistance = 1;
            if (AppArgs.getInstance(getContext()).getIsInch()) {
                oneDistance = (float) (1.609344);
            }
            GPSData lastGpsData = null;
            double roundCount = 0;
            long lastTimeStamp = 0;
            long newTimeStamp = 0;
            for (int s = 0; s < totalSize; s++) {
                List<GPSData> gpsDatas = splits.get(s);

                GPSData newGpsData;
                boolean firstPoint = true;
                for (int i = 0; i < gpsDatas.size(); i++) {
                    GPSData gpsData = gpsDatas.get(i);
                    newTimeStamp = TimeUtil.timeToStamp(gpsDatas.get(i).time) / 1000;
                    newGpsData = gpsData;
                    if (lastGpsData == null || firstPoint) {
                        lastGpsData = newGpsData;
                    }
                    if (lastTimeStamp == 0) {
                        lastTimeStamp = newTimeStamp;
                    }
                    double distance = SportUtil.getKmDistance(
                            new com.evvoza.sport.ProductNeed.entity.LatLng(lastGpsData.latitude, lastGpsData.longitude),
                            new com.evvoza.sport.ProductNeed.entity.LatLng(newGpsData.latitude, newGpsData.longitude));

                    firstPoint = false;
                    roundCount += distance;

                    if (roundCount >= oneDistance) {
                        int i2 = (int) (roundCount / (oneDistance));
                        for (int j = 0; j < i2; j++) {
                            float interval = (float) ((newTimeStamp - lastTimeStamp) / (3600.0f));
                            float speed = (float) ((roundCount / (interval)));
                            if (AppArgs.getInstance(getContext()).getIsInch()) {
                                speed = Utils.km2yl(speed);
                            }
                            speeds.add(speed);
                        }
                        roundCount -= (int) (roundCount / oneDistance) * oneDistance;
                        lastTimeStamp = newTimeStamp;
                    }
                    lastGpsData = newGpsData;
                }
            }

            float traceTotalDistance = (float) roundCount;

            if (AppArgs.getInstance(getContext()).getIsInch()) {
                traceTotalDistance = Utils.km2yl(traceTotalDistance);
            }
            if (lastTimeStamp != 0 && newTimeStamp > 0 && traceTotalDistance > 0) {
                float pace = traceTotalDistance / ((newTimeStamp - lastTimeStamp) / 3600.f);
                speeds.add(pace);
            }
        }
        return speeds;
    }

    /**
     * Stores the map and performs the first draw. The click handlers that use googleMap depend on
     * this having run.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        updateExerciseView();
    }

    private static void onGpsTipConfirm(DialogInterface dialog, int which) {

    }

    /**
     * Opens the dynamic detail screen for the same exercise, passing the date under "date".
     */
    @OnClick(R.id.llDetail)
    public void onViewClicke() {
        Intent intent = new Intent(getContext(), ExciseDynamicGoogleMapDetailActivity.class);
        intent.putExtra("date", exerciseDate);
        startActivity(intent);
    }

    /**
     * Opens DistanceMeasureDiffActivity with no extras.
     */
    @OnClick(R.id.llCalcDiff)
    public void onViewClickeddd() {
        Intent intent = new Intent(getContext(), DistanceMeasureDiffActivity.class);
        startActivity(intent);
    }


    private static void onTipDismiss(DialogInterface dialog, int which) {

    }

}
