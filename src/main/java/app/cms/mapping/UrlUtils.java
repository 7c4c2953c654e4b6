package app.cms.mapping;

import re.StringUtils;

public final class UrlUtils {
    /**
     * Replaces every "http://" in the URL with "https://" (case-sensitive)
     * @param url The URL to process
     * @return The URL with HTTPS protocol
     */
    public static String forceHttps(String url) {
        return StringUtils.replace(url, "http://", "https://", false);
    }
}
