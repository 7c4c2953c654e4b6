/*
 * Three quartile marks, each storing its fraction: 0.25, 0.5 and 0.75.
 */
package ads2;

public enum Quartile {
    FirstQuartile(0.25),
    MidPoint(0.5),
    ThirdQuartile(0.75);

    public final double fraction;

    Quartile(double fraction) {
        this.fraction = fraction;
    }
}
