/*
 * Interprets decoded link URLs from the onboarding page: the path segment after the host selects
 * an action, and the next segment carries its data. Purchase actions parse that data as JSON and
 * start an in-app purchase through the shared GetPremium, after a confirmation dialog when another
 * subscription is already active. A preference change recomputes the premium flag, hands the data
 * to HomeActivity and closes the onboarding activity.
 */
package com.ixnonor.tvseries0.ui.onboarding;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.ixnonor.tvseries0.ui.HomeActivity;

import org.json.JSONObject;

public class GetPersonData {
    Context mContext;
    GetPremium getPremium;
    Activity activity;
    SharedPreferences sharedPreferences;
    String url;

    public GetPersonData(GetPremium getPremium, Context context, Activity activity) {
        this.getPremium = getPremium;
        this.mContext = context;
        this.activity = activity;
        // Every purchase flag and product id read in this class comes from the private preferences
        // file named after the app package.
        this.sharedPreferences = context.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Expects a JSON object whose "iap" field is "6month", "monthly" or "lifetime"; for example
     * {"iap":"monthly"} starts the monthly purchase. Any other value does nothing. A malformed
     * payload or a missing "iap" key throws a JSON exception that is only logged.
     */
    private void getIAPType(String id) {
        try {
            JSONObject jObj = new JSONObject(id);
            Log.d("urlidValues", "" + jObj.get("iap"));
            if (jObj.get("iap").toString().trim().equals("6month")) {
                Log.d("urlidValuesss", "" + jObj.get("iap"));
                // When the other recurring plan is already active, a non-cancelable dialog appears
                // and the purchase starts only after OK is pressed; otherwise it starts at once.
                // The monthly branch below mirrors this with the two flags swapped.
                if (sharedPreferences.getBoolean("monthlySubscribed", false)) {
                    AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
                    alertDialog.setTitle("You already have another subscription");
                    alertDialog.setCancelable(false);
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (dialogInterface, which) -> {
                        try {
                            dialogInterface.dismiss();
                            getPremium.callIAP(mContext, sharedPreferences.getString("six_month_premiumId", "6month_premium_ios4_yearly_annual"), "6month");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                    alertDialog.show();
                } else {
                    try {
                        getPremium.callIAP(mContext, sharedPreferences.getString("six_month_premiumId", "6month_premium_ios4_yearly_annual"), "6month");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (jObj.get("iap").toString().trim().equals("monthly")) {
                Log.d("urlidValuesss", "" + jObj.get("iap"));
                if (sharedPreferences.getBoolean("sixMonthSubscribed", false)) {
                    AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
                    alertDialog.setTitle("You already have another subscription");
                    alertDialog.setCancelable(false);
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (dialogInterface, which) -> {
                        try {
                            dialogInterface.dismiss();
                            getPremium.callIAP(mContext, sharedPreferences.getString("monthly_premium_ios4Id", "monthly_premium_ios4"), "monthly");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                    alertDialog.show();
                } else {
                    getPremium.callIAP(mContext, sharedPreferences.getString("monthly_premium_ios4Id", "monthly_premium_ios4"), "monthly");
                }
            }
            // Lifetime purchases skip the existing-subscription check and start directly.
            if (jObj.get("iap").toString().trim().equals("lifetime")) {
                Log.d("urlidValuesss", "" + jObj.get("iap"));
                getPremium.callIAP(mContext, sharedPreferences.getString("lifeTime_premiumId", "lifetime_premium__iap"), "lifetime");
            }
        } catch (Exception e) {
            Log.d("urlidValues", "exception " + e.getMessage());
            e.printStackTrace();
        }
    }

    public void splitUrl(String urlData) {
        String[] both = urlData.split("/");
        Log.d("urlidValuesurl", "" + urlData);
        if (both.length > 4 && both[3] != null && both[3].trim().equals("onboarding") && both[4] != null && !both[4].trim().equals("")) {
            Log.d("urlidValues", "here " + both[3] + " , " + both[4]);
            getIAPType(both[4]);
        }
        // changePref recomputes premiumapp from the three purchase flags. It then opens
        // HomeActivity with the raw data segment as the personData extra and finishes the
        // onboarding activity.
        if (both.length > 4 && both[3] != null && both[3].trim().equals("changePref") && both[4] != null && !both[4].trim().equals("")) {
            Log.d("urlidValues", "here " + both[3] + " , " + both[4]);
            try {
                boolean lifeTime_purchased = this.sharedPreferences.getBoolean("purchased", false);
                boolean monthlySubscribed = this.sharedPreferences.getBoolean("monthlySubscribed", false);
                boolean sixMonthSubscribed = this.sharedPreferences.getBoolean("sixMonthSubscribed", false);
                if (lifeTime_purchased || monthlySubscribed || sixMonthSubscribed) {
                    this.sharedPreferences.edit().putBoolean("premiumapp", true).apply();
                } else {
                    this.sharedPreferences.edit().putBoolean("premiumapp", false).apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(this.mContext, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("target", "none");
            intent.putExtra("personData", both[4]);
            this.mContext.startActivity(intent);
            this.activity.finish();
        }
        if (both.length > 4 && both[3] != null && both[3].trim().equals("premium") && both[4] != null && !both[4].trim().equals("")) {
            Log.d("urlidValues", "here " + both[3] + " , " + both[4]);
            getIAPType(both[4]);
        }
        // Logs every segment, including for URLs that matched no action.
        for (int i = 0; i < both.length; i++) {
            Log.d("urlidValue", "[" + i + "] " + both[i]);
        }
    }

    /**
     * Matches changePref the same way splitUrl does, but only leaves onboarding: it neither
     * recomputes premiumapp nor passes the data segment to HomeActivity.
     */
    public void savePersonData(String urlData) {
        String[] both = urlData.split("/");
        Log.d("urlidValuesurl", "" + urlData);
        if (both.length > 4 && both[3] != null && both[3].trim().equals("changePref") && both[4] != null && !both[4].trim().equals("")) {
            Log.d("urlidValues", "here " + both[3] + " , " + both[4]);
            Intent intent = new Intent(this.mContext, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("target", "none");
            this.mContext.startActivity(intent);
            this.activity.finish();
        }
        for (int i = 0; i < both.length; i++) {
            Log.d("urlidValue", "[" + i + "] " + both[i]);
        }
    }
}
