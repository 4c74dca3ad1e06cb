/*
 * Shows a web page inside a fragment. subsectionInstance packs a URL, a title and a back-arrow
 * flag into the fragment arguments, onCreate unpacks them into fields, and onCreateView inflates
 * the layout and loads the URL in a WebView with JavaScript enabled. The page is loaded only when
 * checkForInternet() returns true; otherwise webView stays null, and onDestroyView skips it. The
 * progress bar and empty-view fields come from BaseFragment and are filled here from the inflated
 * layout.
 */
package ai.belreza.catalog.ui.promo;

import ai.belreza.catalog.R;
import ai.belreza.catalog.ui.base.BaseFragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

public class PromoFragment extends BaseFragment {
    public String url;
    public WebView webView;
    public boolean showBackArrow;

    /**
     * Always sets back_arrow to true, so fragments made here show the back arrow. The keys written
     * here must match the ones read in onCreate.
     */
    public static PromoFragment subsectionInstance(String url, String title) {
        PromoFragment fragment = new PromoFragment();
        Bundle b = new Bundle();
        b.putString("product_url", url);
        b.putString("product_title", title);
        b.putBoolean("back_arrow",true);
          fragment.setArguments(b);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        TAG = "WebviewFragment";
        super.onCreate(savedInstanceState);
        // Without arguments, url stays null and no title is set.
        if (getArguments() != null) {
            url = getArguments().getString("product_url");
            title = getArguments().getString("product_title");
            showBackArrow = getArguments().getBoolean("back_arrow");
            setTitle(title);
        }

    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_webview, container, false);
        // Reads showBackArrow, so onCreate must have unpacked the arguments before the view is
        // built.
        setupActionBar(rootView,showBackArrow);
        progressBar = rootView.findViewById(R.id.progressBar);
        emptyView = rootView.findViewById(R.id.empty_view);
        // These views are looked up inside emptyView rather than the root, so they must be
        // children of the empty_view layout.
        empty_title = emptyView.findViewById(R.id.empty_title);
        empty_body = emptyView.findViewById(R.id.empty_body);
        empty_image = emptyView.findViewById(R.id.empty_image);
        if (checkForInternet()){
            webView = rootView.findViewById(R.id.webview);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageCommitVisible(WebView view, String url) {
                    super.onPageCommitVisible(view, url);
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Hides the spinner and shows the WebView once the page has loaded. The other
                    // overridden callbacks only defer to the default behaviour.
                    progressBar.setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
                }
            });
            webView.loadUrl(url);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // webView is assigned only when the internet check passed, so it can be null here.
        if(webView!= null) {
            webView.destroy();
        }
    }
}
