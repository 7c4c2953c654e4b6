/*
 * Pairs a Java class with CodecInfo metadata; equals and hashCode look only at the class, so
 * metadata never affects equality.
 */
package app.classref

import app.media.codec.CodecInfo
import re.w_2

class ClassRef(val javaClass: Class<*>, val metadata: CodecInfo) {

    override fun equals(other: Any?): Boolean {
        val other2 = other as? ClassRef ?: return false
        return javaClass == other2.javaClass
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }

    override fun toString(): String {
        return "${ClassRef::class.java.name}: $javaClass"
    }

    /**
     * Passes the class name to w_2.s, then appends .class.
     */
    fun getClassFilePath(): String = w_2.s(javaClass.name, '.', '/') + ".class"
}
