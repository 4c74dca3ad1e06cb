/*
 * Builds an alert dialog around one NumberPicker centred in a frame. The range is read from the
 * arguments every time, while the current value comes from saved state on recreation and from the
 * arguments otherwise; onSaveInstanceState stores it under "value", the same key the arguments
 * use. The wheel does not wrap, so scrolling stops at both ends. The OK handler reads the picker
 * only when clicked and passes its value on.
 */
package ngl.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Picks a number. Arguments: "title" (string res, optional), "min_value", "max_value", "value".
 * OK calls onNumberSelected(value, targetRequestCode) on the target fragment (else the activity).
 */
public class NumberPickerDialog extends DialogFragment {

    public interface NumberSelectedListener {
        void onNumberSelected(int value, int target);
    }

    public NumberPicker mPicker;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        int min = args.getInt("min_value");
        // NumberPicker rejects a max below the min
        int max = Math.max(min, args.getInt("max_value"));
        // A missing value reads as 0 and is clamped below, e.g. to 5 when min is 5.
        int value = savedInstanceState != null ? savedInstanceState.getInt("value") : args.getInt("value");

        mPicker = new NumberPicker(requireActivity());
        mPicker.setMinValue(min);
        mPicker.setMaxValue(max);
        // Keeps the start value in range: 12 with range 0..10 shows 10.
        mPicker.setValue(Math.min(max, Math.max(min, value)));
        mPicker.setWrapSelectorWheel(false);
        FrameLayout frame = new FrameLayout(requireActivity());
        frame.addView(mPicker, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        int title = args.getInt("title");
        if (title != 0) builder.setTitle(title);
        return builder.setView(frame)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // commits a value typed in the picker's text field
                    mPicker.clearFocus();
                    // A non-null target fragment is always chosen; if it lacks the interface,
                    // nothing is called and the activity is not tried.
                    Object listener = getTargetFragment() != null ? getTargetFragment() : getActivity();
                    if (listener instanceof NumberSelectedListener) {
                        ((NumberSelectedListener) listener).onNumberSelected(mPicker.getValue(), getTargetRequestCode());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The picker exists only once onCreateDialog has run.
        if (mPicker != null) outState.putInt("value", mPicker.getValue());
    }
}
