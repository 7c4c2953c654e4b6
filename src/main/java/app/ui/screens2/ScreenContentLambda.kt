/*
 * Packs four different composable bodies into one two-argument function, selected by variant
 * according to the constructor used. Each constructor stores two flags, a changed bitmask and two
 * objects. invoke casts these back to the types its branch needs and calls
 * ApplicationStatusContent, SafeModeContent, a LazyListScope item wrapping ComposeSectionLambda,
 * or LabeledCheckItem. As a result, no field has the same meaning across all variants.
 */
package app.ui.screens2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app1001.common.domain.model.cms.ApplicationStatus
import app1001.common.domain.model.safeMode.SafeModeActivationState
import app.compose3.ComposeComponents
import errors.ErrorCategories
import app.compose.lambda.ComposableLambda
import layout.LazyListScope
import runtime.ComposerUtils
import app.home.MainScreen
import sections.ComposeSectionLambda

class ScreenContentLambda : (Any?, Any?) -> Unit {
    // Selects which composable content this instance renders
    val variant: Int
    /**
     * The flags, changed and the two values are stored in the order their target call expects, not
     * according to the parameter names.
     */
    val primaryFlag: Boolean
    val secondaryFlag: Boolean
    val changed: Int
    val firstValue: Any
    val secondValue: Any

    /**
     * Variant 0: the ApplicationStatus becomes firstValue and the callback becomes secondValue,
     * both for ApplicationStatusContent.
     */
    constructor(
        paddingValues: ApplicationStatus,
        showStatusBanner: Function1<*, *>,
        onDismissStatusBanner: Boolean,
        onReload: Boolean,
        onSendTicket: Int
    ) {
        this.variant = 0
        this.primaryFlag = onDismissStatusBanner
        this.secondaryFlag = onReload
        this.changed = onSendTicket
        this.firstValue = paddingValues
        this.secondValue = showStatusBanner
    }

    /**
     * Variant 1: the callback and the SafeModeActivationState feed SafeModeContent.
     */
    constructor(
        onNavigateToTicketing: Boolean,
        onOpenDocument: Boolean,
        toggleDebugPlayer: () -> Unit,
        debugInfo: SafeModeActivationState,
        activeSubscriptionDetails: Int
    ) {
        this.variant = 1
        this.primaryFlag = onNavigateToTicketing
        this.secondaryFlag = onOpenDocument
        this.changed = activeSubscriptionDetails
        this.firstValue = toggleDebugPlayer
        this.secondValue = debugInfo
    }

    /**
     * Variant 2: the list and the callback are handed to ComposeSectionLambda inside a lazy-list
     * item.
     */
    constructor(
        customerSupportSettings: Boolean,
        onNavigateToTicketing: List<*>,
        modifier: Boolean,
        customerSupportSettings2: Function1<*, *>,
        settings: Int
    ) {
        this.variant = 2
        this.primaryFlag = customerSupportSettings
        this.secondaryFlag = modifier
        this.changed = settings
        this.firstValue = onNavigateToTicketing
        this.secondValue = customerSupportSettings2
    }

    /**
     * Variant 3: the String label and the Modifier feed LabeledCheckItem.
     */
    constructor(
        pinEnabled: Boolean,
        onTogglePinning: String,
        onOpenSettings: Boolean,
        isWebConsoleEnabled: Modifier,
        changed: Int
    ) {
        this.variant = 3
        this.primaryFlag = pinEnabled
        this.secondaryFlag = onOpenSettings
        this.changed = changed
        this.firstValue = onTogglePinning
        this.secondValue = isWebConsoleEnabled
    }

    /**
     * p1 is a Composer in variants 0, 1 and 3 and a LazyListScope in variant 2; any other type
     * throws ClassCastException at the cast.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        val composer1: Composer
        val composer: Composer
        val lazyListScope: Composer
        when (this.variant) {
            0 -> {
                composer = p1 as Composer
                // Sets bit 0 of changed before adjustChangedFlags derives the flags that are
                // passed on; for example, changed = 6 becomes 7.
                val i = ComposerUtils.adjustChangedFlags(this.changed or 1)
                ErrorCategories.ApplicationStatusContent(
                    this.firstValue as ApplicationStatus,
                    this.secondValue as (Any?) -> Unit,
                    this.primaryFlag,
                    this.secondaryFlag,
                    composer,
                    i
                )
            }

            1 -> {
                composer1 = p1 as Composer
                val i1 = ComposerUtils.adjustChangedFlags(this.changed or 1)
                MainScreen.SafeModeContent(
                    this.primaryFlag, this.secondaryFlag, this.firstValue as () -> Unit,
                    this.secondValue as SafeModeActivationState, composer1, i1
                )
            }

            2 -> {
                // Unlike the other branches, this one adds an item to the list scope rather than
                // composing directly, and ComposeSectionLambda receives changed unmodified.
                val lazyListScope1 = p1 as LazyListScope
                val listOf = this.firstValue as List<*>
                val spacerHeight = this.secondaryFlag
                LazyListScope.item(
                    lazyListScope1, null, ComposableLambda(
                        807786072, ComposeSectionLambda(
                            this.primaryFlag,
                            listOf, spacerHeight, this.secondValue as Function1<*, *>, this.changed
                        ), true
                    ), 3
                )
            }

            else -> {
                // Any variant other than 0 to 2 ends up here, and despite its name this variable
                // holds a Composer.
                lazyListScope = p1 as Composer
                val i2 = ComposerUtils.adjustChangedFlags(this.changed or 1)
                ComposeComponents.LabeledCheckItem(
                    this.primaryFlag, this.firstValue as String, this.secondaryFlag,
                    this.secondValue as Modifier, lazyListScope, i2
                )
            }
        }
    }
}
