package ai.belreza.catalog.data.local;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.Arrays;
import java.util.Objects;

/**
 * The [ContentProvider] for the app's local database in [DbHelper].
 */
public class DbProvider extends ContentProvider
{
	// URI matcher used by this content provider.
	public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	/**
	 * The numbers are the match codes that every method switches on, so changing one means
	 * changing each switch that uses it. A method with no case for a code throws or falls back. #
	 * matches only a numeric segment, which is what lets ContentUris.parseId read the id.
	 */
	static
	{
		uriMatcher.addURI("ai.belreza.catalog.provider", "cataloage", 100);
		uriMatcher.addURI("ai.belreza.catalog.provider", "catalog", 101);
		uriMatcher.addURI("ai.belreza.catalog.provider", "catalog_list", 102);
		uriMatcher.addURI("ai.belreza.catalog.provider", "categories", 200);
		uriMatcher.addURI("ai.belreza.catalog.provider", "category_products", 201);
		uriMatcher.addURI("ai.belreza.catalog.provider", "category_products_list", 202);
		uriMatcher.addURI("ai.belreza.catalog.provider", "categories_last_stoc", 900);
		uriMatcher.addURI("ai.belreza.catalog.provider", "products_last_stoc", 901);
		uriMatcher.addURI("ai.belreza.catalog.provider", "products_last_stoc_list", 902);
		uriMatcher.addURI("ai.belreza.catalog.provider", "path_discount_products", 910);
		uriMatcher.addURI("ai.belreza.catalog.provider", "path_discounted_products_list", 911);
		uriMatcher.addURI("ai.belreza.catalog.provider", "products", 300);
		uriMatcher.addURI("ai.belreza.catalog.provider", "products/#", 301);
		uriMatcher.addURI("ai.belreza.catalog.provider", "products_list", 302);
		uriMatcher.addURI("ai.belreza.catalog.provider", "product_details", 303);
		uriMatcher.addURI("ai.belreza.catalog.provider", "images", 310);
		uriMatcher.addURI("ai.belreza.catalog.provider", "images/#", 311);
		uriMatcher.addURI("ai.belreza.catalog.provider", "products_pref", 320);
		uriMatcher.addURI("ai.belreza.catalog.provider", "products_pref_list", 321);
		uriMatcher.addURI("ai.belreza.catalog.provider", "stores", 330);
		uriMatcher.addURI("ai.belreza.catalog.provider", "stores/#", 331);
		uriMatcher.addURI("ai.belreza.catalog.provider", "stocks", 400);
		uriMatcher.addURI("ai.belreza.catalog.provider", "stocks/#", 401);
		uriMatcher.addURI("ai.belreza.catalog.provider", "weather", 500);
		uriMatcher.addURI("ai.belreza.catalog.provider", "cart", 600);
		uriMatcher.addURI("ai.belreza.catalog.provider", "cart/#", 601);
		uriMatcher.addURI("ai.belreza.catalog.provider", "cart_list", 602);
		uriMatcher.addURI("ai.belreza.catalog.provider", "cart_list_details", 603);
		uriMatcher.addURI("ai.belreza.catalog.provider", "texte", 700);
		uriMatcher.addURI("ai.belreza.catalog.provider", "texte/#", 701);
		uriMatcher.addURI("ai.belreza.catalog.provider", "version", 802);
		uriMatcher.addURI("ai.belreza.catalog.provider", "version/#", 801);
		uriMatcher.addURI("ai.belreza.catalog.provider", "minspiratie_categ", 1000);
		uriMatcher.addURI("ai.belreza.catalog.provider", "minspiratie_artic", 1001);
	}

	// Member variable for a DbHelper that's initialized in the onCreate() method
	public DbHelper dbHelper;

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values)
	{
		final SQLiteDatabase db = dbHelper.getWritableDatabase();

		switch (uriMatcher.match(uri))
		{
			// Each table case runs its batch in one transaction, so a committed batch lands all at
			// once. An empty values array commits nothing and returns 0, but still sends a
			// notification.
			case 100: // cataloage
				// Runs all inserts in a single transaction
				db.beginTransaction();
				// keep track of successful inserts
				int rowsInserted = 0;
				try
				{
					// With CONFLICT_REPLACE, a row whose key already exists replaces the old row
					// instead of failing. A row that still fails returns -1, is skipped and is not
					// counted, while the rest of the batch commits. For example, 5 values of which
					// 1 fails return 4.
					for (ContentValues value : values)
					{
						// Attempt the insert and increment rowsInserted
						// if the insert succeeded.
						if (db.insertWithOnConflict("cataloage", null, value, SQLiteDatabase.CONFLICT_REPLACE) != -1)
						{
							rowsInserted++;
						}
					}
					// All operations for which setTransactionSuccessful
					// has not been called are automatically rolled back
					db.setTransactionSuccessful();
				}
				finally
				{
					// Commits the transaction if setTransactionSuccessful
					// was called. Otherwise, rolls it back.
					db.endTransaction();
				}
				// Notify that the data has changed
				getContext().getContentResolver().notifyChange(uri, null);
				// Return the number of successful inserts
				return rowsInserted;

			case 101: // catalog
				// Runs all inserts in a single transaction
				db.beginTransaction();
				// keep track of successful inserts
				rowsInserted = 0;
				try
				{
					for (ContentValues value : values)
					{
						// Attempt the insert and increment rowsInserted
						// if the insert succeeded.
						if (db.insertWithOnConflict("catalog", null, value, SQLiteDatabase.CONFLICT_REPLACE) != -1)
						{
							rowsInserted++;
						}
					}
					// All operations for which setTransactionSuccessful
					// has not been called are automatically rolled back
					db.setTransactionSuccessful();
				}
				finally
				{
					// Commits the transaction if setTransactionSuccessful
					// was called. Otherwise, rolls it back.
					db.endTransaction();
				}
				// Notify that the data has changed
				getContext().getContentResolver().notifyChange(uri, null);
				// Return the number of successful inserts
				return rowsInserted;

			case 200: // categorii
				// Runs all inserts in a single transaction
				db.beginTransaction();
				// keep track of successful inserts
				rowsInserted = 0;
				try
				{
					for (ContentValues value : values)
					{
						// Attempt the insert and increment rowsInserted
						// if the insert succeeded.
						if (db.insertWithOnConflict("categorii", null, value, SQLiteDatabase.CONFLICT_REPLACE) != -1)
						{
							rowsInserted++;
						}
					}
					// All operations for which setTransactionSuccessful
					// has not been called are automatically rolled back
					db.setTransactionSuccessful();
				}
				finally
				{
					// Commits the transaction if setTransactionSuccessful
					// was called. Otherwise, rolls it back.
					db.endTransaction();
				}
				// Notify that the data has changed
				getContext().getContentResolver().notifyChange(uri, null);
				// Return the number of successful inserts
				return rowsInserted;

			case 201: // produse_categorii
				// Runs all inserts in a single transaction
				db.beginTransaction();
				// keep track of successful inserts
				rowsInserted = 0;
				try
				{
					for (ContentValues value : values)
					{
						// Attempt the insert and increment rowsInserted
						// if the insert succeeded.
						if (db.insertWithOnConflict("produse_categorii", null, value, SQLiteDatabase.CONFLICT_REPLACE) != -1)
						{
							rowsInserted++;
						}
					}
					// All operations for which setTransactionSuccessful
					// has not been called are automatically rolled back
					db.setTransactionSuccessful();
				}
				finally
				{
					// Commits the transaction if setTransactionSuccessful
					// was called. Otherwise, rolls it back.
					db.endTransaction();
				}
				// Notify that the data has changed
				getContext().getContentResolver().notifyChange(uri, null);
				// Return the number of successful inserts
				return rowsInserted;

			case 300: // produse
				// Runs all inserts in a single transaction
				db.beginTransaction();
				// keep track of successful inserts
				rowsInserted = 0;
				try
				{
					for (ContentValues value : values)
					{
						// Attempt the insert and increment rowsInserted
						// if the insert succeeded.
						if (db.insertWithOnConflict("produse", null, value, SQLiteDatabase.CONFLICT_REPLACE) != -1)
						{
							rowsInserted++;
						}
					}
					// All operations for which setTransactionSuccessful
					// has not been called are automatically rolled back
					db.setTransactionSuccessful();
				}
				finally
				{
					// Commits the transaction if setTransactionSuccessful
					// was called. Otherwise, rolls it back.
					db.endTransaction();
				}
				// Notify that the data has changed
				getContext().getContentResolver().notifyChange(uri, null);
				// Return the number of successful inserts
				return rowsInserted;

			case 310: // produse_imagini
				// Runs all inserts in a single transaction
				db.beginTransaction();
				// keep track of successful inserts
				rowsInserted = 0;
				try
				{
					// insertOrThrow throws on the first failing row instead of returning -1. The
					// exception leaves through the finally block before setTransactionSuccessful
					// runs, so the whole batch is rolled back, nothing is notified, and the caller
					// gets the exception instead of a count.
					for (ContentValues value : values)
					{
						// Attempt the insert and increment rowsInserted
						// if the insert succeeded.
						if (db.insertOrThrow("produse_imagini", null, value) != -1)
						{
							rowsInserted++;
						}
					}
					// All operations for which setTransactionSuccessful
					// has not been called are automatically rolled back
					db.setTransactionSuccessful();
				}
				finally
				{
					// Commits the transaction if setTransactionSuccessful
					// was called. Otherwise, rolls it back.
					db.endTransaction();
				}
				// Notify that the data has changed
				getContext().getContentResolver().notifyChange(uri, null);
				// Return the number of successful inserts
				return rowsInserted;

			case 320: // produse_preferate
				// Runs all inserts in a single transaction
				db.beginTransaction();
				// keep track of successful inserts
				rowsInserted = 0;
				try
				{
					for (ContentValues value : values)
					{
						// Attempt the insert and increment rowsInserted
						// if the insert succeeded.
						if (db.insertWithOnConflict("produse_preferate", null, value, SQLiteDatabase.CONFLICT_REPLACE) != -1)
						{
							rowsInserted++;
						}
					}
					// All operations for which setTransactionSuccessful
					// has not been called are automatically rolled back
					db.setTransactionSuccessful();
				}
				finally
				{
					// Commits the transaction if setTransactionSuccessful
					// was called. Otherwise, rolls it back.
					db.endTransaction();
				}
				// Notify that the data has changed
				getContext().getContentResolver().notifyChange(uri, null);
				// Return the number of successful inserts
				return rowsInserted;

			case 400: // magazine
				// Runs all inserts in a single transaction
				db.beginTransaction();
				// keep track of successful inserts
				rowsInserted = 0;
				try
				{
					// As with produse_imagini, one failing row throws and rolls back the whole
					// batch.
					for (ContentValues value : values)
					{
						// Attempt the insert and increment rowsInserted
						// if the insert succeeded.
						if (db.insertOrThrow("magazine", null, value) != -1)
						{
							rowsInserted++;
						}
					}
					// All operations for which setTransactionSuccessful
					// has not been called are automatically rolled back
					db.setTransactionSuccessful();
				}
				finally
				{
					// Commits the transaction if setTransactionSuccessful
					// was called. Otherwise, rolls it back.
					db.endTransaction();
				}
				// Notify that the data has changed
				getContext().getContentResolver().notifyChange(uri, null);
				// Return the number of successful inserts
				return rowsInserted;

			case 330: // produse_stocuri
				// Runs all inserts in a single transaction
				db.beginTransaction();
				// keep track of successful inserts
				rowsInserted = 0;
				try
				{
					// As with produse_imagini, one failing row throws and rolls back the whole
					// batch.
					for (ContentValues value : values)
					{
						// Attempt the insert and increment rowsInserted
						// if the insert succeeded.
						if (db.insertOrThrow("produse_stocuri", null, value) != -1)
						{
							rowsInserted++;
						}
					}
					// All operations for which setTransactionSuccessful
					// has not been called are automatically rolled back
					db.setTransactionSuccessful();
				}
				finally
				{
					// Commits the transaction if setTransactionSuccessful
					// was called. Otherwise, rolls it back.
					db.endTransaction();
				}
				// Notify that the data has changed
				getContext().getContentResolver().notifyChange(uri, null);
				// Return the number of successful inserts
				return rowsInserted;

			case 500: // vremea
				// Runs all inserts in a single transaction
				db.beginTransaction();
				// keep track of successful inserts
				rowsInserted = 0;
				try
				{
					for (ContentValues value : values)
					{
						// Attempt the insert and increment rowsInserted
						// if the insert succeeded.
						if (db.insertWithOnConflict("vremea", null, value, SQLiteDatabase.CONFLICT_REPLACE) != -1)
						{
							rowsInserted++;
						}
					}
					// All operations for which setTransactionSuccessful
					// has not been called are automatically rolled back
					db.setTransactionSuccessful();
				}
				finally
				{
					// Commits the transaction if setTransactionSuccessful
					// was called. Otherwise, rolls it back.
					db.endTransaction();
				}
				// Notify that the data has changed
				getContext().getContentResolver().notifyChange(uri, null);
				// Return the number of successful inserts
				return rowsInserted;

			case 802: // version
				// Runs all inserts in a single transaction
				db.beginTransaction();
				// keep track of successful inserts
				rowsInserted = 0;
				try
				{
					// As with produse_imagini, one failing row throws and rolls back the whole
					// batch; existing version rows are not replaced.
					for (ContentValues value : values)
					{
						// Attempt the insert and increment rowsInserted
						// if the insert succeeded.
						if (db.insertOrThrow("version", null, value) != -1)
						{
							rowsInserted++;
						}
					}
					// All operations for which setTransactionSuccessful
					// has not been called are automatically rolled back
					db.setTransactionSuccessful();
				}
				finally
				{
					// Commits the transaction if setTransactionSuccessful
					// was called. Otherwise, rolls it back.
					db.endTransaction();
				}
				// Notify that the data has changed
				getContext().getContentResolver().notifyChange(uri, null);
				// Return the number of successful inserts
				return rowsInserted;

			case 910: // produse_discounted
				// Runs all inserts in a single transaction
				db.beginTransaction();
				// keep track of successful inserts
				rowsInserted = 0;
				try
				{
					for (ContentValues value : values)
					{
						// Attempt the insert and increment rowsInserted
						// if the insert succeeded.
						if (db.insertWithOnConflict("produse_discounted", null, value, SQLiteDatabase.CONFLICT_REPLACE) != -1)
						{
							rowsInserted++;
						}
					}
					// All operations for which setTransactionSuccessful
					// has not been called are automatically rolled back
					db.setTransactionSuccessful();
				}
				finally
				{
					// Commits the transaction if setTransactionSuccessful
					// was called. Otherwise, rolls it back.
					db.endTransaction();
				}
				// Notify that the data has changed
				getContext().getContentResolver().notifyChange(uri, null);
				// Return the number of successful inserts
				return rowsInserted;

			case 900: // categorii_ultim_stoc
				// Runs all inserts in a single transaction
				db.beginTransaction();
				// keep track of successful inserts
				rowsInserted = 0;
				try
				{
					for (ContentValues value : values)
					{
						// Attempt the insert and increment rowsInserted
						// if the insert succeeded.
						if (db.insertWithOnConflict("categorii_ultim_stoc", null, value, SQLiteDatabase.CONFLICT_REPLACE) != -1)
						{
							rowsInserted++;
						}
					}
					// All operations for which setTransactionSuccessful
					// has not been called are automatically rolled back
					db.setTransactionSuccessful();
				}
				finally
				{
					// Commits the transaction if setTransactionSuccessful
					// was called. Otherwise, rolls it back.
					db.endTransaction();
				}
				// Notify that the data has changed
				getContext().getContentResolver().notifyChange(uri, null);
				// Return the number of successful inserts
				return rowsInserted;

			case 901: // produse_ultim_stoc
				// Runs all inserts in a single transaction
				db.beginTransaction();
				// keep track of successful inserts
				rowsInserted = 0;
				try
				{
					for (ContentValues value : values)
					{
						// Attempt the insert and increment rowsInserted
						// if the insert succeeded.
						if (db.insertWithOnConflict("produse_ultim_stoc", null, value, SQLiteDatabase.CONFLICT_REPLACE) != -1)
						{
							rowsInserted++;
						}
					}
					// All operations for which setTransactionSuccessful
					// has not been called are automatically rolled back
					db.setTransactionSuccessful();
				}
				finally
				{
					// Commits the transaction if setTransactionSuccessful
					// was called. Otherwise, rolls it back.
					db.endTransaction();
				}
				// Notify that the data has changed
				getContext().getContentResolver().notifyChange(uri, null);
				// Return the number of successful inserts
				return rowsInserted;

			case 1000: // minspiratie_categorii
				// Runs all inserts in a single transaction
				db.beginTransaction();
				// keep track of successful inserts
				rowsInserted = 0;
				try
				{
					// As with produse_imagini, one failing row throws and rolls back the whole
					// batch.
					for (ContentValues value : values)
					{
						// Attempt the insert and increment rowsInserted
						// if the insert succeeded.
						if (db.insertOrThrow("minspiratie_categorii", null, value) != -1)
						{
							rowsInserted++;
						}
					}
					// All operations for which setTransactionSuccessful
					// has not been called are automatically rolled back
					db.setTransactionSuccessful();
				}
				finally
				{
					// Commits the transaction if setTransactionSuccessful
					// was called. Otherwise, rolls it back.
					db.endTransaction();
				}
				// Notify that the data has changed
				getContext().getContentResolver().notifyChange(uri, null);
				// Return the number of successful inserts
				return rowsInserted;

			case 1001: // minspiratie_articole
				// Runs all inserts in a single transaction
				db.beginTransaction();
				// keep track of successful inserts
				rowsInserted = 0;
				try
				{
					// As with produse_imagini, one failing row throws and rolls back the whole
					// batch.
					for (ContentValues value : values)
					{
						// Attempt the insert and increment rowsInserted
						// if the insert succeeded.
						if (db.insertOrThrow("minspiratie_articole", null, value) != -1)
						{
							rowsInserted++;
						}
					}
					// All operations for which setTransactionSuccessful
					// has not been called are automatically rolled back
					db.setTransactionSuccessful();
				}
				finally
				{
					// Commits the transaction if setTransactionSuccessful
					// was called. Otherwise, rolls it back.
					db.endTransaction();
				}
				// Notify that the data has changed
				getContext().getContentResolver().notifyChange(uri, null);
				// Return the number of successful inserts
				return rowsInserted;

			// URIs with no case here, such as cart or texte, fall back to the ContentProvider
			// default of calling insert() once per value. That means no shared transaction and one
			// notification per row; URIs that insert() does not handle throw
			// UnsupportedOperationException.
			default:
				return super.bulkInsert(uri, values);
		}
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		int rowsDeleted;

		switch (uriMatcher.match(uri))
		{
			case 100: // cataloage
				// A null selection deletes every row of the table and returns the number removed.
				rowsDeleted = db.delete("cataloage", selection, selectionArgs);
				break;

			case 101: // catalog
				rowsDeleted = db.delete("catalog", selection, selectionArgs);
				break;

			case 200: // categorii
				rowsDeleted = db.delete("categorii", selection, selectionArgs);
				break;

			case 201: // produse_categorii
				rowsDeleted = db.delete("produse_categorii", selection, selectionArgs);
				break;

			case 300: // produse
				rowsDeleted = db.delete("produse", selection, selectionArgs);
				break;

			case 310: // produse_imagini
				rowsDeleted = db.delete("produse_imagini", selection, selectionArgs);
				break;

			case 320: // produse_preferate
				rowsDeleted = db.delete("produse_preferate", selection, selectionArgs);
				break;

			case 400: // magazine
				rowsDeleted = db.delete("magazine", selection, selectionArgs);
				break;

			case 330: // produse_stocuri
				rowsDeleted = db.delete("produse_stocuri", selection, selectionArgs);
				break;

			case 500: // vremea
				rowsDeleted = db.delete("vremea", selection, selectionArgs);
				break;

			case 600: // cart
				rowsDeleted = db.delete("cart", selection, selectionArgs);
				break;

			case 701: // texte/#
				// The id comes from the URI and replaces any selection the caller passed, so only
				// that one row can be deleted. parseId yields a long, so only digits reach the SQL
				// text.
				String sSelection = "_id = '" + ContentUris.parseId(uri) + "'";
				rowsDeleted = db.delete("texte", sSelection, null);
				break;

			case 802: // version
				rowsDeleted = db.delete("version", selection, selectionArgs);
				break;

			case 910: // produse_discounted
				rowsDeleted = db.delete("produse_discounted", selection, selectionArgs);
				break;

			case 900: // categorii_ultim_stoc
				rowsDeleted = db.delete("categorii_ultim_stoc", selection, selectionArgs);
				break;

			case 901: // produse_ultim_stoc
				rowsDeleted = db.delete("produse_ultim_stoc", selection, selectionArgs);
				break;

			case 1000: // minspiratie_categorii
				rowsDeleted = db.delete("minspiratie_categorii", selection, selectionArgs);
				break;

			case 1001: // minspiratie_articole
				rowsDeleted = db.delete("minspiratie_articole", selection, selectionArgs);
				break;

			default:
				// Of the /# URIs, only texte/# can be deleted; list and detail URIs throw here as
				// well.
				throw new UnsupportedOperationException("Unknown uri: " + uri);
		}

		// Notify only when something was removed
		if (rowsDeleted != 0)
		{
			if (getContext() != null)
			{
				getContext().getContentResolver().notifyChange(uri, null);
			}
		}

		return rowsDeleted;
	}

	@Override
	public String getType(Uri uri)
	{
		// Use the Uri Matcher to determine what kind of URI this is.
		final int match = uriMatcher.match(uri);

		// Directory types describe URIs that can return many rows; item types are used for the /#
		// URIs and for product_details.
		String recDir = "vnd.android.cursor.dir/ai.belreza.catalog.provider/"; // Record Directory
		String recItem = "vnd.android.cursor.item/ai.belreza.catalog.provider/"; // Record Item

		switch (match)
		{
			case 100:
				return recDir + "cataloage";
			case 200:
				return recDir + "categories";
			case 300: // produse
				return recDir + "products";
			case 301: // produse/#
				return recItem + "products";
			case 302: // produse_list
				return recDir + "products";
			case 303: // produse_details
				return recItem + "products";
			case 310: // produse_imagini
				return recDir + "images";
			case 311: // produse_imagini/#
				return recItem + "images";
			case 400: // magazine
				return recDir + "stocks";
			case 401: // magazine/#
				return recItem + "stocks";
			case 101: // catalog
				return recDir + "catalog";
			case 102: // catalog_list
				return recDir + "catalog";
			case 201: // produse_cat
				return recDir + "category_products";
			case 202: // produse_cat_list
				return recDir + "category_products";
			case 330: // produse_stocuri
				return recDir + "stores";
			case 331: // produse_stocuri/#
				return recItem + "stores";
			case 500:
				return recDir + "weather";
			case 320: // produse_preferate
				return recDir + "products_last_stoc";
			case 321: // produse_preferate_list
				return recDir + "products_last_stoc";
			case 910: // produse_discounted
				return recDir + "path_discount_products";
			case 900: // categorii_ultim_stoc
				return recDir + "categories_last_stoc";
			case 901: // produse_ultim_stoc
				return recDir + "products_last_stoc";
			case 600: // cart
				return recDir + "cart";
			case 601: // cart/#
				return recItem + "cart";
			case 602: // cart_list
				return recDir + "cart";
			case 603: // cart_list_details
				return recDir + "cart";
			case 700: // texte
				return recDir + "texte";
			case 701: // texte/#
				return recItem + "texte";
			case 802: // version
				return recDir + "version";
			case 801: // version/#
				return recItem + "version";
			case 1000: // minspiratie_categorii
				return recDir + "minspiratie_categ";
			case 1001: // minspiratie_articole
				return recDir + "minspiratie_artic";
			default:
				throw new UnsupportedOperationException("Unknown URI " + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		Uri returnUri;
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		long id;

		// Implement insert to insert a single row of data
		switch (uriMatcher.match(uri))
		{
			case 101: // catalog
				id = db.insert("catalog", null, values);
				// db.insert returns -1 when the row could not be written. Only a positive id
				// counts as success; otherwise SQLException is thrown and no change is notified.
				if (id > 0)
				{
					// The returned URI is built from the contract's CONTENT_URI, not from the
					// incoming uri, while the notification below goes to the incoming uri.
					returnUri = ContentUris.withAppendedId(DbContract.CatalogEntry.CONTENT_URI, id);
				}
				else
				{
					throw new SQLException("Failed to insert row into " + uri);
				}
				break;

			case 300: // produse
				id = db.insert("produse", null, values);
				if (id > 0)
				{
					returnUri = ContentUris.withAppendedId(DbContract.ProductsEntry.CONTENT_URI, id);
				}
				else
				{
					throw new SQLException("Failed to insert row into " + uri);
				}
				break;

			case 310: // produse_imagini
				id = db.insert("produse_imagini", null, values);
				if (id > 0)
				{
					returnUri = ContentUris.withAppendedId(DbContract.ImagesEntry.CONTENT_URI, id);
				}
				else
				{
					throw new SQLException("Failed to insert row into " + uri);
				}
				break;

			case 201: // produse_categorii
				// For this table, an insert whose key already exists replaces the old row and
				// returns the new row id instead of failing.
				id = db.insertWithOnConflict("produse_categorii", null, values, SQLiteDatabase.CONFLICT_REPLACE);
				if (id > 0)
				{
					returnUri = ContentUris.withAppendedId(DbContract.CategoryProductsEntry.CONTENT_URI, id);
				}
				else
				{
					throw new SQLException("Failed to insert row into " + uri);
				}
				break;

			case 200: // categorii
				id = db.insertWithOnConflict("categorii", null, values, SQLiteDatabase.CONFLICT_REPLACE);
				if (id > 0)
				{
					returnUri = ContentUris.withAppendedId(DbContract.CategoriesEntry.CONTENT_URI, id);
				}
				else
				{
					throw new SQLException("Failed to insert row into " + uri);
				}
				break;

			case 802: // version
				id = db.insertWithOnConflict("version", null, values, SQLiteDatabase.CONFLICT_REPLACE);
				if (id > 0)
				{
					returnUri = ContentUris.withAppendedId(DbContract.VersionEntry.CONTENT_URI, id);
				}
				else
				{
					throw new SQLException("Failed to insert row into " + uri);
				}
				break;

			case 600: // cart
				id = db.insert("cart", null, values);
				if (id > 0)
				{
					returnUri = ContentUris.withAppendedId(DbContract.CartEntry.CONTENT_URI, id);
				}
				else
				{
					throw new SQLException("Failed to insert row into " + uri);
				}
				break;

			case 700: // texte
				id = db.insert("texte", null, values);
				if (id > 0)
				{
					returnUri = ContentUris.withAppendedId(DbContract.TexteEntry.CONTENT_URI, id);
				}
				else
				{
					throw new SQLException("Failed to insert row into " + uri);
				}
				break;

			case 500: // vremea
				id = db.insert("vremea", null, values);
				if (id > 0)
				{
					returnUri = ContentUris.withAppendedId(DbContract.WeatherEntry.CONTENT_URI, id);
				}
				else
				{
					throw new SQLException("Failed to insert row into " + uri);
				}
				break;

			case 1000: // minspiratie_categorii
				id = db.insert("minspiratie_categorii", null, values);
				if (id > 0)
				{
					returnUri = ContentUris.withAppendedId(DbContract.MomInspCategEntry.CONTENT_URI, id);
				}
				else
				{
					throw new SQLException("Failed to insert row into " + uri);
				}
				break;

			case 1001: // minspiratie_articole
				id = db.insert("minspiratie_articole", null, values);
				if (id > 0)
				{
					returnUri = ContentUris.withAppendedId(DbContract.MomInspArticolEntry.CONTENT_URI, id);
				}
				else
				{
					throw new SQLException("Failed to insert row into " + uri);
				}
				break;

			default:
				// Only the URIs listed above accept single inserts; list, detail and /# URIs
				// throw.
				throw new UnsupportedOperationException("Unknown uri: " + uri);
		}

		if (getContext() != null)
		{
			getContext().getContentResolver().notifyChange(uri, null);
		}

		return returnUri;
	}

	@Override
	public boolean onCreate()
	{
		// The framework calls onCreate before any query, insert, update or delete, so the other
		// methods use dbHelper without a null check. Returning true reports that the provider
		// loaded.
		dbHelper = new DbHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		final SQLiteDatabase db = dbHelper.getReadableDatabase();
		int match = uriMatcher.match(uri);
		Objects.toString(uri);
		Arrays.toString(projection);
		Arrays.toString(selectionArgs);

		Cursor cursor;

		// Implement query to perform query on a given URI
		switch (match)
		{
			case 100: // cataloage
				cursor = db.query("cataloage", projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case 200: // categorii
				cursor = db.query("categorii", projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case 300: // produse
				cursor = db.query("produse", projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case 301: // produse/#
				// parseId returns a long, so the quoted id here is always digits. For /# URIs the
				// caller's selection and selectionArgs are ignored.
				cursor = db.query("produse", projection, "_id = '" + ContentUris.parseId(uri) + "'", null, null, null, sortOrder);
				break;

			case 302: // produse_list
				// The img subquery keeps one image per product: SQLite fills the bare id_image of
				// a min() aggregate from the row holding the lowest position. The inner joins drop
				// products that have no image or no stock row. The cart LEFT JOIN keeps products
				// that are not in the cart, with null cart columns. Grouping by produse._id
				// collapses a product's several stock rows into one row. Columns found in more
				// than one joined table, such as id_product, must be qualified with a table or
				// alias name in projection and selection, or SQLite rejects them as ambiguous.
				cursor = db.query("produse " + "JOIN ( SELECT min(position), id_product, id_image FROM produse_imagini GROUP BY id_product ) AS img ON produse._id = img.id_product " + "JOIN ( SELECT id_product, price_1, price_2, main_price, id_store FROM produse_stocuri ) AS pret ON produse._id = pret.id_product " + "LEFT JOIN cart ON produse._id = cart.id_product", projection, selection, selectionArgs, "produse._id", null, sortOrder);
				break;

			case 303: // produse_details
				// Uses the same image and cart joins as products_list, but stock is joined without
				// grouping, so a product yields one row per stock row.
				cursor = db.query("produse " + "JOIN ( SELECT min(position), id_product, id_image FROM produse_imagini GROUP BY id_product ) AS img ON produse._id = img.id_product " + "JOIN produse_stocuri ON produse._id = produse_stocuri.id_product " + "LEFT JOIN cart ON produse._id = cart.id_product", projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case 310: // produse_imagini
				cursor = db.query("produse_imagini", projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case 311: // produse_imagini/#
				cursor = db.query("produse_imagini", projection, "_id = '" + ContentUris.parseId(uri) + "'", null, null, null, sortOrder);
				break;

			case 321: // produse_preferate_list
				// Grouping by the favourites row id keeps one row per favourite even if the cart
				// join matches several cart rows.
				cursor = db.query("produse_preferate " + "LEFT JOIN cart ON produse_preferate.id_product = cart.id_product", projection, selection, selectionArgs, "produse_preferate._id", null, sortOrder);
				break;

			case 400: // stocks
				cursor = db.query("magazine", projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case 401: // stocks/#
				cursor = db.query("magazine", projection, "_id = '" + ContentUris.parseId(uri) + "'", null, null, null, sortOrder);
				break;

			case 330: // stores
				cursor = db.query("produse_stocuri", projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case 331: // stores/# (id is the product id)
				// Here the # is a product id, not a row _id. It selects every stock row of that
				// product, joined with its store details.
				cursor = db.query("produse_stocuri JOIN magazine ON produse_stocuri.id_store = magazine._id", projection, "id_product = '" + ContentUris.parseId(uri) + "'", null, null, null, sortOrder);
				break;

			case 101: // catalog
				cursor = db.query("catalog", projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case 102: // catalog_list
				cursor = db.query("catalog LEFT JOIN cart ON catalog.id_product = cart.id_product", projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case 201: // produse_cat
				cursor = db.query("produse_categorii", projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case 202: // produse_cat_list
				cursor = db.query("produse_categorii LEFT JOIN cart ON produse_categorii.id_product = cart.id_product", projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case 500: // vremea
				cursor = db.query("vremea", projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case 600: // cart
				cursor = db.query("cart", projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case 601: // cart/#
				// The # is matched against id_product, not _id, so this returns the cart entry for
				// one product.
				cursor = db.query("cart", projection, "id_product = '" + ContentUris.parseId(uri) + "'", null, null, null, sortOrder);
				break;

			case 603: // cart_list_details
				// This yields one row per cart item per store. Stock is reported net of reserved,
				// price_1 as pret and um_1 as um; for example stock 10 with reserved 3 comes back
				// as 7. Because the joins are inner, cart items with no matching product, image or
				// stock row are left out.
				cursor = db.query("cart " + "JOIN produse ON cart.id_product = produse._id " + "JOIN ( SELECT min(position), id_product, id_image FROM produse_imagini GROUP BY id_product ) AS img ON produse._id = img.id_product " + "JOIN ( SELECT id_product, id_store, ( stock - reserved ) as stock, price_1 AS pret, um_1 AS um FROM produse_stocuri GROUP BY id_product, id_store ) AS pret " + "ON produse._id = pret.id_product", projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case 602: // cart_list
				cursor = db.query("cart LEFT JOIN produse ON cart.id_product = produse._id ", projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case 701: // texte/#
				cursor = db.query("texte", projection, "_id = '" + ContentUris.parseId(uri) + "'", null, null, null, sortOrder);
				break;

			case 802: // version
				cursor = db.query("version", projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case 801: // version/#
				cursor = db.query("version", projection, "_id = '" + ContentUris.parseId(uri) + "'", null, null, null, sortOrder);
				break;

			case 911: // produse_discounted_list
				cursor = db.query("produse_discounted LEFT JOIN cart ON produse_discounted.id_product = cart.id_product", projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case 900: // categorii_ultim_stoc
				cursor = db.query("categorii_ultim_stoc", projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case 901: // produse_ultim_stoc
				cursor = db.query("produse_ultim_stoc", projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case 902: // produse_ultim_stoc_list
				cursor = db.query("produse_ultim_stoc LEFT JOIN cart ON produse_ultim_stoc.id_product = cart.id_product", projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case 1000: // minspiratie_categorii
				cursor = db.query("minspiratie_categorii", projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case 1001: // minspiratie_articole
				cursor = db.query("minspiratie_articole", projection, selection, selectionArgs, null, null, sortOrder);
				break;

			default:
				// A URI can match in uriMatcher yet still throw here, for example texte,
				// products_pref or path_discount_products, which have no query case.
				throw new UnsupportedOperationException("Unknown uri: " + uri);
		}

		// Register the cursor for change notifications on this URI
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		int match = uriMatcher.match(uri);
		Objects.toString(uri);
		values.toString();
		Arrays.toString(selectionArgs);
		int rowsUpdated;

		// Only cart and version can be updated; any other URI, including cart/#, throws.
		switch (match)
		{
			case 600: // cart
				// A null selection updates every row of the table.
				rowsUpdated = db.update("cart", values, selection, selectionArgs);
				break;
			case 802: // version
				rowsUpdated = db.update("version", values, selection, selectionArgs);
				break;
			default:
				throw new UnsupportedOperationException("Unknown uri: " + uri);
		}

		// Notifies only when at least one row changed, so an update matching nothing leaves
		// observers alone.
		if (rowsUpdated != 0)
		{
			if (getContext() != null)
			{
				getContext().getContentResolver().notifyChange(uri, null);
			}
		}

		return rowsUpdated;
	}
}
