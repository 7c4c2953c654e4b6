/*
 * Each constant carries its fixed numeric code in code, and all of them fall in the 3000s.
 */
package errors

/** Error and warning codes reported for advertising (VMAP parsing, IMA). */
enum class ErrorCode(val code: Int) {
    AdvertisingGeneral(3001),
    InconsistentStateInIma(3002),
    VmapSchemaError(3003),
    VmapParsingError(3004),
}
