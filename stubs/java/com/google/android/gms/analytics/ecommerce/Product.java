// Stand-in for Google Analytics' ecommerce Product (not served): the product fields the app sets,
// given to a hit as &pr<n>id/nm/ca/br/pr/qt.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

/**
 * Fields are keyed by their parameter suffix, so toParams("&pr1") turns a name set with setName
 * into &pr1nm.
 */
public class Product {
    private final Map<String, String> fields = new HashMap<>();

    public Product setId(String id) { return put("id", id); }
    public Product setName(String name) { return put("nm", name); }
    public Product setCategory(String category) { return put("ca", category); }
    public Product setBrand(String brand) { return put("br", brand); }
    public Product setPrice(double price) { return put("pr", Double.toString(price)); }
    public Product setQuantity(int quantity) { return put("qt", Integer.toString(quantity)); }

    private Product put(String key, String value) {
        if (value == null) fields.remove(key); else fields.put(key, value);
        return this;
    }

    public Map<String, String> toParams(String prefix) {
        Map<String, String> out = new HashMap<>();
        for (Map.Entry<String, String> e : fields.entrySet()) out.put(prefix + e.getKey(), e.getValue());
        return out;
    }
}
