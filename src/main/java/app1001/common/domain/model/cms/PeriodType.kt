/*
 * Billing period values in lowercase, with undefined beside monthly and yearly.
 */
package app1001.common.domain.model.cms

enum class PeriodType{
    monthly, yearly, undefined
}
