/*
 * Puts a smart-banner AdMob AdView into a vertical LinearLayout laid over the activity's existing
 * content, and requests an ad right away. The constructor builds the view, attaches it hidden,
 * installs a logging listener and then calls InitBannerAd. A loaded ad therefore stays invisible
 * until showBannerAD runs. showBannerAD and hideBannerAD post visibility changes to the UI thread,
 * and onResume, onPause and onDestroy are to be called from the host activity's matching
 * callbacks.
 */
package com.evvolia.admob;

import android.app.Activity;
import android.provider.Settings.Secure;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class AdmobBanner {
	private LinearLayout layout;
	private final String TAG = "AdmobBanner";
	
	String ADMOB_ID = null;
	boolean DEBUG = false;
	AdView _adview;
	Activity _activity;
	
	public AdmobBanner(Activity act, String unit_id, boolean debug) 
	{
		_activity = act;
		ADMOB_ID = unit_id;
		DEBUG = debug;

		_adview = new AdView(act);		
		_adview.setAdSize(AdSize.SMART_BANNER);
		_adview.setAdUnitId(ADMOB_ID);
		
		layout = new LinearLayout(act);
		layout.setOrientation( LinearLayout.VERTICAL );
		
		// addContentView adds the layout beside the current content instead of replacing it; its
		// width wraps the ad and its height fills the parent.
		act.addContentView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT,
			    LayoutParams.MATCH_PARENT));
	
		layout.addView(_adview);
		
		// GONE takes no space, so a finished load shows nothing until showBannerAD is called.
		_adview.setVisibility(View.GONE);
		// The listener only logs; a failed load is not retried, so another request needs another
		// InitBannerAd call.
		_adview.setAdListener(new AdListener(){

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				Log.i( TAG, "load success banner admob");
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);

				Log.d( TAG, "fail load ad, " + errorCode);
			}		
		});
		
		// Runs after setAdListener so that the outcome of this first request reaches the listener.
		InitBannerAd();
	}	
	
	public void InitBannerAd() 
	{		
		// Stays empty unless DEBUG is set, and is passed as the last test device either way.
		String deviceId = "";
		if( DEBUG ) 
		{
			String android_id = Secure.getString( _activity.getContentResolver(),
				      Secure.ANDROID_ID); 
			// The hex digest is upper-cased to the same form as the fixed IDs below, e.g.
			// "ab01..." becomes "AB01...".
			deviceId = md5(android_id).toUpperCase(Locale.getDefault());
		}
		
		// Create an ad request. Check logcat output for the hashed device ID to
		// get test ads on a physical device. e.g.
		// "Use AdRequest.Builder.addTestDevice("ABCDEF012345") to get test ads on this device."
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
		.addTestDevice("4C2DD8431C00595D0E4B950A08D18FF9")
		.addTestDevice("1F83B9F03C183368ADA0A594BC2A77DD")
		.addTestDevice( deviceId ).build();
		
		_adview.loadAd(adRequest);
	}
	
	/**
	 * Hashes s with MD5 and returns the 16-byte digest as 32 lowercase hex characters, or an empty
	 * string if no MD5 provider exists.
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
				// Masking with 0xFF maps the signed byte to 0..255: byte -1 gives "ff", and byte
				// 10 gives "a", which the loop pads to "0a" so that each byte adds two characters.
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
	
	
	public void showBannerAD()
	{
	    // Posted to the UI thread so that callers on other threads can use it; the view changes
	    // after this method returns, not during the call.
	    _activity.runOnUiThread( new Runnable() { 
	    	@Override 
	    	public void run() { 
	    		try 
	    		{
	    			_adview.setVisibility( View.VISIBLE );
	    		} 
	    		catch( Exception e ) 
	    		{
	    			e.printStackTrace();
	    		}
	    	} 
		    } ); 
	}	
	public void hideBannerAD()
	{
	    _activity.runOnUiThread( new Runnable() { 
	    	@Override 
	    	public void run() { 
	    		try 
	    		{
	    			_adview.setVisibility( View.GONE );    	
	    		}
	    		catch( Exception e ) 
	    		{
	    			e.printStackTrace();
	    		}
	    	} 
		    } ); 
	}

	/**
	 * These pass-throughs from the host activity's lifecycle make the AdView pause, resume and be
	 * destroyed along with it.
	 */
	public void onResume() 
	{
		if( null != _adview )
			_adview.resume();
	}

	public void onPause() 
	{
		if( null != _adview )
			_adview.pause();
	}
	
	public void onDestroy()
	{
		if( null != _adview )
			_adview.destroy();
	}

}
