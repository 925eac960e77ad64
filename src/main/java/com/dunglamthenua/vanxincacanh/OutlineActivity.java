/*
 * A plain class, not an Activity; onCreate ignores its Bundle and only logs onCreate.
 */
package com.dunglamthenua.vanxincacanh;

import android.os.Bundle;
import android.util.Log;

// Dummy Class: each member logs its call and returns.
public class OutlineActivity {
	private static final String TAG = "OutlineActivity";

	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate");
	}
}
