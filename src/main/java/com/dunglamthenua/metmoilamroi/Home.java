/*
 * Four public methods that each write only their own name under tag Home. GLCActivityTest expects
 * these four names in this order after calls -14000 to -14005.
 */
package com.dunglamthenua.metmoilamroi;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

// Dummy Class: each member logs its call and returns.
public class Home {
	private static final String TAG = "Home";

	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate");
	}

	public void getAllBook(View view) {
		Log.d(TAG, "getAllBook");
	}

	public void getCategory(View view) {
		Log.d(TAG, "getCategory");
	}

	public void searchBook(View view) {
		Log.d(TAG, "searchBook");
	}
}
