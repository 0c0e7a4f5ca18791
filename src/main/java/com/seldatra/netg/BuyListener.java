/*
 * Turns the billing library's purchase-finished result into calls on a PurchaseCallback, marking
 * the city as purchased when the bought product matches its store id.
 */
package com.seldatra.netg;

import android.app.Activity;

import com.seldatra.netg.map.City;
import com.seldatra.netg.purchase_util.BillingHelper;
import com.seldatra.netg.purchase_util.BillingResult;
import com.seldatra.netg.purchase_util.Purchase;

final class BuyListener implements BillingHelper.PurchaseFinishedListener {
	final Purchases.PurchaseCallback callback;
	final Activity activity;
	final City product;

	BuyListener(Purchases.PurchaseCallback callback, Activity activity, City product) {
		this.callback = callback;
		this.activity = activity;
		this.product = product;
	}

	@Override
	public void onPurchaseFinished(BillingResult result, Purchase purchase) {
		// Already-owned and IR-error results are checked before the generic failure, so they get
		// their own localized reasons instead of the raw result message.
		if (result.isAlreadyOwned()) callback.onError(activity.getString(R.string.unable_to_buy_goods), activity.getString(R.string.the_package_already_bought));
		else if (result.isErrorIR()) callback.onError(activity.getString(R.string.unable_to_buy_goods), activity.getString(R.string.error_i_r)); 
		else if (result.isFailure()) callback.onError(activity.getString(R.string.unable_to_buy_goods), result.getMessage());
		else {							
			// A successful purchase of some other product id reports neither success nor error;
			// only onFinish follows.
			if (purchase.getProductId().equals(product.iapProductId)) {
				product.setPurchased(activity, true);
				callback.onSuccess();
			}
		}

		// Runs on every path, so callers can always clear their in-progress state here.
		callback.onFinish();
	}
}
