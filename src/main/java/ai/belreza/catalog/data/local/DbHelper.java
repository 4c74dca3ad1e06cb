package ai.belreza.catalog.data.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Owns the local database schema. Every table is created in onCreate, and every table except cart
 * is dropped and rebuilt empty on upgrade.
 */
public class DbHelper extends SQLiteOpenHelper
{
    private static final String DATABASE_NAME   = "brico.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs. That discards every
     * cached table except cart, and both oldVersion <= 21 checks in onUpgrade depend on this
     * value.
     */
    private static final int    DATABASE_VERSION= 22;

    public DbHelper( Context context )
    {
        // Passing null as the factory gives default cursors. The file is not opened until
        // getReadableDatabase or getWritableDatabase is first called, and onCreate or onUpgrade
        // runs at that point.
        super( context, DATABASE_NAME, null, DATABASE_VERSION );
    }

    /**
     * SQLiteOpenHelper calls this only when the database has no stored version yet, and wraps it
     * in a transaction. If any statement throws, nothing is kept and the next open tries again.
     */
    @Override
    public void onCreate( SQLiteDatabase sqLiteDatabase )
    {
        // main catalogs list
        String sqlCreate = "CREATE TABLE cataloage ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "id_catalog INTEGER,"         // remote db id
                + "id_store INTEGER,"           // remote db id

                + "name TEXT NOT NULL,"         // displayed name
                + "cover TEXT NOT NULL,"        // catalog image

                // a cataloage (id_store/id_catalog) can be inserted only once
                + " UNIQUE (id_catalog, id_store) ON CONFLICT REPLACE );";

        // With ON CONFLICT REPLACE, inserting an existing (id_catalog, id_store) pair deletes the
        // old row and inserts a new one, so its _id changes. SQLite treats NULLs as distinct in
        // UNIQUE, so rows with a NULL id_catalog or id_store are never replaced and instead
        // accumulate.
        sqLiteDatabase.execSQL( sqlCreate );


        // catalog = list with ALL the products from ALL cataloage (catalogs)
        sqlCreate = "CREATE TABLE catalog ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "id_catalog INTEGER,"         // remote db id
                + "id_product INTEGER,"         // remote db id
                + "id_store INTEGER,"           // remote db id

                + "name TEXT NOT NULL,"         // product name, displayed in the listing
                + "name_no_accents TEXT NOT NULL," // product name to search in
                + "type INTEGER DEFAULT 0,"     // item type
                + "page INTEGER DEFAULT 0,"     // page number
                + "sort INTEGER DEFAULT 0,"     // display order

                + "image TEXT NOT NULL,"        // product display image
                + "price REAL,"                 // product price
                + "um TEXT,"                    // product price um
                + "ean TEXT,"                   // product ean code
                + "category TEXT,"              // product category
                + "brand TEXT,"                 // product brand
                + "warranty INTEGER DEFAULT 0," // product warranty

                + "can_add_to_cart BOOLEAN DEFAULT 0,"

                // a product (id_catalog/id_product/id_store) can be inserted only once
                + " UNIQUE (id_catalog, id_product, id_store) ON CONFLICT REPLACE );";
        // The same replace rule applies to (id_catalog, id_product, id_store). The whole row is
        // replaced, so columns left out of the new insert take their defaults rather than keeping
        // the old values. SQLite has no boolean type, so can_add_to_cart is stored as the integer
        // 0 or 1.
        sqLiteDatabase.execSQL( sqlCreate );
        sqLiteDatabase.execSQL( "CREATE INDEX CatalogTypeIdx ON catalog(type);" );


        // categorii
        sqlCreate = "CREATE TABLE categorii ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "name TEXT DEFAULT NULL,"     // categoy name, displayed in the list
                + "image TEXT NOT NULL,"        // category image
                + "parent INTEGER DEFAULT 0,"   // id_categorie parinte

                + "type INTEGER DEFAULT 0,"     // item type
                + "sort INTEGER DEFAULT 0,"     // display order

                + "has_child INTEGER DEFAULT 0" // categoria are subcategori? (0/1)?
                + " );";


        // categorii has no UNIQUE constraint, so refilling it without clearing it first adds
        // duplicate rows.
        sqLiteDatabase.execSQL( sqlCreate );


        // products in categories list
        sqlCreate = "CREATE TABLE produse_categorii ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"

                + "name TEXT NOT NULL,"         // product name, displayed in the listing
                + "name_no_accents TEXT NOT NULL," // product name to search in
                + "id_product INTEGER,"         // remote db id
                + "id_category INTEGER,"        // remote db id
                + "id_store INTEGER,"           // remote db id

                + "discount REAL DEFAULT 0,"    // product discount

                + "price REAL,"                 // product price
                + "um TEXT,"                    // product price um
                + "ean TEXT,"                   // product ean code
                + "category TEXT,"              // product category
                + "brand TEXT,"                 // product brand
                + "warranty INTEGER,"           // product warranty

                + "image TEXT NOT NULL,"        // product display image

                + "type INTEGER DEFAULT 0,"     // item type
                + "sort INTEGER DEFAULT 0,"     // display order

                + "can_add_to_cart BOOLEAN DEFAULT 0,"

                // a product (id_product/id_category/id_store) can be inserted only once
                + " UNIQUE (id_product, id_category, id_store) ON CONFLICT REPLACE );";
        sqLiteDatabase.execSQL( sqlCreate );
        sqLiteDatabase.execSQL( "CREATE INDEX CategoriesProductsProductIdx ON produse_categorii(id_product);" );
        sqLiteDatabase.execSQL( "CREATE INDEX CategoriesProductsCategoryIdx ON produse_categorii(id_category);" );
        sqLiteDatabase.execSQL( "CREATE INDEX CategoriesProductsSortIdx ON produse_categorii(sort);" );


        // preferred products list
        sqlCreate = "CREATE TABLE produse_preferate ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"

                + "name TEXT NOT NULL,"         // product name, displayed in the listing
                + "name_no_accents TEXT NOT NULL," // product name to search in
                + "id_product INTEGER,"         // remote db id
                + "id_store INTEGER,"           // remote db id

                + "discount REAL DEFAULT 0,"    // product discount

                + "price REAL,"                 // product price
                + "um TEXT,"                    // product price um
                + "ean TEXT,"                   // product ean code
                + "category TEXT,"              // product category
                + "brand TEXT,"                 // product brand
                + "warranty INTEGER,"           // product warranty

                + "image TEXT NOT NULL,"        // product display image

                + "type INTEGER DEFAULT 0,"     // item type
                + "sort INTEGER DEFAULT 0,"     // display order

                + "can_add_to_cart BOOLEAN DEFAULT 0,"

                // a product (id_product/id_store) can be inserted only once
                + " UNIQUE (id_product, id_store) ON CONFLICT REPLACE );";
        // One row per (id_product, id_store), replaced whole on re-insert. A NULL id_store never
        // conflicts.
        sqLiteDatabase.execSQL( sqlCreate );
        sqLiteDatabase.execSQL( "CREATE INDEX PrefProductsProductIdx ON produse_preferate(id_product);" );
        sqLiteDatabase.execSQL( "CREATE INDEX PrefProductsSortIdx ON produse_preferate(sort);" );



        // ultimul stoc: list of categories from which the last products are shown
        sqlCreate = "CREATE TABLE categorii_ultim_stoc ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"

                + "name TEXT NOT NULL,"         // categoy name, displayed in the list

                + "id_category INTEGER,"        // category id
                + "id_store INTEGER DEFAULT 0," // store id
                + "sort INTEGER DEFAULT 0"      // display order


                + " );";
        // Like categorii, there is no UNIQUE constraint here, so the same category can be stored
        // more than once per store.
        sqLiteDatabase.execSQL( sqlCreate );
        sqLiteDatabase.execSQL( "CREATE INDEX CategoriesLastStockCategoryIdx ON categorii_ultim_stoc(id_category);" );
        sqLiteDatabase.execSQL( "CREATE INDEX CategoriesLastStockStoreIdx ON categorii_ultim_stoc(id_store);" );
        sqLiteDatabase.execSQL( "CREATE INDEX CategoriesLastStockSortIdx ON categorii_ultim_stoc(sort);" );


        // last stock products list
        sqlCreate = "CREATE TABLE produse_ultim_stoc ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"

                + "name TEXT NOT NULL,"         // product name, displayed in the listing
                + "name_no_accents TEXT NOT NULL," // product name to search in
                + "id_product INTEGER,"         // remote db id
                + "id_category INTEGER,"        // remote db id (from categories list)
                + "id_store INTEGER,"           // remote db id

                + "discount REAL DEFAULT 0,"    // product discount

                + "price REAL,"                 // product price
                + "um TEXT,"                    // product price um
                + "ean TEXT,"                   // product ean code
                + "category TEXT,"              // product category
                + "brand TEXT,"                 // product brand
                + "warranty INTEGER,"           // product warranty

                + "image TEXT NOT NULL,"        // product display image

                + "can_add_to_cart BOOLEAN DEFAULT 0,"
                + "sort INTEGER DEFAULT 0"      // display order
        + " );";
        // Unlike produse_categorii and produse_preferate, this table has no UNIQUE constraint, so
        // a re-insert adds a duplicate instead of replacing. It also has no type column, unlike
        // the other product lists.
        sqLiteDatabase.execSQL( sqlCreate );
        sqLiteDatabase.execSQL( "CREATE INDEX LastStockProductsProductIdx ON produse_ultim_stoc(id_product);" );
        sqLiteDatabase.execSQL( "CREATE INDEX LastStockProductsCategoryIdx ON produse_ultim_stoc(id_category);" );
        sqLiteDatabase.execSQL( "CREATE INDEX LastStockProductsSortIdx ON produse_ultim_stoc(sort);" );





        // discounted products list
        sqlCreate = "CREATE TABLE produse_discounted ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"

                + "name TEXT NOT NULL,"         // product name, displayed in the listing
                + "name_no_accents TEXT NOT NULL," // product name to search in
                + "id_product INTEGER,"         // remote db id
                + "id_store INTEGER,"           // remote db id

                + "discount REAL DEFAULT 0,"    // product discount

                + "price REAL,"                 // product price
                + "um TEXT,"                    // product price um
                + "ean TEXT,"                   // product ean code
                + "category TEXT,"              // product category
                + "brand TEXT,"                 // product brand
                + "warranty INTEGER,"           // product warranty

                + "image TEXT NOT NULL,"        // product display image

                + "type INTEGER DEFAULT 0,"     // item type

                + "can_add_to_cart BOOLEAN DEFAULT 0,"

                + "sort INTEGER DEFAULT 0"      // display order

                + " );";
        // There is no UNIQUE constraint here either, so refilling without deleting first
        // duplicates products.
        sqLiteDatabase.execSQL( sqlCreate );
        sqLiteDatabase.execSQL( "CREATE INDEX DiscountedProductsProductIdx ON produse_discounted(id_product);" );
        sqLiteDatabase.execSQL( "CREATE INDEX DiscountedProductsSortIdx ON produse_discounted(sort);" );







        // products list
        sqlCreate = "CREATE TABLE produse ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"

                + "name TEXT NOT NULL,"         // product name, displayed in the listing
                + "name_no_accents TEXT NOT NULL," // product name to search in

                + "ean_code TEXT,"              // product ean code
                + "category TEXT,"              // product category
                + "brand TEXT,"                 // product brand
                + "version INTEGER DEFAULT -1," // product version

                + "description_short TEXT,"     // optional short description
                + "short_desc_visible INTEGER DEFAULT 0," // short description visibility

                + "description_long TEXT,"      // optional long description
                + "long_desc_visible INTEGER DEFAULT 0," // long description visibility

                + "more_button_label TEXT DEFAULT NULL," // optional, read more button label
                + "more_html_url TEXT DEFAULT NULL,"     // optional, read more page URL

                + "warranty INTEGER DEFAULT 0,"          // product warranty
                + "video TEXT DEFAULT NULL,"             // video link (optional)
                + "pdf TEXT DEFAULT NULL,"               // product pdf link (optional)

                + "type INTEGER DEFAULT 0,"     // item type
                + "sort INTEGER DEFAULT 0,"     // display order

                + "can_add_to_cart BOOLEAN DEFAULT 0,"
                + "promo_type TEXT DEFAULT NULL,"   // promotion type
                + "promo_info TEXT DEFAULT NULL,"   // promotion info
                + "show_disclamer INTEGER DEFAULT 0 );" // show the disclaimer (0/1)
        ;
        // produse has no UNIQUE constraint, so rows are told apart only by _id. A row inserted
        // without a version keeps -1.
        sqLiteDatabase.execSQL( sqlCreate );
        sqLiteDatabase.execSQL( "CREATE INDEX ProduseTypeIdx ON produse(type);" );
        sqLiteDatabase.execSQL( "CREATE INDEX ProduseSortIdx ON produse(sort);" );


        // product's images
        sqlCreate = "CREATE TABLE produse_imagini ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"

                + "id_product INTEGER,"         // remote db id
                + "id_image INTEGER NOT NULL,"  // product image (from remote db)

                + "position INTEGER DEFAULT 0"  // image position
                + " );";
        // Images carry no UNIQUE constraint, so the same id_image can be linked to a product more
        // than once. Ordering relies on the position column.
        sqLiteDatabase.execSQL( sqlCreate );
        sqLiteDatabase.execSQL( "CREATE INDEX ImaginiIdProdusIdx ON produse_imagini(id_product);" );
        sqLiteDatabase.execSQL( "CREATE INDEX ImaginiSortIdx ON produse_imagini(position);" );



        // product's stocuri
        sqlCreate = "CREATE TABLE produse_stocuri ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"

                + "id_product INTEGER,"         // remote db id
                + "id_store INTEGER,"           // remote db id

                // stock
                + "stock INTEGER DEFAULT 0,"            // usable stock
                + "stock_visible INTEGER DEFAULT 0,"    // usable stock visibility

                + "reserved INTEGER DEFAULT 0,"         // reserved stock (ce e deja vandut)
                + "reserved_visible INTEGER DEFAULT 0," // reserved stock visibility

                + "price_1 REAL,"                       // price in um1
                + "price_1_visible INTEGER DEFAULT 0,"  // price in um1 visibility

                + "price_2 REAL,"                       // price in um2
                + "price_2_visible INTEGER DEFAULT 0,"  // price in um2 visibility

                + "discount REAL DEFAULT 0,"            // discount for this item

                + "um_1 INTEGER DEFAULT 0,"             // base unit of measure
                + "um_2 INTEGER DEFAULT 0,"             // um equivalent
                + "main_price INTEGER DEFAULT 1,"       // which price is the main one

                + "last_updated INTEGER DEFAULT -1"     // last update time

                + ", UNIQUE (id_product, id_store) ON CONFLICT REPLACE );";


        // One stock row per (id_product, id_store), replaced whole on re-insert. An insert that
        // omits main_price or last_updated gets 1 and -1 respectively.
        sqLiteDatabase.execSQL( sqlCreate );
        sqLiteDatabase.execSQL( "CREATE INDEX StocuriIdProdusIdx ON produse_stocuri(id_product);" );
        sqLiteDatabase.execSQL( "CREATE INDEX StocuriIdStoreIdx ON produse_stocuri(id_store);" );




        // magazine
        sqlCreate = "CREATE TABLE magazine ("
                + "_id INTEGER PRIMARY KEY,"
                + "name TEXT NOT NULL,"
                + "store_code TEXT NOT NULL,"
                + "adress TEXT NOT NULL,"
                + "location_lat TEXT NOT NULL,"
                + "location_lng TEXT NOT NULL,"
                + "schedule_luni TEXT DEFAULT 'inchis',"
                + "schedule_marti TEXT DEFAULT 'inchis',"
                + "schedule_miercuri TEXT DEFAULT 'inchis',"
                + "schedule_joi TEXT DEFAULT 'inchis',"
                + "schedule_vineri TEXT DEFAULT 'inchis',"
                + "schedule_sambata TEXT DEFAULT 'inchis',"
                + "schedule_duminica TEXT DEFAULT 'inchis',"
                + "schedule_special TEXT,"
                + "phone TEXT NOT NULL,"
                + "fax TEXT,"
                + "email TEXT,"
                + "image_promo TEXT,"
                + "image_map TEXT,"
                + "manager_name TEXT NOT NULL,"
                + "manager_image TEXT NOT NULL,"
                + "sort INTEGER,"
                + " schedule_1_start TEXT,"
                + "schedule_1_end TEXT,"
                + "schedule_1_enabled INTEGER DEFAULT 0,"
                + "schedule_2_start TEXT,"
                + "schedule_2_end TEXT,"
                + "schedule_2_enabled INTEGER DEFAULT 0,"
                + "schedule_3_start TEXT,"
                + "schedule_3_end TEXT,"
                + "schedule_3_enabled INTEGER DEFAULT 0,"
                + "schedule_4_start TEXT,"
                + "schedule_4_end TEXT,"
                + "schedule_4_enabled INTEGER DEFAULT 0,"
                + "schedule_5_start TEXT,"
                + "schedule_5_end TEXT,"
                + "schedule_5_enabled INTEGER DEFAULT 0,"
                + "schedule_6_start TEXT,"
                + "schedule_6_end TEXT,"
                + "schedule_6_enabled INTEGER DEFAULT 0,"
                + "schedule_7_start TEXT,"
                + "schedule_7_end TEXT,"
                + "schedule_7_enabled INTEGER DEFAULT 0,"
                + "click_collect_enabled INTEGER DEFAULT 0,"
                + "disclaimer_on TEXT NOT NULL,"
                + "disclaimer_off TEXT,"
                + "disclaimer_op TEXT NOT NULL,"
                + "ore_pregatire_comanda INTEGER DEFAULT 4"
                + ");";
        // _id here is INTEGER PRIMARY KEY without AUTOINCREMENT. It aliases the rowid, so an
        // explicit id is stored as given. Because no conflict clause is set, inserting an existing
        // _id fails unless the insert call itself asks for another conflict policy. The same holds
        // for the minspiratie tables, cart and texte.
        sqLiteDatabase.execSQL( sqlCreate );



        // minspiratie categorii
        sqlCreate = "CREATE TABLE minspiratie_categorii ("
                + "_id INTEGER PRIMARY KEY,"
                + "id_categ INTEGER NOT NULL,"
                + "title TEXT,"                 // section title
                + "image TEXT,"                 // section image
                + "subtitle TEXT,"              // section subtitle
                + "htag TEXT"                   // section header tag
                + " );";
        sqLiteDatabase.execSQL( sqlCreate );




        // minspiratie articole
        sqlCreate = "CREATE TABLE minspiratie_articole ("
                + "_id INTEGER PRIMARY KEY,"
                + "id_articol INTEGER NOT NULL," // articol id
                + "id_categ INTEGER NOT NULL,"   // category id
                + "title TEXT,"                  // article title
                + "image TEXT,"                  // article image
                + "url TEXT,"                    // article url
                + "htag TEXT"                    // article header tag
                + " );";
        sqLiteDatabase.execSQL( sqlCreate );

        /**
         * Weather schema.
         */
        sqlCreate = "CREATE TABLE vremea ("
                + "_id INTEGER PRIMARY KEY,"
                + "location_id INTEGER NOT NULL,"
                + "date INTEGER NOT NULL,"
                + "description TEXT NOT NULL,"
                + "weather_id INTEGER NOT NULL,"
                + "min REAL NOT NULL,"
                + "max REAL NOT NULL,"
                + "humidity REAL NOT NULL,"
                + "pressure REAL NOT NULL,"
                + "wind_speed REAL NOT NULL,"
                + "wind_degrees REAL NOT NULL,"

                // To assure the application have just one weather entry per day
                // per location, it's created a UNIQUE constraint with REPLACE strategy
                + " UNIQUE (date, location_id) ON CONFLICT REPLACE);";

        // One row per (date, location_id), and a later insert replaces the earlier one. date is an
        // integer, so two readings for the same day only collide if the caller stores them as the
        // same number.
        sqLiteDatabase.execSQL(sqlCreate);


        // cart
        sqlCreate = "CREATE TABLE IF NOT EXISTS cart ("
                + "_id INTEGER PRIMARY KEY,"
                + "id_product INTEGER,"
                + "count INTEGER DEFAULT 0"
                + " );";
        // cart has no UNIQUE constraint on id_product, so one product can occupy several rows. The
        // index only speeds up lookups.
        sqLiteDatabase.execSQL( sqlCreate );
        sqLiteDatabase.execSQL( "CREATE INDEX IF NOT EXISTS cartIdProdusIdx ON cart(id_product);" );


        // texte
        sqlCreate = "CREATE TABLE texte ("
                + "_id INTEGER PRIMARY KEY,"
                + "name TEXT NOT NULL,"
                + "text TEXT NOT NULL"
                + " );";
        sqLiteDatabase.execSQL( sqlCreate );


        // version
        sqlCreate = "CREATE TABLE version ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "item_type TEXT,"
                + " item_id INTEGER DEFAULT 0,"
                + " version INTEGER, "

                + " UNIQUE (item_type, item_id) ON CONFLICT REPLACE );";

        // One row per (item_type, item_id), replaced on re-insert. A NULL item_type never
        // conflicts, so such rows pile up.
        sqLiteDatabase.execSQL( sqlCreate );
    }

    @Override
    public void onUpgrade( SQLiteDatabase db, int oldVersion, int newVersion )
    {
        // SQLiteOpenHelper calls onUpgrade only when the stored version is below DATABASE_VERSION,
        // so with the current value of 22 this branch always runs. onCreate does not create
        // imagini or stocuri, so they are removed only here.
        if ( oldVersion <= 21 )
        {
            db.execSQL( "DROP TABLE IF EXISTS 'imagini'" );
            db.execSQL( "DROP TABLE IF EXISTS 'stocuri'" );
        }

        // cart is the only table onCreate builds that is not dropped below, so its rows survive an
        // upgrade. onCreate creates cart and its index only if they do not exist yet, so a kept
        // cart table is left as it is.
        db.execSQL( "DROP TABLE IF EXISTS 'cataloage'" );
        db.execSQL( "DROP TABLE IF EXISTS 'catalog'" );

        db.execSQL( "DROP TABLE IF EXISTS 'categorii'" );
        db.execSQL( "DROP TABLE IF EXISTS 'produse_categorii'" );

        db.execSQL( "DROP TABLE IF EXISTS 'produse'" );

        db.execSQL( "DROP TABLE IF EXISTS 'produse_preferate'" );
        db.execSQL( "DROP TABLE IF EXISTS 'categorii_ultim_stoc'" );
        db.execSQL( "DROP TABLE IF EXISTS 'produse_ultim_stoc'" );
        db.execSQL( "DROP TABLE IF EXISTS 'produse_discounted'" );

        db.execSQL( "DROP TABLE IF EXISTS 'produse_imagini'" );
        db.execSQL( "DROP TABLE IF EXISTS 'produse_stocuri'" );

        db.execSQL( "DROP TABLE IF EXISTS 'magazine'" );

        db.execSQL( "DROP TABLE IF EXISTS 'vremea'" );

        db.execSQL( "DROP TABLE IF EXISTS 'texte'" );

        db.execSQL( "DROP TABLE IF EXISTS 'version'" );

        db.execSQL( "DROP TABLE IF EXISTS 'minspiratie_categorii'" );
        db.execSQL( "DROP TABLE IF EXISTS 'minspiratie_articole'" );

        // Every other table onCreate builds must be dropped above before this call, because CREATE
        // TABLE on an existing name throws. Indexes are dropped together with their tables, so
        // re-creating them does not collide. The whole upgrade runs in one transaction, so a
        // failure anywhere leaves the old database and version untouched.
        onCreate( db );

        // This runs after onCreate because the copy needs the new cart table. SELECT * requires
        // wishlist to have exactly cart's three columns in the same order (_id, id_product,
        // count). If wishlist has any other shape or is missing, the INSERT throws and the whole
        // upgrade rolls back.
        if ( oldVersion <= 21 )
        {
            // save cart from wishlist
            db.execSQL( "INSERT INTO 'cart' SELECT * FROM 'wishlist'" );

            // wishlist is dropped only after the copy has succeeded. Dropping it earlier would
            // lose the saved rows.
            db.execSQL( "DROP TABLE IF EXISTS 'wishlist'" );
        }
    }
}
