/*
 * Declares the package details route and its typed navigation arguments, which fill the route's
 * three placeholders.
 */
package premium

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument

/**
 * The subscription package details route
 * `subscription_package_details/{package_code}/{subscription_source}/{subscription_id}`.
 */
object PackageDetailsDestination {
    const val ROUTE = "subscription_package_details/{package_code}/{subscription_source}/{subscription_id}"

    /**
     * The argument names must match the placeholders in ROUTE. package_code is read as an Int, and
     * the other two are read as strings.
     */
    val arguments: List<NamedNavArgument> = listOf(
        navArgument("package_code") { type = NavType.IntType },
        navArgument("subscription_source") { type = NavType.StringType },
        navArgument("subscription_id") { type = NavType.StringType },
    )
}
