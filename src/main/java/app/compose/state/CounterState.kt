package app.compose.state

/**
 * The music stream level saved before a muted ad silences it (VolumeSyncCollector), so the level
 * can be written back once the ad is over; it starts at the level the stream had when the holder
 * was made.
 */
class CounterState(var volume: Int)
