/*
 * Holds one static value built from a SerializerProvider created with 3.
 */
package tracking;

import player.serializers.SerializerProvider;

public abstract class Defaults {
    public static final Mc.p lazyValue = Va.b_2.i0(new SerializerProvider(3));
}
