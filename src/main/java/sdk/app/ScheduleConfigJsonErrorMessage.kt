/*
 * Supplies a fixed log message for a failed schedule configuration conversion, produced when
 * invoked.
 */
package sdk.app

internal object ScheduleConfigJsonErrorMessage : () -> String {
    override operator fun invoke(): String = "Could not convert ScheduleConfig to JSON"
}
