/*
 * Makes both isGooglePlayServicesAvailable overloads report ConnectionResult.SUCCESS, whatever
 * context or minimum version is passed.
 */
package app.cast;

import android.content.Context;
import com.google.android.gms.common.ConnectionResult;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Google Play services as the device has them: present and up to date. Robolectric's device has no
 * Play services app, so GoogleApiAvailability would answer SERVICE_INVALID and the app would not
 * start its Cast framework (CastDelegate).
 */
@Implements(className = "com.google.android.gms.common.GoogleApiAvailability", isInAndroidSdk = false)
public class ShadowGoogleApiAvailability {
    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return ConnectionResult.SUCCESS;
    }
}
