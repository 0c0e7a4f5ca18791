/*
 * Static front end to the billing helper: initBilling creates and starts it, and restorePurchases,
 * fetchPrice and buy each call onStart, run an async request whose listener reports back, and end
 * with onFinish. A BillingException on launch re-creates the helper through initBilling and
 * reports an unknown error at once. fetchPrice and buy refuse a city that is free, has no store id
 * or is already bought, choosing the reason in that order.
 */
package com.seldatra.netg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.seldatra.netg.map.City;
import com.seldatra.netg.purchase_util.BillingHelper;

public class Purchases {
	
	/**
	 * Set by SetupListener once billing setup succeeds.
	 */
	static boolean purchasesReady = false;	
	private static BillingHelper billing;

	/**
	 * A city needs no purchase unless iap is set; paid cities are usable only once marked
	 * purchased.
	 */
	public static boolean isUsable(City city) {
		return !city.iap || city.isPurchased();
	}
	
	public static void initBilling(Context context) {
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";		
		// Each call replaces the helper held in the static field and starts its setup again.
		billing = new BillingHelper(context, base64EncodedPublicKey);	
		billing.enableDebugLogging(false);
		billing.startSetup(new SetupListener());
	}

	/**
	 * Activities pass their onActivityResult data here so the helper can finish a purchase flow;
	 * the helper's boolean is returned unchanged.
	 */
	public static boolean handleActivityResult(int requestCode, int resultCode, Intent data) { 
        return billing.handleActivityResult(requestCode, resultCode, data);
	}
	
	public static void restorePurchases(Context context, PurchaseCallback callback) {
		callback.onStart();
		RestoreListener listener = new RestoreListener(callback, context);
		
		try { billing.queryInventoryAsync(listener);	}
		catch (BillingHelper.BillingException e) {			
			// Billing is set up again with the application context so later calls get a fresh
			// helper; this call still reports an error.
			initBilling(CJApplication.getInstance());
			e.printStackTrace();
			callback.onError(context.getString(R.string.unknown_error), e.getMessage());
			callback.onFinish();
		}
	}
	
	public static void fetchPrice(Context context, City city, PurchaseCallback callback, PriceCallback priceCallback) 
	{
		callback.onStart();
		PriceQueryListener priceListener = new PriceQueryListener(callback, context, city, priceCallback);
				
		
		if (city.iap && !TextUtils.isEmpty(city.iapProductId) && !city.isPurchased()) {
			List<String> productIds = new ArrayList<String>();
			productIds.add(city.iapProductId);			
			try { billing.queryInventoryAsync(true, productIds, null, priceListener); }
			catch (BillingHelper.BillingException e) {
				initBilling(CJApplication.getInstance());
				callback.onError(context.getString(R.string.unknown_error), e.getMessage()); 
				callback.onFinish(); 
			}					
		}
		else {
			String message = context.getString(R.string.this_package_can_not_be_bought);
			// Example: a city with iap true, a product id and a purchase already recorded gets the
			// already-bought reason; with iap false the free-package reason is chosen first.
			String reason = "";
			if (!city.iap) reason = context.getString(R.string.package_free);
			else if (TextUtils.isEmpty(city.iapProductId)) reason = context.getString(R.string.no_id_to_buy);
			else if (city.isPurchased()) reason = context.getString(R.string.the_package_already_bought);
			
			callback.onError(message, reason);				
			callback.onFinish();
		}
	}

	public static void buy(Activity activity, City city, PurchaseCallback callback) {
		callback.onStart();
		BuyListener purchaseListener = new BuyListener(callback, activity, city);
		
				
		// Same eligibility test as fetchPrice, so both refuse the same cities with the same
		// reasons.
		if (city.iap && !TextUtils.isEmpty(city.iapProductId) && !city.isPurchased()) {
			try { billing.launchPurchaseFlow(activity, city.iapProductId, 10001, purchaseListener, city.iapProductId); }
			catch (BillingHelper.BillingException e) {
				initBilling(CJApplication.getInstance());
				callback.onError(activity.getString(R.string.unknown_error), e.getMessage()); 
				callback.onFinish(); 
			}					
		}
		else {
			String message = activity.getString(R.string.this_package_can_not_be_bought);
			String reason = "";

			if (!city.iap) reason = activity.getString(R.string.package_free);
			else if (TextUtils.isEmpty(city.iapProductId)) reason = activity.getString(R.string.no_id_to_buy);
			else if (city.isPurchased()) reason = activity.getString(R.string.the_package_already_bought);
			
			callback.onError(message, reason);				
			callback.onFinish();
		}
	}

	public static interface PriceCallback {
		void onPrice(String price);
	}
	
	/**
	 * Every operation calls onStart first and onFinish last, with onError or onSuccess between; a
	 * successful purchase of a non-matching product skips both.
	 */
	public static interface PurchaseCallback {
		void onStart();		
		void onError(String message, String reason);
		void onSuccess();
		void onFinish();	
	}
}
