// Stand-in for the Bitmovin Player Android SDK (com.bitmovin.player.api.ui), which no registry serves.
package com.bitmovin.player.api.ui

enum class ScalingMode { Fit, Stretch, Zoom }
