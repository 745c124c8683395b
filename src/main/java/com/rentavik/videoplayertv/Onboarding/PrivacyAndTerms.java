/*
 * Shows the privacy policy or terms page in a full-screen WebView, chosen by intent extras.
 * onCreate builds both remote URLs from AppHelper's app params and the app name, then loads
 * whichever extra is present through loadUrlOrShowError. With no connection, a retry dialog
 * appears, and its Cancel button closes this activity.
 */
package com.rentavik.videoplayertv.Onboarding;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import arm.workout.biceps.exercise.R;

import app.shared.core.helpers.AppHelper;

public class PrivacyAndTerms extends Activity {

    /**
     * False only when no active network is connected; any exception makes it return true, so the
     * load is tried instead of blocked.
     */
    public boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            boolean isAvailable = false;
            if (networkInfo != null && networkInfo.isConnected()) {
                isAvailable = true;
            }
            return isAvailable;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Connected: loads at once. Offline: shows the retry dialog bound to the same URL and WebView.
     */
    public void loadUrlOrShowError(final WebView webView, final String url, final Context context){
        try{

            if(isNetworkAvailable(context)){

                webView.loadUrl(url);

            }else{
                createNoInternetDialog(context, url, webView).show();
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Each failed Retry builds and shows a new dialog for the same URL. Returns null if
     * construction throws, and the caller's catch absorbs the resulting show() failure.
     */
    public final AlertDialog createNoInternetDialog(final Context context, final String url, final WebView webView){
        AlertDialog alertDialog = null;

        try{
            alertDialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setTitle(getString(R.string.no_connection))
                    .setMessage(getString(R.string.no_internet))
                    .setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try{
                                if(isNetworkAvailable(context)){
                                    webView.loadUrl(url);
                                }else{
                                    createNoInternetDialog(context, url, webView).show();
                                }
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }
                    }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try{
                                ((Activity)context).finish();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    })
                    .create();

        }catch(Exception e){
            e.printStackTrace();
        }

        return alertDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as the window feature cannot be requested afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_privacy_and_terms);

        Log.d("aefawef", "after cat num: privacy policy");

        try{
            WebView webView = findViewById(R.id.privacyandtermsWebview);

            Intent intent = getIntent();

            // Enabled before any load, so scripts on the legal pages run.
            webView.getSettings().setJavaScriptEnabled(true);

            AppHelper urlParams = new AppHelper(this);

            // Both URLs append the app params and then the app_name string resource as the appname
            // parameter.
            String privacyPolicy = "http://legal.example/wellness/privacy.php" + urlParams.getAppParams() + "&appname=" + getString(R.string.app_name);
            String termsConditions = "http://legal.example/wellness/terms.php" + urlParams.getAppParams() + "&appname=" + getString(R.string.app_name);

            // Only the presence of an extra matters, not its value. If both are present, the terms
            // load is issued second and replaces the privacy page; with neither, the WebView stays
            // blank.
            if (intent.getStringExtra("privacy") != null) {
                loadUrlOrShowError(webView, privacyPolicy, this);
            }

            if (intent.getStringExtra("termsofuse") != null) {
                loadUrlOrShowError(webView, termsConditions, this);
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }
}
