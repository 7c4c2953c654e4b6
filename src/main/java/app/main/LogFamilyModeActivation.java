/*
 * Stateless MainEvent with a shared INSTANCE. equals accepts any object of this class, so every
 * instance compares equal and matches the fixed hash code.
 */
package app.main;

public final class LogFamilyModeActivation implements MainEvent {
    public static final LogFamilyModeActivation INSTANCE = new LogFamilyModeActivation();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LogFamilyModeActivation)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 297976695;
    }

    @Override
    public final String toString() {
        return "LogFamilyModeActivation";
    }
}
