// Stand-in for Google Analytics' HitBuilders (not served): build() gives the hit as Measurement
// Protocol parameters (&t type, products as &pr<n><field>, product action as &pa).
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds hits as parameter maps: build() adds each product's fields under &pr1, &pr2 and so on,
 * plus the action's &pa; unlike the library, it keeps no impressions, promotions or custom
 * dimensions.
 */
public class HitBuilders {
    @SuppressWarnings("unchecked")
    public static class HitBuilder<T extends HitBuilder<T>> {
        private final Map<String, String> map = new HashMap<>();
        private final List<Product> products = new ArrayList<>();
        private ProductAction productAction;

        public T set(String key, String value) {
            if (key != null) map.put(key, value);
            return (T) this;
        }

        public T addProduct(Product product) {
            if (product != null) products.add(product);
            return (T) this;
        }

        public T setProductAction(ProductAction action) {
            productAction = action;
            return (T) this;
        }

        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>(map);
            for (int i = 0; i < products.size(); i++) hit.putAll(products.get(i).toParams("&pr" + (i + 1)));
            if (productAction != null) hit.putAll(productAction.toParams());
            return hit;
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            set("&t", "screenview");
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            set("&t", "event");
        }
    }
}
