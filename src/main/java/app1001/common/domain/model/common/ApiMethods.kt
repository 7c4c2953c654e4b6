/*
 * Enumerates five HTTP request methods as named constants.
 */
package app1001.common.domain.model.common

enum class ApiMethods {
    GET,
    POST,
    PUT,
    DELETE,
    PATCH
}
