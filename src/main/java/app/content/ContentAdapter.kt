package app.content

/** A callback a CMS page hands an asset or container to (open its details, see all of it). */
typealias ContentAdapter = (Any?) -> Any?
