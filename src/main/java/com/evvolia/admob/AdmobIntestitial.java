/*
 * Keeps one AdMob interstitial loaded and ready. The constructor sets the unit id, installs a
 * listener and starts the first load. The listener reloads after the ad is closed and retries
 * failed loads a bounded number of times, tracked in _tryLoadCount. showInterstitial displays the
 * ad on the UI thread, and only if it has finished loading.
 */
package com.evvolia.admob;

import android.app.Activity;
import android.provider.Settings.Secure;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class AdmobIntestitial {

	private final String TAG = "AdmobIntestitial";
	private InterstitialAd mInterstitial;
	private Activity _activity;
	private final String ADMOB_ID;
	private final boolean DEBUG;

	/**
	 * Counts retries since the last successful load: it is reset to 0 in onAdLoaded, and checked
	 * against 3 and raised in onAdFailedToLoad.
	 */
	private int _tryLoadCount;
	
	public AdmobIntestitial( Activity act, String unit_id, boolean debug ) 
	{
		_activity = act;
		ADMOB_ID = unit_id;
		DEBUG = debug;

		_tryLoadCount = 0;
		
		mInterstitial = new InterstitialAd(_activity);
		mInterstitial.setAdUnitId(ADMOB_ID);
		
		mInterstitial.setAdListener( new AdListener(){

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();				
				Log.i( TAG, "load success" );
				
				_tryLoadCount = 0;
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				Log.i( TAG, "load fail" );
				
				// retry a limited number of times after a failed load
				if( _tryLoadCount < 3 )
				{
					// Trace: failures with the count at 0, 1 and 2 each retry and raise it to 1, 2
					// and 3; the next failure stops here. That gives at most three retries after
					// the first attempt until a load succeeds.
					loadInterstitial();
					_tryLoadCount += 1;
				}
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				Log.i( TAG, "ad closed and load" );
				// The shown ad is used up, so a fresh one is requested for the next
				// showInterstitial; the retry counter is left unchanged.
				loadInterstitial();
			}
			
		});
		
		// Called last, so the listener is in place for this load's callbacks.
		loadInterstitial();
	}
	
	public void showInterstitial()
	{
		Log.i( TAG, "call showInterstitial" );
	    _activity.runOnUiThread( new Runnable() { 
	    	@Override 
	    	public void run() { 
				// When nothing is loaded, the call does nothing and starts no load.
				if( mInterstitial.isLoaded() ) 
				{
					Log.i( TAG, "call show" );
					mInterstitial.show();
				}
	    	} 
		    } ); 
	}
	
	public void loadInterstitial()
	{
		// Skips the request while an ad is already loaded, so calling this again does not replace
		// a ready ad.
		if( mInterstitial.isLoaded() == false )
		{
			Log.i( TAG, "call load" );
			String deviceId = "";
			if( DEBUG ) 
			{
				String android_id = Secure.getString( _activity.getContentResolver(),
					      Secure.ANDROID_ID); 
				// Upper-cased MD5 hex of ANDROID_ID, as in the banner classes; it stays empty when
				// DEBUG is off.
				deviceId = md5(android_id).toUpperCase(Locale.getDefault());
			}
			
			AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("9EB3135A2C50D68BE301113E3019F1D7")
				.addTestDevice("9EB3135A2C50D68BE301113E3019F1D7")
				.addTestDevice("EC62FC65180A790B5646AAFC3920A8C1")
				.addTestDevice("348524C10FF83A82E72CD5F5839607D0")
				.addTestDevice("73CDDB8CD15B4E851094D8371F003B71")
				.addTestDevice("257F6AB701173F8EA1B2F632FCC28CE5")
				.addTestDevice("BBA517D3742B2ED52AAAC528CA0130F4")
				.addTestDevice("B52A607F2BAEAC14BFBA34866AA1B93D")
				.addTestDevice("EBE42D1AE16D393B5DF9E88C328FF02D")
				
				.addTestDevice("4A6A51B5A29D347B40755D935A0CF075")
				
				.addTestDevice("B47D65D7DE10EF6FFD2CDD5F4F0A2281")
				.addTestDevice("48760399760CC371D3610CA57AD017AC")
				.addTestDevice("A919516918C61880DAEB475BB63EC4B6")
				.addTestDevice("54AC0218A52ED77D9F2240FC8726987A")
				
				.addTestDevice("BFBA061429A071409306776013CF1983")
			    .addTestDevice("C74F972F44D5867464AF02CF3D4EA9AC")
				.addTestDevice("95BFF63F0F88F1D2B2E282DB2202442F")
				
				.addTestDevice("9EB3135A2C50D68BE301113E3019F1D7")
			    .addTestDevice("4C0316DF76D76754FECC91485E2CE2D7")
				.addTestDevice("88CF504319A94FF9D1C2237188F40075")

				.addTestDevice("5F5E1196BA9406C419F00A6BC6C7D478")
				.addTestDevice("1F83B9F03C183368ADA0A594BC2A77DD")
				.addTestDevice( deviceId )	
				.build();
		    
			mInterstitial.loadAd(adRequest);
		}
	}
	
	/**
	 * Same helper as in the other classes: returns the MD5 digest as 32 lowercase hex characters,
	 * or an empty string if MD5 is unavailable.
	 */
	public final static String md5(final String s) {
		
		try {
			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest
					.getInstance("MD5");
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++) {
				String h = Integer
						.toHexString(0xFF & messageDigest[i]);
				while (h.length() < 2)
					h = "0" + h;
				hexString.append(h);
			}
			return hexString.toString();

		} catch (NoSuchAlgorithmException e) {
			Log.e("ADD TEST DEVICE", "ADD TEST DEVICE ERROR!!");
		}
		return "";
		
	}
	
}
