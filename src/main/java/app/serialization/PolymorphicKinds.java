/*
 * Four instances of one class with no fields of their own. They are told apart only by which
 * constant each one is.
 */
package app.serialization;

public final class PolymorphicKinds extends AbstractKindBase {

    public static final PolymorphicKinds INSTANCE_A = new PolymorphicKinds();

    public static final PolymorphicKinds INSTANCE_B = new PolymorphicKinds();

    public static final PolymorphicKinds INSTANCE_C = new PolymorphicKinds();

    public static final PolymorphicKinds INSTANCE_D = new PolymorphicKinds();
}
