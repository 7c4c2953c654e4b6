/*
 * Singleton serializer for ChannelItem, built from AdSerializer with ChannelItem's class and 0.
 */
package player.serializers

import ads.playback.ChannelItem

internal object KClassSerializer : AdSerializer<ChannelItem>(ChannelItem::class, 0)
