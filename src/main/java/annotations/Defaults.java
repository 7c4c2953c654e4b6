/*
 * Stateless class that exposes one shared instance through INSTANCE.
 */
package annotations;

public final class Defaults {
    public static final Defaults INSTANCE = new Defaults();
}
