/*
 * Two PrimitiveKindBase instances with no fields, distinguishable only as the constants they are.
 */
package app.serialization;

public final class PrimitiveKindSingletons extends PrimitiveKindBase {

    public static final PrimitiveKindSingletons INSTANCE_A = new PrimitiveKindSingletons();

    public static final PrimitiveKindSingletons INSTANCE_B = new PrimitiveKindSingletons();
}
