package client

/**
 * The client's settings object the graph builds for the view models (a new one each time, with no
 * state of its own).
 */
class ClientSettings
