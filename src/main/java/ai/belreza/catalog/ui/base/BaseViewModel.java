/*
 * Generic ViewModel base whose MediatorLiveData of Result<D> is created in the constructor, so
 * subclasses can add sources and observers can subscribe at once.
 */
package ai.belreza.catalog.ui.base;

import ai.belreza.catalog.data.remote.Result;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

public abstract class BaseViewModel<D> extends ViewModel {
    public MediatorLiveData<Result<D>> status;
    public String TAG = getClass().getSimpleName();

    protected BaseViewModel() {
        status = new MediatorLiveData<>();
    }
}
