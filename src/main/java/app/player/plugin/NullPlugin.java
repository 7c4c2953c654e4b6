/*
 * Marker implementation of PluginDescriptor that adds no members.
 */
package app.player.plugin;

public final class NullPlugin implements descriptors.PluginDescriptor {
}
