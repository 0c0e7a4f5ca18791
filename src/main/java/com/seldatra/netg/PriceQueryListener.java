/*
 * Handles the billing inventory query started by Purchases.fetchPrice: on success it passes the
 * store price of the city's product to the PriceCallback, otherwise it reports a localized
 * failed-to-get-the-price error.
 */
package com.seldatra.netg;

import android.content.Context;

import com.seldatra.netg.map.City;
import com.seldatra.netg.purchase_util.BillingHelper;
import com.seldatra.netg.purchase_util.BillingResult;
import com.seldatra.netg.purchase_util.Inventory;

final class PriceQueryListener implements BillingHelper.QueryFinishedListener {	
	final Purchases.PurchaseCallback callback;
	final Context context;
	final City product;
	final Purchases.PriceCallback priceCallback;

	PriceQueryListener(Purchases.PurchaseCallback callback, Context context, City product, Purchases.PriceCallback priceCallback) {
		this.callback = callback;
		this.context = context;
		this.product = product;
		this.priceCallback = priceCallback;
	}

	@Override
	public void onRestoreFinished(BillingResult result, Inventory inventory) {
		// The IR error is tested before generic failure so it gets its own message.
		if (result.isErrorIR()) callback.onError(context.getString(R.string.failed_to_get_the_price), context.getString(R.string.error_i_r));
		else if (result.isFailure()) { callback.onError(context.getString(R.string.failed_to_get_the_price), result.getMessage()); }				
		else if (inventory.getProductDetails(product.iapProductId) != null) { priceCallback.onPrice(inventory.getProductDetails(product.iapProductId).getPrice()); callback.onSuccess(); }
		else { callback.onError(context.getString(R.string.failed_to_get_the_price), context.getString(R.string.product_not_found)); }
			
		// Follows every branch, errors included.
		callback.onFinish();
	}
}
