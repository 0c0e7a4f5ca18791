// Stand-in for the billing service's purchase record (package com.seldatra.netg.purchase_util,
// not available to this build). This stand-in never hands one out: purchase flows are refused.
package com.seldatra.netg.purchase_util;

public class Purchase {
    private final String productId;

    Purchase(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
