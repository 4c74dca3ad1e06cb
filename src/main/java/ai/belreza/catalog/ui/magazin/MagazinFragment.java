/*
 * Shows one store's details. onCreate reads the store id and name from the arguments,
 * onCreateLoader queries that single store row, and onLoadFinished copies the row's columns into
 * the bound layout, hiding entries whose value is empty. onLoadFinished also keeps the map image
 * path and coordinates in fields. The map, map-image, phone and email click handlers set up in
 * onCreateView read those fields or the button texts, so each action uses whatever the last
 * finished load left there. setupProgram formats each of the eight program lines.
 */
package ai.belreza.catalog.ui.magazin;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.local.ContentResolverHelper;
import ai.belreza.catalog.data.local.DbContract;
import ai.belreza.catalog.databinding.FragmentMagazinBinding;
import ai.belreza.catalog.ui.ImageActivity;
import ai.belreza.catalog.ui.base.CursorLoaderFragment;
import ai.belreza.catalog.util.Utils;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import ngl.utils.AnalyticsManager;

public class MagazinFragment extends CursorLoaderFragment {

    /**
     * Only a finished loader with this id is applied in onLoadFinished; results from loaders with
     * other ids are ignored.
     */
    private static final int LOADER_MAGAZIN_ID = 2;

    /**
     * Row id of the store to show, appended to the stores URI in onCreateLoader; it stays -1 when
     * the fragment has no arguments.
     */
    public long storeID = -1;
    /**
     * Set by onLoadFinished from column 19; while it is null, tapping the map image does nothing.
     */
    public String mapImagePath;
    /**
     * Raw text from column 4, with longitude from column 5, set by onLoadFinished and read only
     * when the map button builds its geo query.
     */
    public String latitude;
    public String longitude;
    public String storeName;
    public FragmentMagazinBinding mBinding;

    /**
     * Hides the view when program is null or empty. Otherwise idx 0 to 6 wraps the text in the
     * matching program_1 to program_7 format string, and idx 7 renders it as HTML through
     * Utils.getHtml. Any other idx leaves the existing text but still makes the view visible. For
     * example, idx 2 with "9-18" shows program_3 formatted with "9-18".
     */
    public static void setupProgram(TextView view, String program, int idx) {
        if(TextUtils.isEmpty(program)) {
            view.setVisibility(View.GONE);
            return;
        }
        switch (idx) {
            case 0:
                view.setText(view.getContext().getString(R.string.program_1, program));
                break;
            case 1:
                view.setText(view.getContext().getString(R.string.program_2, program));
                break;
            case 2:
                view.setText(view.getContext().getString(R.string.program_3, program));
                break;
            case 3:
                view.setText(view.getContext().getString(R.string.program_4, program));
                break;
            case 4:
                view.setText(view.getContext().getString(R.string.program_5, program));
                break;
            case 5:
                view.setText(view.getContext().getString(R.string.program_6, program));
                break;
            case 6:
                view.setText(view.getContext().getString(R.string.program_7, program));
                break;
            case 7:
                view.setText(Utils.getHtml(program));
                break;
        }
        view.setVisibility(View.VISIBLE);
    }

    public MagazinFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle mArguments = getArguments();
        if(mArguments != null) {
            // Bundle.getLong returns 0 when arguments exist but lack this key.
            storeID = mArguments.getLong("store_id");
            storeName = mArguments.getString("store_name");
        }

        // The title is the magazin title resource, a space and the store name; the name comes from
        // the arguments, not from the loaded row.
        setTitle(getString(R.string.title_magazin) + " " + storeName);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Targets the single store row by appending storeID to the stores content URI, with no
        // selection, arguments or sort order. The column order of SELECTED_COLUMNS fixes every
        // index read in onLoadFinished.
        return new CursorLoader(
                requireContext(),
                ContentUris.withAppendedId(DbContract.StoresEntry.CONTENT_URI, storeID),
                ContentResolverHelper.MAGAZIN.SELECTED_COLUMNS,
                null,
                null,
                null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment returns the root and
        // the fragment manager attaches it.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_magazin, container, false);
        mBinding.executePendingBindings();

        setupActionBar(mBinding.getRoot(), true);

        mBinding.hartaBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Builds a geo query from the coordinates and store name. For example, latitude
                // 44.4, longitude 26.1 and store X give geo:0,0?q=44.4,26.1( X ).
                Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + latitude + "," + longitude + "( " + storeName + " )");
                gmmIntentUri = gmmIntentUri.buildUpon().build();

                gmmIntentUri.toString();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(gmmIntentUri);
                // Starts the viewer only if some activity can handle the intent; otherwise a toast
                // says no maps app is available, so startActivity never meets an unhandled intent.
                if (intent.resolveActivity(requireActivity().getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    Toast.makeText(getContext(), "No maps app available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mBinding.storeMapImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The path travels to ImageActivity under the key produs_image, and the tapped map
                // view is animated as a shared element named detail:image.
                if (mapImagePath != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("produs_image", mapImagePath);

                    Intent intent = new Intent(getActivity(), ImageActivity.class);
                    intent.putExtras(bundle);
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(),
                            mBinding.storeMapImage,
                            "detail:image");
                    getActivity().startActivity(intent, options.toBundle());
                }
            }
        });

        mBinding.telBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the number shown on the button itself, which onLoadFinished fills from
                // column 14; ACTION_DIAL only prefills the dialer and places no call.
                if (Utils.isIntentAvailable(requireContext(), Intent.ACTION_DIAL)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mBinding.telBt.getText()));
                    startActivity(intent);
                } else {
                    Toast.makeText(getContext(), "No phone app available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mBinding.emailBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The address is the button text from column 16, and a chooser lets the user pick
                // the mail app.
                if (Utils.isIntentAvailable(requireContext(), Intent.ACTION_SENDTO)) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mBinding.emailBt.getText()));
                    startActivity(Intent.createChooser(intent, "Send Email"));
                } else {
                    Toast.makeText(getContext(), "No email app available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return mBinding.getRoot();
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // Applies results only from the store loader and only when the cursor has a row; an empty
        // cursor leaves the layout unchanged.
        if(loader.getId() == LOADER_MAGAZIN_ID) {
            if (data.getCount() > 0) {
                data.moveToFirst();
                // Column 1 holds the store name, and the screen view is reported as "Depozit - "
                // followed by it.
                String analytics_name = String.format("Depozit - %s", data.getString(1));
                AnalyticsManager.sendScreenView(requireContext(), analytics_name);

                mBinding.adresa.setText(data.getString(3));

                // Columns 6 to 13 feed the eight program lines in order; the eighth (idx 7, column
                // 13) is rendered as HTML instead of going through a format string.
                setupProgram(mBinding.program1, data.getString(6), 0);
                setupProgram(mBinding.program2, data.getString(7), 1);
                setupProgram(mBinding.program3, data.getString(8), 2);
                setupProgram(mBinding.program4, data.getString(9), 3);
                setupProgram(mBinding.program5, data.getString(10), 4);
                setupProgram(mBinding.program6, data.getString(11), 5);
                setupProgram(mBinding.program7, data.getString(12), 6);
                setupProgram(mBinding.program8, data.getString(13), 7);

                mBinding.telBt.setText(data.getString(14));

                // Email and fax each hide both their value and their label when empty, so no bare
                // label is left on screen.
                String email = data.getString(16);
                if (TextUtils.isEmpty(email)) {
                    mBinding.emailBt.setVisibility(View.GONE);
                    mBinding.emailLabel.setVisibility(View.GONE);
                } else {
                    mBinding.emailBt.setText(email);
                }

                String fax = data.getString(15);
                if (TextUtils.isEmpty(fax)) {
                    mBinding.fax.setVisibility(View.GONE);
                    mBinding.faxLabel.setVisibility(View.GONE);
                } else {
                    mBinding.fax.setText(fax);
                }

                mBinding.director.setText(data.getString(18));

                // Kept in a field for the map image click handler, and also loaded into the map
                // view below.
                mapImagePath = data.getString(19);

                // The manager photo from column 17 is loaded as a square of the manager_thumb
                // dimension in pixels.
                int thumb_size = getResources().getDimensionPixelSize(R.dimen.manager_thumb);
                Utils.loadImage(data.getString(17), mBinding.managerImage, mBinding.managerProgressBar, thumb_size, thumb_size);

                // An empty store image in column 2 hides both the image and its progress bar, so
                // no spinner is left running.
                String store_image = data.getString(2);
                if (TextUtils.isEmpty(store_image)) {
                    mBinding.image.setVisibility(View.GONE);
                    mBinding.imageProgressBar.setVisibility(View.GONE);
                } else {
                    Utils.loadImage(store_image, mBinding.image, mBinding.imageProgressBar);
                }

                if (TextUtils.isEmpty(mapImagePath)) {
                    mBinding.storeMapImage.setVisibility(View.GONE);
                    mBinding.mapProgressBar.setVisibility(View.GONE);
                } else {
                    Utils.loadImage(mapImagePath, mBinding.storeMapImage, mBinding.mapProgressBar);
                }

                // The coordinates are stored only as text and are read later, when the map button
                // is pressed.
                latitude = data.getString(4);
                longitude = data.getString(5);
            }
        }

    }

}
