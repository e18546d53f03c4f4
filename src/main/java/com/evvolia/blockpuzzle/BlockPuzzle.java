/*
 * Hosts the native cocos2d-x game as an Android activity and connects it to Play Games,
 * multiplayer, AdMob banners, sharing, store links and Analytics. The static initializer loads the
 * native library, and onCreate builds the three helpers and stores the activity in the static
 * Instance. The lifecycle callbacks pass pause, resume, start, stop and destroy on to those
 * helpers. Messages posted to sendHandler carry a MESSAGE ordinal in `what` and optional values in
 * a Bundle, and the handler sends each one to a helper through Instance. Some requests send
 * answers back through JNIManager, using the request's ordinal.
 */
package com.evvolia.blockpuzzle;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.evvolia.moregames.callShop;
import com.evvolia.plugins.FacebookPage;
import com.evvolia.plugins.Share;
import com.evvolia.utils.Admob;
import com.evvolia.utils.GPGSMultiplay;
import com.evvolia.utils.GooglePlayService;
import com.evvolia.utils.JNIManager;

import java.util.HashMap;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class BlockPuzzle extends Cocos2dxActivity{
	private static final String TAG = "BlockPuzzle";
	
	/**
	 * The ordinal of each constant is the message code in both directions. msg.what is compared
	 * with ordinal(), and ordinal() is passed to JNIManager, so inserting, removing or reordering
	 * a constant changes every code after it.
	 */
	public static enum MESSAGE
	{
		NONE,
		SYNCHRO,
		GIVEUP,
		REMATCH,
		GAMECLEAR,
		GAMEOVER,
		STATUS,
		READY_FOR_START,
		MATCH_CANCEL,
		NEXT_STEP,
		GPLUS_SIGNIN,
		GPLUS_SIGNOUT,
		MULTIPLAY,
		SHOW_ACHIEVEMENT,
		SHOW_LEADERBOARDS,
		SHOW_LEADERBOARD,
		SHOW_INVITE,
		SHOW_INVITE_INBOX,
		RECEIVED_INVITE,
		ACCEPT_INVITE,
		SHOW_QUEST,
		GAMESTART,
		LEFTGAME,
		ENEMY_LEFT,
		ENEMY_NAME,
		ENEMY_NATIONAL,
		ENEMY_WINCOUNT,
		ENEMY_LOSECOUNT,
		EVENT_MULTI_WIN,
		FACEBOOK_PAGE,
		SHARE,
		MOREGAMES_DEVPAGE,
		MOREGAMES_GAME,
		MOREGAMES_MORE,
		MOREGAMES_GAME_GOOGLE,
		MOREGAMES_MORE_GOOGLE,
		MOREGAMES_GAME_TSTORE,
		MOREGAMES_MORE_TSTORE,
		MOREGAMES_GAME_NAVER,
		MOREGAMES_MORE_NAVER,
		MOREGAMES_GAME_OLLEH,
		MOREGAMES_MORE_OLLEH,
		MOREGAMES_GAME_UPLUS,
		MOREGAMES_MORE_UPLUS,
		SHOW_ADMOB_BANNER,
		HIDE_ADMOB_BANNER,
		SHOW_MIDDLE_BANNER,
		HIDE_MIDDLE_BANNER,
		SHOW_INTERSTIAL,
		ANALYTICS_BTN_EVENT,
		ANALYTICS_SCREEN,
		MY_NATIONAL_CODE,
		MY_LANGUAGE_CODE,
		SHOW_SAVEDGAME,
		SAVE_SAVEDGAME,
		LOAD_SAVEDGAME,
		VERSION_NAME,
		
		TOUCH_RESTORE,
		
		ACHI_CLASSIC_10,
		ACHI_CLASSIC_300,
		ACHI_DOUBLE_10,
		ACHI_DOUBLE_300,
		ACHI_SHAPE_10,
		ACHI_SHAPE_300,
		ACHI_SPIN_10,
		ACHI_SPIN_300,
		ACHI_TRICK_10,
		ACHI_TRICK_300,
		ACHI_FUSION_10,
		ACHI_FUSION_300,
		ACHI_STAGE_1800,
		ACHI_MULTI_1,
		ACHI_MULTI_100,
		ACHI_MULTI_1000,
		LEADER_MULTI,
		LEADER_STAGE,
		TEST,
		
		/**
		 * The handler's lookup loop stops before this ordinal, so it must stay the last constant,
		 * and any constant placed after it would never be matched.
		 */
		END_OF_ENUM
	}

	/**
	 * Keys for the mTrackers cache. getTracker builds APP_TRACKER from the ANALYTICS id and the
	 * other two from XML tracker configurations.
	 */
	public static enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER,
	}
	/**
	 * Set in onCreate and read by the static handler for every helper call, so a message handled
	 * before onCreate finds no activity to act on.
	 */
	public static BlockPuzzle Instance = null;
	public GooglePlayService _googlePlay = null;
	public GPGSMultiplay _gpgsMulti = null;
	public Admob _admob = null;



	/**
	 * These unit ids are passed to the Admob create calls in onCreate.
	 */
	private final String ADMOB_BANNER_UNIT_ID = "YOUR_ADMOB_BANNER_UNIT_ID";
	private final String ADMOB_MIDDLE_UNIT_ID = "YOUR_ADMOB_MIDDLE_UNIT_ID";
	private final String ADMOB_INTER_UNIT_ID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
	private final String ANALYTICS = "YOUR_ANALYTICS_TRACKING_ID";
	
	/**
	 * Filled lazily by getTracker, holding one tracker per TrackerName.
	 */
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the display awake while this activity's window is visible.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Instance = this;
		
		_googlePlay = new GooglePlayService(this);
		// The multiplayer helper shares the game helper owned by _googlePlay, so _googlePlay must
		// be constructed first.
		_gpgsMulti = new GPGSMultiplay(this, _googlePlay._gameHelper);
		_admob = new Admob(this);
		
		// All three ad types are created once here, so the handler's show and hide messages only
		// switch visibility and never build ads.
		_admob.createBannerAd(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ADMOB_BANNER_UNIT_ID, Gravity.BOTTOM, 800);
		_admob.createMiddleAd(AdSize.MEDIUM_RECTANGLE, Gravity.TOP | Gravity.CENTER_HORIZONTAL, ADMOB_MIDDLE_UNIT_ID, null);
		_admob.createFullAd(ADMOB_INTER_UNIT_ID);
	}
	
	static {  
		// Runs when the class is initialized, before any instance exists, so the native methods
		// are linked before onCreate.
		System.loadLibrary("cocos2dcpp");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// On every pause the native side receives GAMECLEAR, and any running multiplayer match is
		// given up. The null checks cover a pause that arrives before onCreate has built the
		// helpers.
		JNIManager.receiveData(MESSAGE.GAMECLEAR.ordinal());
		if (_gpgsMulti != null)
			_gpgsMulti.giveup();
		
		if (_admob != null)
			_admob.pause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (_admob != null)
			_admob.resume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if (_googlePlay != null)
			_googlePlay.onStart(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if (_googlePlay != null)
			_googlePlay.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (_admob != null)
			_admob.destroy();
	}
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// BlockPuzzle should create stencil buffer
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
    	
        return glSurfaceView;
    }
	
	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that initializes this
	 * class, so handleMessage runs on that thread whichever thread posts the message.
	 */
	public static Handler sendHandler = new Handler() { 	   
        public void handleMessage(Message msg) {
        	MESSAGE[] msgs = MESSAGE.values();
        	MESSAGE type = null;
        	// Finds the constant whose ordinal equals msg.what. For example, what == 2 gives
        	// GIVEUP, since NONE is 0 and SYNCHRO is 1. msg.what must be an ordinal below
        	// END_OF_ENUM for type to be set.
        	for (int i = 0; i < MESSAGE.END_OF_ENUM.ordinal(); i++) {
        		if (msg.what == msgs[i].ordinal()) {
        			type = msgs[i];
        			break;
        		}
        	}
            	
    		// Bundle.getInt returns 0 for a missing key and getString or getByteArray return null,
    		// so each case reads only the keys it needs.
    		Bundle bundle = msg.getData();
            int data0 = bundle.getInt("int0");
            int data1 = bundle.getInt("int1");
            String str0 = bundle.getString("str0");
            String str1 = bundle.getString("str1");
            String str2 = bundle.getString("str2");
            byte[] byteArray0 = bundle.getByteArray("byteArray0");
            
            Log.i(TAG, "handle message : " + type.toString() + "(" + msg.what + ") ["+data0+"] ["+data1 + "] ["+str0 + "] ["+str1 + "] ["+str2+ "]");
            switch (type)
            {
            	case REMATCH:
            		Instance._gpgsMulti.sendRematch();
            	break;
            	case GAMECLEAR:
            		Instance._gpgsMulti.sendGameclear();
            	break;
        		case STATUS:
        			Instance._gpgsMulti.sendStatus(byteArray0);
        		break;
        		case READY_FOR_START:
        			Instance._gpgsMulti.sendReadyForStart();
        		break;
        		// Cancelling a match gives it up first and only then leaves the game.
        		case MATCH_CANCEL:
        			Instance._gpgsMulti.giveup();
        			Instance._gpgsMulti.leftGame();
        		break;
        		case NEXT_STEP:
        			Instance._gpgsMulti.sendNextStep(data0);
        		break;
        		case GPLUS_SIGNIN:
        			Instance._googlePlay.signIn();
        		break;
        		case GPLUS_SIGNOUT:
        			Instance._googlePlay.signOut();
        		break;
        		case MULTIPLAY:
        			Instance._gpgsMulti.startQuickGame();
        		break;
        		case SHOW_ACHIEVEMENT:
        			Instance._googlePlay.showAchievement();
        		break;
        		case SHOW_LEADERBOARDS:
        			Instance._googlePlay.showLeaderboards();
        		break;
        		case SHOW_LEADERBOARD:
        			Instance._googlePlay.showLeaderboard(str0);
        		break;
        		case SHOW_INVITE:
        			Instance._gpgsMulti.showInvite();
        		break;
        		case SHOW_INVITE_INBOX:
        			Instance._gpgsMulti.showInviteInbox();
        		break;
        		case ACCEPT_INVITE:
        			Instance._gpgsMulti.acceptInvite();
        		break;
        		case GAMESTART:
        			Instance._gpgsMulti.DismissWaitDialog();
        		break;
        		case LEFTGAME:
        			Instance._gpgsMulti.leftGame();
        		break;
        		case FACEBOOK_PAGE:
        			Instance.startActivity(FacebookPage.openFacebookPage(true));
        		break;
        		case SHARE:
        			// The share text is fixed, and the store link is built from this app's own
        			// package name.
        			Instance.startActivity(Share.showShareList("BlockPuzzle King", "https://play.google.com/store/apps/details?id="+Instance.getPackageName()));
        		break;
        		case MOREGAMES_DEVPAGE:
        			Instance.startActivity(callShop.shopDeveloperSiteGoogle(Instance));
        		break;
        		
        		// The Google store cases have no try block, while each of the other store cases
        		// catches any exception from building or starting the intent and only prints the
        		// stack trace.
        		case MOREGAMES_GAME_GOOGLE:
        			Instance.startActivity(callShop.shopProductGoogle(str0));
        		break;
        		case MOREGAMES_MORE_GOOGLE:
        			Instance.startActivity(callShop.shopSearchGoogle("examplegames"));
        		break;
        		
        		case MOREGAMES_GAME_TSTORE:
        		{
        			try {
        				Instance.startActivity(callShop.shopProductSK(Instance, str0));
        			} catch (Exception e) {
        				e.printStackTrace();
        			}
        		}
        		break;
        		case MOREGAMES_MORE_TSTORE:
        		{
        			try {
        				Instance.startActivity(callShop.shopSearchSK("examplegames"));
        			} catch (Exception e) {
        				e.printStackTrace();
        			}
        		}
        		break;
        		case MOREGAMES_GAME_NAVER:
        		{
        			try {
        				Instance.startActivity(callShop.shopProductNaver(Instance, str0));
        			} catch (Exception e) {
        				e.printStackTrace();
        			}
        		}
        		break;
        		case MOREGAMES_MORE_NAVER:
        		{
        			try {
        				Instance.startActivity(callShop.shopSearchNaver("예제게임즈"));
        			} catch (Exception e) {
        				e.printStackTrace();
        			}
        		}
        		break;
        		case MOREGAMES_GAME_OLLEH:
        		{
        			try {
        				Instance.startActivity(callShop.shopProductKT(str0));
        			} catch (Exception e) {
        				e.printStackTrace();
        			}
        		}
        		break;
        		case MOREGAMES_MORE_OLLEH:
        		{
        			try {
        				Instance.startActivity(callShop.shopSearchKT("examplegames"));
        			} catch (Exception e) {
        				e.printStackTrace();
        			}
        		}
        		break;
        		case MOREGAMES_GAME_UPLUS:
        		{
        			try {
        				Instance.startActivity(callShop.shopProductLG(Instance, str0));
        			} catch (Exception e) {
        				e.printStackTrace();
        			}
        		}
        		break;
        		case MOREGAMES_MORE_UPLUS:
        		{
        			try {
        				Instance.startActivity(callShop.shopSearchLG(Instance, "examplegames"));
        			} catch (Exception e) {
        				e.printStackTrace();
        			}
        		}
        		break;
        		// Showing the top banner hides the middle ad first, and showing the middle ad
        		// hides the banner, so these messages never leave both visible.
        		case SHOW_ADMOB_BANNER:
        			Instance._admob.middleOnlyView(false);
        			Instance._admob.bannerOnlyView(true);
        		break;
        		case HIDE_ADMOB_BANNER:
        			Instance._admob.bannerOnlyView(false);
        		break;
        		case SHOW_MIDDLE_BANNER:
        			Instance._admob.bannerOnlyView(false);
        			Instance._admob.middleOnlyView(true);
        		break;
        		case HIDE_MIDDLE_BANNER:
        			Instance._admob.middleOnlyView(false);
        		break;
        		case SHOW_INTERSTIAL:
        			Instance._admob.fullOnlyView();
        		break;
        		
        		case ANALYTICS_BTN_EVENT:
        			Instance.sendEvent(str0, str1, str2);
        		break;
        		case ANALYTICS_SCREEN:
        			Instance.sendScreen(str0);
        		break;
        		// The network country ISO is empty when no network country is known. Nothing is
        		// sent back unless the code has at least two characters, so the native side may
        		// get no reply.
        		case MY_NATIONAL_CODE: {
        			String national = BlockPuzzle.getNationalCode();
        			
        			if (national.length() >= 2) {
        				// send data to c++
        				JNIManager.receiveDataString(type.ordinal(), national);
        			}
        		}
        		break;
        		case MY_LANGUAGE_CODE: {
        			String language = BlockPuzzle.getLanguageCode();
        			
        			if (language.length() >= 2) {
        				// send data to c++
        				JNIManager.receiveDataString(type.ordinal(), language);
        			}
        		}
        		break;
        		case VERSION_NAME: {
        			// Always answered, because getVersionName never returns null or an empty
        			// string.
        			JNIManager.receiveDataString(type.ordinal(), BlockPuzzle.getVersionName());
        		}
        		break;
        		// These achievements go through sendAchievement with only the ordinal and str0,
        		// while the group below also passes data0 through sendAchievementStep.
        		case ACHI_CLASSIC_10:
        		case ACHI_DOUBLE_10:
        		case ACHI_SHAPE_10:
        		case ACHI_SPIN_10:
        		case ACHI_TRICK_10:
        		case ACHI_FUSION_10:
        		case ACHI_MULTI_1:
        		case ACHI_MULTI_100:
        			Instance._googlePlay.sendAchievement(type.ordinal(), str0);
        		break;
        		case ACHI_CLASSIC_300:
        		case ACHI_DOUBLE_300:
        		case ACHI_SHAPE_300:
        		case ACHI_SPIN_300:
        		case ACHI_TRICK_300:
        		case ACHI_FUSION_300:
        		case ACHI_STAGE_1800:
        		case ACHI_MULTI_1000:
        			Instance._googlePlay.sendAchievementStep(type.ordinal(), str0, data0);
        		break;
        		// Both leaderboards use str0 as the leaderboard argument and data0 as the
        		// submitted value.
        		case LEADER_MULTI:
        		case LEADER_STAGE:
        			Instance._googlePlay.sendLeaderboard(str0, data0);
        		break;
        		// Constants with no case, such as SYNCHRO, GIVEUP and MOREGAMES_GAME, are logged
        		// and then ignored.
        		default:
        		break;
        	}
        }
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result goes to each helper in turn and then to JNIManager, so every consumer sees
		// every request code.
		super.onActivityResult(requestCode, resultCode, data);
		if (_googlePlay != null)
			_googlePlay.onActivityResult(requestCode, resultCode, data);
		if (_gpgsMulti != null)
			_gpgsMulti.onActivityResult(requestCode, resultCode, data);
		JNIManager.onActivityResult(requestCode, resultCode, data);
	}

    public static String getNationalCode() {
    	// Uses the static context supplied by Cocos2dxActivity, so it can be called from the
    	// static handler.
    	TelephonyManager manager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getNetworkCountryIso();
    }
    
    /**
     * Chinese is split by region: zh in China (zh_CN, with or without a script tag) becomes "zhc",
     * and every other zh locale, including zh_TW and zh_HK, becomes "zht". All other languages
     * pass through as the bare language code.
     */
    public static String getLanguageCode() {
    	String language = Locale.getDefault().getLanguage();
    	// Only Chinese is remapped. For example, fr_CA returns "fr", zh_CN returns "zhc" and zh_TW
    	// returns "zht".
    	if (language.equals("zh")) {
    		if (Locale.getDefault().getCountry().equals("CN"))
    			language = "zhc";
    		else
    			language = "zht";
    	}
    	
    	Log.d(TAG, "language : " + language);
        return language;
    }
    
    /**
     * Synchronized so that two callers asking for the same name together cannot each create and
     * store a tracker. The final else means any name other than APP or GLOBAL gets the ecommerce
     * configuration.
     */
    synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker t;
			if (trackerId == TrackerName.APP_TRACKER)
				t = analytics.newTracker(ANALYTICS);
			else if (trackerId == TrackerName.GLOBAL_TRACKER)
				t = analytics.newTracker(R.xml.global_tracker);
			else
				t = analytics.newTracker(R.xml.ecommerce_tracker);
			
			mTrackers.put(trackerId, t);

		}
		return mTrackers.get(trackerId);
	}
    
    public void sendEvent(String category, String action, String label) 
	{
		// Event fields come straight from the handler's str0 to str2, which are null when the
		// bundle does not include them.
		Tracker t = getTracker(TrackerName.APP_TRACKER);
        t.send(new HitBuilders.EventBuilder()
        		.setCategory(category)
        		.setAction(action)
        		.setLabel(label)
        		.build());
	}
    
    public void sendScreen(String screenName)
    {
    	Tracker t = getTracker(TrackerName.APP_TRACKER);
    	// The screen name stays set on the shared APP tracker, so later hits from this tracker
    	// also carry it until another screen is sent.
    	t.setScreenName(screenName);
    	t.send(new HitBuilders.AppViewBuilder().build());
    }
    
    public static String getVersionName() {
    	String version = "";
    	try {
    	    // A failed lookup leaves version as the empty string, which the fallback below then
    	    // replaces.
    	    PackageInfo i = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
    	    version = i.versionName;
    	} catch(PackageManager.NameNotFoundException e) { e.printStackTrace(); }
    	
    	// Both a missing versionName and a failed lookup lead to "1.0.0", so callers always get a
    	// non-empty string.
    	if (version == null || version.length() == 0) {
    		version = "1.0.0";
    	}
    	return version;
	}
}
