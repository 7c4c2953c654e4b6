/*
 * Quality service that also defines AUTO, an audio quality identified and labelled auto.
 */
package sources;

import audio.AudioQualityItem;
import quality.QualityService;

public interface SourceSettings extends QualityService {
    public static final AudioQualityItem AUTO = new AudioQualityItem("auto", "auto", 0, 0, 0, null);
}
