package xml

internal data class XmlElement(
    val name: String,
    val attributes: Set<XmlAttribute>,
    val content: String,
    val children: ArrayList<XmlElement>,
) {

    /**
     * Accepts any name; a name without a colon yields one piece, so first() never throws here.
     */
    init {
        // The split result is not kept.
        name.split(":").first()
    }

}
