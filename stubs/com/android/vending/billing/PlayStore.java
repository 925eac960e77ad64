/* Stand-in for the Play store's in-app billing, which can't be had here. PRODUCTS is what the store sells this app
   (its console), item id to price, from -Dproducts=id=price,... or a test; it takes no payment, so every purchase answers unpaid. */
package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;

public class PlayStore {
    public static final Map<String, String> PRODUCTS = new LinkedHashMap<>();
    private static boolean paid = false;
    private Context context;

    static {
        for (String product : System.getProperty("products", "").split(","))
            if (product.contains("="))
                PRODUCTS.put(product.substring(0, product.indexOf('=')), product.substring(product.indexOf('=') + 1));
    }

    public static PlayStore connect(Context context) {
        PlayStore store = new PlayStore();
        store.context = context;
        return store;
    }

    public void disconnect() {
        context = null;
    }

    public Map<String, String> getProducts() {
        return context == null ? new LinkedHashMap<>() : new LinkedHashMap<>(PRODUCTS);
    }

    public Intent getPurchaseIntent(String itemId) {
        return new Intent("com.android.vending.billing.PURCHASE").putExtra("item_id", itemId);
    }

    public boolean consume(String itemId) {
        return paid && context != null && PRODUCTS.containsKey(itemId);
    }
}
