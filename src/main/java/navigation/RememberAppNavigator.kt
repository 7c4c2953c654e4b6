/*
 * Creates and remembers the main screen's navigator. The sheet state, the bottom-sheet navigator
 * and the nav controller are each remembered, so they survive recomposition. The AppNavigator is
 * rebuilt only when the nav controller instance changes. The logout store is one shared instance,
 * and the coroutine scope is cancelled when this call leaves composition.
 */
package navigation

import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.rememberNavController
import app.logout.LogoutStateStore
import app.navigation.AppNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import com.google.accompanist.navigation.material.BottomSheetNavigator

/**
 * The main screen's [AppNavigator]: its scaffold state, a nav controller that can also show
 * bottom-sheet destinations, the shared logout messages and a scope of this composition.
 */
@OptIn(ExperimentalMaterialNavigationApi::class)
@Composable
fun rememberAppNavigator(): AppNavigator {
    val scaffoldState = rememberScaffoldState()
    // What accompanist's rememberBottomSheetNavigator does; its 0.28 build calls a sheet-state
    // overload that compose material 1.7 no longer has.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // Keyed on sheetState, so a new sheet state gets a navigator bound to it.
    val bottomSheetNavigator = remember(sheetState) { BottomSheetNavigator(sheetState) }
    // Handing the bottom-sheet navigator to the controller is what makes sheet destinations
    // navigable.
    val navController = rememberNavController(bottomSheetNavigator)
    val resources = LocalContext.current.resources
    val scope = rememberCoroutineScope()
    return remember(navController) {
        AppNavigator(scaffoldState, bottomSheetNavigator, navController, LogoutStateStore.INSTANCE, resources, scope)
    }
}
