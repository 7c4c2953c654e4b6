/*
 * Builds a premium content screen as a (Composer, Int) function. It lays out a scaffold from six
 * remembered slot lambdas plus the given content, then adds a status bar effect, optional banner
 * and paywall dialogs, a notice dialog and content tabs. Four MutableState fields are read here,
 * so the body recomposes when any of them changes. Three of those states each get a remembered
 * StateAction callback that is rebuilt only when the state object itself differs.
 */
package app.details2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app1001.common.domain.model.Image
import app1001.common.domain.model.MediaAsset
import app1001.common.domain.model.subscription.PremiumContentType
import app.common.ContentSource
import app.common.ItemCallback
import app.compose.ComposableLambdas
import app.details.footer.SubtitleSlot
import app.details.header.TitleSlot
import app.details.ui.ContentTabsComposable
import app.style.ThemeOption
import app.text.TextSpec
import app.theme.ResponsiveDimensKt
import app.ui.common.CommonComposables
import app.ui.compose.ComposeUtils
import app.ui.compose.SlotLambdas
import app.ui.layout.ModifierExtensions
import app.ui.notice.NoticeDialogs
import app.ui.paywall.PaywallDialogs
import app.ui.state.StateAction
import app.ui2.TextsKt

class PremiumContentScreen(
    val content: (Composer, Int) -> Unit,
    val isPremiumState: MutableState<Boolean>,
    val showBanner: Boolean,
    val onBannerClick: () -> Unit,
    val onClose: () -> Unit,
    val showPaywall: Boolean,
    val onSubscribe: () -> Unit,
    val onRestore: () -> Unit,
    val asset: MediaAsset,
    val isLoadingState: MutableState<Boolean>,
    val title: String,
    val subtitle: String,
    val uiState: ItemCallback,
    val items: List<*>,
    val selection: ItemCallback,
    val selectedState: MutableState<Boolean>,
    val showHeader: Boolean,
    val showFooter: Boolean,
    val contentType: PremiumContentType,
    val theme: ThemeOption,
    val isFree: Boolean,
    val scrollState: TextSpec,
    val image: Image,
    val cornerRadius: Float,
    val contentBuilder: Function3<*, *, *, *>,
    val columns: Int,
    val config: ContentSource,
    val extras: List<*>,
    val flagState: MutableState<Boolean>,
    val callbackHolder: Function3<*, *, *, *>,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips the whole body when the flags show nothing changed (the 0xb bits equal 2) and the
        // composer is skipping; any other case, including a forced pass, rebuilds everything
        // below.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Each slot is built by ComposableLambdas.rememberLambda under its own fixed integer
            // key; showHeader is passed to every slot, from header through subtitle.
            val header = ComposableLambdas.rememberLambda(
                706834068,
                composer,
                HeaderSlot(showHeader, onClose, showFooter, contentType, theme, asset, isFree, scrollState)
            )
            val imageSlot = ComposableLambdas.rememberLambda(
                1647194172,
                composer,
                ImageSlot(image, title, cornerRadius, showHeader, contentBuilder)
            )
            val titleSlot = ComposableLambdas.rememberLambda(
                -1663316270,
                composer,
                TitleSlot(title, contentType, columns, showHeader)
            )
            val configSlot = ComposableLambdas.rememberLambda(1446575857, composer, SlotLambdas(2, config, showHeader))
            val itemsSlot = ComposableLambdas.rememberLambda(
                261500688,
                composer,
                ItemsSlot(
                    showHeader,
                    extras,
                    contentType,
                    scrollState,
                    isFree,
                    isPremiumState,
                    flagState,
                    callbackHolder,
                    columns,
                    asset
                )
            )
            // Scaffold arguments run header, image, title, config, items and subtitle, then the
            // caller's content lambda, followed by the composer and a fixed flag mask.
            TextsKt.ContentScaffold(
                header,
                imageSlot,
                titleSlot,
                configSlot,
                itemsSlot,
                ComposableLambdas.rememberLambda(
                    -923574481,
                    composer,
                    SubtitleSlot(showHeader, subtitle, uiState, selectedState)
                ),
                content,
                composer,
                224694
            )

            // Reading isPremiumState.value and flagState.value during composition subscribes this
            // body to both states, so a change to either recomposes it and refreshes the status
            // bar effect.
            val isPremium = isPremiumState.value
            val modifier = androidx.compose.foundation.layout.a_2.j(
                ModifierExtensions.screenPadding(Modifier),
                ResponsiveDimensKt.horizontalPadding,
                ResponsiveDimensKt.verticalPadding
            )
            val flag = flagState.value
            // Compose remember idiom: a StateAction is created only when composer.changed reports
            // a different isPremiumState object, or when the slot still holds Composer.Empty.
            // Otherwise the stored callback is reused, so the effect keeps receiving the same
            // lambda instance, and the replace group keeps this slot at a stable position.
            composer.startReplaceGroup(-1200868395)
            val premiumChanged = composer.changed(isPremiumState)
            var premiumAction = composer.rememberedValue()
            val empty = Composer.Empty
            if (premiumChanged || premiumAction === empty) {
                premiumAction = StateAction(isPremiumState, 25)
                composer.updateRememberedValue(premiumAction)
            }
            @Suppress("UNCHECKED_CAST")
            val onPremiumAction = premiumAction as () -> Unit
            composer.endReplaceGroup()
            ComposeUtils.StatusBarColorEffect(isPremium, modifier, flag, onPremiumAction, composer, 0)

            // Each dialog sits in its own replace group, so showing or hiding one does not shift
            // the slots of the calls after it.
            composer.startReplaceGroup(-1200865383)
            // Shown only while showBanner is true; the dialog receives onBannerClick and onClose
            // as its two callbacks.
            if (showBanner) {
                CommonComposables.ConfirmDialog(0, 0, 2131952473, 2131951703, onBannerClick, onClose, composer, 0, 3)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(-1200856679)
            if (showPaywall) {
                PaywallDialogs.PaywallDialog(onSubscribe, onRestore, composer, 0)
            }
            composer.endReplaceGroup()

            // The notice dialog's visibility follows isLoadingState, and its label is computed
            // from the asset and the asset's own premiumContentType rather than from the
            // contentType field.
            val isLoading = isLoadingState.value
            val label = ComposeUtils.premiumLabel(asset, asset.premiumContentType)
            // Same remember idiom as above, keyed on the isLoadingState object.
            composer.startReplaceGroup(-1200843182)
            val loadingChanged = composer.changed(isLoadingState)
            var loadingAction = composer.rememberedValue()
            if (loadingChanged || loadingAction === empty) {
                loadingAction = StateAction(isLoadingState, 26)
                composer.updateRememberedValue(loadingAction)
            }
            @Suppress("UNCHECKED_CAST")
            val onLoadingAction = loadingAction as () -> Unit
            composer.endReplaceGroup()
            NoticeDialogs.NoticeDialog(isLoading, label, onLoadingAction, composer, 0)

            val isSelected = selectedState.value
            // Same remember idiom, keyed on selectedState; the tabs then get the current selection
            // flag together with title, subtitle, uiState, items and selection.
            composer.startReplaceGroup(-1200833134)
            val selectedChanged = composer.changed(selectedState)
            var selectedAction = composer.rememberedValue()
            if (selectedChanged || selectedAction === empty) {
                selectedAction = StateAction(selectedState, 27)
                composer.updateRememberedValue(selectedAction)
            }
            @Suppress("UNCHECKED_CAST")
            val onSelectedAction = selectedAction as () -> Unit
            composer.endReplaceGroup()
            ContentTabsComposable(isSelected, title, subtitle, uiState, items, selection, onSelectedAction, composer, 299008)
        }
    }
}
