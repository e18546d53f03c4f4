/*
 * Shows a medium-rectangle AdMob AdView, centered horizontally at the top of a full-screen
 * RelativeLayout laid over the activity's content. The constructor builds the view, attaches it
 * hidden, installs a logging listener and then calls InitAd to request an ad. showMiddleAD and
 * hideMiddleAD switch visibility on the UI thread. onResume, onPause and onDestroy are to be
 * called from the host activity's matching callbacks.
 */
package com.evvolia.admob;

import android.app.Activity;
import android.provider.Settings.Secure;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class AdmobMiddle {

	private RelativeLayout layout;
	final String TAG = "AdmobMiddle";
	
	Activity _activity;
	final String ADMOB_ID;
	final boolean DEBUG;
	AdView _adview;
	
	public AdmobMiddle(Activity act, String unit_id, boolean debug) 
	{
		_activity = act;
		ADMOB_ID = unit_id;
		DEBUG = debug;
		
		_adview = new AdView(act);
		
		// A fixed-size format, so under the WRAP_CONTENT params below the view takes the
		// rectangle's size.
		_adview.setAdSize(AdSize.MEDIUM_RECTANGLE);
		_adview.setAdUnitId(ADMOB_ID);
		
		
		layout = new RelativeLayout(act);
		LayoutParams adViewParams = new LayoutParams( LayoutParams.WRAP_CONTENT,  LayoutParams.WRAP_CONTENT);
		// With these two rules the ad sits horizontally centered against the top edge of the
		// overlay; the params take effect when the view is added.
		adViewParams.addRule( RelativeLayout.CENTER_HORIZONTAL );
		adViewParams.addRule( RelativeLayout.ALIGN_PARENT_TOP );
		
		// Matching the parent in both directions makes the overlay span the content area, so the
		// centering rule is measured across that whole area.
		act.addContentView(layout, new LayoutParams( LayoutParams.MATCH_PARENT,  LayoutParams.MATCH_PARENT) );

		layout.addView( _adview, adViewParams );
		
		// GONE takes no space, so a loaded ad stays invisible until showMiddleAD is called.
		_adview.setVisibility(View.GONE);
		// Only logs; after a failure the view stays empty until InitAd is called again.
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
		
		
		// Called after setAdListener so that the result of the first request is reported.
		InitAd();
	}
	
	
	public void InitAd() 
	{		
		// Empty unless DEBUG is set, and passed as the last test device either way.
		String deviceId = "";
		if( DEBUG ) 
		{ 
			String android_id = Secure.getString( _activity.getContentResolver(),
				      Secure.ANDROID_ID); 
			// Upper-cased hex MD5 of ANDROID_ID, e.g. a digest starting with "ab01" becomes
			// "AB01", the same form as the fixed IDs.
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
		.addTestDevice("1F83B9F03C183368ADA0A594BC2A77DD")
		.addTestDevice("4C2DD8431C00595D0E4B950A08D18FF9")
		.addTestDevice( deviceId ).build();
		

		_adview.loadAd(adRequest);
	}

	
	/**
	 * Returns the MD5 digest of s as 32 lowercase hex characters, or an empty string when MD5 is
	 * unavailable; s.getBytes uses the default charset.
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
				// The 0xFF mask keeps the byte in 0..255: byte -16 gives 240, which formats as
				// "f0", while byte 5 gives "5" and the loop pads it to "05".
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
	
	
	/**
	 * Runs on the UI thread so that any thread may call it; the view becomes visible after this
	 * method returns.
	 */
	public void showMiddleAD() {
	    _activity.runOnUiThread( new Runnable() { 
	    	@Override 
	    	public void run() { 
	    		try 
	    		{
	    			_adview.setVisibility(View.VISIBLE);	    
	    		} 
	    		catch( Exception e ) 
	    		{
	    			e.printStackTrace();
	    		}
	    	} 
		    }); 
	    
	}
	
	public void hideMiddleAD() {
	    _activity.runOnUiThread( new Runnable() { 
	    	@Override 
	    	public void run() { 
	    		try 
	    		{
	    			_adview.setVisibility(View.GONE);
	    		} 
	    		catch( Exception e ) 
	    		{
	    			e.printStackTrace();
	    		}
	    	} 
		    }); 	    
	}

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
	
	/**
	 * Call this from the host activity's onDestroy; in all three lifecycle methods the null check
	 * guards the AdView field before forwarding.
	 */
	public void onDestroy()
	{
		if( null != _adview )
			_adview.destroy();
	}	
}
