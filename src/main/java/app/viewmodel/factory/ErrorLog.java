package app.viewmodel.factory;

/**
 * Entry point a view-model component serves; no members.
 */
public interface ErrorLog {
}
