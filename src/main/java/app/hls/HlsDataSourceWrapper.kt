package app.hls

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The downloads' state as the content flows read it, by asset id. Built over a context it holds
 * the state itself (kind 21); built over another wrapper it hands that one on (kind 26).
 */
class HlsDataSourceWrapper(val delegate: Any?, val kind: Int) {
    constructor(context: Context) : this(MutableStateFlow<Map<String, Any?>>(emptyMap()), 21)
}
