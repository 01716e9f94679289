/*
 * Connects ShareSleepActivity's bound fields and click handlers to views found under a given root
 * view, and undoes this on unbind. The constructor looks up each required view by id and type and
 * assigns it to the activity's package-visible field. Five of these views also get debouncing
 * click listeners that forward to shareSport, takePhoto and the three rlSelect methods. Those five
 * views are also held here so that unbind can detach their listeners. unbind may run only once,
 * because a second call finds target null and throws.
 */
package com.evvoza.sport.ui.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.MyTextView;
import com.evvoza.sport.ui.widget.view.TopTitleLableView;

public class ShareSleepActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; a null here is how a repeated unbind is detected.
     */
    private ShareSleepActivity target;
    /**
     * Each click-bound view is kept so that unbind can clear its listener without looking the view
     * up again.
     */
    private View rlShareView;
    private View txtPhotoView;
    private View rlSelect2View;
    private View rlSelect3View;
    private View rlSelect4View;

    /**
     * A view id that is missing or of the wrong type fails the lookup with an error naming the
     * field from the description string, so layout mismatches appear at bind time.
     */
    public ShareSleepActivity_ViewBinding(final ShareSleepActivity target, View source) {
        this.target = target;

        target.mView = Utils.findRequiredViewAsType(source, R.id.rlLayout, "field 'mView'", RelativeLayout.class);
        target.txtSleepHour = Utils.findRequiredViewAsType(source, R.id.txtSleepHour, "field 'txtSleepHour'", TextView.class);
        target.txtSleepMinitue = Utils.findRequiredViewAsType(source, R.id.txtSleepMinitue, "field 'txtSleepMinitue'", TextView.class);
        // The single view local is reused for each clickable view in turn before it is stored in
        // its own field.
        View view = Utils.findRequiredView(source, R.id.rlShare, "field 'rlShare' and method 'shareSport'");
        target.rlShare = Utils.castView(view, R.id.rlShare, "field 'rlShare'", RelativeLayout.class);
        rlShareView = view;
        // A debouncing listener ignores further clicks until the current one has been handled, so
        // a fast double tap does not start two shares.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareSport();
            }
        });
        view = Utils.findRequiredView(source, R.id.txtPhoto, "field 'txtPhoto' and method 'takePhoto'");
        target.txtPhoto = Utils.castView(view, R.id.txtPhoto, "field 'txtPhoto'", RelativeLayout.class);
        txtPhotoView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.takePhoto();
            }
        });
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rlSelect2, "field 'rlSelect2' and method 'rlSelect2'");
        target.rlSelect2 = Utils.castView(view, R.id.rlSelect2, "field 'rlSelect2'", RelativeLayout.class);
        rlSelect2View = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rlSelect2();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlSelect3, "field 'rlSelect3' and method 'rlSelect3'");
        target.rlSelect3 = Utils.castView(view, R.id.rlSelect3, "field 'rlSelect3'", RelativeLayout.class);
        rlSelect3View = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rlSelect3();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlSelect4, "field 'rlSelect4' and method 'rlSelect4'");
        target.rlSelect4 = Utils.castView(view, R.id.rlSelect4, "field 'rlSelect4'", RelativeLayout.class);
        rlSelect4View = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rlSelect4();
            }
        });
        // The remaining views have no click handlers and only need their fields filled.
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TopTitleLableView.class);
        target.txtSleepQuity = Utils.findRequiredViewAsType(source, R.id.txtSleepQuity, "field 'txtSleepQuity'", MyTextView.class);
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
        target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
        target.rlBackground = Utils.findRequiredViewAsType(source, R.id.rlBackground, "field 'rlBackground'", RelativeLayout.class);
        target.shareLogo = Utils.findRequiredViewAsType(source, R.id.shareLogo, "field 'shareLogo'", LinearLayout.class);
        target.deepSleepHour = Utils.findRequiredViewAsType(source, R.id.deepSleepHour, "field 'deepSleepHour'", MyTextView.class);
        target.deepSleepMinitue = Utils.findRequiredViewAsType(source, R.id.deepSleepMinitue, "field 'deepSleepMinitue'", MyTextView.class);
        target.lightSleepHour = Utils.findRequiredViewAsType(source, R.id.lightSleepHour, "field 'lightSleepHour'", MyTextView.class);
        target.lightSleepMinitue = Utils.findRequiredViewAsType(source, R.id.lightSleepMinitue, "field 'lightSleepMinitue'", MyTextView.class);
        target.soberSleepHour = Utils.findRequiredViewAsType(source, R.id.soberSleepHour, "field 'soberSleepHour'", MyTextView.class);
        target.soberSleepMinitue = Utils.findRequiredViewAsType(source, R.id.soberSleepMinitue, "field 'soberSleepMinitue'", MyTextView.class);

    }

    /**
     * Clears target first, then nulls every field it filled in the activity, so the activity no
     * longer refers to the layout's views.
     */
    @Override
    public void unbind() {
        ShareSleepActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mView = null;
        target.txtSleepHour = null;
        target.txtSleepMinitue = null;
        target.rlShare = null;
        target.txtPhoto = null;
        target.ivHead = null;
        target.rlSelect2 = null;
        target.rlSelect3 = null;
        target.rlSelect4 = null;
        target.topTitle = null;
        target.txtSleepQuity = null;
        target.txtName = null;
        target.txtDate = null;
        target.rlBackground = null;
        target.shareLogo = null;
        target.deepSleepHour = null;
        target.deepSleepMinitue = null;
        target.lightSleepHour = null;
        target.lightSleepMinitue = null;
        target.soberSleepHour = null;
        target.soberSleepMinitue = null;

        // Removing the listeners drops the views' references back to the activity through the
        // anonymous listener classes.
        rlShareView.setOnClickListener(null);
        rlShareView = null;
        txtPhotoView.setOnClickListener(null);
        txtPhotoView = null;
        rlSelect2View.setOnClickListener(null);
        rlSelect2View = null;
        rlSelect3View.setOnClickListener(null);
        rlSelect3View = null;
        rlSelect4View.setOnClickListener(null);
        rlSelect4View = null;
    }
}
