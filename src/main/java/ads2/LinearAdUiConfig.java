/*
 * Immutable value holding one flag, requestsUi; equality, hashing and text form depend on that
 * flag alone, so toString gives LinearAdUiConfig(requestsUi=true) when it is set.
 */
package ads2;

public final class LinearAdUiConfig {
    public final boolean requestsUi;

    public LinearAdUiConfig(boolean requestsUi) {
        this.requestsUi = requestsUi;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof test also rejects null.
        if (!(obj instanceof LinearAdUiConfig)) {
            return false;
        }
        return this.requestsUi == ((LinearAdUiConfig) obj).requestsUi;
    }

    public int hashCode() {
        return Boolean.hashCode(this.requestsUi);
    }

    public String toString() {
        return new StringBuilder("LinearAdUiConfig(requestsUi=").append(this.requestsUi).append(')').toString();
    }
}
