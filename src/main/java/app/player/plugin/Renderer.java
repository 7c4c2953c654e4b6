/*
 * Marker interface extending AnnotationDescriptor, declaring no members of its own.
 */
package app.player.plugin;

public interface Renderer extends annotations2.AnnotationDescriptor {
}
