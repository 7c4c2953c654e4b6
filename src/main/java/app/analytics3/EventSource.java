/*
 * Two event source constants, each carrying a string equal to its own name, which toString
 * returns.
 */
package app.analytics3;

public enum EventSource {
    MOBILE_APP_INSTALL("MOBILE_APP_INSTALL"),
    CUSTOM_APP_EVENTS("CUSTOM_APP_EVENTS");

    public final String value;

    EventSource(String str) {
        this.value = str;
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
