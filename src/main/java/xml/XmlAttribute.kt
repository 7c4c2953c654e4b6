package xml

internal data class XmlAttribute(
    val name: String,
    val value: String,
) {

    /**
     * Accepts any name; a name without a colon splits into one piece, so first() never throws
     * here.
     */
    init {
        // The split result is not kept.
        name.split(":").first()
    }

}
