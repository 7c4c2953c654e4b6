// TypefaceRequest (compose) and ExpectSuccessAttributeKey (ktor) are internal there and public on the JVM.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.stream

import android.media.MediaPlayer
import android.view.Choreographer
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.internal.composableLambdaInstance
import app.analytics4.AnalyticsEvent
import app.analytics4.AnalyticsTracker
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.HttpClientConfig
import app.compose.ScreenLambda
import app.player.state2.GenreNameMapper
import app.analytics.trackContainerItemClick
import app.analytics.EventCallback
import androidx.navigation.NavGraphBuilder
import app.graph.NavGraphBuilders
import app.onboarding.OnOnboardingContinueClicked
import app.home.PremiumAction
import app.home.ReferenceInvoker
import ag.OnVoucherCodeChanged
import app.ui.action.UpdateDate
import splash.SplashState
import app.subscription.SubscriptionEvent
import app.ui.dispatch.DispatchLambda
import app.analytics.Analytics
import app1001.common.domain.model.Movie
import app1001.common.domain.model.Program
import app1001.common.domain.model.Show
import com.google.accompanist.systemuicontroller.SystemUiController
import io.ktor.client.call.save
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ExpectSuccessAttributeKey
import io.ktor.client.plugins.HttpCallValidator
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HeadersBuilder
import io.ktor.util.AttributeKey
import io.ktor.util.logging.KtorSimpleLogger
import io.ktor.utils.io.charsets.MalformedInputException
import java.time.LocalDate
import kotlin.jvm.internal.Lambda
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProviderKt
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.TypeTable
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AbstractDeserializedPackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDeserializer
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationComponents
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationContext
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializedPackageFragment
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType

/** Single-argument callback whose behaviour is chosen by [variant]; [captured] is the value it closes over. */
class ClientPluginHook(val captured: Any?, val variant: Int) : Lambda<Any?>(1), (Any?) -> Any? {
   /**
    * Dispatches on the variant fixed at construction. Each branch casts captured and param to the
    * types it expects, so a mismatched pairing fails with ClassCastException. Branches 9, 10, 11,
    * 24, 25, 26, 27 and 28 return a value, and every other branch returns Unit.
    */
   override fun invoke(param: Any?): Any? {
      return when (variant) {
         // The captured function's own result is discarded, and Unit is returned in its place.
         0 -> {
            (captured as (Any?) -> Any?).invoke(param)
            Unit
         }
         1 -> {
            // Copies the client config's expectSuccess into the validator config before adding the
            // status check.
            val config = param as HttpCallValidator.Config
            config.expectSuccess = (captured as HttpClientConfig<*>).expectSuccess
            // ktor's default response validator (DefaultResponseValidation) is a private lambda:
            // the same checks are added through the public validateResponse.
            config.validateResponse { response ->
               // ExpectSuccessAttributeKey is internal in ktor, public on the JVM (see @file:Suppress)
               val expectSuccess = response.call.attributes[ExpectSuccessAttributeKey]
               // Each call carries its own expectSuccess attribute. When it is false, the response
               // passes through unchecked, whatever its status.
               if (!expectSuccess) {
                  defaultValidationLogger.trace("Skipping default response validation for " + response.call.request.url)
                  return@validateResponse
               }
               val statusCode = response.status.value
               val originCall = response.call
               // Statuses below 300 pass. A call that already carries validateMark has been
               // handled here once, so it returns early.
               if (statusCode < 300 || originCall.attributes.contains(validateMark)) return@validateResponse
               // save() gives a new call whose body can be read here and still be read from the
               // exception's response. The mark is put on that copy before its body is read.
               val exceptionCall = originCall.save().apply { attributes.put(validateMark, Unit) }
               val exceptionResponse = exceptionCall.response
               // A body that cannot be decoded does not hide the status error; placeholder text is
               // used instead.
               val text = try { exceptionResponse.bodyAsText() } catch (_: MalformedInputException) { "<body failed decoding>" }
               // For example, 404 falls in 400..499 and throws ClientRequestException. A status of
               // 600 or more matches no range and throws the base ResponseException.
               throw when (statusCode) {
                  in 300..399 -> RedirectResponseException(exceptionResponse, text)
                  in 400..499 -> ClientRequestException(exceptionResponse, text)
                  in 500..599 -> ServerResponseException(exceptionResponse, text)
                  else -> ResponseException(exceptionResponse, text)
               }
            }
            Unit
         }
         2 -> {
            // Completion handler of the engine job: param is its failure cause, or null when it
            // finished normally. Either way, the captured request job is ended.
            val cause = param as Throwable?
            val requestJob = captured as CompletableJob
            if (cause != null) {
               requestLifecycleLogger.trace("Cancelling request because engine Job failed with error: " + cause)
               // The engine error becomes the cause of the request's cancellation, so anything
               // waiting on the request sees it linked to that error.
               requestJob.cancel(CancellationException("Engine failed", cause))
            } else {
               requestLifecycleLogger.trace("Cancelling request because engine Job completed")
               requestJob.complete()
            }
            Unit
         }
         3 -> {
            (captured as Job).cancel(null)
            Unit
         }
         // A null argument throws at !! instead of being added.
         4 -> {
            (captured as MutableCollection<Any>).add(param!!)
            Unit
         }
         5 -> {
            // The EPG click is tracked before the captured callback receives the same program.
            val program = param as Program
            trackContainerItemClick("EPG", program)
            (captured as EventCallback).invoke(program)
            Unit
         }
         6 -> {
            val selectedDate = param as LocalDate
            (captured as EventCallback).invoke(UpdateDate(selectedDate))
            Unit
         }
         7 -> {
            // The captured Animatable's value is read as a progress fraction and turned into a
            // vertical scale for the layer.
            val layer = param as GraphicsLayerScope
            val fraction = ((captured as Animatable<*, *>).value as Number).toFloat()
            val scaled = DefaultImaAdBreakSurrogateCompanion.scaledSize(layer, fraction)
            val base = DefaultImaAdBreakSurrogateCompanion.baseSize(layer, fraction)
            // scaleY is the width-based factor divided by the height-based one. For example, a 400
            // by 200 px layer at fraction 1 and density 2 gives (1 - 96/400) / (1 - 48/200) = 0.76
            // / 0.76 = 1. A height-based factor of 0, which happens at full progress when the
            // height is 24dp or less, gives 1 instead of a division by zero.
            layer.scaleY = if (base == 0.0F) 1.0F else scaled / base
            layer.transformOrigin = DefaultImaAdBreakSurrogateCompanion.interpolator
            Unit
         }
         8 -> {
            val headers = param as HeadersBuilder
            // Leaves exactly one Authorization header: any existing value is removed before the
            // new one is appended. For example, token abc gives "Bearer abc".
            val authorization = "Bearer " + (captured as BearerTokens).accessToken
            if (headers.contains("Authorization")) {
               headers.remove("Authorization")
            }
            headers.append("Authorization", authorization)
            Unit
         }
         // Looks up the module built-ins' array type for the captured primitive, for example
         // IntArray for INT.
         9 -> (param as ModuleDescriptor).builtIns.getPrimitiveArrayKotlinType(captured as PrimitiveType)
         // Whatever param is, the captured type is returned.
         10 -> captured as KotlinType
         // Only weight, style and synthesis are carried over from the request. The result is the
         // resolved State's value, read once.
         11 -> {
            // TypefaceRequest is internal in compose, public on the JVM (see @file:Suppress)
            val request = param as TypefaceRequest
            // Resolves the same request again without its font family (FontFamilyResolverImpl's
            // resolve(TypefaceRequest) is private: the public resolve takes the same fields)
            (captured as FontFamily.Resolver).resolve(null, request.fontWeight, request.fontStyle, request.fontSynthesis).value
         }
         // Unregisters the captured frame callback, so a frame it was posted for no longer reaches
         // it.
         12 -> {
            // The frame clock's Choreographer (compose's DefaultChoreographerFrameClock keeps it private) is
            // the main thread's, the one AndroidUiDispatcher.Main holds.
            (AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher).choreographer
               .removeFrameCallback(captured as Choreographer.FrameCallback)
            Unit
         }
         13 -> {
            val cause = param as Throwable?
            val recomposer = captured as Recomposer
            // The effect job ended (with [cause] or normally): the Recomposer shuts down. Its state
            // lock, runner job and state flow are private; cancel() is its public shutdown, which
            // moves the state to ShuttingDown and cancels what it runs.
            recomposer.cancel()
            Unit
         }
         // Marks param as read by the captured composition, so that later changes to it can
         // invalidate that composition. A null argument throws at !!.
         14 -> {
            (captured as ControlledComposition).recordReadOf(param!!)
            Unit
         }
         15 -> {
            // Any Number is narrowed to Long before it is stored, so 2.9, for example, is stored
            // as 2.
            val longValue = (param as Number).toLong()
            (captured as MutableLongState).longValue = longValue
            Unit
         }
         // The value is stored as given, null included.
         16 -> {
            (captured as MutableState<Any?>).value = param
            Unit
         }
         17 -> {
            // Fills the trailer event for a movie. Genres are mapped through GENRE_NAME_PRIMARY
            // and joined with the default ", " separator.
            val event = param as AnalyticsEvent
            event.name = "watch_trailer"
            val movie = captured as Movie
            event.putProperty("content_title", movie.title)
            event.putProperty("content_category", movie.genres.joinToString(transform = GenreNameMapper.GENRE_NAME_PRIMARY))
            event.putProperty("content_provider", movie.provider)
            event.putProperty("content_tier", movie.contentTier)
            Unit
         }
         18 -> {
            val scope = param as NavGraphBuilder
            val action = captured as PremiumAction
            // Adds the subscription_destination_deeplink route to the graph. Its content is a
            // ScreenLambda holding the captured action.
            NavGraphBuilders.composable(
               scope,
               "subscription_destination_deeplink",
               null,
               null,
               app.compose.lambda.ComposableLambda(2010366384, ScreenLambda(action as Any, 9), true),
               6
            )
            Unit
         }
         19 -> {
            val event = param as SubscriptionEvent
            val callback = captured as DispatchLambda
            // Failed gives false. Subscribe is tracked as "subscribe" and gives true. Unsubscribe
            // is tracked as "unsubscribe" and gives false. Any other event reaches neither the
            // tracker nor the callback.
            if (event is SubscriptionEvent.Failed) {
               callback.invoke(false)
            } else if (event == SubscriptionEvent.Subscribe) {
               (Analytics.tracker() as AnalyticsTracker).track { name = "subscribe" }
               callback.invoke(true)
            } else if (event == SubscriptionEvent.Unsubscribe) {
               (Analytics.tracker() as AnalyticsTracker).track { name = "unsubscribe" }
               callback.invoke(false)
            }
            Unit
         }
         20 -> {
            val event = param as AnalyticsEvent
            event.name = "watch_trailer"
            val show = captured as Show
            event.putProperty("content_title", show.title)
            // Same properties as the movie trailer event, but show genres are mapped through
            // GENRE_NAME_ONLY.
            event.putProperty("content_category", show.genres.joinToString(transform = GenreNameMapper.GENRE_NAME_ONLY))
            event.putProperty("content_provider", show.provider)
            event.putProperty("content_tier", show.contentTier)
            Unit
         }
         21 -> {
            // The cast still requires a String argument, even though the value is not forwarded.
            val stepNumber = param as String
            // app.onboarding's continue event is written without the step number (a data object),
            // so [stepNumber] is not passed on until it carries one.
            (captured as ReferenceInvoker).invoke(OnOnboardingContinueClicked)
            Unit
         }
         22 -> {
            val event = param as AnalyticsEvent
            event.name = "onboarding_clicked"
            // The step number property needs OnOnboardingContinueClicked to carry it (see 21).
            captured as OnOnboardingContinueClicked
            Unit
         }
         23 -> {
            // Each change to the field, selection included, is wrapped in OnVoucherCodeChanged for
            // the callback.
            val code = param as TextFieldValue
            (captured as EventCallback).invoke(OnVoucherCodeChanged(code))
            Unit
         }
         24 -> {
            val controller = captured as SystemUiController
            // Sets the status bar visible when the effect starts, and again when it is disposed.
            controller.isStatusBarVisible = true
            object : DisposableEffectResult {
               override fun dispose() {
                  controller.isStatusBarVisible = true
               }
            }
         }
         25 -> {
            // Returns the provider's first fragment for this package name, or null when it has
            // none.
            val fqName = param as FqName
            val provider = captured as AbstractDeserializedPackageFragmentProvider
            // findPackage and the components the fragment is initialized with are protected in
            // kotlin-reflect: the provider's public lookup finds and initializes the same fragment.
            PackageFragmentProviderKt.packageFragments(provider, fqName).firstOrNull()
         }
         26 -> {
            // The key (ClassDeserializer.ClassKey) and the deserializer's components are private in
            // kotlin-reflect: both are read reflectively; the rest is createClass's own work on public
            // members.
            val key = param!!
            // Calls a no-argument getter of the key by name after making it accessible. It throws
            // when the key's class does not declare that method.
            val keyValue = { getter: String -> key.javaClass.getDeclaredMethod(getter).apply { isAccessible = true }.invoke(key) }
            val deserializer = captured as ClassDeserializer
            val classId: ClassId = keyValue("getClassId") as ClassId
            // The read fails with NoSuchFieldException if ClassDeserializer declares no field
            // named components.
            val components = ClassDeserializer::class.java.getDeclaredField("components").apply { isAccessible = true }
               .get(deserializer) as DeserializationComponents
            // Registered factories get the first chance to create the class
            for (factory in components.fictitiousClassDescriptorFactories) {
               val created = factory.createClass(classId)
               // A class made by a factory is returned at once, before the blacklist below is
               // consulted.
               if (created != null) {
                  return created
               }
            }
            // A class id on the blacklist from KotlinReflectStatics gets no descriptor.
            if (KotlinReflectStatics.classDeserializerBlackList().contains(classId)) {
               return null
            }
            // Class data comes from the key first and, when the key has none, from the class data
            // finder. If neither has it, the result is null.
            val classData = keyValue("getClassData") as ClassData? ?: components.classDataFinder.findClassData(classId) ?: return null
            val outerClassId = classId.outerClassId
            val metadataVersion = classData.metadataVersion
            val nameResolver = classData.nameResolver
            val classProto = classData.classProto
            val context: DeserializationContext
            // A top-level class gets a new context from its package fragment, while a nested class
            // reuses its outer class's context.
            if (outerClassId == null) {
               // Takes the first fragment of the package that is either not a
               // DeserializedPackageFragment or declares this short name at top level. If none
               // matches, the result is null.
               val fragment = PackageFragmentProviderKt.packageFragments(components.packageFragmentProvider, classId.packageFqName).firstOrNull { candidate ->
                  candidate !is DeserializedPackageFragment || candidate.hasTopLevelClass(classId.shortClassName)
               } as PackageFragmentDescriptor? ?: return null
               context = components.createContext(
                  fragment,
                  nameResolver,
                  TypeTable(classProto.typeTable),
                  KotlinReflectStatics.versionRequirementTable(classProto.versionRequirementTable),
                  metadataVersion,
                  null
               )
            } else {
               // The outer class comes from the captured deserializer. If it is not a
               // DeserializedClassDescriptor, or does not list this nested name, the result is
               // null.
               val outerClass = deserializer.deserializeClass(outerClassId, null) as? DeserializedClassDescriptor ?: return null
               if (!outerClass.`hasNestedClass$deserialization`(classId.shortClassName)) {
                  return null
               }
               context = outerClass.c
            }
            // Built from the chosen context together with the proto, name resolver, metadata
            // version and source element of the class data.
            DeserializedClassDescriptor(context, classProto, nameResolver, metadataVersion, classData.sourceElement)
         }
         27 -> {
            param as ClassId
            captured as DeserializedPackageFragment
            // Whatever class id and fragment are passed, the result is NO_SOURCE; the two casts
            // above only check their types.
            SourceElement.NO_SOURCE
         }
         28 -> {
            // Preparation runs asynchronously and playback starts in the prepared listener. The
            // returned disposer releases the player when the effect leaves composition, whether or
            // not preparation has finished.
            val player = MediaPlayer()
            player.setDataSource((captured as SplashState).introAudioUrl)
            player.setOnPreparedListener(MediaPlayer.OnPreparedListener { it.start() })
            player.prepareAsync()
            object : DisposableEffectResult {
               override fun dispose() {
                  player.release()
               }
            }
         }
         else -> {
            // ktor's Byte.percentEncode is private: the same "%XX" form (upper-case hex).
            (captured as StringBuilder).append("%%%02X".format((param as Number).toInt() and 0xff))
            // The append above masks the value to 0..255 before formatting, so -1 appends %FF and
            // 32 appends %20.
            Unit
         }
      }
   }
}

/** ktor's HttpRequestLifecycle logger (its own LOGGER is private). */
private val requestLifecycleLogger = KtorSimpleLogger("io.ktor.client.plugins.HttpRequestLifecycle")

/** ktor's DefaultResponseValidation logger and the mark of a call it already validated (both private there). */
private val defaultValidationLogger = KtorSimpleLogger("io.ktor.client.plugins.DefaultResponseValidation")
/**
 * Set on a saved copy's attributes once the validator has begun handling it; its presence makes
 * the validator return early.
 */
private val validateMark = AttributeKey<Unit>("ValidateMark")

/**
 * material3 ModalBottomSheet's predictive-back scaling of the sheet content, which material3 keeps
 * private (ModalBottomSheetKt): the content keeps its aspect ratio while the sheet shrinks by at
 * most 48dp across and 24dp down, scaled from its top centre.
 */
private object DefaultImaAdBreakSurrogateCompanion {
   // x 0.5 is the horizontal centre and y 0 is the top edge, so the top edge stays in place as the
   // layer scales.
   val interpolator = TransformOrigin(0.5f, 0f)

   // Width-based factor with a 48dp limit; it is the numerator of scaleY.
   fun scaledSize(layer: GraphicsLayerScope, progress: Float): Float = scale(layer, layer.size.width, 48, progress)

   // Height-based factor with a 24dp limit; it is the denominator of scaleY, which is guarded
   // against zero.
   fun baseSize(layer: GraphicsLayerScope, progress: Float): Float = scale(layer, layer.size.height, 24, progress)

   // Returns 1 minus the shrink fraction, where the shrink is the dp limit in pixels, capped at
   // the extent and interpolated by progress. For example, width 400 px with 48dp = 96 px at
   // density 2 and progress 0.5 gives 1 - 48/400 = 0.88. An unmeasured (NaN) or zero extent
   // returns 1.
   private fun scale(layer: GraphicsLayerScope, extent: Float, maxDistanceDp: Int, progress: Float): Float =
      if (extent.isNaN() || extent == 0f) 1f
      else 1f - lerp(0f, minOf(with(layer) { maxDistanceDp.dp.toPx() }, extent), progress) / extent
}
