/*
 * Ad media contract exposing URL, size data, MIME type, dimensions, skippability, id and release.
 */
package ads2;

public interface AdMedia {
    String getUrl();
    AdSize getData();
    String getMimeType();
    void release();
    boolean isSkippable();
    String getId();
    int getWidth();
    int getHeight();
}
