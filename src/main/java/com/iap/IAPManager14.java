/*
 * Links the game's native side to the store. onCreate connects and caches the product ids, and
 * getListItem14 sends them with their prices as JSON under code 4. purchaseItem14 opens the
 * purchase screen for an index into that cache, and onActivityResult answers under code 8. It
 * answers 1 only when the result is OK and consuming succeeds. onCreate must run first, since
 * every other call uses store14.
 */
package com.iap;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.android.vending.billing.PlayStore;
import com.taltenor.glc.GLCActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IAPManager14 {
	private static final String TAG = "IAPManager14";
	private static final int REQUEST_CODE14 = 1014;
	private final GLCActivity activity14;
	private final List<String> items14 = new ArrayList<>();
	private PlayStore store14;
	private String purchasing14;

	public IAPManager14(GLCActivity activity) {
		activity14 = activity;
	}

	public void onCreate() {
		store14 = PlayStore.connect(activity14);
		loadListItem14();
	}

	private JSONArray loadListItem14() {
		JSONArray list = new JSONArray();
		// Rebuilt on each call in the map's iteration order, so index i that the game picks
		// matches entry i of the JSON it received.
		items14.clear();
		for (Map.Entry<String, String> item : store14.getProducts().entrySet()) {
			items14.add(item.getKey());
			try {
				list.put(new JSONObject().put("id", item.getKey()).put("price", item.getValue()));
			} catch (JSONException e) {
				Log.e(TAG, "exception", e);
			}
		}
		return list;
	}

	public void getListItem14() {
		activity14.nativeCall14(4, loadListItem14().toString());
	}

	public void purchaseItem14(int idx) {
		if (idx < 0 || idx >= items14.size()) {
			activity14.nativeCall14(8, "0");
			return;
		}
		purchasing14 = items14.get(idx);
		activity14.startActivityForResult(store14.getPurchaseIntent(purchasing14), REQUEST_CODE14);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE14)
			return;
		boolean paid = resultCode == Activity.RESULT_OK && store14.consume(purchasing14);
		activity14.nativeCall14(8, paid ? "1" : "0");
	}

	public void onDestroy() {
		store14.disconnect();
	}
}
