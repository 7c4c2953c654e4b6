package app.cms.mapping;

import kotlin.text.StringsKt;

public final class UrlUtils {
    /**
     * Replaces every "http://" in the URL with "https://" (case-sensitive)
     * @param url The URL to process
     * @return The URL with HTTPS protocol
     */
    public static String forceHttps(String url) {
        return StringsKt.replace(url, "http://", "https://", false);
    }
}
