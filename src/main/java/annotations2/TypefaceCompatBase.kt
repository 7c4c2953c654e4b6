/*
 * Chooses and builds Android typefaces and also holds static Compose screens and a JSON helper.
 * Subclasses supply the two abstract factories. The base class copies a font resource to a
 * temporary file to load it, and picks the font nearest to a requested style by weight and italic.
 * The companion's composables draw a painter into a layout sized from the incoming minimum
 * constraints, and show the password-creation content either wired to a Hilt view model or from
 * state and callbacks passed in. getOptionalString stands apart from the rest.
 */
package annotations2

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.hilt.navigation.compose.hiltViewModel
import createpassword.CreatePasswordContent
import feature.password.CreatePasswordState
import feature.password.CreatePasswordViewModel
import androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONException
import org.json.JSONObject
import androidx.core.provider.FontsContractCompat.FontInfo
import androidx.core.graphics.TypefaceCompatUtil
import app.theme.LocalAppColors
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs

/**
 * Base for the framework specific TypefaceCompat implementation.
 */
abstract class TypefaceCompatBase {
    init {
        // The map is created but not kept.
        ConcurrentHashMap<Any, Any>()
    }

    abstract fun createFromFontFamily(
        context: Context?,
        family: FontFamilyFilesResourceEntry,
        resources: Resources,
        resourceId: Int,
    ): Typeface?

    abstract fun createFromFontInfo(
        context: Context?,
        fonts: Array<FontInfo?>,
        style: Int,
    ): Typeface?

    /**
     * Copies the font resource into a temporary file and creates a typeface from it.
     */
    open fun createFromResourcesFontFile(
        context: Context?,
        resources: Resources?,
        id: Int,
        path: String?,
        style: Int,
    ): Typeface? {
        // Throws if context is null. Returns null when no temporary file can be obtained, and in
        // that case nothing needs deleting.
        val tempFile = TypefaceCompatUtil.getTempFile(context!!) ?: return null
        try {
            // A failed copy returns null. The finally block still deletes the temporary file.
            if (!TypefaceCompatUtil.copyToFile(tempFile, resources!!, id)) {
                return null
            }
            // Any RuntimeException from loading the file is turned into a null result rather than
            // propagated.
            return Typeface.createFromFile(tempFile.path)
        } catch (e: RuntimeException) {
            // We were unable to create a Typeface from the file.
            return null
        } finally {
            // Runs on every path after the file was obtained, including success, so the temporary
            // file never outlives this call.
            tempFile.delete()
        }
    }

    open fun findBestFont(fonts: Array<FontInfo>, style: Int): FontInfo? {
        // The BOLD bit selects weight 700 and its absence 400. Other weights are never targeted.
        val targetWeight = if ((style and Typeface.BOLD) == 0) 400 else 700
        val isItalic = (style and Typeface.ITALIC) != 0
        var bestFont: FontInfo? = null
        var bestScore = Int.MAX_VALUE
        for (font in fonts) {
            // Weight distance counts double and an italic mismatch adds 1. So for a BOLD request,
            // a non-italic 600 font scores 200 while an italic 700 font scores 1 and wins.
            val score =
                (2 * abs(font.weight - targetWeight)) + if (font.isItalic == isItalic) 0 else 1
            // The strict comparison keeps the earlier font on a tie, so array order breaks ties.
            if (bestFont == null || bestScore > score) {
                bestFont = font
                bestScore = score
            }
        }
        // Null only when fonts is empty.
        return bestFont
    }

    companion object {
        @JvmStatic
        @Composable
        fun PainterImage(
            painter: Painter,
            contentDescription: String?,
            modifier: Modifier = Modifier,
            alignment: Alignment = Alignment.Center,
            contentScale: ContentScale = ContentScale.Fit,
            alpha: Float = 1f,
            colorFilter: ColorFilter? = null,
        ) {
            // Semantics are added only when a description is given, so images without one expose
            // no content description.
            val semanticsModifier = if (contentDescription != null) {
                Modifier.semantics {
                    this.contentDescription = contentDescription
                }
            } else {
                Modifier
            }
            // Alignment and alpha are drawn with the values passed by the caller.
            Layout(
                modifier = modifier.then(semanticsModifier).clipToBounds().paint(
                    painter,
                    alignment = alignment,
                    contentScale = contentScale,
                    alpha = alpha,
                    colorFilter = colorFilter,
                ),
                measurePolicy = MeasurePolicy { _, constraints ->
                    layout(constraints.minWidth, constraints.minHeight) {}
                },
            )
        }

        @JvmStatic
        @Composable
        fun CreatePasswordScreen(
            onCreatePasswordSuccess: () -> Unit,
            viewModel: CreatePasswordViewModel = hiltViewModel()
        ) {
            // Both flows are collected as Compose state, so a new value from the view model
            // recomposes the screen.
            val viewState by viewModel.viewState.collectAsState()
            val isLoading by viewModel.isLoading.collectAsState()

            // Remembered so the dialog flag survives recomposition. It is passed down as the
            // mutable state itself, letting the content set it.
            val showSuccessDialog = remember { mutableStateOf(false) }
            val context = LocalContext.current

            // While this screen is composed, a back press only hides the success dialog instead of
            // running the default back navigation.
            BackHandler {
                showSuccessDialog.value = false
            }

            // Events from the content go straight to the view model's processEvent.
            val onEvent = viewModel::processEvent
            val colors = LocalAppColors.current

            Scaffold(
                modifier = Modifier.fillMaxSize().background(colors.background),
            ) { paddingValues ->
                CreatePasswordContent(
                    paddingValues = paddingValues,
                    viewModel = viewModel,
                    onEvent = onEvent,
                    state = viewState,
                    isLoading = isLoading,
                    showSuccessDialog = showSuccessDialog,
                    context = context,
                    onCreatePasswordSuccess = onCreatePasswordSuccess,
                )
            }
        }

        @JvmStatic
        @Composable
        fun ConfirmPasswordScreen(
            viewState: CreatePasswordState,
            isLoading: Boolean,
            onConfirm: () -> Unit,
            onPasswordChanged: (String) -> Unit
        ) {
            // The scope and scroll state are remembered here and handed to the content, so they
            // persist across recompositions of this screen.
            val scope = rememberCoroutineScope()
            val scrollState = rememberScrollState()

            BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
                CreatePasswordContent(
                    scrollState = scrollState,
                    state = viewState,
                    scope = scope,
                    onCreateClick = onConfirm,
                    isLoading = isLoading,
                    onPasswordChanged = onPasswordChanged,
                )
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun getOptionalString(key: String, json: JSONObject): String? {
            // A missing key gives null instead of the JSONException that getString would throw for
            // an absent key.
            return if (json.has(key)) json.getString(key) else null
        }
    }
}
