/*
 * Decides whether event reporting is suppressed for the current app. It combines crash-guard
 * switches, the app id, limited-mode state and a per-app check that is computed lazily and cached
 * in EventSuppression. isSuppressed is the only entry point. Any exception inside it is reported
 * to CrashGuard and turned into false, so callers never see a throw.
 */
package app.analytics3;

import app.crash.CrashGuard;
import app.config.AppSettings;
import app.platform.PlatformInfo;
import app.util.SetHelpers;

import java.util.Set;

public final class EventFilter {

    public static final EventFilter INSTANCE = new EventFilter();

    /**
     * Three fixed event name strings, built once when the class loads.
     */
    public static final Set standardEventNames = SetHelpers.setOf(new String[]{"fb_mobile_purchase", "StartTrial", "Subscribe"});

    /**
     * Returns true only when all of these hold, checked in order: the crash guard has not disabled
     * this class, the app id is not blank, limited mode is off, EventSuppression is not disabled,
     * and its cached flag is true. Every other path returns false.
     */
    public static final boolean isSuppressed() {
        EventSuppression eventSuppression = EventSuppression.INSTANCE;
        boolean zD = CrashGuard.isDisabled(EventFilter.class);
        boolean zIsSuppressed = false;
        if (zD) {
            return false;
        }
        try {
            String strGetAppId = AppSettings.getAppId();
            if (!AppSettings.isBlank(strGetAppId) && !PlatformInfo.isLimitedMode()) {
                if (!CrashGuard.isDisabled(EventSuppression.class)) {
                    try {
                        // the result is computed once and cached
                        if (EventSuppression.enabled == null) {
                            String strGetAppId2 = AppSettings.getAppId();
                            // The cache is a static field, so every caller shares it, and once it
                            // is set a later change of app id is not seen. A null result from
                            // checkSuppressed means not suppressed.
                            EventSuppression.enabled = Boolean.valueOf(eventSuppression.checkSuppressed(strGetAppId2) != null);
                        }
                        Boolean bool = EventSuppression.enabled;
                        zIsSuppressed = bool != null ? bool.booleanValue() : false;
                    } catch (Throwable th) {
                        // A failure in the check is reported against EventSuppression rather than
                        // this class and counts as not suppressed. The cached flag stays null, so
                        // the next call tries the check again.
                        CrashGuard.report(EventSuppression.class, th);
                        zIsSuppressed = false;
                    }
                }
                if (zIsSuppressed) {
                    return true;
                }
            }
            return false;
        } catch (Throwable th2) {
            CrashGuard.report(EventFilter.class, th2);
            return false;
        }
    }
}
