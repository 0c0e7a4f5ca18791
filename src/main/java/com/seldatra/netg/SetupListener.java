/*
 * Sets Purchases.purchasesReady when billing setup succeeds; a failed setup leaves the flag as it
 * was.
 */
package com.seldatra.netg;

import com.seldatra.netg.purchase_util.BillingHelper;
import com.seldatra.netg.purchase_util.BillingResult;

final class SetupListener implements BillingHelper.OnSetupFinishedListener {
	@Override
	public void onSetupFinished(BillingResult result) {				
		if (result.isSuccess()) {
			Purchases.purchasesReady = true;
		}
	}
}
