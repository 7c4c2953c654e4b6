/*
 * An immutable set of three logout flags, with equals and hashCode over all three so that states
 * with the same flags compare equal. copy builds a new state from an existing one and can only
 * replace isLoading and isLogoutSuccess; the old isError is always kept.
 */
package app.logout;

public final class LogoutState {
    public final boolean isLoading;
    public final boolean isLogoutSuccess;
    public final boolean isError;

    public LogoutState(boolean isLoading, boolean isLogoutSuccess, boolean isError) {
        this.isLoading = isLoading;
        this.isLogoutSuccess = isLogoutSuccess;
        this.isError = isError;
    }

    // Bit 2 of mask keeps the state's current isLogoutSuccess; isError is always carried over.
    public static LogoutState copy(LogoutState state, boolean isLoading, boolean isLogoutSuccess, int mask) {
        // Example: copy(s, true, false, 2) returns isLoading true with s.isLogoutSuccess, while
        // copy(s, true, false, 0) returns isLogoutSuccess false.
        if ((mask & 2) != 0) {
            isLogoutSuccess = state.isLogoutSuccess;
        }
        boolean isError = state.isError;
        return new LogoutState(isLoading, isLogoutSuccess, isError);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LogoutState)) {
            return false;
        }
        LogoutState logoutState = (LogoutState) obj;
        if (this.isLoading != logoutState.isLoading) {
            return false;
        }
        if (this.isLogoutSuccess != logoutState.isLogoutSuccess) {
            return false;
        }
        return this.isError == logoutState.isError;
    }

    @Override
    public final int hashCode() {
        // The three Boolean hashes are folded as (loading*31 + success)*31 + error. With all flags
        // false each hash is 1237, giving (1237*31+1237)*31+1237 = 1228341.
        return Boolean.hashCode(this.isError) + (Boolean.hashCode(this.isLoading) * 31 + Boolean.hashCode(this.isLogoutSuccess)) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LogoutState(isLoading=");
        sb.append(this.isLoading);
        sb.append(", isLogoutSuccess=");
        sb.append(this.isLogoutSuccess);
        sb.append(", isError=");
        return sb.append(this.isError).append(")").toString();
    }
}
