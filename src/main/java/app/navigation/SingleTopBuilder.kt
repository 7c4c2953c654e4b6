/*
 * Sets launchSingleTop on a NavOptionsBuilder to the constructor's flag.
 */
package app.navigation

import androidx.navigation.NavOptionsBuilder

public class SingleTopBuilder(private val singleTop: Boolean) : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.launchSingleTop = singleTop
    }
}
