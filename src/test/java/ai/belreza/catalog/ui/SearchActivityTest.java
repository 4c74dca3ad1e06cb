package ai.belreza.catalog.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.belreza.catalog.R;
import ai.belreza.catalog.TestServer;
import ai.belreza.catalog.ui.scanner.BarcodeCaptureActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void textAndScannedBarcodeFindProductsThatOpenTheirPage() throws Exception {
        TestServer.start();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.mBinding.searchView.setQuery("bormasina", true);
        TestServer.await(() -> search.mAdapter.getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = search.mBinding.list.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name);
        assertEquals("Bormașină cu percuție 750W", name.getText().toString());

        search.findViewById(R.id.scan_bt).performClick();
        Intent scan = shadowOf(search).getNextStartedActivityForResult().intent;
        BarcodeCaptureActivity scanner = Robolectric.buildActivity(BarcodeCaptureActivity.class, scan).create().get();
        scanner.handleResult(new Result("5941234001017", null, null, BarcodeFormat.EAN_13));
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        shadowOf(search).receiveResult(scan, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        TestServer.await(() -> search.mAdapter.getItemCount() == 1 && search.mAdapter.mCursor.moveToFirst()
                && search.mAdapter.mCursor.getLong(1) == 101);

        shadowOf(Looper.getMainLooper()).idle();
        search.mBinding.list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent page = shadowOf(search).getNextStartedActivity();
        assertEquals(DetaliiProdusActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(101L, page.getLongExtra("produs_id", -1));
    }
}
