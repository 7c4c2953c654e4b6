package app.content.details

import app.hls.HlsDataSourceWrapper

/** The downloads' state as the graph hands it to the profile screen. */
class TouchPoint(val source: HlsDataSourceWrapper)
