// Stand-in for the Kotlin compiler's name classes (org.jetbrains.kotlin.name), which no registry serves
// as a library for apps.
package org.jetbrains.kotlin.name

data class Name(val identifier: String) {
    fun asString(): String = identifier
    override fun toString(): String = identifier
}

data class FqName(val asString: String) {
    fun asString(): String = asString
    fun shortName(): Name = Name(asString.substringAfterLast('.'))
    /**
     * The root's parent comes back as the root here, whereas the compiler's FqName throws when
     * asked for the root's parent.
     */
    fun parent(): FqName = FqName(asString.substringBeforeLast('.', ""))
    override fun toString(): String = asString
}

data class ClassId(val packageFqName: FqName, val relativeClassName: FqName, val isLocal: Boolean = false) {
    val shortClassName: Name get() = relativeClassName.shortName()
    val outerClassId: ClassId?
        get() = if (relativeClassName.asString.contains('.')) ClassId(packageFqName, relativeClassName.parent(), isLocal) else null
}
