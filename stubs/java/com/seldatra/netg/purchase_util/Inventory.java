// Stand-in for the billing service's inventory (package com.seldatra.netg.purchase_util, not
// available to this build): purchased product ids and product details, as the store answered.
package com.seldatra.netg.purchase_util;

import java.util.Map;
import java.util.Set;

public class Inventory {
    private final Set<String> purchases;
    private final Map<String, ProductDetails> details;

    Inventory(Set<String> purchases, Map<String, ProductDetails> details) {
        this.purchases = purchases;
        this.details = details;
    }

    public boolean hasPurchase(String productId) {
        return purchases.contains(productId);
    }

    /** Null when the store gave no details for this id. */
    public ProductDetails getProductDetails(String productId) {
        return details.get(productId);
    }
}
