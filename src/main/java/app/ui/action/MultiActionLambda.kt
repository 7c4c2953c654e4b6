/*
 * Packs many unrelated one-argument function bodies into one class. invoke picks a body by
 * switchingField, then casts the captured objectHolder and the incoming argument to the types that
 * body expects. Cases 0 to 28 each have their own body, and any other number falls to the else
 * branch, which builds a package fragment. Some bodies fill analytics events, headers or
 * draw-layer scopes in place and return Unit. Others return a computed value, and the longer
 * bodies sit in private helpers named after their case number.
 */
package app.ui.action

import android.view.Window
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import androidx.compose.ui.node.LayoutNode
import androidx.dynamicanimation.animation.h_2
import app.analytics.Analytics
import app.analytics4.AnalyticsEvent
import app.autocapture.AutocaptureConfig
import app.autocapture.FlagsHolder
import app.autocapture.SessionEvent
import app.analytics.EventCallback
import app.collection.SwitchMapPublisher
import app.collections.ElementList
import app1001.common.domain.model.Asset
import app1001.common.domain.model.Channel
import app1001.common.domain.model.Season
import app.descriptors.SerialDescriptorBuilder
import app.effects.DrawScopeHolder
import app.effects.ShapeCanvas
import app.erasure.ErasureProjections
import app.events.AssetTrackingEvent
import app.helpers.Helpers
import app.home.AssetClickHandler
import app.http.HeadersBuilder
import app.cache.flow.NetworkType
import app.refinement.KotlinTypeRefiner
import app.reflect.builtins.TypeHolder
import app.reflect.descriptors.ModuleDescriptor
import app.reflect.descriptors.TypeParamDescriptor
import app.reflect.modules.MutableModuleFragmentDescriptor
import app.reflect.modules.PackageFragmentsImpl
import app.reflect.names.FqNameFactory
import app.saveable.SaveableHolder
import app.serialization.ApiSerializer
import app.show.playback.SelectSeason
import app.snapshots.ComposeReflectionCache
import app.subscription2.ReferenceInvoker
import app.types.KotlinType
import app.types.MapSubstitution
import app.types.SupertypeHolder
import app.types.SupertypeOwner
import app.types.TypeChecks
import app.types.TypeMapper
import app.types.TypeParamOwner
import app.types.TypeProjections
import app.types.TypeSubstitutor
import app.types.UnwrappedType
import app.ui.brush.Painter
import app.ui.compose.DrawContext
import app.ui.compose.DrawScope
import app.ui.density.Density
import app.ui.lambdas.DisposableEffectResult
import app.ui.navigation.NavController
import tracking.view.ViewTarget
import app.ui.window.WindowHolder
import app.util.MathUtils
import io.ktor.utils.io.jvm.javaio.c_2
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Lambda

/**
 * Several single-argument lambdas sharing one class: [switchingField] selects the body
 * and [objectHolder] is the value that body captured.
 */
class MultiActionLambda(
    @JvmField val objectHolder: Any?,
    @JvmField val switchingField: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * The argument and the captured value must match the types the chosen case casts to, or a
     * ClassCastException is thrown. A null argument fails every cast to a non-null type.
     */
    override fun invoke(arg: Any?): Any? {
        return when (switchingField) {
            0 -> {
                val analyticsEvent = arg as AnalyticsEvent
                // The channel's title is stored twice, under both channelName and title.
                analyticsEvent.name = "action.click.channel"
                val channel = objectHolder as Channel
                analyticsEvent.putProperty("channelName", channel.title)
                analyticsEvent.putProperty("title", channel.title)
                Unit
            }
            // A holder with no registry treats every value as saveable and returns true.
            1 -> {
                (objectHolder as SaveableHolder).registry?.canBeSaved(arg) ?: true
            }
            2 -> {
                val cache = objectHolder as ComposeReflectionCache
                // Recording happens under the scopeMaps lock. currentMap and its currentScope must
                // already be set, or the !! throws.
                synchronized(cache.scopeMaps) {
                    val map = cache.currentMap!!
                    val scope = map.currentScope!!
                    val token = map.currentToken
                    var reads = map.currentReads
                    // The reads collection for the current scope is created on the first read and
                    // also registered in readsByScope, so later reads in the same scope reuse it.
                    if (reads == null) {
                        reads = SwitchMapPublisher()
                        map.currentReads = reads
                        map.readsByScope.set(scope, reads)
                    }
                    map.recordRead(arg, token, scope, reads)
                }
                Unit
            }
            3 -> {
                (objectHolder as LayoutNode).density = arg as Density
                Unit
            }
            4 -> {
                invoke4(arg as SupertypeHolder, objectHolder as SupertypeOwner)
                Unit
            }
            // Returns the type created by invoke5, refined where there was anything to refine.
            5 -> invoke5(arg as KotlinTypeRefiner, objectHolder as TypeMapper)
            6 -> invoke6(arg as TypeParamOwner, objectHolder as h_2)
            7 -> {
                val analyticsEvent = arg as AnalyticsEvent
                analyticsEvent.name = "app_error"
                analyticsEvent.exception = objectHolder as Throwable
                Unit
            }
            8 -> {
                invoke8(arg as FlagsHolder, objectHolder as AutocaptureConfig)
                Unit
            }
            9 -> {
                // Only a non-null cause leads to resumeWith, carrying a failure. A null cause does
                // nothing.
                val cause = arg as Throwable?
                if (cause != null) {
                    (objectHolder as c_2).b.resumeWith(Result.failure(cause))
                }
                Unit
            }
            // The index is the argument truncated to Int. The fetched element is discarded, and
            // this case always yields null.
            10 -> {
                (objectHolder as ElementList).get((arg as Number).toInt())
                null
            }
            11 -> invoke11(objectHolder as Window?)
            12 -> {
                val drawContext = arg as DrawContext
                invoke12(drawContext, objectHolder as NavController)
                // invoke12 draws through the controller before drawContent, so the wrapped content
                // is painted over whatever the controller drew.
                drawContext.drawContent()
                Unit
            }
            13 -> {
                invoke13(arg as DrawScopeHolder, objectHolder as ShadowGraphicsLayerElement)
                Unit
            }
            14 -> {
                val builder = arg as SerialDescriptorBuilder
                val serializer = objectHolder as ApiSerializer
                // The descriptor gets two list elements in this order, errors then videos, each
                // with empty annotations and false as the last argument.
                val errors = MathUtils.listSerializerOf(serializer.errorSerializer)
                val annotations = emptyList<Annotation>()
                builder.element("errors", errors.descriptor, annotations, false)
                builder.element("videos", MathUtils.listSerializerOf(serializer.videoSerializer).descriptor, annotations, false)
                Unit
            }
            15 -> {
                (objectHolder as WindowHolder).viewTarget = arg as ViewTarget
                Unit
            }
            16 -> invoke16(objectHolder as h_2)
            // The result is built from the captured value and 15 and ignores the argument.
            17 -> DisposableEffectResult(objectHolder, 15)
            18 -> {
                val asset = arg as Asset
                (objectHolder as EventCallback).invoke(asset)
                // The callback runs before the tracking event is sent, the reverse of the order in
                // case 23.
                Analytics.instance().track(AssetTrackingEvent(asset, 2))
                Unit
            }
            19 -> {
                val headers = arg as HeadersBuilder
                // Every map entry is appended with its key and value cast to String, so a
                // non-String entry throws. The JSON Content-Type is appended after all entries.
                for (entry in (objectHolder as Map<*, *>).entries) {
                    headers.append(entry.key as String, entry.value as String)
                }
                headers.append("Content-Type", "application/json")
                Unit
            }
            20 -> {
                invoke20(arg as DrawScopeHolder, objectHolder as ShapeCanvas)
                Unit
            }
            21 -> {
                val analyticsEvent = arg as AnalyticsEvent
                analyticsEvent.name = "season.select"
                val season = objectHolder as Season
                analyticsEvent.putProperty("contentId", season.id)
                analyticsEvent.putProperty("title", season.title)
                Unit
            }
            22 -> {
                (objectHolder as ReferenceInvoker).invoke(SelectSeason(arg as Season))
                Unit
            }
            23 -> {
                val asset = arg as Asset
                Analytics.instance().track(AssetTrackingEvent(asset, 5))
                (objectHolder as AssetClickHandler).invoke(asset)
                Unit
            }
            24 -> {
                val analyticsEvent = arg as AnalyticsEvent
                analyticsEvent.name = "connection.change.type"
                // The property holds the name of the captured network type.
                analyticsEvent.putProperty("networkType", (objectHolder as NetworkType).name)
                Unit
            }
            25 -> {
                val module = arg as ModuleDescriptor
                module.typeHolder().resolveType((objectHolder as TypeHolder).typeKind())
            }
            // Identity decides, not equality: only the captured object itself prints as (this). A
            // null argument with a non-null holder gives "null".
            26 -> if (arg === objectHolder) "(this)" else arg.toString()
            27 -> {
                (objectHolder as Painter).onDraw(arg as DrawScope)
                Unit
            }
            // The !! throws on a null argument before invoke28 runs.
            28 -> invoke28((arg as UnwrappedType?)!!, objectHolder)
            else -> {
                // Every unmatched switchingField value, including negative ones, lands here. The
                // fragment is built over the captured module and reuses its storageManager.
                val fqName = arg as FqNameFactory
                val moduleDescriptor = objectHolder as MutableModuleFragmentDescriptor
                PackageFragmentsImpl(moduleDescriptor, fqName, moduleDescriptor.storageManager)
            }
        }
    }

    /**
     * The owner's loopChecker runs first. If the holder has no supertypes, the owner's default
     * supertype is used, and if that is null the list stays empty. An existing List is passed on
     * as is, anything else is copied, and the processed result is stored back on the holder.
     */
    private fun invoke4(holder: SupertypeHolder, owner: SupertypeOwner) {
        owner.loopChecker()
        var supertypes: Collection<KotlinType> = holder.allSupertypes
        if (supertypes.isEmpty()) {
            supertypes = owner.defaultSupertypeIfEmpty()?.let { listOf(it) } ?: emptyList()
        }
        holder.supertypesWithoutCycles = owner.processSupertypes(supertypes as? List<KotlinType> ?: supertypes.toList())
    }

    /**
     * changed is set inside the map lambda, so it is true whenever intersectedTypes is non-empty,
     * even if refining altered nothing. With two intersected types, both are refined, the
     * alternative is refined too, and a new mapper creates the type. With none, the original
     * mapper creates it.
     */
    private fun invoke5(kotlinTypeRefiner: KotlinTypeRefiner, typeMapper: TypeMapper): Any? {
        var changed = false
        val refinedTypes = typeMapper.intersectedTypes.map { type ->
            changed = true
            type.refine(kotlinTypeRefiner)
        }
        var refined: TypeMapper? = null
        if (changed) {
            val alternative = typeMapper.alternative?.refine(kotlinTypeRefiner)
            refined = TypeMapper(TypeMapper(refinedTypes).intersectedTypes)
            refined.alternative = alternative
        }
        return (refined ?: typeMapper).createType()
    }

    private fun invoke6(owner: TypeParamOwner, eraser: h_2): KotlinType {
        val typeParameter = owner.typeParameter
        val attributes = owner.attributes
        val visitedTypeParameters = attributes.visitedTypeParameters
        // A type parameter already being visited is not expanded again; eraser.L is returned with
        // the same attributes. This ends parameters that bound each other here instead of
        // recursing.
        if (visitedTypeParameters != null && visitedTypeParameters.contains(typeParameter.original)) {
            return eraser.L(attributes)
        }
        val defaultType = typeParameter.defaultType
        // closure is filled with the type parameters gathered from the parameter's default type,
        // in insertion order.
        val closure = LinkedHashSet<TypeParamDescriptor>()
        Helpers.collectTypeParameters(defaultType, defaultType, closure, visitedTypeParameters)
        // A gathered parameter that was already visited maps to a star projection. Any other is
        // projected with the current parameter added to the visited set, so nested erasure cannot
        // revisit it.
        val projections = closure.associate { descriptor ->
            val projection = if (visitedTypeParameters != null && visitedTypeParameters.contains(descriptor)) {
                TypeProjections.starProjection(descriptor, attributes)
            } else {
                val visited = attributes.visitedTypeParameters
                ErasureProjections.computeProjection(
                    descriptor,
                    attributes,
                    eraser,
                    eraser.M(
                        descriptor,
                        attributes.copy(
                            visitedTypeParameters = if (visited != null) visited + typeParameter else setOf(typeParameter)
                        )
                    )
                )
            }
            descriptor.typeConstructor to projection
        }
        // Substitutes the computed projections into the upper bounds, keyed by each parameter's
        // type constructor.
        val substitutor = TypeSubstitutor(MapSubstitution(projections, false))
        val upperBounds = typeParameter.upperBounds
        val erasedUpperBounds = eraser.a0(substitutor, upperBounds, attributes)
        if (!erasedUpperBounds.isEmpty()) {
            // More than one erased bound is rejected. An empty result falls back to eraser.L, as
            // in the visited case.
            if (erasedUpperBounds.size != 1) {
                throw IllegalArgumentException("Should only be one computed upper bound if no need to intersect all bounds")
            }
            return erasedUpperBounds.first()
        }
        return eraser.L(attributes)
    }

    /**
     * Rebuilds sessionEvents from scratch on each call, in insertion order: sessions, app
     * lifecycles, deep links, screen views. With all four flags false, the set is empty.
     */
    private fun invoke8(flags: FlagsHolder, config: AutocaptureConfig) {
        val set = LinkedHashSet<SessionEvent>()
        if (flags.sessions) {
            set.add(SessionEvent.SESSIONS)
        }
        if (flags.appLifecycles) {
            set.add(SessionEvent.APP_LIFECYCLES)
        }
        if (flags.deepLinks) {
            set.add(SessionEvent.DEEP_LINKS)
        }
        if (flags.screenViews) {
            set.add(SessionEvent.SCREEN_VIEWS)
        }
        config.sessionEvents = set
    }

    private fun invoke11(window: Window?): DisposableEffectResult {
        // The same value serves as both flags and mask, so only that bit changes. A null window
        // skips the call but still yields a result holding null.
        window?.setFlags(512, 512)
        return DisposableEffectResult(window, 14)
    }

    private fun invoke12(drawContext: DrawContext, drawer: NavController): Unit {
        drawer.invoke(drawContext)
        return Unit
    }

    private fun invoke13(scope: DrawScopeHolder, element: ShadowGraphicsLayerElement) {
        // shadowElevation is the element's a scaled by the scope density; for example, a of 4 at
        // density 2.5 gives 10.
        scope.shadowElevation = scope.density * element.a
        scope.shape = element.b
        scope.clip = element.c
        scope.ambientShadowColor = element.d
        scope.spotShadowColor = element.e
    }

    private fun invoke16(eraser: h_2): Int {
        // Returns the counter's value before the atomic increment, so a counter starting at 0
        // yields 0, 1, 2 on successive calls.
        return (eraser.c as AtomicInteger).getAndIncrement()
    }

    /**
     * Copies every layer property onto the scope. Most are assigned unconditionally.
     * cameraDistance and compositingStrategy are written only when they differ, and then also set
     * their own bit in mutatedFields.
     */
    private fun invoke20(scope: DrawScopeHolder, layer: ShapeCanvas) {
        scope.scaleX = layer.scaleX
        scope.scaleY = layer.scaleY
        scope.alpha = layer.alpha
        scope.translationX = layer.translationX
        scope.translationY = layer.translationY
        scope.shadowElevation = layer.shadowElevation
        scope.rotationX = layer.rotationX
        scope.rotationY = layer.rotationY
        scope.rotationZ = layer.rotationZ
        val cameraDistance = layer.cameraDistance
        if (scope.cameraDistance != cameraDistance) {
            // ORing leaves bits already set untouched, so earlier changes recorded in
            // mutatedFields survive.
            scope.mutatedFields = scope.mutatedFields or 0x800
            scope.cameraDistance = cameraDistance
        }
        scope.transformOrigin = layer.transformOrigin
        scope.shape = layer.shape
        scope.clip = layer.clip
        scope.renderEffect = layer.renderEffect
        scope.ambientShadowColor = layer.ambientShadowColor
        scope.spotShadowColor = layer.spotShadowColor
        val compositingStrategy = layer.compositingStrategy
        if (scope.compositingStrategy != compositingStrategy) {
            scope.mutatedFields = scope.mutatedFields or 0x8000
            scope.compositingStrategy = compositingStrategy
        }
    }

    // True for a type parameter declared somewhere other than the captured declaration.
    private fun invoke28(proposedType: UnwrappedType, declaration: Any?): Boolean {
        var result = false
        if (!TypeChecks.isError(proposedType)) {
            val descriptor = proposedType.constructor.declarationDescriptor
            // Error types and non-parameter descriptors give false. The declarations are compared
            // with equals, not identity.
            if (descriptor is TypeParamDescriptor && descriptor.containingDeclaration != declaration) {
                result = true
            }
        }
        return result
    }
}
