package app.container.ui

/**
 * An action a container section sends to its view model.
 */
interface ContainerEvent
