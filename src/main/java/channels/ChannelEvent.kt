package channels

/** An event passed from a screen into a [channelsource.Channel2]. */
interface ChannelEvent
