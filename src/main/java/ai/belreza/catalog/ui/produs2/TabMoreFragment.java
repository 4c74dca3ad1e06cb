package ai.belreza.catalog.ui.produs2;

import ai.belreza.catalog.data.local.ContentResolverHelper;

public class TabMoreFragment extends BaseWebTab {

    @Override
    public void load() {
        mViewModel.detaliiProdus.observe(getViewLifecycleOwner(), detaliiCursor -> {
            String text = "null";
            String baseUrl = null;
            String mimeType = null;
            if (detaliiCursor != null && detaliiCursor.moveToFirst()) {
                // Column 4 holds this tab's HTML. It uses the same fallback as the details tab,
                // but the progress bar is not shown again here.
                text = detaliiCursor.getString(4);
                if (text == null || text.isEmpty()) {
                    text = ContentResolverHelper.getEmptyMore(getActivity());
                    baseUrl = "file:///android_asset/";
                } else {
                    mimeType = "charset=utf-8";
                }
            }
            mBinding.webview.loadDataWithBaseURL(baseUrl, text, mimeType, "utf-8", null);
        });
    }
}
