package app.category.ui;

/**
 * The assisted factory of the category screens' view models, served by the application graph.
 */
public interface CategoryFactory {
}
