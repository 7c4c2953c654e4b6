/*
 * Holds the settings and content metadata for an analytics session as public fields. The
 * descriptive fields are mutable and start null, except for accountCode. The constructor gives the
 * final fields their defaults, creates each Bundle empty and starts the lists empty or with fixed
 * entries.
 */
package app.analytics6;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import android.os.Bundle;

import java.util.ArrayList;

public final class RequestConfig {
    public String userName;
    public String userType;
    public String title;
    public String resource;
    public String contentId;
    /**
     * duration and isLive are boxed types, so they stay null until something assigns them; enabled
     * is a primitive and starts false.
     */
    public Double duration;
    public String language;
    public String channel;
    public String streamType;
    public Boolean isLive;
    public boolean enabled;
    public String program;
    public String deviceCode;
    public String deviceModel;
    public String deviceBrand;
    public String deviceType;
    public String transactionCode;
    public String protocol;
    public String accountCode = "nicetest";
    /**
     * The transient Bundles are left out of default Java serialization, but adMetadata is not
     * transient and is included.
     */
    public final transient Bundle metadata = new Bundle();
    public final String authType;
    public final transient Bundle contentMetrics;
    public final transient Bundle sessionMetrics;
    public final Bundle adMetadata;
    public final ArrayList pendingEvents;
    public final String host;
    public final int mode;
    public final boolean enableTrace;
    public final boolean enableMetrics;
    public final boolean enableAds;
    public final boolean enableCdnSwitch;
    public final boolean enableBoot;
    public final int timeoutSeconds;
    public final transient Bundle customDimensions;
    public final String cdnHeaderName;
    public final ArrayList cdnHeaders;
    public final ArrayList cdnProviders;
    public final transient Bundle extraParams;
    public final ArrayList extraItems;

    public RequestConfig() {
        this.authType = "Bearer";
        this.contentMetrics = new Bundle();
        this.sessionMetrics = new Bundle();
        this.adMetadata = new Bundle();
        this.pendingEvents = new ArrayList();
        this.host = "lma.npaw.com";
        this.mode = 2;
        this.enableTrace = true;
        this.enableMetrics = true;
        this.enableAds = true;
        this.enableCdnSwitch = true;
        this.enableBoot = true;
        this.timeoutSeconds = 60;
        this.customDimensions = new Bundle();
        this.cdnHeaderName = "x-cdn-forward";
        // The header list starts with one entry, the same name that cdnHeaderName holds, so the
        // single name and the list agree by default.
        this.cdnHeaders = CollectionsKt.arrayListOf(new String[]{"x-cdn-forward"});
        this.cdnProviders = CollectionsKt.arrayListOf(new String[]{"Akamai", "Cloudfront", "Level3", "Fastly", "Highwindws", "Telefonica", "Amazon", "Edgecast", "NosOtt"});
        this.extraParams = new Bundle();
        this.extraItems = new ArrayList();
    }

    public static void initFormats() {
        String[] mediaFormats = {"HDS", "HLS", "MSS", "DASH", "RTMP", "RTP", "RTSP", "MULTICAST", "DVB", "DVB-C", "DVB-T", "DVB-T2"};
        SetsKt.setOf(mediaFormats);
    }
}
