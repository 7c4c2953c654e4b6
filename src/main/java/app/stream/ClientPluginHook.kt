package app.stream

import android.media.MediaPlayer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.internal.composableLambdaInstance
import app.analytics4.AnalyticsEvent
import app.analytics4.AnalyticsTracker
import app.auth.BearerToken
import app.client.HttpClientBuilder
import app.compose.ScreenLambda
import app.content.ContentTypeUtils
import app.details.movie.DetailGenreNameMapper
import app.show.playback.GenreNameMapper
import app.ui.compose.ComposeUtils
import app.analytics.EventCallback
import app.graphics.SessionEvent2
import app.layout.DefaultImaAdBreakSurrogateCompanion
import androidx.navigation.NavGraphBuilder
import app.graph.NavGraphBuilders
import app.onboarding.OnboardingResultEventBus
import app.home.PremiumAction
import app.home.ReferenceInvoker
import ag.MultiActionLambda
import app.registration.RegistrationContract
import app.schedule.SideEffects
import app.splash.PlayerPreparedListener
import splash.SplashState
import app.state.CachedValue
import app.subscription.AnalyticsEventSetter
import app.subscription.SubscriptionEvent
import app.ui.dispatch.DispatchLambda
import app.util.Analytics
import app1001.common.domain.model.Movie
import app1001.common.domain.model.Program
import app1001.common.domain.model.Show
import com.google.accompanist.systemuicontroller.SystemUiController
import io.ktor.http.HeadersBuilder
import java.time.LocalDate
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CancellationException
import org.jetbrains.kotlin.name.ClassId
import org.jetbrains.kotlin.name.FqName

/** Single-argument callback whose behaviour is chosen by [variant]; [captured] is the value it closes over. */
class ClientPluginHook(val captured: Any?, val variant: Int) : Lambda<Any?>(1), (Any?) -> Any? {
   /**
    * The parameter is cast to the type its variant expects, so a mismatched argument throws
    * ClassCastException. Variants 9–11, 24–28 return a value and the rest return Unit.
    */
   override fun invoke(param: Any?): Any? {
      return when (variant) {
         0 -> {
            (captured as MultiActionLambda).invoke(param as PluginScope)
            Unit
         }
         1 -> {
            val config = param as NetworkStateMonitor
            config.validator = (captured as HttpClientBuilder).validator
            config.validators.add(LogEntry(2, null))
            Unit
         }
         2 -> {
            val cause = param as Throwable?
            val requestJob = captured as coroutines.L0_2
            // A null cause means the engine job completed normally. A non-null cause is kept as
            // the cancellation's cause so the request sees why the engine failed.
            if (cause != null) {
               AdSourceLoadJob.logger.trace("Cancelling request because engine Job failed with error: " + cause)
               requestJob.cancel(CancellationException("Engine failed", cause))
            } else {
               AdSourceLoadJob.logger.trace("Cancelling request because engine Job completed")
               requestJob.X()
            }
            Unit
         }
         3 -> {
            (captured as coroutines.K0_2).cancel(null)
            Unit
         }
         4 -> {
            (captured as MutableCollection<Any>).add(param!!)
            Unit
         }
         5 -> {
            val program = param as Program
            ComposeUtils.trackRailAssetClick("EPG", program)
            (captured as EventCallback).invoke(program)
            Unit
         }
         6 -> {
            val selectedDate = param as LocalDate
            (captured as EventCallback).invoke(SideEffects.UpdateDate(selectedDate))
            Unit
         }
         7 -> {
            val layer = param as SessionEvent2
            val fraction = ((captured as CachedValue).value() as Number).toFloat()
            val scaled = DefaultImaAdBreakSurrogateCompanion.scaledSize(layer, fraction)
            val base = DefaultImaAdBreakSurrogateCompanion.baseSize(layer, fraction)
            // A zero base size gives a scale of 1 instead of dividing by zero. For example, a
            // scaled size of 30 and a base of 20 give a scale of 1.5.
            layer.setScale(if (base == 0.0F) 1.0F else scaled / base)
            layer.setInterpolator(DefaultImaAdBreakSurrogateCompanion.interpolator)
            Unit
         }
         8 -> {
            val headers = param as HeadersBuilder
            val authorization = "Bearer " + (captured as BearerToken).accessToken
            // The old header is removed before the new one is added, so the request carries
            // exactly one Authorization value. Appending alone would add a second value next to
            // the old one.
            if (headers.contains("Authorization")) {
               headers.remove("Authorization")
            }
            headers.append("Authorization", authorization)
            Unit
         }
         9 -> (param as qd.z_2).e().p(captured as nd.j_2)
         10 -> captured as fe.v_2
         11 -> {
            val request = param as U0.K_2
            // Resolves the same request again without its font family
            (captured as U0.p).a(U0.K_2(null, request.b, request.c, request.d, request.e)).value
         }
         12 -> {
            V.B_2.b.removeFrameCallback(captured as H0.g0_2)
            Unit
         }
         13 -> {
            val cause = param as Throwable?
            val cancellation = CancellationException("Recomposer effect job completed", cause)
            val recomposer = captured as Recomposer
            // The state moves to ShuttingDown before the runner job is cancelled. Without a runner
            // job it goes straight to ShutDown and keeps the cancellation instead.
            synchronized(recomposer.b) {
               val runnerJob = recomposer.c
               if (runnerJob != null) {
                  recomposer.r.m(null, Recomposer.State.ShuttingDown)
                  runnerJob.cancel(cancellation)
                  recomposer.o = null
                  runnerJob.invokeOnCompletion(N.S_2(22, recomposer, cause))
               } else {
                  recomposer.d = cancellation
                  recomposer.r.m(null, Recomposer.State.ShutDown)
               }
            }
            Unit
         }
         14 -> {
            (captured as V.u_2).v(param)
            Unit
         }
         15 -> {
            val longValue = (param as Number).toLong()
            (captured as V.B0_2).l(longValue)
            Unit
         }
         16 -> {
            (captured as V.D0).value = param
            Unit
         }
         17 -> {
            val event = param as AnalyticsEvent
            event.name = "watch_trailer"
            val movie = captured as Movie
            event.putProperty("content_title", movie.title)
            // Genres are joined with the default ", " separator, so two genres give "A, B".
            event.putProperty("content_category", movie.genres.joinToString(transform = DetailGenreNameMapper))
            event.putProperty("content_provider", ContentTypeUtils.resolveProvider(movie, movie.premiumContentType))
            event.putProperty("content_tier", movie.contentTier)
            Unit
         }
         18 -> {
            val scope = param as NavGraphBuilder
            val action = captured as PremiumAction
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
            // Failed and Unsubscribe report false and Subscribe reports true. Any other event
            // leaves the callback uncalled and tracks nothing.
            if (event is SubscriptionEvent.Failed) {
               callback.invoke(false)
            } else if (event == SubscriptionEvent.Subscribe) {
               (Analytics.tracker() as AnalyticsTracker).track(AnalyticsEventSetter.SUBSCRIBE)
               callback.invoke(true)
            } else if (event == SubscriptionEvent.Unsubscribe) {
               (Analytics.tracker() as AnalyticsTracker).track(AnalyticsEventSetter.UNSUBSCRIBE)
               callback.invoke(false)
            }
            Unit
         }
         20 -> {
            val event = param as AnalyticsEvent
            event.name = "watch_trailer"
            val show = captured as Show
            event.putProperty("content_title", show.title)
            event.putProperty("content_category", show.genres.joinToString(transform = GenreNameMapper))
            event.putProperty("content_provider", ContentTypeUtils.resolveProvider(show, show.premiumContentType))
            event.putProperty("content_tier", show.contentTier)
            Unit
         }
         21 -> {
            val stepNumber = param as String
            (captured as ReferenceInvoker).invoke(OnboardingResultEventBus.BusEvent.OnOnboardingContinueClicked(stepNumber))
            Unit
         }
         22 -> {
            val event = param as AnalyticsEvent
            event.name = "onboarding_clicked"
            event.putProperty(
               "onboarding_step_number",
               (captured as OnboardingResultEventBus.BusEvent.OnOnboardingContinueClicked).stepNumber
            )
            Unit
         }
         23 -> {
            val code = param as V0.y_2
            (captured as EventCallback).invoke(RegistrationContract.SideEffects.OnVoucherCodeChanged(code))
            Unit
         }
         24 -> {
            val controller = captured as SystemUiController
            // The status bar is shown on entry and again on dispose, so leaving the effect never
            // leaves it hidden.
            controller.setStatusBarVisible(true)
            object : DisposableEffectResult {
               override fun dispose() {
                  controller.setStatusBarVisible(true)
               }
            }
         }
         25 -> {
            val fqName = param as FqName
            val provider = captured as pd.q_2
            val fragment = provider.e(fqName)
            // A null fragment is returned unchanged without setup.
            if (fragment != null) {
               fragment.M0(provider.c)
            }
            fragment
         }
         26 -> {
            val key = param as be.f_2
            val deserializer = captured as be.g_2
            val components = deserializer.a
            val classId: ClassId = key.a
            // Registered factories get the first chance to create the class
            for (factory in components.k) {
               val created = (factory as sd.c_2).a(classId)
               if (created != null) {
                  return created
               }
            }
            // Ids in this set yield null before any class data is looked up.
            if (be.g_2.c.contains(classId)) {
               return null
            }
            // Data carried on the key is preferred over a lookup. If both are absent the result is
            // null.
            val classData = key.b ?: components.d.L(classId) ?: return null
            val outerClassId = classId.outerClassId
            val metadataVersion = classData.c
            val nameResolver = classData.a
            val classProto = classData.b
            val context: Q9.d_2
            // A top-level class needs a package fragment that lists its short name. A nested class
            // reuses the outer class's context and must be listed by that outer class.
            if (outerClassId == null) {
               val fragment = qd.w_2.i(components.f, classId.packageFqName).firstOrNull { candidate ->
                  candidate !is ce.c_2 || (candidate.A() as de.p).m().contains(classId.shortClassName)
               } as qd.E_2? ?: return null
               context = components.a(
                  fragment,
                  nameResolver,
                  Ld.g_2(classProto.E),
                  Aa.i_2.y(classProto.G),
                  metadataVersion,
                  null
               )
            } else {
               // The outer class is resolved through the same path, so nesting is handled one
               // level at a time.
               val outerClass = deserializer.a(outerClassId, null) as? de.i_2 ?: return null
               if (!outerClass.b0().m().contains(classId.shortClassName)) {
                  return null
               }
               context = outerClass.l
            }
            de.i_2(context, classProto, nameResolver, metadataVersion, classData.d)
         }
         27 -> {
            param as ClassId
            captured as ce.c_2
            qd.O_2.g0
         }
         28 -> {
            // A new player is created for each effect and prepared asynchronously. Dispose
            // releases it when the effect leaves composition.
            val player = MediaPlayer()
            player.setDataSource((captured as SplashState).mediaUrl)
            player.setOnPreparedListener(PlayerPreparedListener())
            player.prepareAsync()
            object : DisposableEffectResult {
               override fun dispose() {
                  player.release()
               }
            }
         }
         else -> {
            (captured as StringBuilder).append(cc.a_2.a((param as Number).toByte()))
            Unit
         }
      }
   }
}
