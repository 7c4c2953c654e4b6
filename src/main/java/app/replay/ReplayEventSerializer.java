/*
 * One Gson instance is shared by every ReplayEventSerializer, while each object keeps its own
 * LoggerDelegate.
 */
package app.replay;

import com.google.gson.Gson;

public final class ReplayEventSerializer {
    public static final Gson gson = new Gson();
    public final LoggerDelegate recorder;

    public ReplayEventSerializer(LoggerDelegate eventUploader) {
        this.recorder = eventUploader;
    }
}
