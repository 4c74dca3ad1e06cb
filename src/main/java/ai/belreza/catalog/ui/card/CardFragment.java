/*
 * Shows the loyalty card number stored in default shared preferences under "card_number" and lets
 * the user change it. The button opens a SelectDialog whose index, returned to onSelected, either
 * opens a BricoCardDialog prefilled with the current number or starts the barcode scanner with
 * request 9001. The typed or scanned value is written to preferences and refreshUI redraws. The
 * account menu item launches LoginActivity with request 9002, and the return refreshes the UI as
 * well. refreshUI decides whether a card is attached by comparing the shown text with the "add a
 * card" placeholder.
 */
package ai.belreza.catalog.ui.card;

import ai.belreza.catalog.R;
import ai.belreza.catalog.ui.LoginActivity;
import ai.belreza.catalog.ui.base.BaseFragment;
import ai.belreza.catalog.ui.scanner.BarcodeCaptureActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import ngl.dialogs.BricoCardDialog;
import ngl.dialogs.SelectDialog;
import ngl.utils.AnalyticsManager;

public class CardFragment extends BaseFragment implements View.OnClickListener,
        BricoCardDialog.BricoCardSelectedListener, SelectDialog.SelectDialogListener {

    /**
     * LOCAL VARIABLES
     */
    public TextView card_number;
    public Button card_action_bt;
    public boolean hasCardAttached;

    /**
     * OVERRIDEN METHODS
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // TAG is assigned before super.onCreate so it is already set while the base class's
        // onCreate runs.
        TAG = "CardFragment";
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setTitle(getString(R.string.title_card));
        AnalyticsManager.sendScreenView(requireContext(),"Card Belreza");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        /* Inflate the layout for this fragment */
        View view = inflater.inflate(R.layout.fragment_card, container, false);
        setupActionBar(view, false);
        card_number = view.findViewById(R.id.card_number);
        card_action_bt = view.findViewById(R.id.card_action_bt);
        card_action_bt.setOnClickListener(this);

        // This must come after both findViewById calls, because refreshUI writes to card_number
        // and card_action_bt.
        refreshUI();

        return view;
    }

    @Override
    public void onSelected(int selectedItem, int whichDialog) {
        // selectedItem indexes the items array built in onClick: 0 is an existing card, 1 is a
        // scan, and index 2 (shown only when remote config enables requests) reaches default.
        switch (selectedItem) {
            case 0:
                if (getParentFragmentManager() != null) {
                    String initialValue = null;
                    // The dialog is prefilled only when a real number is shown; otherwise
                    // "card_value" is null rather than the placeholder text.
                    if (hasCardAttached) {
                        initialValue = card_number.getText().toString();
                    }
                    BricoCardDialog bricoCardDialog = new BricoCardDialog();
                    Bundle arguments = new Bundle();
                    arguments.putInt("title", R.string.add_card_dialog_title);
                    arguments.putString("card_value", initialValue);
                    bricoCardDialog.setArguments(arguments);
                    // The target links the dialog back to this fragment, which implements
                    // BricoCardSelectedListener.
                    bricoCardDialog.setTargetFragment(this, 0);
                    bricoCardDialog.show(getParentFragmentManager(), "bricoCardDialog");
                }
                break;
            case 1:
                startActivityForResult(new Intent(getActivity(), BarcodeCaptureActivity.class), 9001);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return is handled. A cancelled scan writes nothing, and a missing
        // Intent is only reported to analytics.
        if (requestCode == 9001) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // The "id" extra may be null. Storing null removes the key, so refreshUI then
                    // shows the placeholder.
                    String barcode = data.getStringExtra("id");
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
                    sharedPref.edit().putString("card_number", barcode).apply();
                    refreshUI();

                    AnalyticsManager.sendEvent("User actions", "Scan", "Scanned a BricoCard", 0L);
                } else AnalyticsManager.sendEvent("User actions", "Scan", "Error scanning code", 0L);
            }
        } else if (requestCode == 9002) refreshUI();
        else super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The account item exists only while the "card_request_enabled" flag is true, so
        // onOptionsItemSelected can see action_account only in that case.
        if (FirebaseRemoteConfig.getInstance().getBoolean("card_request_enabled"))
            inflater.inflate(R.menu.account, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_account:
                // Request 9002 makes onActivityResult refresh the card view on return, whatever
                // the result code.
                startActivityForResult(new Intent(getActivity(), LoginActivity.class), 9002);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.card_action_bt:
                if (getParentFragmentManager() != null) {
                    String[] items;
                    // The same flag adds the third option. The order here must match the indices
                    // handled in onSelected.
                    if (FirebaseRemoteConfig.getInstance().getBoolean("card_request_enabled"))
                        items = new String[]{getString(R.string.add_card_existent), getString(R.string.add_scanned_card), getString(R.string.add_requested_card)};
                    else
                        items = new String[]{getString(R.string.add_card_existent), getString(R.string.add_scanned_card)};

                    SelectDialog selectDialog = new SelectDialog();
                    Bundle arguments = new Bundle();
                    arguments.putInt("title", R.string.title_card);
                    arguments.putStringArray("items", items);
                    selectDialog.setArguments(arguments);
                    selectDialog.setTargetFragment(this, 0);
                    selectDialog.show(getParentFragmentManager(), "SelectDialog");
                }
                break;
            default:
                break;
        }
    }

    /*
     * Select button click method
     */
    @Override
    public void onCardSelected(String cardNumber, int position) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Empty input becomes null, and putString with null removes the key. For example, clearing
        // the field in the dialog makes refreshUI fall back to the "add a card" text and mark no
        // card attached.
        if (TextUtils.isEmpty(cardNumber)) cardNumber = null;
        sharedPref.edit().putString("card_number", cardNumber).apply();
        refreshUI();
    }

    /**
     * UI METHODS
     */
    public final void refreshUI() {
        // The fragment must be attached, because the context is dereferenced for the default
        // string.
        Context context = getContext();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String card_number_val = sharedPref.getString("card_number", context.getString(R.string.add_a_card));
        card_number.setText(card_number_val);

        /* Setup button label based on card data */
        hasCardAttached = !card_number_val.equals(getString(R.string.add_a_card));
        // hasCardAttached, computed just above from the text, picks the modify or add label. A
        // stored value that equals the placeholder text counts as no card.
        if (hasCardAttached) card_action_bt.setText(R.string.card_bt_lbl_modifica_card);
        else card_action_bt.setText(R.string.card_bt_lbl_adauga_card);
    }
}
