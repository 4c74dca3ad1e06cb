/*
 * Handles taps on cart rows for ClickCollectFragment and reads the tapped row from the fragment's
 * adapter cursor. Kind 0 starts the product detail activity with the row's id, image and title.
 * Any other kind opens a number picker bounded by the row's stock, and its result returns to the
 * fragment's onNumberSelected.
 */
package ai.belreza.catalog.ui.clickCollect;

import ai.belreza.catalog.R;
import ai.belreza.catalog.ui.DetaliiProdusActivity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import ngl.dialogs.NumberPickerDialog;
import ngl.recyclerView.AbstractCursorAdapter;

/**
 * One class serves both row listeners, selected by kind.
 */
public final class ClickCollectItemListener implements AbstractCursorAdapter.OnItemClickListener {
    // 0: opens the product details, otherwise: opens the quantity picker
    private final int kind;
    /**
     * Gives access to the adapter cursor, the activity and the fragment manager at the time of the
     * tap.
     */
    private final ClickCollectFragment fragment;

    public ClickCollectItemListener(ClickCollectFragment f, int kind) {
        this.kind = kind;
        this.fragment = f;
    }

    @Override
    public final void onItemClick(View view, int position) {
        switch (kind) {
            case 0:
                // Moves the cursor the adapter also reads, to the tapped position.
                Cursor cursor = fragment.mAdapter.mCursor;
                cursor.moveToPosition(position);

                String title = cursor.getString(3);
                long id = cursor.getLong(1);
                int image = cursor.getInt(4);

                Bundle b = new Bundle();
                b.putLong("produs_id", id);
                b.putInt("produs_image", image);
                b.putString("produs_title", title);
                Intent intent = new Intent(fragment.getActivity(), DetaliiProdusActivity.class);
                intent.putExtras(b);
                // With an activity, the intent starts with a scene transition bundle; otherwise
                // the fragment starts it without one.
                if (fragment.getActivity() != null) {
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.getActivity());
                    fragment.getActivity().startActivity(intent, options.toBundle());
                } else {
                    fragment.startActivity(intent);
                }
                break;
            case 1:
            default:

                Cursor mCursor = fragment.mAdapter.mCursor;
                mCursor.moveToPosition(position);
                int current_count = mCursor.getInt(2);
                // The stock column becomes the picker's maximum and 0 its minimum. Stock 4 with
                // count 2 gives a picker from 0 to 4 starting at 2, and choosing 0 deletes the
                // row.
                int cap = mCursor.getInt(6);
                NumberPickerDialog numberPicker = new NumberPickerDialog();
                Bundle b2 = new Bundle();
                b2.putInt("title", R.string.wishlist_cantitate_dialog_title);
                b2.putInt("min_value", 0);
                b2.putInt("max_value", cap);
                b2.putInt("value", current_count);
                numberPicker.setArguments(b2);
                // The position rides as the request code, and onNumberSelected reads it back as
                // its target.
                numberPicker.setTargetFragment(fragment, position);
                numberPicker.show(fragment.requireActivity().getSupportFragmentManager(), "numberPicker");
        }
    }
}
