/*
 * Holds codec details in one of two shapes chosen by variant: variant 0 builds three FileStore
 * objects from files and reads a string and a count from them during construction, while variant 1
 * keeps the given descriptor objects and string arrays as they are. Only variant 1 has its own
 * toString.
 */
package app.media.codec

import androidx.dynamicanimation.animation.h_2
import app.storage.FileStore
import java.io.File

class CodecInfo {
    val variant: Int
    val kind: Any?
    val version: Any?
    val data: Any?
    val auxData: Any?
    val strings: Any?
    var extraString: Any?
    var extraInt: Int

    constructor(file: File, secondFile: File, storeFile: File) {
        variant = 0
        kind = Any()
        version = Any()
        val store = FileStore(3)
        store.file = storeFile
        store.reader = h_2(storeFile, 27)
        data = store
        auxData = FileStore(file)
        strings = FileStore(secondFile)
        extraString = store.read()
        // The strings store's count is read but not kept; extraInt holds only the count from
        // auxData.
        extraInt = (auxData as FileStore).readCount()
        (strings as FileStore).readCount()
    }

    constructor(
        kind: Id.b_2,
        version: Nd.f_2,
        data: Array<String>?,
        auxData: Array<String>?,
        strings: Array<String>?,
        extraString: String?,
        extraInt: Int,
    ) {
        variant = 1
        this.kind = kind
        this.version = version
        this.data = data
        this.auxData = auxData
        this.strings = strings
        this.extraString = extraString
        this.extraInt = extraInt
    }

    override fun toString(): String = when (variant) {
        1 -> "$kind version=$version"
        else -> super.toString()
    }
}
