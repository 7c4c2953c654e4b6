package exceptions

/** Thrown when an XML document (VAST/VMAP) is empty or cannot be parsed. */
class XmlParseException(message: String?) : Exception(message)
