/*
 * Declared in playback order: ordinal 0 is PRE and 2 is POST.
 */
package app.ad

/** Where an ad break sits in the content: before, during or after it. */
enum class DataSourceFactoryWrapper {
    PRE,
    MID,
    POST,
}
