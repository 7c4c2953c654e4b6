/*
 * Ad size with a label and boxed Integer bitrate, width and height.
 */
package ads2;

public interface AdSize {
    String getLabel();
    Integer getBitrate();
    Integer getWidth();
    Integer getHeight();
}
