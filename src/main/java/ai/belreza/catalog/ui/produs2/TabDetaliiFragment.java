package ai.belreza.catalog.ui.produs2;

import ai.belreza.catalog.data.local.ContentResolverHelper;

import android.view.View;

public class TabDetaliiFragment extends BaseWebTab {
    @Override
    public void load() {
        mViewModel.detaliiProdus.observe(getViewLifecycleOwner(), detaliiCursor -> {
            String text = "null";
            String baseUrl = null;
            String mimeType = null;
            // Without a row, the literal text "null" is loaded. Column 3 holds the details HTML.
            if (detaliiCursor != null && detaliiCursor.moveToFirst()) {
                text = detaliiCursor.getString(3);
                if (text == null || text.isEmpty()) {
                    text = ContentResolverHelper.getEmptyDetalii(getActivity());
                    // Placeholder content gets the asset base URL so its relative references
                    // resolve to app assets.
                    baseUrl = "file:///android_asset/";
                } else {
                    mimeType = "charset=utf-8";
                }
            }
            // The progress bar is shown before every load, and onPageFinished hides it.
            mBinding.emptyContainer.progressBar.setVisibility(View.VISIBLE);
            mBinding.webview.loadDataWithBaseURL(baseUrl, text, mimeType, "utf-8", null);
        });
    }
}
