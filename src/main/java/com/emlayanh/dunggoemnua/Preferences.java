/*
 * Not an Activity; onCreate ignores its Bundle and logs onCreate under tag Preferences.
 */
package com.emlayanh.dunggoemnua;

import android.os.Bundle;
import android.util.Log;

// Dummy Class: each member logs its call and returns.
public class Preferences {
	private static final String TAG = "Preferences";

	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate");
	}
}
