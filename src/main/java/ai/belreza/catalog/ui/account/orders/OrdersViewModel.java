/*
 * Holds an OrderProduct array; OrdersFragment obtains it scoped to the host activity.
 */
package ai.belreza.catalog.ui.account.orders;

import ai.belreza.catalog.data.model.retrofit.clickColect.OrderProduct;

import androidx.lifecycle.ViewModel;

public class OrdersViewModel extends ViewModel {
    public OrderProduct[] products;
}
