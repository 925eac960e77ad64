/*
 * Four logging-only entry points under tag Calculator, and the three dismiss methods never read
 * their View. GLCActivityTest expects onCreate and then the three dismiss names, in that order.
 */
package com.emlayanh.dunggoemnua;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

// Dummy Class: each member logs its call and returns.
public class Calculator {
	private static final String TAG = "Calculator";

	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate");
	}

	public void dismissSimpleCling(View view) {
		Log.d(TAG, "dismissSimpleCling");
	}

	public void dismissHexCling(View view) {
		Log.d(TAG, "dismissHexCling");
	}

	public void dismissGraphCling(View view) {
		Log.d(TAG, "dismissGraphCling");
	}
}
