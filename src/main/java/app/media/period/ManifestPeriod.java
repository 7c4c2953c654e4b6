/*
 * A ManifestPeriodBase with no behavior of its own: its constructor passes every argument, in the
 * same order, straight to the base class.
 */
package app.media.period;

import app.media.base.FixedPeriodBase;
import app.media.base.ManifestPeriodBase;

import androidx.media3.common.a_2;

import java.util.ArrayList;
import java.util.List;

public final class ManifestPeriod extends ManifestPeriodBase {
    public ManifestPeriod(long j, a_2 format, List list, FixedPeriodBase fixedPeriodBase, List list2, ArrayList arrayList, ArrayList arrayList2, String str, long j2) {
        super(j, format, list, fixedPeriodBase, list2, arrayList, arrayList2, str, j2);
    }
}
