/*
 * MainEvent carrying one flag, isDecline. equals and hashCode use only that flag, so two events
 * with the same value are equal and hash alike.
 */
package app.main;

public final class OnCloseConsentBottomSheet implements MainEvent {
    public final boolean isDecline;

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            return (object instanceof OnCloseConsentBottomSheet) && this.isDecline == ((OnCloseConsentBottomSheet) object).isDecline;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isDecline);
    }

    public OnCloseConsentBottomSheet(boolean z) {
        this.isDecline = z;
    }

    @Override
    public final String toString() {
        return "OnCloseConsentBottomSheet(isDecline=" + this.isDecline + ")";
    }
}
