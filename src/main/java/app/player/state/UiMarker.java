/*
 * Empty marker interface. ActivityInjector casts an activity component through it before casting
 * to ActivityComponentImpl.
 */
package app.player.state;

public interface UiMarker {
}
