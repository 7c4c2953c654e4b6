/*
 * Ad break contract adding an id, companion list and duration to Timed's seconds.
 */
package ads2;

import java.util.List;

public interface AdBreak extends Timed {
    String getId();
    List getCompanions();
    double getDuration();
}
