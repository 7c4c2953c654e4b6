/*
 * Holds a table from ConnectionState ordinal positions to the numbers 1 to 4, sized to the enum's
 * constant count: position 3 maps to 1, 0 to 2, 1 to 3 and 2 to 4, and any other slot stays 0.
 */
package sources;

import connection.ConnectionState;

public abstract class ConnectionStateSwitchMap {
    public static final int[] $SwitchMap$connection$ConnectionState;

    static {
        int[] mapping = new int[ConnectionState.values().length];
        try {
            // Each block reads ConnectionState.Disconnected; a NoSuchFieldError there leaves that
            // slot at 0 instead of stopping class initialisation.
            ConnectionState state = ConnectionState.Disconnected;
            mapping[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ConnectionState state = ConnectionState.Disconnected;
            mapping[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ConnectionState state = ConnectionState.Disconnected;
            mapping[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ConnectionState state = ConnectionState.Disconnected;
            mapping[2] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$connection$ConnectionState = mapping;
    }
}
