package ngl.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A list of choices. Arguments: "title" (string res, optional) and "items" (String[]).
 * The choice goes to the target fragment (else the activity) as onSelected(index, targetRequestCode).
 */
public class SelectDialog extends DialogFragment {

    public interface SelectDialogListener {
        void onSelected(int position, int which);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        int title = args.getInt("title");
        if (title != 0) builder.setTitle(title);
        builder.setItems(args.getStringArray("items"), (dialog, which) -> {
            Object listener = getTargetFragment() != null ? getTargetFragment() : getActivity();
            if (listener instanceof SelectDialogListener) {
                ((SelectDialogListener) listener).onSelected(which, getTargetRequestCode());
            }
        });
        return builder.create();
    }
}
