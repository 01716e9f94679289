/*
 * Shows a non-cancellable agreement dialog whose text holds two clickable phrases: one opens the
 * terms screen and the other opens the privacy screen. onCreate inflates the layout, wires the
 * agree and disagree buttons, and passes the full text and both phrases to setClickableText. Agree
 * and disagree each report to the OnJoinClick callback before dismissing, so the caller decides
 * what happens next.
 */
package com.evvoza.sport.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.mypage.PricySaveActivity;
import com.evvoza.sport.ui.mypage.ProtectActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserProfilePopupWindow2 extends Dialog {
    /**
     * joinClick must be non-null, because both button handlers call it without a check.
     */
    public UserProfilePopupWindow2(Activity activity, OnJoinClick joinClick) {
        super(activity);
        this.activity = activity;
        this.joinClick = joinClick;
    }

    OnJoinClick joinClick;
    private View contentView;
    TextView txtAgree,txtDisagree;
    TextView txtSet;
    Activity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dialog_userprofile, null);
        setContentView(contentView);
        txtAgree = contentView.findViewById(R.id.txtAgree);
        txtDisagree = contentView.findViewById(R.id.txtDisagree);
        txtSet = contentView.findViewById(R.id.txtSet);
        // A ColorDrawable of 0 is transparent, so only the inflated layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The back key does not close the dialog; only the two buttons do.
        setCancelable(false);
        txtAgree.setOnClickListener(this::onAgreeClick);
        txtDisagree.setOnClickListener(this::onDisagreeClick);
        // The first phrase opens ProtectActivity and the second opens PricySaveActivity.
        setClickableText(txtSet,getContext().getString(R.string.userAgreeTiaokuan),getContext().getString(R.string.useTerms),getContext().getString(R.string.privicyPolicy),this::openProtect,this::openPricySave);
    }
      private void onAgreeClick(View view) {
        joinClick.onAgree();
        dismiss();
    }

    private void onDisagreeClick(View view) {
        joinClick.onDisagree();
        dismiss();
    }
    private void openPricySave(View view) {
        getContext().startActivity(new Intent(getContext(),PricySaveActivity.class));
    }
    private void openProtect(View view) {
        getContext().startActivity(new Intent(getContext(),ProtectActivity.class));
    }
    /**
     * Each phrase is compiled as a regular expression, so characters such as '.' or '(' act as
     * pattern syntax, and every match gets its own span. For example, with the text "Read A and A"
     * and the phrase "A", spans land on 5–6 and 11–12.
     */
    public static void setClickableText(TextView tx, String text, String spanStr1, String spanStr2, View.OnClickListener clickListener1, View.OnClickListener clickListener2) {
        tx.setClickable(true);
        SpannableString sp = new SpannableString(text);
        Pattern p1 = Pattern.compile(spanStr1);
        Matcher m1 = p1.matcher(sp);
        while (m1.find()) {
            int start = m1.start();
            int end = m1.end();
            MyClickSpan myClickSpan = new MyClickSpan(clickListener1);
            sp.setSpan(myClickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The second phrase is matched against the same text, so a part matched by both phrases
        // carries two spans.
        Pattern p2 = Pattern.compile(spanStr2);
        Matcher m2 = p2.matcher(sp);
        while (m2.find()) {
            int start = m2.start();
            int end = m2.end();
            MyClickSpan myClickSpan = new MyClickSpan(clickListener2);
            sp.setSpan(myClickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tx.setText(sp);
        // LinkMovementMethod routes taps to the spans; without it the phrases would look like
        // links but not react.
        tx.setMovementMethod(LinkMovementMethod.getInstance());
    }
    public interface OnJoinClick {
        void onAgree();

        void onDisagree();
    }
}
