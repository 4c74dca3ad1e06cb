// Stand-in for com.google.android.gms.common.GooglePlayServicesUtil (play-services-base, not
// served). The stand-ins take the place of the Play services app, so they report it available.
package com.google.android.gms.common;

import android.content.Context;

/** Play services availability checks; isUserRecoverableError etc. come from the served Light class. */
public final class GooglePlayServicesUtil extends GooglePlayServicesUtilLight {

    private GooglePlayServicesUtil() {
    }

    /** Always ConnectionResult.SUCCESS: the stand-ins provide the services. */
    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
