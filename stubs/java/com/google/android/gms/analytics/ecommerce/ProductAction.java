// Stand-in for Google Analytics' ecommerce ProductAction (not served): the action of a product
// hit, given to the hit as &pa.
package com.google.android.gms.analytics.ecommerce;

import java.util.Collections;
import java.util.Map;

public class ProductAction {
    public static final String ACTION_ADD = "add";
    public static final String ACTION_REMOVE = "remove";
    public static final String ACTION_CHECKOUT = "checkout";
    public static final String ACTION_PURCHASE = "purchase";

    private final String action;

    public ProductAction(String action) {
        this.action = action;
    }

    public Map<String, String> toParams() {
        return Collections.singletonMap("&pa", action);
    }
}
