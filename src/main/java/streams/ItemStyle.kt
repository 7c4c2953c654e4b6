package streams

/** How a container's items are drawn: PRIMARY wide banner cards, SECONDARY regular poster cards. */
enum class ItemStyle { PRIMARY, SECONDARY }
