package app.fetch

import java.io.InputStream

/** Reads what it needs from a stream and returns the result ([StreamCloser] runs it). */
typealias ReadStreamBlock = (InputStream) -> Any?
