/*
 * Implements one Function1 whose behaviour is picked by the integer kind, with target holding the
 * captured object that each branch casts to its own type. Each call casts its single argument p1
 * to what its branch expects, then either mutates that argument, acts on target, or returns a
 * computed value; most branches return Unit. The branches cover reflective collection of member
 * annotations, analytics event filling, serializer descriptor building, semantics setup, scroll
 * clamping, navigation-state restoration, HTTP plugin installation and resource cleanup. The casts
 * are the only link between kind, target and argument, so callers must pair the three
 * consistently.
 */
package app.dispatch2

import android.content.Context
import android.os.Bundle
import android.os.CancellationSignal
import androidx.navigation.NavBackStackEntryState
import app.actions.ActionHandler
import app.analytics2.AppAnalyticsProvider
import app.analytics2.DefaultAnalyticsProvider
import app.analytics4.AnalyticsConfig
import app.analytics4.AnalyticsEvent
import app.analytics4.AnalyticsTracker
import app.analytics6.PlayerSession
import app.analytics6.RequestConfig
import app.annotations.AnnotationLoader
import app.arguments.AnnotationArguments
import app.attributes.Attributes
import auth.otp.OtpViewModel
import app.classref.AnnotationWrapper
import app.classref.ClassRef
import app.client.ClientLambdas
import app.client.HttpClientScope
import app.constraintlinks.VerticalLinks
import app.constraintlinks2.HorizontalLinks
import app.constraints.ConstrainScope
import app.constraints.DimensionSpec
import app.constraints.LayoutReference
import app.constraints.LayoutSemantics
import app.constraints.LayoutTag
import app.datastore.FailedState
import app.datastore.FileStore
import app.descriptors.SerialDescriptorFactory
import app.dimension.DimensionLambda
import app.drm.NavigationController
import app.drm.NavigationHostController
import app.events.ToggledEvent
import app.flow.StateFlowImpl
import app.geometry.Offsets
import app.graphics.Matrix
import app.helpers.CommonHelpers
import app.io.ClosableChannel
import app.lambda.ObjectSerializer
import app.lambda.PluginGeneratedSerialDescriptor
import app.lambda.StringSerializer
import app.main.LogMenuClickedEvent
import app.names.MemberName
import app.names.SpecialMemberNames
import app.drm.NavCompose
import app.nodes.ModifierNode
import app.nodes.NodeUtils
import app.page.ui.AssetClickTracker
import app.playback3.DefaultSource
import app.player.PlayerImpl
import app.plugins.ClientPlugin
import app.plugins.Plugins
import app.reflection.ReflectTypes
import app.runtime.ValueHolder
import app.selection.HandlePositionProvider
import app.selection.SelectionHandleInfo
import app.selection.SelectionSemantics
import app.semantics.Semantics
import app.semantics.SemanticsConfig
import app.semantics.SemanticsReceiver
import app.semantics.SemanticsValue
import app.serialization.ClassSerialDescriptor
import app.serialization.ContextualKind
import app.serialization.DescriptorLambda
import app.serialization.SerialDescriptor
import app.serialization.SerialDescriptorBuilder
import app.serializers.PolymorphicSerializer
import app.serializers.Serializer
import app.serializers.SerializerGroup
import app.support.MemberAnnotationVisitor
import app.support.TextCommandHandler
import app.support2.ScrollerPosition
import app.support2.HandleType
import app.tasks.ScopeTask
import app.text.command.TextEditCommand
import app.tracking.PlayerAnalyticsBinder
import app.ui.density.Density
import app.ui.density.Dp
import app.ui.density.IntOffset
import app.ui.lambdas.DisposableEffectResult
import app.ui.lambdas.ValueLambda
import app1001.common.domain.model.Asset
import app1001.common.domain.model.AuthState
import app1001.common.domain.model.device.AppInfo
import app1001.common.domain.model.device.DeviceInfo
import kotlin.jvm.internal.Lambda
import mobile.app.Mobile1001Application
import okhttp3.ResponseBody
import okhttp3.internal.connection.RealCall

// Shared lambda body: kind selects the behaviour, target is the captured value.
class DispatchLambda(@JvmField val target: Any?, @JvmField val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Pairs a plain callback with kind 1, so invoking the lambda tracks an asset click before
     * forwarding the asset to that callback.
     */
    constructor(callback: Function1<*, *>) : this(callback, 1)

    /**
     * Any kind outside 0 to 28 falls to the else branch, which configures analytics for the
     * application held in target.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Walks the Java reflection data of the class in p1, feeds every declared method,
            // constructor and field with its annotations to a MemberAnnotationVisitor, and returns
            // a MemberAnnotations built from the maps afterwards.
            0 -> {
                val kotlinClass = p1 as ClassRef
                val loader = target as AnnotationLoader
                // The first two maps are handed to the visitor, which fills them during the walk
                // below before they go into the result.
                val memberAnnotations = HashMap<Any?, Any?>()
                val propertyConstants = HashMap<Any?, Any?>()
                val annotationParameterDefaults = HashMap<Any?, Any?>()
                val visitor = MemberAnnotationVisitor(loader, memberAnnotations, propertyConstants)
                val klass = kotlinClass.klass
                for (method in klass.declaredMethods) {
                    val name = MemberName.identifier(method.name)
                    // The descriptor is the parameter type descriptors concatenated between
                    // parentheses, followed by the return type's descriptor.
                    val builder = StringBuilder("(")
                    for (parameterType in method.parameterTypes) {
                        builder.append(ReflectTypes.desc(parameterType))
                    }
                    val descriptor = builder.append(")").append(ReflectTypes.desc(method.returnType)).toString()
                    // Each method gets its own visitor, whose annotations list collects the
                    // method-level annotations; visitEnd must come after both annotation loops so
                    // that all of them are reported first.
                    val methodVisitor = visitor.visitMethod(name, descriptor)
                    for (annotation in method.declaredAnnotations) {
                        val annotationClass = CommonHelpers.javaClass(CommonHelpers.annotationClass(annotation))
                        val classId = ReflectTypes.classId(annotationClass)
                        val source = AnnotationWrapper(annotation)
                        // Method-level annotations go through the loader reached from the method
                        // visitor's owner and are appended to that visitor's annotations list;
                        // when the loader returns null, the annotation's arguments are not read.
                        val argumentVisitor = ((methodVisitor.owner as MemberAnnotationVisitor).loader as AnnotationLoader)
                            .loadAnnotation(classId, source, methodVisitor.annotations as ArrayList<Any?>)
                        if (argumentVisitor != null) {
                            AnnotationArguments.visit(argumentVisitor, annotation, annotationClass)
                        }
                    }
                    val parameterAnnotations = method.parameterAnnotations
                    // For methods the parameter annotation array lines up with the parameter list,
                    // so each index is passed unchanged.
                    for (index in parameterAnnotations.indices) {
                        for (annotation in parameterAnnotations[index]) {
                            val annotationClass = CommonHelpers.javaClass(CommonHelpers.annotationClass(annotation))
                            val argumentVisitor = methodVisitor.visitParameterAnnotation(
                                index, ReflectTypes.classId(annotationClass), AnnotationWrapper(annotation)
                            )
                            if (argumentVisitor != null) {
                                AnnotationArguments.visit(argumentVisitor, annotation, annotationClass)
                            }
                        }
                    }
                    methodVisitor.visitEnd()
                }
                for (constructor in klass.declaredConstructors) {
                    // Constructors are recorded under the special init name, and their descriptor
                    // always ends in V because the return part is fixed rather than read from
                    // reflection.
                    val name = SpecialMemberNames.INIT
                    val builder = StringBuilder("(")
                    for (parameterType in constructor.parameterTypes) {
                        builder.append(ReflectTypes.desc(parameterType))
                    }
                    val descriptor = builder.append(")V").toString()
                    val methodVisitor = visitor.visitMethod(name, descriptor)
                    for (annotation in constructor.declaredAnnotations) {
                        val annotationClass = CommonHelpers.javaClass(CommonHelpers.annotationClass(annotation))
                        val classId = ReflectTypes.classId(annotationClass)
                        val source = AnnotationWrapper(annotation)
                        val argumentVisitor = ((methodVisitor.owner as MemberAnnotationVisitor).loader as AnnotationLoader)
                            .loadAnnotation(classId, source, methodVisitor.annotations as ArrayList<Any?>)
                        if (argumentVisitor != null) {
                            AnnotationArguments.visit(argumentVisitor, annotation, annotationClass)
                        }
                    }
                    val parameterAnnotations = constructor.parameterAnnotations
                    if (parameterAnnotations.isNotEmpty()) {
                        // Leading synthetic parameters have no annotation entries, so shift the indices.
                        val offset = constructor.parameterTypes.size - parameterAnnotations.size
                        // For example, three parameter types with two annotation arrays give an
                        // offset of 1, so annotation array 0 is reported for parameter 1.
                        for (index in parameterAnnotations.indices) {
                            for (annotation in parameterAnnotations[index]) {
                                val annotationClass = CommonHelpers.javaClass(CommonHelpers.annotationClass(annotation))
                                val argumentVisitor = methodVisitor.visitParameterAnnotation(
                                    index + offset, ReflectTypes.classId(annotationClass), AnnotationWrapper(annotation)
                                )
                                if (argumentVisitor != null) {
                                    AnnotationArguments.visit(argumentVisitor, annotation, annotationClass)
                                }
                            }
                        }
                    }
                    methodVisitor.visitEnd()
                }
                // Fields get no visitor of their own; their annotations are loaded into a fresh
                // list instead.
                for (field in klass.declaredFields) {
                    val name = MemberName.identifier(field.name)
                    val desc = ReflectTypes.desc(field.type)
                    // The key joins the name and descriptor with a hash, for example a name of
                    // count and a descriptor of D give count#D.
                    val signature = MemberSignature(name.asString() + "#" + desc)
                    val fieldAnnotations = ArrayList<Any?>()
                    for (annotation in field.declaredAnnotations) {
                        val annotationClass = CommonHelpers.javaClass(CommonHelpers.annotationClass(annotation))
                        val classId = ReflectTypes.classId(annotationClass)
                        val source = AnnotationWrapper(annotation)
                        val argumentVisitor = (visitor.loader as AnnotationLoader).loadAnnotation(classId, source, fieldAnnotations)
                        if (argumentVisitor != null) {
                            AnnotationArguments.visit(argumentVisitor, annotation, annotationClass)
                        }
                    }
                    // Only fields with at least one loaded annotation get an entry, so unannotated
                    // fields leave annotationsBySignature unchanged.
                    if (!fieldAnnotations.isEmpty()) {
                        (visitor.annotationsBySignature as HashMap<Any?, Any?>).put(signature, fieldAnnotations)
                    }
                }
                // The result is built only after every method, constructor and field has been
                // visited.
                MemberAnnotations(memberAnnotations, propertyConstants, annotationParameterDefaults)
            }
            1 -> {
                // The click is tracked before the callback in target runs, so the event is sent
                // even if the callback throws.
                val asset = p1 as Asset
                val analytics = CommonHelpers.analytics()
                val event = AssetClickTracker(asset, 0)
                (analytics as AnalyticsTracker).track(event)
                (target as Function1<Any?, Any?>).invoke(asset)
                Unit
            }
            2 -> {
                // Copies the annotations of the first serializer's descriptor onto the builder,
                // falling back to an empty list when first or the chain after it yields null.
                val builder = p1 as SerialDescriptorBuilder
                val annotations = (target as SerializerGroup).first?.descriptor?.annotations
                builder.annotations = annotations ?: emptyList()
                Unit
            }
            3 -> {
                // Describes a polymorphic value as two elements: a string type, and a contextual
                // value whose serial name embeds the base class simple name, so a base class Shape
                // gives kotlinx.serialization.Polymorphic<Shape>.
                val builder = p1 as SerialDescriptorBuilder
                val stringDescriptor = StringSerializer.descriptor
                val noAnnotations = emptyList<Annotation>()
                builder.element("type", stringDescriptor, noAnnotations, false)
                val serializer = target as PolymorphicSerializer
                builder.element(
                    "value",
                    SerialDescriptorFactory.build(
                        "kotlinx.serialization.Polymorphic<" + serializer.baseClass.simpleName() + ">",
                        ContextualKind.INSTANCE,
                        emptyArray<SerialDescriptor>(),
                        DescriptorLambda.NO_OP
                    ),
                    noAnnotations,
                    false
                )
                // The serializer's own annotations are set last, replacing whatever the builder
                // held before.
                builder.annotations = serializer.annotations
                Unit
            }
            4 -> {
                // Publishes cursor handle info into the semantics config at the position the
                // provider reports when this runs.
                val receiver = p1 as SemanticsReceiver
                val position = (target as HandlePositionProvider).position()
                val info = SelectionHandleInfo(HandleType.Cursor, position, 2, true)
                (receiver as SemanticsConfig).set(SelectionSemantics.HANDLE_INFO_KEY, info)
                Unit
            }
            5 -> {
                // Matrix values reach the owner only while the node is attached; updates for a
                // detached node are dropped, and requireOwner is never reached for it.
                val values = (p1 as Matrix).values
                val node = target as ModifierNode
                if (node.isAttached) {
                    NodeUtils.requireOwner(node).onMatrixUpdated(node, values)
                }
                Unit
            }
            6 -> {
                // Applies a scroll delta clamped to the range 0 to maximum and returns the delta
                // actually consumed. With offset 90, maximum 100 and delta 30, the sum 120 exceeds
                // 100, so delta becomes 10 and offset ends at 100; with delta -120 the sum is
                // negative, so delta becomes -90 and offset ends at 0.
                var delta = (p1 as Number).toFloat()
                val position = target as ScrollerPosition
                val newOffset = position.offset.floatValue() + delta
                val maximum = position.maximum
                val maxValue = maximum.floatValue()
                val offset = position.offset
                if (newOffset > maxValue) {
                    delta = maximum.floatValue() - offset.floatValue()
                } else if (newOffset < 0.0f) {
                    delta = -offset.floatValue()
                }
                // Adding the clamped delta keeps the stored offset within range, as long as it
                // started within range.
                offset.updateFloat(offset.floatValue() + delta)
                delta
            }
            7 -> {
                // Formats an element as name, a colon and the serial name, so element id with a
                // serial name of Int gives id: Int; an index outside the element arrays throws on
                // lookup.
                val index = (p1 as Number).toInt()
                val descriptor = target as ClassSerialDescriptor
                descriptor.elementNames[index] + ": " + descriptor.elementDescriptors[index].serialName()
            }
            8 -> {
                (target as TextCommandHandler).handle(p1 as TextEditCommand)
                Unit
            }
            9 -> {
                // Installs one client plugin into an HTTP client scope. The shared attributes
                // under Plugins.KEY are created on first use, then the plugin's registered
                // configuration is prepared into an instance, installed, and stored under the
                // plugin's key.
                val scope = p1 as HttpClientScope
                val attributes = scope.attributes.computeIfAbsent(Plugins.KEY, ClientLambdas.NEW_ATTRIBUTES) as Attributes
                val configurations = scope.config.pluginConfigurations
                val plugin = target as ClientPlugin
                // The !! makes a plugin with no registered configuration throw
                // NullPointerException before anything is installed or stored.
                val config = configurations[plugin.key]!!
                val installed = plugin.prepare(config as Function1<*, *>)
                plugin.install(installed, scope)
                // Storing comes after install, so a failing install leaves no entry under the
                // plugin key.
                attributes.put(plugin.key, installed)
                Unit
            }
            // Closes the captured channel and ignores p1.
            10 -> {
                (target as ClosableChannel).close()
                Unit
            }
            11 -> {
                // The signal is cancelled only when completion carries a throwable; a null
                // argument leaves it untouched.
                if (p1 as Throwable? != null) {
                    (target as CancellationSignal).cancel()
                }
                Unit
            }
            12 -> {
                // Fills the event in place with the menu_clicked name and the clicked item's
                // category.
                val event = p1 as AnalyticsEvent
                event.name = "menu_clicked"
                event.putProperty("menu_category", (target as LogMenuClickedEvent).item.category)
                Unit
            }
            13 -> {
                val builder = p1 as SerialDescriptorBuilder
                // Replaces the builder's annotations with those of the object serializer.
                builder.annotations = (target as ObjectSerializer).annotations as List<Annotation>
                Unit
            }
            14 -> {
                // Formats an element the same way as kind 7, for example names[2] of price with a
                // serial name of Double gives price: Double.
                val index = (p1 as Number).toInt()
                val descriptor = target as PluginGeneratedSerialDescriptor
                descriptor.names[index] + ": " + descriptor.getElementDescriptor(index).serialName()
            }
            15 -> {
                // Describes the group as three elements named first, second and third, in that
                // order. A null first throws NullPointerException, and a second or third that is
                // not a Serializer fails its cast.
                val builder = p1 as SerialDescriptorBuilder
                val serializers = target as SerializerGroup
                val firstDescriptor = serializers.first!!.descriptor
                val noAnnotations = emptyList<Annotation>()
                builder.element("first", firstDescriptor, noAnnotations, false)
                builder.element("second", (serializers.second as Serializer).descriptor, noAnnotations, false)
                builder.element("third", (serializers.third as Serializer).descriptor, noAnnotations, false)
                Unit
            }
            16 -> {
                // Assigns the captured semantics value to the receiver.
                Semantics.assign(p1 as SemanticsReceiver, (target as SemanticsValue).value)
                Unit
            }
            // Appends the float produced by the captured lambda to the list and returns true; a
            // non-Float result fails the cast.
            17 -> {
                (p1 as MutableList<Any?>).add((target as ValueLambda).invoke() as Float)
                true
            }
            18 -> {
                // Rebuilds a navigation controller for the context in target from a saved bundle
                // and returns it. The bundle's class loader is set to the controller context's
                // loader before any parcelable is read, so that the saved entries can be
                // unparcelled.
                val bundle = p1 as Bundle
                val controller = NavCompose.createController(target as Context)
                bundle.classLoader = controller.context.classLoader
                controller.navigatorStateToRestore = bundle.getBundle("android-support-nav:controller:navigatorState")
                controller.backStackToRestore = bundle.getParcelableArray("android-support-nav:controller:backStack")
                val backStackStates = controller.backStackStates
                // Existing saved states are cleared first, so the controller afterwards holds only
                // what this bundle carries.
                backStackStates.clear()
                val destIds = bundle.getIntArray("android-support-nav:controller:backStackDestIds")
                val ids = bundle.getStringArrayList("android-support-nav:controller:backStackIds")
                // Destination ids and back stack ids are paired by position, and nothing is
                // restored unless both arrays are present.
                if (destIds != null && ids != null) {
                    var index = 0
                    for (destId in destIds) {
                        controller.backStackMap.put(destId, ids[index])
                        index++
                    }
                }
                val stateIds = bundle.getStringArrayList("android-support-nav:controller:backStackStates")
                if (stateIds != null) {
                    for (id in stateIds) {
                        // Each saved state id has its own key, made of the prefix plus the id; ids
                        // whose array is missing are skipped and get no entry.
                        val parcelableArray = bundle.getParcelableArray("android-support-nav:controller:backStackStates:" + id)
                        if (parcelableArray != null) {
                            val states = ArrayDeque<NavBackStackEntryState>(parcelableArray.size)
                            for (parcelable in parcelableArray) {
                                states.addLast(parcelable as NavBackStackEntryState)
                            }
                            backStackStates.put(id, states)
                        }
                    }
                }
                // A missing deepLinkHandled key reads as false.
                controller.deepLinkHandled = bundle.getBoolean("android-support-nav:controller:deepLinkHandled")
                controller
            }
            19 -> {
                // Enables back handling on the host controller when the effect starts, and returns
                // a DisposableEffectResult built from the controller.
                val controller: NavigationController = target as NavigationHostController
                controller.onBackPressedEnabled = true
                controller.updateOnBackPressedCallbackEnabled()
                DisposableEffectResult(controller, 5)
            }
            20 -> {
                // The stream type comes from the source URL suffix, ignoring case: .mpd gives
                // dash, .m3u8 gives hls, and any other URL or a missing source stays unknown.
                val binder = target as PlayerAnalyticsBinder
                val source = (binder.player as PlayerImpl).source
                var streamType = "unknown"
                val url = (source as DefaultSource?)?.config?.url ?: "unknown"
                if (url.endsWith(".mpd", true)) {
                    streamType = "dash"
                } else if (url.endsWith(".m3u8", true)) {
                    streamType = "hls"
                }
                // The live flag and stream type go to the binder's request config; the session's
                // request config gets only the stream type, and only when both the session and its
                // config are non-null.
                val live = (binder.player as PlayerImpl).isLive
                val config = binder.config as RequestConfig
                config.live = live
                val session = binder.session as PlayerSession?
                session?.requestConfig?.streamType = streamType
                config.streamType = streamType
                Unit
            }
            21 -> {
                // Converts the captured Dp to whole pixels at the given density and packs that as
                // x with y of 0.
                val packed = Offsets.pack((p1 as Density).roundToPx(((target as ValueHolder).value as Dp).value), 0)
                IntOffset(packed)
            }
            22 -> {
                // Records a failure state only if none is set yet, then always removes the file's
                // absolute path from the shared active-files collection while holding its lock.
                val error = p1 as Throwable?
                if (error != null) {
                    (target as FileStore).state.compareAndSet(null, FailedState(error))
                }
                val store = target as FileStore
                synchronized(FileStore.activeFilesLock) {
                    FileStore.activeFiles.remove(store.file().absolutePath)
                }
                Unit
            }
            23 -> {
                // Names the event registration_completed and attaches the user id from the auth
                // state flow's value at the time of the call.
                val event = p1 as AnalyticsEvent
                event.name = "registration_completed"
                val authState = ((target as OtpViewModel).authManager.authState as StateFlowImpl).value as AuthState
                event.putProperty("User_ID", authState.userId)
                Unit
            }
            // Closes the captured response body when there is one; a null target does nothing.
            24 -> {
                (target as ResponseBody?)?.close()
                Unit
            }
            // Cancels the captured call whatever the argument is.
            25 -> {
                (target as RealCall).cancel()
                Unit
            }
            26 -> {
                // Links the element's start, top and end to the parent and its bottom to the top
                // of the reference in target, then queues a task that carries a
                // fill-to-constraints dimension.
                val scope = p1 as ConstrainScope
                val parent = scope.parent
                VerticalLinks.linkTo(scope.start, parent.start)
                HorizontalLinks.linkTo(scope.top, parent.top)
                VerticalLinks.linkTo(scope.end, parent.end)
                HorizontalLinks.linkTo(scope.bottom, (target as LayoutReference).top)
                val dimension = DimensionLambda(1, DimensionSpec.FILL_TO_CONSTRAINTS)
                scope.tasks.add(ScopeTask(21, scope, dimension))
                Unit
            }
            27 -> {
                // Stores the captured layout tag on the semantics receiver under the layout key.
                LayoutSemantics.KEY.setValue(p1 as SemanticsReceiver, target as LayoutTag)
                Unit
            }
            // Wraps the boolean argument in a ToggledEvent and hands it to the captured handler.
            28 -> {
                (target as ActionHandler).invoke(ToggledEvent(p1 as Boolean))
                Unit
            }
            else -> {
                // Fills the analytics config from the application's app and device info, then
                // appends the analytics providers.
                val config = p1 as AnalyticsConfig
                val app = target as Mobile1001Application
                val appInfo: AppInfo = app.appInfo
                val deviceInfo: DeviceInfo = app.deviceInfo
                // properties is replaced as a whole, so any entries set earlier are lost;
                // platformType is the only value passed through toString.
                config.properties = mapOf(
                    Pair("appName", appInfo.name),
                    Pair("appVersion", appInfo.version),
                    Pair("platformManufacturer", deviceInfo.manufacturer),
                    Pair("platformModel", deviceInfo.model),
                    Pair("platformOs", deviceInfo.os),
                    Pair("platformOsVersion", deviceInfo.osVersion),
                    Pair("platformOsVersionNumber", deviceInfo.osVersionNumber),
                    Pair("platformUUID", deviceInfo.uuid),
                    Pair("platformDeviceId", deviceInfo.id),
                    Pair("platformDevice", deviceInfo.name),
                    Pair("platformType", deviceInfo.type.toString()),
                    Pair("screenResolution", deviceInfo.resolution),
                    Pair("userAgent", deviceInfo.userAgent)
                )
                // Providers are appended after whatever the list already holds, in this order:
                // AppAnalyticsProvider with 0, then with 2, then DefaultAnalyticsProvider, then
                // AppAnalyticsProvider with 1.
                val firstProvider = AppAnalyticsProvider(app, 0)
                val providers = config.providers
                providers.add(firstProvider)
                providers.add(AppAnalyticsProvider(app, 2))
                providers.add(DefaultAnalyticsProvider(app))
                providers.add(AppAnalyticsProvider(app, 1))
                Unit
            }
        }
    }
}
