// Stand-in for the billing service's product details (package com.seldatra.netg.purchase_util,
// not available to this build): the price text of a product the store knows.
package com.seldatra.netg.purchase_util;

public class ProductDetails {
    private final String price;

    ProductDetails(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
