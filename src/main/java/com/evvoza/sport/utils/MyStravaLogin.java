/*
 * Collects Strava sign-in settings through chained calls and turns them into one intent.
 * withContext starts the builder, and each with-method stores one field and returns the same
 * object. makeIntent reads every field only when it is called, so any setter called before it
 * still counts.
 */
package com.evvoza.sport.utils;

import android.app.Activity;
import android.content.Intent;

import com.teldarix.stravazpot.authenticaton.api.ApprovalPrompt;
import com.teldarix.stravazpot.authenticaton.ui.StravaLoginActivity;

/**
 * Builds the intent that opens the Strava sign-in screen with the app's client id, redirect
 * address, approval prompt and access scope.
 */
public class MyStravaLogin {

    private final Activity activity;
    private int clientID;
    private String redirectURI;
    private ApprovalPrompt approvalPrompt;
    private MyAccessScope accessScope;

    private MyStravaLogin(Activity activity) {
        this.activity = activity;
    }

    public static MyStravaLogin withContext(Activity activity) {
        return new MyStravaLogin(activity);
    }

    public MyStravaLogin withClientID(int clientID) {
        this.clientID = clientID;
        return this;
    }

    public MyStravaLogin withRedirectURI(String redirectURI) {
        this.redirectURI = redirectURI;
        return this;
    }

    public MyStravaLogin withApprovalPrompt(ApprovalPrompt approvalPrompt) {
        this.approvalPrompt = approvalPrompt;
        return this;
    }

    public MyStravaLogin withAccessScope(MyAccessScope accessScope) {
        this.accessScope = accessScope;
        return this;
    }

    /**
     * A client id that was never set goes out as 0.
     */
    public Intent makeIntent() {
        Intent intent = new Intent(activity, StravaLoginActivity.class);
        intent.putExtra("client_id", clientID);
        intent.putExtra("redirect_uri", redirectURI);
        // A null prompt or scope is sent as a null extra instead of being dereferenced; the scope
        // text comes from MyAccessScope.toString, for example "view_private,write".
        intent.putExtra("approval_prompt", approvalPrompt == null ? null : approvalPrompt.toString());
        intent.putExtra("scope", accessScope == null ? null : accessScope.toString());
        return intent;
    }
}
