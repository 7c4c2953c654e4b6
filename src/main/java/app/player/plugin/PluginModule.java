/*
 * Marker interface: a JavaClassDescriptor with no members of its own.
 */
package app.player.plugin;

public interface PluginModule extends descriptors.JavaClassDescriptor {
}
