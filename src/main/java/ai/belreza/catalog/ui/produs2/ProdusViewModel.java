/*
 * Holds the state the product tabs share: the product ID, the favorite store's ID and label, and
 * two LiveData cursors the tabs observe, one with product details and one with stock.
 */
package ai.belreza.catalog.ui.produs2;

import android.database.Cursor;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ProdusViewModel extends ViewModel {
    public long productID = -1;
    public int fav_store_id;
    public String fav_store_lbl;
    public final MutableLiveData<Cursor> detaliiProdus = new MutableLiveData<>();
    public final MutableLiveData<Cursor> stocProdus = new MutableLiveData<>();

    public ProdusViewModel() {
    }
}
