/*
 * Shows a privacy-policy or terms-of-use page in a full-screen WebView, picked by the string extra
 * on the launching intent. onCreate builds both page URLs from the BaseValues parameters and the
 * app name, then passes the chosen one to loadWebview. loadWebview checks connectivity with
 * isOnline and, when offline, shows a non-cancelable dialog. In that dialog, retry repeats the
 * check and cancel finishes the activity. Exceptions are printed and swallowed throughout.
 */
package com.ixnonor.tvseries0.ui.onboarding;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnHoverListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.ixnonor.tvseries0.R;

@SuppressLint("SetJavaScriptEnabled")
public class PrivacyAndTerms extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView on the next lines, which is
		// why these calls come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_privacy_and_terms);
		// Consume all hover events on the content view
		findViewById(android.R.id.content).setOnHoverListener(new OnHoverListener(){
			@Override
			public boolean onHover(View v, MotionEvent event) {
				return true;
			}
		});
	
		Log.d("aefawef", "after cat num: privacy policy");
		
		try{
			WebView myWebView = findViewById(R.id.privacyandtermsWebview);
			Intent intent = getIntent();
			myWebView.getSettings().setJavaScriptEnabled(true);
			BaseValues bv = new BaseValues(this);
			// Whatever getUrlParameters returns sits between the page path and the appended
			// appname pair, so its format decides what the query string looks like.
			String urlToBeShowed = "http://terms.example/wellness/terms.php"+bv.getUrlParameters()+"&appname="+getString(R.string.app_name);
			String privacyUrl = "http://terms.example/wellness/privacy.php"+bv.getUrlParameters()+"&appname="+getString(R.string.app_name);
			// The two extras are checked separately. If both are present, both loads start and the
			// terms page is requested second. If neither is present, the WebView stays empty.
			if(intent.getStringExtra("privacy") != null)
				loadWebview(myWebView, privacyUrl, this);
			if(intent.getStringExtra("termsofuse") != null)
				loadWebview(myWebView, urlToBeShowed, this);
		} catch (Exception e){
			e.printStackTrace();
		}		
	}
	
	public void loadWebview(WebView myWebView, String urlToBeShowed, Context mContext){
		try{
			if(isOnline(mContext)){
				myWebView.loadUrl(urlToBeShowed);
			} 
			else{
				makeAndShowDialogBox(mContext, urlToBeShowed, myWebView).show();
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	

	/**
	 * Returns true only when an active network exists and reports connected. If the lookup throws,
	 * it also returns true, so the page load is still tried.
	 */
	public boolean isOnline(Context mContext) {
		 try{
		     ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		     NetworkInfo netInfo = cm.getActiveNetworkInfo();
		     if (netInfo != null && netInfo.isConnected()) {
		         return true;
		     }
		     return false;
		 } catch (Exception e){
			 e.printStackTrace();
		 }
		 return true;
	}
	/**
	 * Only builds the dialog; callers call show() on the result. It returns null if building
	 * throws.
	 */
	private AlertDialog makeAndShowDialogBox(final Context mContext, final String urlToBeShowed, final WebView myWebView){
		  try{
			 // Not cancelable, so the back key can't dismiss it; the user has to pick retry or
			 // cancel.
			 return new AlertDialog.Builder(mContext)
			         .setCancelable(false)
			         .setTitle(getString(R.string.no_connection))
			         .setMessage(getString(R.string.no_internet))
			         .setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener(){
			             @Override
			             public void onClick(DialogInterface dialog, int whichButton){
			            	 try{
			            		 // The button dismisses the current dialog, so each retry that is
			            		 // still offline builds and shows a new one.
			            		 if(isOnline(mContext)){
									myWebView.loadUrl(urlToBeShowed);
			            		 } 
			            		 else{
			            			 makeAndShowDialogBox(mContext, urlToBeShowed, myWebView).show();
				            	 	}
			            	 } catch(Exception e){
			            		 e.printStackTrace();
			            	 }
			             }
					   })
					  .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener(){
				             @Override
				             public void onClick(DialogInterface dialog, int whichButton){
				            	 try{
				            		 ((Activity) mContext).finish();
				            	 } catch(Exception e){
				            		 e.printStackTrace();
				            	 }
				             }
						   })					  
					 .create();
					} catch(Exception e){
						 e.printStackTrace();
						 return null;
					 }	
	}
}
