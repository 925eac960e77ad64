/*
 * Extends nothing despite its name; onCreate ignores the Bundle and logs onCreate under its tag.
 */
package com.dunglamthenua.vanxincacanh;

import android.os.Bundle;
import android.util.Log;

// Dummy Class: each member logs its call and returns.
public class MuPDFActivity {
	private static final String TAG = "MuPDFActivity";

	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate");
	}
}
