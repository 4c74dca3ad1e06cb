package ai.belreza.catalog.ui.account;

import android.text.TextUtils;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Helper methods for handling a {@link TextInputEditText}.
 */
public final class TextFields {
    /**
     * True when the field holds no text.
     */
    public static boolean isEmpty(TextInputEditText field) {
        return TextUtils.isEmpty(field.getText().toString());
    }
}
