/*
 * A fragment that shows one web page, with the URL, title and link policy passed as arguments. The
 * WebView is set up and loaded only when the internet check passes. Its client rewrites
 * inspiration links to the app path, opens product links in the native detail screen, and blocks
 * every other link when allowLinks is false. The WebView is destroyed together with the fragment.
 */
package ai.belreza.catalog.view;

import ai.belreza.catalog.R;
import ai.belreza.catalog.ui.DetaliiProdusActivity;
import ai.belreza.catalog.ui.base.BaseFragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebviewFragment extends BaseFragment {
    public WebView webView;
    public String url;
    public boolean allowLinks;

    /**
     * The argument keys written here must match the ones onCreate reads back.
     */
    public static WebviewFragment newInstance(String url, String title, boolean allowLinks) {
        WebviewFragment fragment = new WebviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("product_url", url);
        bundle.putString("product_title", title);
        bundle.putBoolean("allow_links", allowLinks);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TAG = "WebviewFragment";

        super.onCreate(savedInstanceState);

        setHasOptionsMenu(false);

        // Without arguments, url and title are never assigned by this method and allowLinks stays
        // false.
        Bundle arguments = getArguments();
        if (arguments != null) {
            url = arguments.getString("product_url");
            title = arguments.getString("product_title");
            allowLinks = arguments.getBoolean("allow_links");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_webview, container, false);

        setupActionBar(v);

        progressBar = v.findViewById(R.id.progressBar);
        emptyView = v.findViewById(R.id.empty_view);
        empty_title = emptyView.findViewById(R.id.empty_title);
        empty_body = emptyView.findViewById(R.id.empty_body);
        empty_image = emptyView.findViewById(R.id.empty_image);

        // When the check fails, webView stays null and no page loads, which is why onDestroy
        // checks for null.
        if (checkForInternet()) {
            webView = v.findViewById(R.id.webview);

            // JavaScript is turned on only for pages that also allow links.
            webView.getSettings().setJavaScriptEnabled(allowLinks);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // Reverses the hiding done before a rewritten page loads, so the view
                    // reappears once that page is done.
                    progressBar.setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                }

                @Override
                public void onReceivedHttpError(
                        WebView view,
                        WebResourceRequest request,
                        WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                }

                // The url parameter shadows the field. Returning true cancels the WebView's own
                // navigation.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Rewrites the link to the app path and takes the title from the last path
                    // segment. For example, ".../idei-si-inspiratie/foo-bar" gives the title "foo
                    // bar". The rewritten page is loaded instead of the link.
                    if (url.contains("https://www.store.example/idei-si-inspiratie")) {
                        Uri uriUrl = Uri.parse(url.replace("https://www.store.example/idei-si-inspiratie", "https://www.store.example/app/idei-si-inspiratie"));
                        setTitle(uriUrl.getLastPathSegment().replace("-", " "));
                        updateTitle();

                        progressBar.setVisibility(View.VISIBLE);
                        view.setVisibility(View.GONE);
                        view.loadUrl(uriUrl.toString() + "?hash=YOUR_PAGE_HASH");
                        return true;
                    }
                    // The same rewrite applies to the shop host.
                    if (url.contains("https://shop.store.example/idei-si-inspiratie")) {
                        Uri uriUrl = Uri.parse(url.replace("https://shop.store.example/idei-si-inspiratie", "https://shop.store.example/app/idei-si-inspiratie"));
                        setTitle(uriUrl.getLastPathSegment().replace("-", " "));
                        updateTitle();

                        progressBar.setVisibility(View.VISIBLE);
                        view.setVisibility(View.GONE);
                        view.loadUrl(uriUrl.toString() + "?hash=YOUR_PAGE_HASH");
                        return true;
                    }
                    // Product links open the native detail screen instead of loading. The "id"
                    // parameter is parsed with Long.parseLong; a missing, empty or non-numeric id
                    // still cancels the navigation.
                    if (url.contains("https://www.store.example/product")) {
                        Uri uri = Uri.parse(url);
                        String produsId = uri.getQueryParameter("id");
                        if (!TextUtils.isEmpty(produsId)) {
                            Intent intent = new Intent(getActivity(), DetaliiProdusActivity.class);

                            try {
                                startActivity(intent.putExtra("produs_id", Long.parseLong(produsId)));
                            } catch (NumberFormatException e) {
                                // no product to open
                            }
                        }
                        return true;
                    }
                    // When links are allowed, any other link loads in place. Otherwise the
                    // navigation is cancelled.
                    return !allowLinks;
                }
            });

            // The field is used here: it was set from the arguments in onCreate.
            webView.loadUrl(this.url);
        }

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Destroying the WebView frees its resources; without this it would outlive the fragment.
        if (webView != null) {
            webView.destroy();
        }
    }
}
