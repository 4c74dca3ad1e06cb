/*
 * Runs the startup syncs side by side and stops once all of them have reported back.
 * onStartCommand registers on the default EventBus, starts five fixed syncs plus one
 * product-details sync per cart row, and records how many it started. onEvent counts each
 * DownloadComplete; when the two counts match it posts SyncComplete and stops.
 */
package ai.belreza.catalog.data.remote.services;

import ai.belreza.catalog.data.local.ContentResolverHelper;
import ai.belreza.catalog.data.local.DbContract;
import ai.belreza.catalog.data.model.retrofit.LightProduct;
import ai.belreza.catalog.data.remote.sync.DetaliiProdusSync;
import ai.belreza.catalog.data.remote.sync.MagazineSync;
import ai.belreza.catalog.data.remote.sync.base.BaseSync;
import ai.belreza.catalog.data.remote.sync.info.ContactSync;
import ai.belreza.catalog.data.remote.sync.info.HomepageSync;
import ai.belreza.catalog.data.remote.sync.info.NoArivajeSync;
import ai.belreza.catalog.data.remote.sync.info.NoCatalogSync;
import ai.belreza.catalog.events.DownloadComplete;
import ai.belreza.catalog.events.SyncComplete;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class InitService extends Service {
    public Context mContext;
    /**
     * Syncs launched by the latest start command: 5 plus one per cart product.
     */
    public int syncs_started;
    public int syncs_completed;
    public EventBus eventBus;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        eventBus = EventBus.getDefault();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Pairs with the register in onStartCommand, so the bus no longer holds the destroyed
        // service.
        eventBus.unregister(this);
        super.onDestroy();
    }

    /**
     * Every DownloadComplete on the default bus counts, whatever its name, so another sender
     * posting one while this runs also advances the count.
     */
    public void onEvent(DownloadComplete downloadComplete) {
        syncs_completed += 1;
        // stop once every started sync has reported back
        if (syncs_started == syncs_completed) {
            // With three cart products syncs_started is 8, so SyncComplete goes out on the eighth
            // event.
            eventBus.post(new SyncComplete());
            stopSelf();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Registration comes before any sync starts, so no completion is missed; the check avoids
        // registering twice when the service is started again.
        if (!eventBus.isRegistered(this)) eventBus.register(this);
        // Five fixed syncs: magazines, contact, homepage, NoCatalog and NoArivaje. Each start
        // counts its completions afresh.
        syncs_started = 5;
        syncs_completed = 0;
        // Stays null when the cart query gives no cursor or no rows, and then only the five fixed
        // syncs run.
        ArrayList<LightProduct> products = null;
        Cursor cursor = mContext.getContentResolver().query(DbContract.CartEntry.LIST_URI,
                ContentResolverHelper.CART_PRODUCTS.SELECTED_COLUMNS, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            products = new ArrayList<>();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // The two columns of SELECTED_COLUMNS are passed to LightProduct in query order.
                products.add(new LightProduct(cursor.getInt(0), cursor.getInt(1)));
                cursor.moveToNext();
            }
        }
        if (cursor != null) cursor.close();
        if (products != null) {
            for (LightProduct product : products) {
                // The count is raised before the request is enqueued, so each product sync is part
                // of the total.
                syncs_started += 1;
                DetaliiProdusSync productSync = new DetaliiProdusSync(mContext);
                long productId = product.getProductID();
                int version = product.getVersion();
                productSync.productID = productId;
                BaseSync.client.product(productId, version).enqueue(productSync);
            }
        }
        new MagazineSync(mContext).start();
        ContactSync contactSync = new ContactSync(mContext);
        if (!contactSync.requestRunning) {
            contactSync.requestRunning = true;
            BaseSync.client.contactInfo(contactSync.version).enqueue(contactSync);
        }
        HomepageSync homepageSync = new HomepageSync(mContext);
        if (!homepageSync.requestRunning) {
            homepageSync.requestRunning = true;
            BaseSync.client.homepageSettings(homepageSync.version).enqueue(homepageSync);
        }
        NoCatalogSync noCatalogSync = new NoCatalogSync(mContext);
        if (!noCatalogSync.requestRunning) {
            noCatalogSync.requestRunning = true;
            // NoCatalog and NoArivaje both use msgEmptyCatalog and differ only in the name
            // argument; this one also keeps its Call in noCatalogSync.call.
            noCatalogSync.call = BaseSync.client.msgEmptyCatalog("NoCatalog", noCatalogSync.version);
            noCatalogSync.call.enqueue(noCatalogSync);
        }
        NoArivajeSync noArivajeSync = new NoArivajeSync(mContext);
        if (!noArivajeSync.requestRunning) {
            noArivajeSync.requestRunning = true;
            BaseSync.client.msgEmptyCatalog("NoArivaje", noArivajeSync.version).enqueue(noArivajeSync);
        }
        // A sticky restart passes a null intent, which this method never reads, so a restart
        // reruns every sync and resets the counts.
        return START_STICKY;
    }
}
