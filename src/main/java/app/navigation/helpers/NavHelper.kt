package app.navigation.helpers

import androidx.navigation.NavHostController

/**
 * Holds the app's [NavHostController] for code that navigates outside the nav graph builder.
 */
public class NavHelper(public val navController: NavHostController)
