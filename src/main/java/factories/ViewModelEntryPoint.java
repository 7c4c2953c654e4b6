package factories;

/**
 * Entry point on the application component from which activity-retained components are made.
 */
public interface ViewModelEntryPoint {
}
