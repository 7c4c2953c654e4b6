/*
 * Immutable width and height pair compared on both values; the hash is 31 times width plus height,
 * so 1920 by 1080 hashes to 60600.
 */
package tracking;


public final class Resolution {
    public final int height;
    public final int width;

    /**
     * Arguments are width then height, though the fields are declared in the other order.
     */
    public Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Resolution)) {
            return false;
        }
        Resolution resolution = (Resolution) obj;
        return this.width == resolution.width && this.height == resolution.height;
    }

    public int hashCode() {
        return (Integer.hashCode(this.width) * 31) + Integer.hashCode(this.height);
    }

    public String toString() {
        return new StringBuilder("Resolution(width=").append(this.width).append(", height=").append(this.height).append(')').toString();
    }
}
