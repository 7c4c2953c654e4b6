/*
 * A stateless class whose single shared instance is reached through INSTANCE.
 */
package app.content2;

public final class Defaults {
    public static final Defaults INSTANCE = new Defaults();
}
