// Stand-in for the store's billing service helper (package com.seldatra.netg.purchase_util, not
// available to this build). It ANSWERS UNPAID: setup succeeds, queries report only what the static
// store holds (empty unless a test adds to it), and every purchase flow is refused.
package com.seldatra.netg.purchase_util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BillingHelper {

    public static class BillingException extends Exception {
        public BillingException(String message) {
            super(message);
        }
    }

    public interface OnSetupFinishedListener {
        void onSetupFinished(BillingResult result);
    }

    public interface QueryFinishedListener {
        void onRestoreFinished(BillingResult result, Inventory inventory);
    }

    public interface PurchaseFinishedListener {
        void onPurchaseFinished(BillingResult result, Purchase purchase);
    }

    private static final String TAG = "BillingHelper";

    // The store's state: product id -> price, and the ids of purchased products. The app never
    // adds to it; only tests do, through the test-only methods below.
    private static final Map<String, String> PRODUCTS = new HashMap<String, String>();
    private static final Set<String> PURCHASES = new HashSet<String>();

    /** TEST ONLY: makes the store know a product with this price. */
    public static synchronized void addProduct(String productId, String price) {
        PRODUCTS.put(productId, price);
    }

    /** TEST ONLY: makes the store hold a purchase of this product. */
    public static synchronized void addPurchase(String productId) {
        PURCHASES.add(productId);
    }

    /** TEST ONLY: empties the store (no products, no purchases). */
    public static synchronized void clearStore() {
        PRODUCTS.clear();
        PURCHASES.clear();
    }

    private static synchronized Inventory snapshot(boolean withDetails, List<String> productIds,
            List<String> subscriptionIds) {
        Map<String, ProductDetails> details = new HashMap<String, ProductDetails>();
        if (withDetails) {
            List<String> asked = new ArrayList<String>();
            if (productIds != null) asked.addAll(productIds);
            if (subscriptionIds != null) asked.addAll(subscriptionIds);
            for (String id : asked) {
                if (PRODUCTS.containsKey(id)) {
                    details.put(id, new ProductDetails(PRODUCTS.get(id)));
                }
            }
        }
        return new Inventory(new HashSet<String>(PURCHASES), details);
    }

    private static synchronized boolean owns(String productId) {
        return PURCHASES.contains(productId);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean setupDone = false;
    private boolean debug = false;

    /** The context and key are not used: nothing is checked against a real store. */
    public BillingHelper(Context context, String publicKey) {
    }

    public void enableDebugLogging(boolean enable) {
        debug = enable;
    }

    /** Always succeeds; the listener is called at once. */
    public void startSetup(OnSetupFinishedListener listener) {
        setupDone = true;
        log("setup finished");
        if (listener != null) {
            listener.onSetupFinished(BillingResult.success("Setup successful."));
        }
    }

    /** No purchase flow is ever started, so no result is ever this helper's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Answers on the main thread with the store's purchases (no product details). */
    public void queryInventoryAsync(QueryFinishedListener listener) throws BillingException {
        queryInventoryAsync(false, null, null, listener);
    }

    /** Answers on the main thread; with details, only for the asked ids the store knows. */
    public void queryInventoryAsync(boolean queryDetails, List<String> productIds,
            List<String> subscriptionIds, final QueryFinishedListener listener)
            throws BillingException {
        checkSetup();
        final Inventory inventory = snapshot(queryDetails, productIds, subscriptionIds);
        log("inventory query answered");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRestoreFinished(BillingResult.success("Inventory refresh successful."), inventory);
                }
            }
        });
    }

    /**
     * Refused: answers on the main thread with a failure ("unpaid"), or already-owned when the
     * store holds a purchase of the product. Never a success, and never a Purchase.
     */
    public void launchPurchaseFlow(Activity activity, String productId, int requestCode,
            final PurchaseFinishedListener listener, String extraData) throws BillingException {
        checkSetup();
        final BillingResult result = owns(productId)
                ? BillingResult.alreadyOwned("Item already owned: " + productId)
                : BillingResult.failure("unpaid: purchases are not available");
        log("purchase flow refused for " + productId);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPurchaseFinished(result, null);
                }
            }
        });
    }

    private void checkSetup() throws BillingException {
        if (!setupDone) {
            throw new BillingException("Billing helper is not set up.");
        }
    }

    private void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}
