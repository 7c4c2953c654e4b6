/*
 * Signals a license-key problem; the no-argument constructor supplies a default message.
 */
package app.config

class LicenseKeyException : IllegalArgumentException {
    constructor() : super("A license key must be provided in the PlayerConfig or app manifest")
    constructor(msg: String) : super(msg)
    constructor(msg: String?, code: Int) : super(msg)
}
