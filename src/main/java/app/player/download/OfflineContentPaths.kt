/*
 * Builds the paths for offline content: the directory is b joined with c, and the data file is
 * "c-data" inside it, so b "/x" and c "id" give "/x/id/id-data".
 */
package app.player.download

import app.flow2.EventDispatcher
import com.bitmovin.player.offline.OfflineContent
import java.io.File

abstract class OfflineContentPaths {
    companion object{
        @JvmField
        val lock = EventDispatcher()

        @JvmStatic
        fun getDataFile(content: OfflineContent): File {
            return File(getDirectoryPath(content), "${content.c}-data")
        }

        @JvmStatic
        fun getDirectoryPath(content: OfflineContent): String {
            return File(content.b, content.c).path
        }


    }


}
