package app.ui.content

/** A measured size packed in one Long: the width in the high 32 bits, the height in the low 32. */
class SizeHolder(val packedSize: Long)
