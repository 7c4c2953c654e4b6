/*
 * Lookup tables, indexed by ordinal, that turn ContentProviderType and EligibilityStatus constants
 * into small case numbers for switch statements. Each array is sized to its enum's values(). OSN
 * maps to 1 and TOD to 2, ELIGIBLE to 1 and NOT_ELIGIBLE to 2, and any other constant keeps the
 * default 0.
 */
package app.main;

import app1001.common.domain.model.isp.ContentProviderType;
import app1001.common.domain.model.subscription.EligibilityStatus;

public abstract class ProviderSwitchMaps {
    public static final int[] $SwitchMap$app1001$common$domain$model$isp$ContentProviderType;
    public static final int[] $SwitchMap$app1001$common$domain$model$subscription$EligibilityStatus;

    static {
        int[] providerTypes = new int[ContentProviderType.values().length];
        // A NoSuchFieldError for a constant absent at runtime is swallowed, leaving its slot at 0
        // so the table still builds and a matching switch takes its default.
        try {
            providerTypes[ContentProviderType.OSN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            providerTypes[ContentProviderType.TOD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app1001$common$domain$model$isp$ContentProviderType = providerTypes;
        int[] eligibilityStatuses = new int[EligibilityStatus.values().length];
        try {
            eligibilityStatuses[EligibilityStatus.ELIGIBLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            eligibilityStatuses[EligibilityStatus.NOT_ELIGIBLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app1001$common$domain$model$subscription$EligibilityStatus = eligibilityStatuses;
    }
}
