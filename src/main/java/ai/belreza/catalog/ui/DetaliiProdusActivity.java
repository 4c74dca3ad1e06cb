/*
 * Shows the detail page for one product, which is passed in through the launching intent's extras.
 * It picks one of two product fragments from remote config flags. It also runs a loader over the
 * cart table, and that table's row count becomes the badge on the cart menu icon. Badge updates
 * can arrive first from either menu creation or loader results, and the shared icon and count
 * fields connect the two. The options menu can also open the cart on the home screen and share a
 * product link.
 */
package ai.belreza.catalog.ui;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.local.DbContract;
import ai.belreza.catalog.ui.base.CursorLoaderFragment;
import ai.belreza.catalog.ui.produs.ProdusFragment;
import ai.belreza.catalog.ui.produs2.ProdusFragment2;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import ngl.ui.CountDrawable;
import ngl.utils.AnalyticsManager;

public class DetaliiProdusActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks {

	/**
	 * Set only when the cart item is shown. onLoadFinished skips the badge while this is null.
	 */
	public LayerDrawable icon;
	/**
	 * Latest cart row count. onCreateOptionsMenu reads it if the menu is built after the loader
	 * finishes, so either order shows the right badge.
	 */
	public int count;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Without extras there is no product to show, so the error is recorded and the activity
		// closes before any layout is inflated.
		if (intent.getExtras() == null) {
			AnalyticsManager.sendEvent("Error", "Open activity", "No calling activity or no extras", 0L);
			finish();
			return;
		}
		setContentView(R.layout.activity_detalii_produse);
		
		// On recreation the fragment manager restores the earlier fragment, so adding one again
		// would stack a duplicate.
		if (savedInstanceState == null) {
			CursorLoaderFragment fragment;
			
			if (FirebaseRemoteConfig.getInstance().getBoolean("new_product_page")) {
				fragment = new ProdusFragment2();
			} else {
				// Example: new_product_page false and new_product_page_test true gives
				// ProdusFragment2 on API 23 but ProdusFragment on API 24.
				if (FirebaseRemoteConfig.getInstance().getBoolean("new_product_page_test")) {
					// in the test, API 23 (marshmallow) and below get ProdusFragment2
					if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
						fragment = new ProdusFragment2();
					} else {
						fragment = new ProdusFragment();
					}
				} else {
					fragment = new ProdusFragment();
				}
			}
			
			
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.container, fragment);
			fragmentTransaction.commit();
		}

		// Loader 21 watches the cart, and its results arrive in onLoadFinished.
		getLoaderManager().initLoader(21, null, this);

		// The enter transition stays paused until startPostponedEnterTransition is called for this
		// activity.
		ActivityCompat.postponeEnterTransition(this);
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Queries every row and column of the cart table. Only the row count is used, so the badge
		// counts rows, not item quantities.
		return new CursorLoader(
			this,
			DbContract.CartEntry.CONTENT_URI,
			null,
			null, null, null
		);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.produs, menu);

		if (FirebaseRemoteConfig.getInstance().getBoolean("remote_key_click_collect")) {
			MenuItem item = menu.findItem(R.id.action_cart);
			item.setVisible(true);
			// The cart icon must be a LayerDrawable for CountDrawable to draw the badge on it.
			icon = (LayerDrawable) item.getIcon();
			CountDrawable.setBadgeCount(this, icon, count);
		}

		if (FirebaseRemoteConfig.getInstance().getBoolean("share_produse")) {
			MenuItem item = menu.findItem(R.id.action_share);
			item.setVisible(true);
		}

		return true;
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		Cursor cursor = (Cursor) data;
		count = cursor.getCount();
		if (icon != null) {
        	CountDrawable.setBadgeCount(this, icon, count);
		}
	}
	
	@Override
	public void onLoaderReset(Loader loader) {
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
			case android.R.id.home:
				// If going back throws, the activity is finished instead, so the up button still
				// leaves the screen.
				try{
					onBackPressed();
				} catch(Exception e) {
					e.printStackTrace();
					finish();
				}
				break;
				
			case R.id.action_cart:
				Intent in1 = new Intent(this, HomeActivity.class);
				// With CLEAR_TOP, an existing HomeActivity is brought forward and the activities
				// above it are closed. The VIEW_CART action marks the request as a cart view.
				in1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				in1.setAction("ai.belreza.catalog.VIEW_CART");
				startActivity(in1);
        		break;

			case R.id.action_share:
				Intent sharingIntent = new Intent();
				sharingIntent.setAction(Intent.ACTION_SEND);
				// The product id is read as a long from the extras, so a missing produs_id puts 0
				// in the link.
				sharingIntent.putExtra(
				Intent.EXTRA_TEXT,
					getIntent().getExtras() != null ?
						"https://catalog-shop.example/product/" + getIntent().getExtras().getLong("produs_id") :
						null
				);
				sharingIntent.setType("text/plain");
				startActivity(Intent.createChooser(sharingIntent, null));
				break;
			
			default:
				ret = super.onOptionsItemSelected(item);
				break;
		}
		return ret;
	}

}
