/*
 * Handles the inventory query from Purchases.restorePurchases: on success it loads the cities from
 * CityTable with no state flags and marks each paid city whose store id the inventory holds as
 * purchased.
 */
package com.seldatra.netg;

import android.content.Context;
import android.text.TextUtils;

import com.seldatra.netg.db2.CityTable;
import com.seldatra.netg.map.City;
import com.seldatra.netg.purchase_util.BillingHelper;
import com.seldatra.netg.purchase_util.BillingResult;
import com.seldatra.netg.purchase_util.Inventory;

final class RestoreListener implements BillingHelper.QueryFinishedListener {	
	final Purchases.PurchaseCallback callback;
	final Context context;

	RestoreListener(Purchases.PurchaseCallback callback, Context context) {
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void onRestoreFinished(BillingResult result, Inventory inventory) {
		// The IR error is checked before generic failure so it gets its own message.
		if (result.isErrorIR()) callback.onError(context.getString(R.string.failed_to_restore_purchase), context.getString(R.string.error_i_r));
		else if (result.isFailure()) { callback.onError(context.getString(R.string.failed_to_restore_purchase), result.getMessage()); }				
		else {					
			CityTable cityTable = new CityTable(context);
			java.util.List<City> cities = cityTable.getCities((StateFlags) null);
			// The table is closed before the loop, as only the returned list is used.
			cityTable.close();				
			for (City city: cities) {
				// Cities not found in the inventory are left unchanged, so a restore only adds
				// purchases and never clears them.
				if (city.iap && !TextUtils.isEmpty(city.iapProductId) && inventory.hasPurchase(city.iapProductId)) 
					city.setPurchased(context, true);
			}
			// Called even when no city matched.
			callback.onSuccess();
		}

		callback.onFinish();
	}
}
