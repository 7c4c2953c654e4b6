package component;

/**
 * Marks a written-out Hilt component (Hilt's GeneratedComponent).
 */
public interface GeneratedComponentManager extends dagger.hilt.internal.GeneratedComponent {
}
