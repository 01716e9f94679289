/*
 * Shows a full-screen popup with a quit action and a label formatted with a coin count, 2 by
 * default and 5 when challengeType is 4. Tapping the quit text only calls the caller's callback.
 * Tapping elsewhere on the content dismisses.
 */
package com.evvoza.sport.ui.widget.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvoza.sport.R;

public class QuitChallengePopupWindow extends PopupWindow {

    private View mMenuView;

    public QuitChallengePopupWindow(Activity context, int challengeType, OnQuitClick click) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_quitchallenge, null);
        setContentView(mMenuView);
        TextView quit = (TextView) mMenuView.findViewById(R.id.txtQuit);
        TextView txtLabelQuit = (TextView) mMenuView.findViewById(R.id.txtLabelQuit);
        int loseCoins = 2;
        // The label is formatted with 2 first and reformatted only for challengeType 4: type 1
        // shows 2 and type 4 shows 5.
        txtLabelQuit.setText(context.getString(R.string.quitLossCredit,loseCoins));
        if (challengeType == 4) {
            loseCoins = 5;
            txtLabelQuit.setText(context.getString(R.string.quitLossCredit,loseCoins));
        }
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.ScaleAnimBottom);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        // This does not dismiss the popup, and a null callback makes the tap do nothing. Being
        // clickable, the quit text consumes its tap, so the root's dismiss listener does not also
        // fire.
        quit.setOnClickListener(view -> {
            if (click != null) {
                click.quit();
            }
        });
        mMenuView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Implemented by the caller to react to the quit tap.
     */
    public interface OnQuitClick{
        void quit();
    }

}
