// Stand-in for the Bitmovin Player Android SDK (com.bitmovin.player.api.advertising.ima), which no registry serves.
package com.bitmovin.player.api.advertising.ima

enum class ImaUiElement { AdAttribution, Countdown }

enum class ImaUiType { Default, Disabled }

class ImaConfig(val uiElements: Set<ImaUiElement> = ImaUiElement.values().toSet())
