/*
 * Implements ReadingPeriodTracker by forwarding each period change, with its index and optional
 * job, unchanged to the wrapped tracker. It inherits ReadingPeriodBase, set up with
 * ReadingPeriodDefaults.instance.
 */
package app.reading

import app.callbacks2.AdSourceLoadJob
import app.reading.base.ReadingPeriodBase
import app.reading.base.ReadingPeriodTracker
import app.reading.defaults.ReadingPeriodDefaults

class ReadingPeriodDelegate(
    private val readingPeriodTracker: ReadingPeriodTracker,
) : ReadingPeriodBase(ReadingPeriodDefaults.instance),
    ReadingPeriodTracker {
    override fun onPeriodChanged(periodIndex: Int, job: AdSourceLoadJob?) {
        readingPeriodTracker.onPeriodChanged(periodIndex, job)
    }
}
