/*
 * Fixed set of subscription content types, where the declared order sets each constant's ordinal.
 */
package app1001.common.domain.model.subscription

enum class SubContentType {
    OneThousandOne, Al_Sharqiya, Rotana, Laliga, Osn, Tod, Starzplay, Wide, Roya, Other
}
