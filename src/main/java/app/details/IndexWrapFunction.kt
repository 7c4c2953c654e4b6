package app.details

// When wrapping, shifts the index by the offset and folds it into the list's range.
class IndexWrapFunction(offset: Int, items: List<*>, wrap: Boolean) : (Int) -> Int {
    /**
     * Example: offset 1, size 3, index 0 gives floorMod(-1, 3) = 2, never negative.
     */
    override fun invoke(index: Int): Int {
        var result = index
        if (wrap) {
            result -= offset
            val size = items.size
            // An empty list skips the modulo, which would divide by zero; the shifted index is
            // returned unchanged.
            if (size != 0) {
                result = Math.floorMod(result, size)
            }
        }
        return result
    }

    private val offset: Int = offset
    private val items: List<*> = items
    private val wrap: Boolean = wrap
}
