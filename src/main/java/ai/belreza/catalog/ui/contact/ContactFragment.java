/*
 * Shows the company's contact details and links on one screen, and routes its buttons to dialing,
 * email, web pages, the store list and a store map. onCreateView reads each detail from the
 * default shared preferences, falling back to a string resource when a key is absent, and fills
 * the text views and buttons. The phone, email and call-centre values are also kept in fields,
 * because onClick reuses them to build dial and mailto intents. Every button uses this fragment as
 * its click listener, so one switch on the view id decides the action.
 */
package ai.belreza.catalog.ui.contact;

import ai.belreza.catalog.R;
import ai.belreza.catalog.navdrawer.NavDrawerHelper;
import ai.belreza.catalog.ui.HomeActivity;
import ai.belreza.catalog.ui.base.BaseFragment;
import ai.belreza.catalog.ui.contact.harta.LocalizeazaMagazineFragment;
import ai.belreza.catalog.ui.promo.PromoFragment;
import ai.belreza.catalog.util.Utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;

import ngl.utils.AnalyticsManager;

public class ContactFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onCreateView and read in onClick; they stay null until the view has been created.
     */
    public String phone;
    public String email;
    public String callCenter;

    @Override
    public void onCreate (@Nullable final Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);

        // The title and the analytics screen view are set once per fragment instance, not each
        // time the view is rebuilt.
        setTitle (getString (R.string.title_contact));
        AnalyticsManager.sendScreenView (requireContext (), "Contact");
    }

    @Override
    public View onCreateView (final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate (R.layout.fragment_contact, container, false);
        setupActionBar (view, false);

        // Each lookup returns the stored preference if the key exists; otherwise it returns the
        // bundled resource string, so a fresh install still shows complete details.
        phone = PreferenceManager.getDefaultSharedPreferences (getActivity ()).getString ("contact_phone", getActivity ().getString (R.string.Contact_Phone));
        email = PreferenceManager.getDefaultSharedPreferences (getActivity ()).getString ("contact_email", getActivity ().getString (R.string.Contact_Email));
        callCenter = PreferenceManager.getDefaultSharedPreferences (getActivity ()).getString ("contact_call_center", getActivity ().getString (R.string.Contact_call_center));

        ((TextView) view.findViewById (R.id.address)).setText (PreferenceManager.getDefaultSharedPreferences (getActivity ()).getString ("contact_address", getActivity ().getString (R.string.Contact_Address)));
        ((TextView) view.findViewById (R.id.cif)).setText (PreferenceManager.getDefaultSharedPreferences (getActivity ()).getString ("contact_cif", getActivity ().getString (R.string.Contact_CIF)));
        ((TextView) view.findViewById (R.id.registru)).setText (PreferenceManager.getDefaultSharedPreferences (getActivity ()).getString ("contact_registru_comert", getActivity ().getString (R.string.Contact_RegistrulComertului)));
        ((TextView) view.findViewById (R.id.banca)).setText (PreferenceManager.getDefaultSharedPreferences (getActivity ()).getString ("contact_bank_name", getActivity ().getString (R.string.Contact_BankName)));
        ((TextView) view.findViewById (R.id.cont)).setText (PreferenceManager.getDefaultSharedPreferences (getActivity ()).getString ("contact_bank_account", getActivity ().getString (R.string.Contact_BankAccount)));

        ((Button) view.findViewById (R.id.tel_bt)).setText (phone);
        ((Button) view.findViewById (R.id.email_bt)).setText (email);
        ((Button) view.findViewById (R.id.call_center_bt)).setText (callCenter);

        // All seven buttons call the same onClick, and the view id decides what happens; a new
        // button needs both a listener here and a case below.
        view.findViewById (R.id.tel_bt).setOnClickListener (this);
        view.findViewById (R.id.email_bt).setOnClickListener (this);
        view.findViewById (R.id.call_center_bt).setOnClickListener (this);
        view.findViewById (R.id.terms_bt).setOnClickListener (this);
        view.findViewById (R.id.privacy_brico_bt).setOnClickListener (this);
        view.findViewById (R.id.magazine_bt).setOnClickListener (this);
        view.findViewById (R.id.harta_bt).setOnClickListener (this);

        return view;
    }

    @Override
    public void onClick (final View v) {
        // Ids not listed in the switch are ignored.
        switch (v.getId ()) {
            // Both legal pages open inside the app as a PromoFragment subsection, given a fixed
            // web address and a localized title.
            case R.id.terms_bt: {
                openFragment (PromoFragment.subsectionInstance ("https://www.belreza.ro/app/termeni-si-conditii", getString (R.string.termeni_conditii)));
                break;
            }
            case R.id.privacy_brico_bt: {
                openFragment (PromoFragment.subsectionInstance ("https://www.belreza.ro/app/privacy-policy-belreza", getString (R.string.privacy_brico)));
                break;
            }
            case R.id.harta_bt: {
                // The map screen needs Play services, so it opens only when the check passes;
                // otherwise this case does nothing more here.
                if (Utils.checkPlayServices (requireActivity ())) {
                    final LocalizeazaMagazineFragment harta = new LocalizeazaMagazineFragment ();
                    openFragment (harta);
                }
                break;
            }
            case R.id.magazine_bt: {
                // getActivity() is null once the fragment is detached, and the method then returns
                // early. The cast assumes the host is always HomeActivity.
                final HomeActivity parentActivity = ((HomeActivity) getActivity ());
                if (parentActivity == null) {
                    return;
                }
                // The drawer is changed the same way a drawer tap would be: the stores item is
                // checked, recorded as the current selection and flagged as pending, and
                // selectItem runs only after that state is set.
                final NavDrawerHelper navDrawerHelper = parentActivity.navDrawerHelper;
                navDrawerHelper.navigationView.setCheckedItem (R.id.nav_magazine);
                navDrawerHelper.mCurrentSelectedItemId = R.id.nav_magazine;
                navDrawerHelper.pendingFragmentChange = true;
                navDrawerHelper.selectItem ();
                break;
            }
            case R.id.email_bt: {
                final Intent intent = new Intent (Intent.ACTION_SENDTO, Uri.parse ("mailto:" + email));
                startActivity (Intent.createChooser (intent, "Send Email"));
                break;
            }
            case R.id.tel_bt: {
                // The dial intent is sent only when some app can handle ACTION_DIAL; without the
                // check, startActivity would fail on devices with no dialer. ACTION_DIAL opens the
                // dialer with the number filled in and does not place the call.
                if (Utils.isIntentAvailable (requireContext (), Intent.ACTION_DIAL)) {
                    final Intent intent = new Intent (Intent.ACTION_DIAL, Uri.parse ("tel:" + phone));
                    startActivity (intent);
                } else {
                    Toast.makeText (getContext (), "No phone app available", Toast.LENGTH_SHORT).show ();
                }
                break;
            }
            case R.id.call_center_bt: {
                // Same as the phone case, but it dials the call-centre number.
                if (Utils.isIntentAvailable (requireContext (), Intent.ACTION_DIAL)) {
                    final Intent intent = new Intent (Intent.ACTION_DIAL, Uri.parse ("tel:" + callCenter));
                    startActivity (intent);
                } else {
                    Toast.makeText (getContext (), "No phone app available", Toast.LENGTH_SHORT).show ();
                }
                break;
            }
        }
    }
}
