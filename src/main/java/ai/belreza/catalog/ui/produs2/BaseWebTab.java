/*
 * Shows tab content in a WebView with JavaScript off and a transparent background. onCreateView
 * inflates the binding, installs a client that keeps the WebView on its content, and only then
 * calls the subclass's load(), so load can rely on mBinding and the client. When a page finishes,
 * the progress bar hides and the WebView is shown. A load error stops loading and fills the empty
 * view with server-error text and an image. The WebView is destroyed with the fragment's view.
 */
package ai.belreza.catalog.ui.produs2;

import ai.belreza.catalog.R;
import ai.belreza.catalog.databinding.FragmentWebviewNoToolbarBinding;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

public abstract class BaseWebTab extends BaseProductTab {
    public FragmentWebviewNoToolbarBinding mBinding;

    public abstract void load();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_webview_no_toolbar, container, false);
        mBinding.executePendingBindings();
        mBinding.webview.getSettings().setJavaScriptEnabled(false);
        mBinding.webview.setBackgroundColor(Color.TRANSPARENT);
        mBinding.webview.setWebViewClient(new WebViewClient() {
            // Returning true tells the WebView the URL was handled, so tapping a link loads
            // nothing.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Block all navigation away from the loaded content
                return true;
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                Log.i(TAG, "onPageCommitVisible(" + url + ")");
                super.onPageCommitVisible(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i(TAG, "onPageFinished(" + url + ")");
                mBinding.emptyContainer.progressBar.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Log.w(TAG, "onReceivedError()");
                // The first reported resource error stops the whole load, and the server-error
                // empty view is shown.
                view.stopLoading();
                mBinding.emptyContainer.emptyTitle.setText(R.string.server_connection_error_title);
                mBinding.emptyContainer.emptyBody.setText(R.string.server_connection_error);
                mBinding.emptyContainer.emptyImage.setImageResource(R.drawable.vector_err_server);
                mBinding.emptyContainer.emptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                Log.w(TAG, "onReceivedHttpError()\n" + errorResponse.toString());
                // HTTP error statuses are only logged, and the page is left to finish without the
                // empty view.
                super.onReceivedHttpError(view, request, errorResponse);
            }
        });
        // load runs after the client is installed, so whatever it loads is handled by the
        // callbacks above.
        load();
        return mBinding.mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is destroyed after super.onDestroyView, and mBinding still refers to it
        // afterwards.
        mBinding.webview.destroy();
    }
}
