/*
 * Connects NoticePushActivity's fields to the views of its inflated layout and wires the open
 * button to the activity's join method, then undoes all of it on unbind. The constructor fills
 * each field from the source view by id, so it must run after the layout exists and before any
 * field is read. Unbind clears the same fields and the listener, and can succeed only once per
 * binding.
 */
package com.evvoza.sport.ui.configpage;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.configpage.main.view.UnClickLineItemView;

public class NoticePushActivity_ViewBinding implements Unbinder {
    private NoticePushActivity target;
    /**
     * Holds the btnOpen view a second time, looked up separately for the click handler, so unbind
     * can still detach the listener after target.btnOpen has been set to null.
     */
    private View joinGuideView;

    public NoticePushActivity_ViewBinding(final NoticePushActivity target, View source) {
        this.target = target;
        // Each lookup throws an IllegalStateException naming the field if the id is absent from
        // the layout or the view is not the requested class. A layout edit that drops one of these
        // ids therefore fails at bind time rather than later.
        target.qqRemind = Utils.findRequiredViewAsType(source, R.id.qq_remind, "field 'qqRemind'", SwitchCompat.class);
        target.wechatRemind = Utils.findRequiredViewAsType(source, R.id.wechat_remind, "field 'wechatRemind'", SwitchCompat.class);
        target.facebookRemind = Utils.findRequiredViewAsType(source, R.id.facebook_remind, "field 'facebookRemind'", SwitchCompat.class);
        target.phoneRemind = Utils.findRequiredViewAsType(source, R.id.phone_remind, "field 'phoneRemind'", SwitchCompat.class);
        target.messageRemind = Utils.findRequiredViewAsType(source, R.id.message_remind, "field 'messageRemind'", SwitchCompat.class);
        target.linkedinRemind = Utils.findRequiredViewAsType(source, R.id.Linkedin_remind, "field 'linkedinRemind'", SwitchCompat.class);
        target.twitterRemind = Utils.findRequiredViewAsType(source, R.id.twitter_remind, "field 'twitterRemind'", SwitchCompat.class);
        target.other_remind = Utils.findRequiredViewAsType(source, R.id.other_remind, "field 'other_remind'", SwitchCompat.class);
        target.whatapp_remind = Utils.findRequiredViewAsType(source, R.id.whatsapp_remind, "field 'whatapp_remind'", SwitchCompat.class);
        target.lineRemind = Utils.findRequiredViewAsType(source, R.id.line_remind, "field 'lineRemind'", SwitchCompat.class);
        target.instagramRemind = Utils.findRequiredViewAsType(source, R.id.instagram_remind, "field 'instagramRemind'", SwitchCompat.class);
        target.timRemind = Utils.findRequiredViewAsType(source, R.id.tim_remind, "field 'timRemind'", SwitchCompat.class);
        target.skypeRemind = Utils.findRequiredViewAsType(source, R.id.skype_remind, "field 'skypeRemind'", SwitchCompat.class);
        target.viberRemind = Utils.findRequiredViewAsType(source, R.id.viber_remind, "field 'viberRemind'", SwitchCompat.class);
        target.snapchat_remind = Utils.findRequiredViewAsType(source, R.id.Snapchat_remind, "field 'snapchat_remind'", SwitchCompat.class);
        target.rlOpenShow = Utils.findRequiredViewAsType(source, R.id.rlOpenShow, "field 'rlOpenShow'", RelativeLayout.class);
        target.btnOpen = Utils.findRequiredViewAsType(source, R.id.btnOpen, "field 'btnOpen'", Button.class);
        // The field flLayout is filled from the view with id flInstagram, and viewInstagram below
        // is taken as a plain View with no type check.
        target.flLayout = Utils.findRequiredViewAsType(source, R.id.flInstagram, "field 'flLayout'", FrameLayout.class);
        target.viewInstagram = Utils.findRequiredView(source, R.id.viewInstagram, "field 'viewInstagram'");
        target.telegrameRemind = Utils.findRequiredViewAsType(source, R.id.telegrame_remind, "field 'telegrameRemind'", SwitchCompat.class);
        target.kakaoRemind = Utils.findRequiredViewAsType(source, R.id.kakao_remind, "field 'kakaoRemind'", SwitchCompat.class);
        target.otherItemView = Utils.findRequiredViewAsType(source, R.id.otherItemView, "field 'otherItemView'", UnClickLineItemView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btnOpen, "method 'join'");
        joinGuideView = view;
        // The debouncing listener ignores clicks that arrive before the main thread has run its
        // re-enable post, so a quick double tap reaches join once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.join();
            }
        });
    }

    @Override
    public void unbind() {
        NoticePushActivity target = this.target;
        // A second unbind finds target already null and throws, which also keeps it from reaching
        // joinGuideView after that field was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.qqRemind = null;
        target.wechatRemind = null;
        target.facebookRemind = null;
        target.phoneRemind = null;
        target.messageRemind = null;
        target.linkedinRemind = null;
        target.twitterRemind = null;
        target.other_remind = null;
        target.whatapp_remind = null;
        target.lineRemind = null;
        target.instagramRemind = null;
        target.timRemind = null;
        target.skypeRemind = null;
        target.viberRemind = null;
        target.snapchat_remind = null;
        target.rlOpenShow = null;
        target.btnOpen = null;
        target.flLayout = null;
        target.viewInstagram = null;
        target.telegrameRemind = null;
        target.kakaoRemind = null;
        target.otherItemView = null;
        // Removing the listener drops the anonymous class's hold on the activity through its
        // captured target.
        joinGuideView.setOnClickListener(null);
        joinGuideView = null;
    }
}
