/*
 * Full-screen popup that offers to join a challenge for a coin amount. The constructor inflates
 * the layout, fills the coin label, calls the caller's join callback when the join button is
 * tapped, and dismisses the window when anywhere else on the content is tapped. Tapping join does
 * not dismiss the window by itself.
 */
package com.evvoza.sport.mvp.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvoza.sport.R;

public class TiaozhanPopupWindow extends PopupWindow {

    private View contentView;
    TextView joinButton;

    public interface  OnJoinClick{
        public void join();
    }
    public TiaozhanPopupWindow(Activity mActivity, int type, OnJoinClick click) {
        super(mActivity);
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate( R.layout.dialog_joinchannge, null);
        setContentView(contentView);
        joinButton =contentView.findViewById(R.id.txtJoin);
        TextView label = (TextView) contentView.findViewById(R.id.txtLabelCoin);
        // The default amount is 2; type 4 overwrites the label with 5.
        label.setText(mActivity.getString(R.string.putCoinJoin, 2));
        if (type ==4) {
            label.setText(mActivity.getString(R.string.putCoinJoin, 5));
        }

        // A null callback makes the join button do nothing.
        joinButton.setOnClickListener((v)->{
            if (click!=null) {
                click.join();
            }
        });

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.ScaleAnimBottom);
        setOutsideTouchable(true);
        // A background drawable is set because older Android versions need one for outside touches
        // and the back key to dismiss a PopupWindow.
        setBackgroundDrawable(new BitmapDrawable());
        // Taps on the join button are consumed by its own listener, so only taps elsewhere on the
        // content dismiss.
        contentView.setOnClickListener((v)->{
            dismiss();
        });
    }
}
