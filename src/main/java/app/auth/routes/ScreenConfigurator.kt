/*
 * Collects small configuration callbacks in one enum: invoking a constant either sets up a
 * navigation argument builder or names an analytics event. NAV_BOOL constants make an argument a
 * Boolean defaulting to false, NAV_STRING constants make it a String with an empty default, and
 * TRACK constants set an AnalyticsEvent name.
 */
package app.auth.routes

import androidx.navigation.NavType
import androidx.navigation.NavArgumentBuilder
import app.analytics4.AnalyticsEvent

/**
 * value runs 0 to 27 in declaration order, matching each constant's ordinal; invoke never reads
 * it.
 */
enum class ScreenConfigurator(val value: Int) : (Any) -> Unit {
    NAV_BOOL_FALSE_0(0),
    NAV_BOOL_FALSE_1(1),
    NAV_STRING_EMPTY_0(2),
    TRACK_REGISTRATION_0(3),
    TRACK_OTP_SCREEN_LOADED(4),
    TRACK_OTP_VERIFIED(5),
    NAV_BOOL_FALSE_2(6),
    NAV_BOOL_FALSE_4(7),
    NAV_STRING_EMPTY_2(8),
    NAV_STRING_EMPTY_3(9),
    NAV_STRING_EMPTY_4(10),
    NAV_BOOL_FALSE_5(11),
    NAV_BOOL_FALSE_6(12),
    NAV_STRING_EMPTY_5(13),
    NAV_STRING_EMPTY_6(14),
    NAV_BOOL_FALSE_7(15),
    NAV_BOOL_FALSE_8(16),
    NAV_STRING_EMPTY_7(17),
    NAV_STRING_EMPTY_8(18),
    NAV_BOOL_FALSE_9(19),
    NAV_BOOL_FALSE_10(20),
    NAV_STRING_EMPTY_9(21),
    NAV_BOOL_FALSE_11(22),
    NAV_BOOL_FALSE_12(23),
    NAV_STRING_EMPTY_10(24),
    NAV_BOOL_FALSE_13(25),
    NAV_BOOL_FALSE_14(26),
    NAV_STRING_EMPTY_1(27);

    override fun invoke(argument: Any) {
        when (this) {
            // The argument must be a NavArgumentBuilder, or the cast throws ClassCastException.
            NAV_BOOL_FALSE_0, NAV_BOOL_FALSE_1, NAV_BOOL_FALSE_2,
            NAV_BOOL_FALSE_4, NAV_BOOL_FALSE_5, NAV_BOOL_FALSE_6, NAV_BOOL_FALSE_7,
            NAV_BOOL_FALSE_8, NAV_BOOL_FALSE_9, NAV_BOOL_FALSE_10, NAV_BOOL_FALSE_11,
            NAV_BOOL_FALSE_12, NAV_BOOL_FALSE_13, NAV_BOOL_FALSE_14 -> {
                val navArgumentBuilder = argument as NavArgumentBuilder
                navArgumentBuilder.type = NavType.BoolType
                navArgumentBuilder.defaultValue = false
            }

            // For example, NAV_STRING_EMPTY_1 applied to a builder leaves it with StringType and
            // an empty default.
            NAV_STRING_EMPTY_0, NAV_STRING_EMPTY_1, NAV_STRING_EMPTY_2, NAV_STRING_EMPTY_3,
            NAV_STRING_EMPTY_4, NAV_STRING_EMPTY_5, NAV_STRING_EMPTY_6, NAV_STRING_EMPTY_7,
            NAV_STRING_EMPTY_8, NAV_STRING_EMPTY_9, NAV_STRING_EMPTY_10 -> {
                val navArgumentBuilder = argument as NavArgumentBuilder
                navArgumentBuilder.type = NavType.StringType
                navArgumentBuilder.defaultValue = ""
            }

            // Tracking constants expect an AnalyticsEvent and set only its name.
            TRACK_REGISTRATION_0 -> {
                (argument as AnalyticsEvent).name = "svod_registration"
            }
            TRACK_OTP_SCREEN_LOADED -> {
                (argument as AnalyticsEvent).name = "svod_otp_screen_loaded"
            }
            TRACK_OTP_VERIFIED -> {
                (argument as AnalyticsEvent).name = "svod_otp_verified"
            }
        }
    }
}
