/*
 * Static helpers used across the app: a Play services check, product image URLs, Glide image
 * loading that reports failures, HTML conversion, intent, email and connectivity checks, a
 * weather-code-to-icon table and version-name comparison. widthValue is measured on the first
 * image URL request and kept for every later one. The failure listener in the image loader calls
 * networkConnected to decide whether a failed load is reported to Crashlytics and analytics. The
 * other methods work on their own and take what they need as arguments.
 */
package ai.belreza.catalog.util;

import ai.belreza.catalog.BuildConfig;
import ai.belreza.catalog.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import ngl.utils.AnalyticsManager;

public class Utils {

    /**
     * Longest side of the real display in pixels, filled once by createRemotImagePath; -1 means it
     * has not been measured yet.
     */
    public static int widthValue = -1;
    public static Locale RO_LOCALE = new Locale("ro", "RO");

    /**
     * Returns true only when the status is SUCCESS. A user-recoverable error also shows the Play
     * services dialog before returning false, and any other error returns false with no dialog.
     */
    public static boolean checkPlayServices(Activity activity) {
        Context context = activity.getApplicationContext();
        int playServicesStatus = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);

        if (playServicesStatus != ConnectionResult.SUCCESS) {

            if (GooglePlayServicesUtil.isUserRecoverableError(playServicesStatus)) {
                int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

                // If Play services may be updating, the dialog is built for SERVICE_UPDATING
                // instead of the reported status.
                if (GooglePlayServicesUtil.isPlayServicesPossiblyUpdating(activity, playServicesStatus)) {
                    playServicesStatus = ConnectionResult.SERVICE_UPDATING;
                }

                GoogleApiAvailability.getInstance().getErrorDialog(activity, playServicesStatus, PLAY_SERVICES_RESOLUTION_REQUEST, null).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Builds the image URL from the product id, a pixel width taken from the cached display size,
     * and the size name, which is also the last path segment.
     */
    public static String createRemotImagePath(Context context, long produsId, String imageSize) {
        if (widthValue == -1) {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            Point size = new Point();
            display.getRealSize(size);

            // Taking the larger of the two real-size sides gives the same value in portrait and
            // landscape. For example, 1080x2400 caches 2400.
            widthValue = Math.max(size.x, size.y);
        }

        int imageWidth = widthValue;

        // imageSize must not be null, because equals is called on it. The right shift rounds odd
        // widths down, so 2400 becomes 1200 and 2341 becomes 1170.
        if (!imageSize.equals("cover")) {
            // non-cover images are requested at half the width
            imageWidth = imageWidth >> 1;
        }

        // For example, product 42 with "thumb" on a 2400-pixel display ends in /42/1200/thumb.
        return new StringBuilder().append("https://images.store.example/api/v5.1/product/image/get/").append(produsId).append("/").append(imageWidth).append("/").append(imageSize).toString();
    }

    /**
     * A null text returns null rather than an empty Spanned. API 24 and later use compact mode,
     * and older releases use the one-argument overload.
     */
    public static Spanned getHtml(String text) {

        Spanned result = null;

        if (text == null) {
            return null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(text,
                    Html.FROM_HTML_MODE_COMPACT);
        } else {
            result = Html.fromHtml(text);
        }

        return result;
    }

    /**
     * True when at least one activity accepts a bare intent with this action and no data under
     * MATCH_DEFAULT_ONLY.
     */
    public static boolean isIntentAvailable(Context context, String action) {
        final PackageManager packageManager = context.getPackageManager();
        final Intent intent = new Intent(action);
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * A null returns false, and the whole sequence must match the platform email pattern, not just
     * a part of it.
     */
    public static boolean isValidEmail(CharSequence s) {
        return (s != null && Patterns.EMAIL_ADDRESS.matcher(s).matches());
    }

    /**
     * Uses the current screen's pixel width and height as the Glide override size.
     */
    public static void loadImage(final String path, ImageView image, final View progressBar) {
        DisplayMetrics metrics = image.getContext().getResources().getDisplayMetrics();

        loadImage(path, image, progressBar, metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Check for internet connection
     *
     * @return true if has connectivity
     */
    public static boolean networkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // On API 29 and later the active network counts as connected when it uses Wi-Fi, cellular
        // or Ethernet transport. No active network gives null capabilities, so the result is
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            boolean hasInternet = false;

            Network network = connectivityManager.getActiveNetwork();
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            if (capabilities != null) {
                hasInternet = capabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI)
                        || capabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
            }

            return hasInternet;
        } else {
            // Before API 29 a network that is still connecting also counts as connected.
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        }
    }

    /**
     * Ranges are checked in order, so 511 maps to snow even though it falls between the two rain
     * ranges. For example, 502 gives rain, 761 gives storm and 803 gives cloudy.
     */
    public static int getIconResourceForWeatherCondition(int weatherId) {
        if (weatherId >= 200 && weatherId <= 232) {
            return R.drawable.vector_w_ic_storm;
        } else if (weatherId >= 300 && weatherId <= 321) {
            return R.drawable.vector_w_ic_light_rain;
        } else if (weatherId >= 500 && weatherId <= 504) {
            return R.drawable.vector_w_ic_rain;
        } else if (weatherId == 511) {
            return R.drawable.vector_w_ic_snow;
        } else if (weatherId >= 520 && weatherId <= 531) {
            return R.drawable.vector_w_ic_rain;
        } else if (weatherId >= 600 && weatherId <= 622) {
            return R.drawable.vector_w_ic_snow;
        } else if (weatherId >= 701 && weatherId <= 760) {
            return R.drawable.vector_w_ic_fog;
        } else if (weatherId == 761 || weatherId == 781) {
            return R.drawable.vector_w_ic_storm;
        } else if (weatherId == 800) {
            return R.drawable.vector_w_ic_clear;
        } else if (weatherId == 801) {
            return R.drawable.vector_w_ic_light_clouds;
        } else if (weatherId >= 802 && weatherId <= 804) {
            return R.drawable.vector_w_ic_cloudy;
        }
        // Any unmatched id, such as 0 or 505, returns -1. That is not a drawable id, so callers
        // must check for it.
        return -1;
    }

    /**
     * Loads the path into the ImageView at the given override size, using the logo drawable on
     * error. progressBar may be null, and if it is given it is hidden when the load finishes,
     * whether it succeeded or failed.
     */
    public static void loadImage(final String path, final ImageView image, final View progressBar, int screenWidth, int screenHeight) {
        Glide.with(image.getContext())
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .error(R.drawable.vector_logo_belreza)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }

                        // Failures while offline are never reported.
                        if (networkConnected(image.getContext())) {
                            // network I/O failures are not reported (Glide keeps the causes in
                            // its own list)
                            boolean ioFailure = false;
                            // Every root cause is scanned, and a single IOException among them is
                            // enough to skip the report.
                            for (Throwable cause : e.getRootCauses()) ioFailure |= cause instanceof IOException;
                            if (!ioFailure) {
                                FirebaseCrashlytics.getInstance().log(new StringBuilder("loadImg: ").append(path).toString());
                                FirebaseCrashlytics.getInstance().recordException(e);

                                AnalyticsManager.sendEvent("Error", "Browse products", String.format("Error loading image %s", path), 0L);
                            }
                        }
                        // Returning false leaves Glide to apply the error drawable itself.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        // Returning false leaves Glide to set the drawable on the ImageView.
                        return false;
                    }
                })
                .override(screenWidth, screenHeight)
                .into(image);
    }

    /**
     * Compares the installed version name with the given one, part by part as numbers:
     * below 0 if the installed one is older, 0 if equal, above 0 if newer. Missing or
     * non-numeric parts count as 0, so "" equals "0" and "3.3" equals "3.3.0".
     */
    public static int compareVersionNames(String newVersionName) {
        String[] installed = BuildConfig.VERSION_NAME.split("\\.");
        // A null argument becomes "", which splits to one empty part and counts as 0.
        String[] other = (newVersionName == null ? "" : newVersionName.trim()).split("\\.");
        // Parts are compared up to the longer array. For example, installed "3.9" against "3.10"
        // gives Integer.compare(9, 10) = -1, so the installed version is older.
        for (int i = 0; i < Math.max(installed.length, other.length); i++) {
            int diff = Integer.compare(versionPart(installed, i), versionPart(other, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    /**
     * An index past the end, or a part that is not a number such as "beta", reads as 0.
     */
    private static int versionPart(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
