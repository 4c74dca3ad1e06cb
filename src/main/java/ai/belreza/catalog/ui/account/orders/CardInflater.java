/*
 * Inflates a layout with the LayoutInflater of the parent's context, letting the caller pass a
 * separate root and choose whether the new view is attached to it.
 */
package ai.belreza.catalog.ui.account.orders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CardInflater {
    public static View inflate(@NonNull ViewGroup parent, @LayoutRes int resource, @Nullable ViewGroup root, boolean attachToRoot) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(resource, root, attachToRoot);
    }
}
