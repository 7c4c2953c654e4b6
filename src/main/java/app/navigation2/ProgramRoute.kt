/*
 * Fills the program route template by plain text replacement, with the times written as decimal
 * numbers.
 */
package app.navigation2

/**
 * Builds the program destination's route: the channel, the program and its time window.
 */
public object ProgramRoute {
    public const val ROUTE: String =
        "program/{channelId}?program={programId}&startTime={start}&endTime={end}"

    /**
     * For example, build("c1", "p9", 100, 200) gives
     * program/c1?program=p9&startTime=100&endTime=200.
     */
    public fun build(channelId: String, programId: String, startTime: Long, endTime: Long): String = ROUTE
        .replace("{channelId}", channelId, false)
        .replace("{programId}", programId, false)
        .replace("{start}", startTime.toString(), false)
        .replace("{end}", endTime.toString(), false)
}
