package manager;

/**
 * Entry point interface a written-out Hilt component implements; it declares no members.
 */
public interface ComponentEntryPoint {
}
