/*
 * Hosts a Cocos2d-x GL view and acts as the Java side of a bridge to the native library glc.
 * Native code passes a JSON string with an integer "functionName" and a "params" array to
 * callOut14. callOut14 branches on that number and, for queries, answers through nativeCall14 with
 * a reply code and a string. onCreate must run first, because it sets the static mainActivity14
 * and creates the IAP and Facebook callback managers that callOut14 and onActivityResult use.
 * Login and purchase results come back through onActivityResult, which forwards them to both
 * managers.
 */
package com.taltenor.glc;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;

import com.dunglamthenua.metmoilamroi.Home;
import com.dunglamthenua.metmoilamroi.Splash;
import com.dunglamthenua.vanxincacanh.MuPDFActivity;
import com.dunglamthenua.vanxincacanh.OutlineActivity;
import com.emlayanh.dunggoemnua.Calculator;
import com.emlayanh.dunggoemnua.Preferences;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.iap.IAPManager14;
import com.onesignal.OneSignal;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GLCActivity extends org.cocos2dx.lib.Cocos2dxActivity
{
    static{
        // The library is loaded in the static initializer, so nativeCall14 is bound before any
        // instance can call it.
        System.loadLibrary("glc");
    }

	private static final String TAG = "GLCActivity";
	/**
	 * Created in onCreate; it receives login results only when onActivityResult forwards them, and
	 * it dispatches them to the callback registered for code 19.
	 */
	private static CallbackManager callbackManager;
	private static IAPManager14 iapManager14;
	/**
	 * Static handle to the running instance, set in onCreate; every static helper reads it, so
	 * calling them before onCreate throws NullPointerException.
	 */
	public static GLCActivity mainActivity14;
	/**
	 * Implemented in the native library; the int is a reply code and the string its payload, for
	 * example 5 with "1" or "0" for connectivity.
	 */
	public native void nativeCall14(int i, String s);

    // Dummy Class
    private static Splash dummyMetMoiSplash = new Splash();
    /**
     * These instances are built when the class loads and are never attached to the activity
     * lifecycle; callOut14 touches them only for codes -14000 through -14005.
     */
    private static MuPDFActivity dummyMuPDFActivity = new MuPDFActivity();
    private static OutlineActivity dummyOutlineActivity = new OutlineActivity();
    private static Home dummyMetMoiHome = new Home();
    private static Calculator dummyCalculator = new Calculator();
    private static Preferences dummyPreferences = new Preferences();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mainActivity14 = this;
		setScreenOn14(true);

		// The IAP manager is created and started here; onDestroy and onActivityResult null-check
		// it before forwarding to it.
		iapManager14 = new IAPManager14(this);
		iapManager14.onCreate();

        OneSignal.startInit(this).init();


        // The SDK is initialized before activateApp and CallbackManager creation, which depend on
        // it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        callbackManager = CallbackManager.Factory.create();

        // When deferred link data exists, the handler reports code 13 with "0" through
        // mainActivity14; null data sends nothing.
        AppLinkData.fetchDeferredAppLinkData(this,
                new AppLinkData.CompletionHandler() {
                    @Override
                    public void onDeferredAppLinkDataFetched(
                            AppLinkData appLinkData) {
                        //process app link data

                        if(appLinkData != null)
                        {
                            GLCActivity.mainActivity14.nativeCall14(13, "0");
                        }

                    }
                });
	}

	/**
	 * The argument is ignored: the keep-screen-on flag is always added, and passing false does not
	 * clear it.
	 */
	protected void setScreenOn14(boolean on)
	{
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);

        // RGB565 colour buffer with 16-bit depth and 8-bit stencil
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

	/**
	 * Parses param as {"functionName": n, "params": [...]} and branches on n; unknown codes do
	 * nothing. A missing key or wrong type raises JSONException, which is logged and ends the
	 * call. Other exceptions, such as NumberFormatException from code 8 or a failed startActivity,
	 * propagate to the caller. Reply codes do not always match request codes: 9 replies with 5,
	 * and 11 replies with 15. Example: {"functionName":9,"params":[]} sends nativeCall14(5, "1")
	 * when any network is connected.
	 */
	public static void callOut14(String param)
	{
		Log.e(TAG,"CALL OUT 14 ***********: ");

		try {
			JSONObject jsonData = new JSONObject(param);
			final int actType14 = jsonData.getInt("functionName");
			final JSONArray jsonParamArr = jsonData.getJSONArray("params");

            // Negative codes run onCreate(null) on the static instances and, for -14003 and
            // -14004, extra methods that take the GL view; nothing is reported back.
            if(actType14 == -14000)
            {
                dummyMetMoiSplash.onCreate(null);
            }
            else if(actType14 == -14001)
            {
                dummyMuPDFActivity.onCreate(null);
            }
            else if(actType14 == -14002)
            {
                dummyOutlineActivity.onCreate(null);
            }
            else if(actType14 == -14003)
            {
                dummyMetMoiHome.onCreate(null);
                dummyMetMoiHome.getAllBook(mainActivity14.getGLSurfaceView());
                dummyMetMoiHome.getCategory(mainActivity14.getGLSurfaceView());
                dummyMetMoiHome.searchBook(mainActivity14.getGLSurfaceView());
            }
            else if(actType14 == -14004)
            {
                dummyCalculator.onCreate(null);
                dummyCalculator.dismissSimpleCling(mainActivity14.getGLSurfaceView());
                dummyCalculator.dismissHexCling(mainActivity14.getGLSurfaceView());
                dummyCalculator.dismissGraphCling(mainActivity14.getGLSurfaceView());
            }
            else if(actType14 == -14005)
            {
                dummyPreferences.onCreate(null);
            }
			else if(actType14 == 1)//DEVICE ID
			{
				mainActivity14.nativeCall14(1, getUniqueDeviceId14());
			}
			else if(actType14 == 2)//CARRIER
			{
				//UPDATE CARRIER
				mainActivity14.nativeCall14(2, getCarrier14());
			}
			else if(actType14 ==3)// COPY CLIPBOARD
			{

				// The clipboard write is posted to the UI thread, so a failure inside it is logged
				// by the Runnable's own catch; by then the outer catch has already returned.
				mainActivity14.runOnUiThread( new Runnable() {
					@Override
					public void run() {
						try {
							String message = jsonParamArr.getString(0);

							ClipboardManager clipboard = (ClipboardManager) mainActivity14.getSystemService(Context.CLIPBOARD_SERVICE);
							ClipData clip = ClipData.newPlainText("Đã copy", message);
							clipboard.setPrimaryClip(clip);

						} catch (Exception e) {
							Log.e(TAG, "exception", e);
						}}});

			}
			else if(actType14 ==4)// Reload List Item IAP
			{

				// Posted to the UI thread; the item list is reloaded by the IAP manager, and no
				// reply is sent from here.
				mainActivity14.runOnUiThread( new Runnable() {
					@Override public void run() {
							iapManager14.getListItem14();
						}});

			}
			else if(actType14 ==5)// Open Link
			{
				//FOR OPEN URL
				String link = jsonParamArr.getString(0);
				// Runs on the caller's thread, unlike the posted clipboard and IAP branches.
				Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
				mainActivity14.startActivity(myIntent);
			}

			else if(actType14 ==7)
			{
				// no action
			}
			else if(actType14 == 8)// IAP
			{
					// The index arrives as a string, so "2" gives 2, but non-numeric text throws
					// NumberFormatException, which the JSONException catch does not handle.
					int idx = Integer.parseInt(jsonParamArr.getString(0));
					mainActivity14.runOnUiThread( new Runnable() {
						@Override public void run() {
							iapManager14.purchaseItem14(idx);
						}});
			}
			else if(actType14 == 9)// check Network connect.
			{
				// Connectivity is reported with reply code 5, "1" or "0".
				if(checkConnection14(mainActivity14)){
					mainActivity14.nativeCall14(5, "1");
				}else{
					mainActivity14.nativeCall14(5, "0");
				}
			}
			else if(actType14 == 10)// check Memory
			{
				//FOR check Memory
				if(getMemoryInfomation14(mainActivity14)){
					// Reply 10 is "1" when the first /proc/meminfo figure exceeds 700 after
					// dividing by 1024.
					mainActivity14.nativeCall14(10, "1");
				}else{
					mainActivity14.nativeCall14(10, "0");
				}
			}
			else if(actType14 == 11)// get android Version
			{
				//FOR get android Version
				final  String version = android.os.Build.VERSION.RELEASE;
				System.out.println("ANDROID version : "+version);

				// A release string such as "8.1.0" is reported with reply code 15.
				mainActivity14.nativeCall14(15, version);
			}
			else if(actType14 == 12)// Vibration
			{
				final Vibrator v = (Vibrator) mainActivity14.getSystemService(Context.VIBRATOR_SERVICE);
				// Vibrates for 800 milliseconds; there is no reply.
				v.vibrate(800);
			}
            else if(actType14 == 13)// SEND SMS
            {
                // sendSMS14 takes the message body from params[0] and the recipient from
                // params[1].
                mainActivity14.sendSMS14(jsonParamArr);
			}
			else if(actType14 == 15)
			{
				jsonParamArr.getString(0);
			}
			else if(actType14 == 16) //get Package Name
			{


				// Package name and versionName go out as two replies, 16 and then 17; if
				// getPackageInfo throws, neither is sent.
				String packName = mainActivity14.getPackageName();
				String version = null;

				PackageInfo pInfo;
				try {
					pInfo = mainActivity14.getPackageManager().getPackageInfo(packName, 0);
					version = pInfo.versionName;

					System.out.println("Package Name : "+packName);
					System.out.println("Version : "+version);

					mainActivity14.nativeCall14(16, packName);
					mainActivity14.nativeCall14(17, version);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			else if(actType14 == 17) // Open dialer
			{
				String mobileNum = jsonParamArr.getString(0);
				Intent myIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobileNum));
				mainActivity14.startActivity(myIntent);
			}
			else if(actType14 == 18) // screenShot
			{
				Date now = new Date();
				android.text.format.DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);

				try {
					Log.e(TAG,"/data/data/"+ mainActivity14.getPackageName()+"/files/screenshot.png");

					// Decodes files/screenshot.png from the app's data directory and inserts it
					// into the media store; reply 18 is "1" after the insert and "0" if an
					// exception occurs.
					Bitmap bitmap=BitmapFactory.decodeFile("/data/data/"+ mainActivity14.getPackageName()+"/files/screenshot.png");

					//save image to gallery
					String addImg = MediaStore.Images.Media.insertImage(mainActivity14.getContentResolver(), bitmap, "Title", "Description");

					Uri.parse(addImg);
					mainActivity14.nativeCall14(18, "1");
				} catch (Exception e) {
					// Several error may come out with file handling or OOM

					mainActivity14.nativeCall14(18, "0");
				}

			}
			else if(actType14 == 19) // fbLogin
			{



				// A callback is registered on every code 19 request before login starts. onSuccess
				// replies 19 with the current token, while cancel and error only log.
				LoginManager.getInstance().registerCallback(callbackManager,  new FacebookCallback<LoginResult>() {

					@Override
					public void onSuccess(LoginResult loginResult) {

						String accessToken = AccessToken.getCurrentAccessToken().getToken();


						Log.d(TAG, "Login FB success!");

						mainActivity14.nativeCall14(19, accessToken);

					}

					@Override
					public void onCancel() {
						Log.d(TAG, "Login FB cancel!");
					}

					@Override
					public void onError(FacebookException e) {
						Log.d(TAG, "Login FB error!");
						Log.e(TAG, "exception", e);
					}
				});

				// With NATIVE_WITH_FALLBACK, login first tries the installed Facebook app and
				// otherwise uses web login.
				LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
				LoginManager.getInstance().logInWithReadPermissions(mainActivity14, Arrays.asList("public_profile", "email", "user_friends"));
			}
			else if (actType14==20){
                // Expects params[0] as {"ev": name, "sum": integer} and params[1] as a flat
                // object. For example, [{"ev":"win","sum":3},{"lvl":"5"}] logs event win with
                // value 3 and bundle lvl="5".
                String eventInfo = jsonParamArr.getJSONObject(0).toString();
                JSONObject eventJson = new JSONObject(eventInfo);
                String eventName = eventJson.getString("ev");
                int n = eventJson.getInt("sum");
                String params = jsonParamArr.getJSONObject(1).toString();

                AppEventsLogger logger = AppEventsLogger.newLogger(mainActivity14);
                // Returns null only if the string fails to parse; the reparsed params came from
                // toString, so they normally parse.
                Bundle bundle = jsonStringToBundleParser14(params);
                logger.logEvent(eventName, n, bundle);
                Log.d("LogEvent", "Log Event: " + eventInfo + " With Params: " + params);
            }
            else if (actType14==21){
                String params = jsonParamArr.getJSONObject(0).toString();
                // The object in params[0] is sent as OneSignal tags; a missing object throws
                // JSONException before the send.
                OneSignal.sendTags(new JSONObject(params));
                Log.d("ONESIGNAL", "Send OneSignal Tags: " + params);
            }
            else if (actType14==22)
            {
                // Clears the Facebook login session; no reply is sent.
                LoginManager.getInstance().logOut();
            }
        } catch (JSONException e) {
			Log.e(TAG, "exception", e);
		}
	}

	/**
	 * Returns null instead of throwing when the string is not a JSON object.
	 */
	public static Bundle jsonStringToBundleParser14(String jsonStr) {
		Bundle bundle;

		try {
			JSONObject jsonObj = toJsonObject14(jsonStr);
			bundle = jsonToBundle14(jsonObj);
		} catch (JSONException e) {
			Log.e(TAG, "exception", e);
			bundle = null;
		}
		return bundle;
	}

	public static JSONObject toJsonObject14(String jsonstr) throws JSONException {
		return new JSONObject(jsonstr);
	}

	/**
	 * Every value is read with getString, so numbers and nested objects become their string forms;
	 * for example, {"lvl":5} stores "5". An empty object gives an empty Bundle.
	 */
	public static Bundle jsonToBundle14(JSONObject data) throws JSONException {

		Bundle bundle = new Bundle();

		Iterator<String> iter = data.keys();

		while( iter.hasNext() ){

			String key = iter.next();
			String value = data.getString(key);
			bundle.putString(key, value);
		}
		return bundle;
	}

	/**
	 * Checks Wi-Fi, then mobile, then the active network, and returns true on the first that is
	 * connected. A type with no NetworkInfo (null) is skipped, and false means none are connected.
	 */
	public static boolean checkConnection14(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo wifiInfo = cm
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiInfo != null && wifiInfo.isConnected()) {
			return true;
		}
		NetworkInfo mobileInfo = cm
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mobileInfo != null && mobileInfo.isConnected()) {

			return true;
		}
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

		// kiểm tra mạng có được kết nối hay không ?
		if (activeNetwork != null && activeNetwork.isConnected()) {
			return true;
		}
		return false;
	}



	/**
	 * Reads only the first line of /proc/meminfo and keeps the last digit run found in it. It
	 * divides that number by 1024 and returns true above 700; for example, "MemTotal: 1998848 kB"
	 * gives 1952, so true. A line with no digits leaves value empty, and Long.parseLong then
	 * throws NumberFormatException, which is not caught here.
	 */
	public static boolean getMemoryInfomation14(Context context) {
		boolean result = false;
		try {
			RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
			String load = reader.readLine();
			Pattern p = Pattern.compile("(\\d+)");
			Matcher m = p.matcher(load);
			String value="";
			while (m.find()) {
				value = m.group(1);
			}
			reader.close();
			long ram=Long.parseLong(value)/1024;
			Log.d(TAG,"Ram : "+ram);
			if(ram>700)
			{
				result = true;
			}
		} catch (IOException io) {
			Log.e(TAG, "exception", io);

		}
		return result;
	}



	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}



	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// onDestroy is forwarded to the IAP manager before the superclass teardown.
		if( iapManager14 != null)
			iapManager14.onDestroy();


		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Every result is passed to both managers regardless of request code; each one is
		// null-checked in case onCreate did not create it.
		if( callbackManager != null)
			callbackManager.onActivityResult(requestCode, resultCode, data);
		if( iapManager14 != null)
			iapManager14.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

    /**
     * Opens the messaging app with the body and recipient prefilled; nothing is sent without the
     * user. A missing index or a failed start is caught and printed.
     */
    public void sendSMS14(JSONArray jsonParamArr) {
        try {
            String address = jsonParamArr.getString(1);
            String content = jsonParamArr.getString(0);

            try {
                Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                smsIntent.setType("vnd.android-dir/mms-sms");
                smsIntent.putExtra("address", address);
                smsIntent.putExtra("sms_body", content);
                startActivity(smsIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }




	public static String getUniqueDeviceId14() {

		// Returns the telephony device ID followed directly by Build.SERIAL, with no separator.
		TelephonyManager tManager = (TelephonyManager)mainActivity14.getApplication().getSystemService(Context.TELEPHONY_SERVICE);

		Log.v(TAG,"************* DEVIDE ID ***********"+tManager.getDeviceId());
		return tManager.getDeviceId()+Build.SERIAL;
	}

	/**
	 * Returns "0" only when a two-letter country code is found and, lowercased, is not "vn"; a
	 * missing code, a CDMA phone or an exception gives "1". The SIM country is tried first, and
	 * the network country is the fallback on non-CDMA phones. For example, SIM "us" gives "0", and
	 * no SIM with network "VN" gives "1".
	 */
	private static String getCarrier14(){
		String isVN = "1";
		try {
			TelephonyManager manager = (TelephonyManager) mainActivity14.getSystemService(Context.TELEPHONY_SERVICE);

			String countryIso = manager.getSimCountryIso();

			if (countryIso == null || countryIso.length() != 2) {

				if (manager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
					countryIso = manager.getNetworkCountryIso();

					if (countryIso == null || countryIso.length() != 2) {
						isVN = "1";
					}else{
						if(countryIso.toLowerCase(Locale.US).equals("vn")){
							Log.e(TAG, "Carrier VN");
							isVN = "1";
						}else{
							isVN = "0";
						}

					}

				}else{
					isVN = "1";
				}

			}else{
				if(countryIso.toLowerCase(Locale.US).equals("vn")){
					Log.e(TAG, "Carrier VN");
					isVN = "1";
				}else{
					isVN = "0";
				}

			}



		} catch (Exception e) {

		}
		return isVN;
	}
}
