/*
 * onCreate ignores its Bundle and writes one line, onCreate, under tag Splash.
 */
package com.dunglamthenua.metmoilamroi;

import android.os.Bundle;
import android.util.Log;

// Dummy Class: each member logs its call and returns.
public class Splash {
	private static final String TAG = "Splash";

	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate");
	}
}
