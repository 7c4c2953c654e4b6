/*
 * Lists the three media kinds a VAST ad can declare.
 */
package app.vast

/**
 * A VAST ad's adType attribute: what kind of media the ad plays.
 */
enum class BaseDownloadService {
    Video,
    Audio,
    Hybrid,
}
