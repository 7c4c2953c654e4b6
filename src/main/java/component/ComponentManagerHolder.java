package component;

/**
 * An application or activity that hands out its Hilt component.
 */
public interface ComponentManagerHolder extends dagger.hilt.internal.GeneratedComponentManager<Object> {
}
