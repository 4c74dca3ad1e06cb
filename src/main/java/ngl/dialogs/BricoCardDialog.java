/*
 * Builds an alert dialog around one numeric, single-line text field whose first text comes from
 * saved state when the dialog is recreated and from the arguments otherwise. onSaveInstanceState
 * stores the current text under the same "card_value" key the arguments use, so one lookup reads
 * either source. The OK handler reads mCardEdit only when clicked, so it always sees the field
 * built by the latest onCreateDialog.
 */
package ngl.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks for a card number. Arguments: "title" (string res, optional), "card_value" (initial text, may be null).
 * OK calls onCardSelected(text, targetRequestCode) on the target fragment (else the activity).
 */
public class BricoCardDialog extends DialogFragment {

    public interface BricoCardSelectedListener {
        void onCardSelected(String cardNumber, int position);
    }

    public EditText mCardEdit;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // Saved state wins even when it holds no "card_value"; value is then null and the field
        // starts empty.
        String value = savedInstanceState != null ? savedInstanceState.getString("card_value") : args.getString("card_value");

        mCardEdit = new EditText(requireActivity());
        mCardEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        mCardEdit.setSingleLine(true);
        if (value != null) {
            mCardEdit.setText(value);
            // Puts the cursor after the last character, e.g. "1234" gives selection 4, so typing
            // appends.
            mCardEdit.setSelection(value.length());
        }
        // 20dp side margins, as the dialog's own content has
        int pad = (int) (20 * getResources().getDisplayMetrics().density);
        FrameLayout frame = new FrameLayout(requireActivity());
        frame.setPadding(pad, pad / 2, pad, 0);
        frame.addView(mCardEdit);

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        int title = args.getInt("title");
        if (title != 0) builder.setTitle(title);
        return builder.setView(frame)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // A non-null target fragment is always chosen; if it lacks the interface,
                    // nothing is called and the activity is not tried.
                    Object listener = getTargetFragment() != null ? getTargetFragment() : getActivity();
                    // The text is trimmed before it is passed, and an empty field passes an empty
                    // string.
                    if (listener instanceof BricoCardSelectedListener) {
                        ((BricoCardSelectedListener) listener).onCardSelected(mCardEdit.getText().toString().trim(), getTargetRequestCode());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The field exists only once onCreateDialog has run.
        if (mCardEdit != null) outState.putString("card_value", mCardEdit.getText().toString());
    }
}
