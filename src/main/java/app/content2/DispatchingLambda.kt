/*
 * Packs many unrelated zero-argument computations into one Function0 class, choosing the branch by
 * the id given at construction and casting the captured _this receiver to the type that branch
 * needs. The branches compute descriptor data, such as declared functions with generated
 * overrides, name sets and supertype sets. Others create an SQLite open helper, drain
 * state-observer notifications, build log message text and answer small UI checks. The receiver
 * must match the branch's expected type, or the cast throws ClassCastException. Any id not handled
 * explicitly falls into the last branch, which treats the receiver as a PremiumContentType.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.content2

import actions.DeferredAction
import analytics.Analytics
import android.database.sqlite.SQLiteOpenHelper
import android.webkit.WebView
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.savedStateHandlesVM
import androidx.room.SharedSQLiteStatement
import app1001.common.domain.model.subscription.PremiumContentType
import callbacks.Callback
import com.amplitude.android.sessionreplay.config.ConfigManager
import components.DeserializationComponents
import components.ExcludedClasses
import density.DensityHolder
import density.DensityProvider
import descriptors.CallableMemberDescriptor
import descriptors.ClassDescriptor
import descriptors.FunctionDescriptor
import descriptors.PropertyDescriptor
import descriptors.TypeParameterDescriptor
import deserialization.DeserializedClass
import deserialization.DeserializedMemberScope
import deserialization.DeserializedPackageMemberScope
import enums.EnumEntryDescriptors
import errors.ErrorTypeKind
import errors.ErrorTypes
import events.Signal
import geometry.PackedSize
import impl.SimpleFunctionDescriptorImpl
import java.io.File
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import metadata.PackageContent
import naming.Name
import popup.PopupWindowLayout
import replay.BandwidthLimiter
import replay.ConfigFetchError
import replay.ReplayUploader
import replay.ViewCapture
import errortype.ErrorUtils
import resolver.NameResolver
import saveable.SaveableEntry
import scopeutil.nameOf
import signals.SignalHandler
import snapshot.ObservedScopeMap
import snapshot.StateObserver
import span.BrushSpan
import sqlite.DatabaseHelperProvider
import sqlite.DatabaseOpenHelper
import sqlite.DatabaseRefHolder
import supertypes.LazySupertypes
import ag.VoucherTracker
import types.LazyTypeConstructor
import types.StarProjection
import types.SupertypeSet
import types.TypeHelpers
import types.TypeSubstitutor
import util.compact

class DispatchingLambda(val _this: Any?, val id: Int) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        // Each call recomputes its branch's result; nothing is stored between invocations.
        return when (id) {
            0 -> {
                val state = _this as ContentState
                val fromCurrent = state.computeDeclaredFunctions()
                // Receives the fake overrides that MemberScopeCollector adds during
                // generateOverrides; the capacity of 3 is only an initial size.
                val fromSupertypes = ArrayList<ClassDescriptor>(3)
                val containingClass = state.containingClass
                val allSuperDescriptors = containingClass.typeConstructor.supertypes
                    .flatMap { it.memberScope.getContributedDescriptors() }
                    .filterIsInstance<CallableMemberDescriptor>()
                // Supertype functions and properties are grouped by name, then split by whether they are
                // functions. Only function groups are matched against declared members of the same
                // name; other groups get an empty list.
                for ((name, descriptors) in allSuperDescriptors.groupBy { it.name }) {
                    for ((isFunction, group) in descriptors.groupBy { it is FunctionDescriptor }) {
                        // The collector given here appends each generated override to
                        // fromSupertypes and throws on any reported conflict, so one conflict
                        // aborts the whole computation.
                        ErrorUtils.DEFAULT.generateOverrides(
                            name,
                            group,
                            if (isFunction) fromCurrent.filter { it.name == name } else emptyList(),
                            containingClass,
                            MemberScopeCollector(fromSupertypes, state)
                        )
                    }
                }
                // Declared functions come first, followed by the collected overrides after
                // compact.
                fromCurrent + fromSupertypes.compact()
            }
            1 -> {
                val scope = _this as DelegatingScope
                // Takes every descriptor from the worker scope and passes the full collection
                // through the scope's own mapDescriptors.
                scope.mapDescriptors(scope.workerScope.getContributedDescriptors())
            }
            // Builds a fresh substitutor over the same substitution as the receiver.
            2 -> TypeSubstitutor((_this as TypeSubstitutor).substitution)
            3 -> {
                (_this as DeferredAction).invoke()
                // The action's own result is discarded and Unit is returned.
                Unit
            }
            4 -> {
                val span = _this as BrushSpan
                val sizeState = span.sizeState
                // 9205357640488583168 is the packed value of an unspecified size
                if ((sizeState.value as PackedSize).packedValue != 9205357640488583168L &&
                    !PackedSize.isEmpty((sizeState.value as PackedSize).packedValue)
                ) {
                    // A shader is built only when the size is both specified and non-empty;
                    // otherwise this branch yields null.
                    span.brush.createShader((sizeState.value as PackedSize).packedValue)
                } else {
                    null
                }
            }
            5 -> {
                val provider = _this as DatabaseHelperProvider
                val refHolder = DatabaseRefHolder()
                // The holder starts with no database and is passed into the helper.
                refHolder.database = null
                val helper: SQLiteOpenHelper =
                    DatabaseOpenHelper(provider.context, provider.name, refHolder, provider.callback)
                // Write-ahead logging is configured before the helper is returned, so it is in
                // place before any caller opens the database.
                helper.setWriteAheadLoggingEnabled(provider.writeAheadLoggingEnabled)
                helper
            }
            6 -> {
                (_this as SignalHandler).invoke(Signal.INSTANCE)
                Unit
            }
            7 -> {
                // The placement request is tracked before the callback runs, so it is recorded
                // even if the callback throws.
                Analytics.tracker().track(VoucherTracker.PLACEMENT_REQUEST)
                (_this as Callback).invoke()
                Unit
            }
            8 -> (_this as ViewModelStoreOwner).savedStateHandlesVM
            9 -> (_this as SharedSQLiteStatement).createNewStatement()
            10 -> {
                val content = _this as PackageContent
                // Keeps only class ids whose relative name has a root parent, which skips nested
                // classes, and drops ids listed in ExcludedClasses.IDS before mapping to short
                // names.
                content.classDataFinder.classIdToProto.keys
                    .filter { it.relativeName.parent().isRoot() && !ExcludedClasses.IDS.contains(it) }
                    .map { it.shortName() }
            }
            11 -> {
                val entries = _this as EnumEntryDescriptors
                val result = HashSet<Name>()
                val owner = entries.outer as DeserializedClass
                for (supertype in owner.typeConstructor.supertypes) {
                    for (descriptor in supertype.memberScope.getContributedDescriptors()) {
                        // From supertypes only SimpleFunctionDescriptorImpl instances and
                        // properties contribute names; other descriptor kinds are ignored.
                        if (descriptor is SimpleFunctionDescriptorImpl || descriptor is PropertyDescriptor) {
                            result.add(descriptor.name)
                        }
                    }
                }
                val classProto = owner.classProto
                for (function in classProto.functionList) {
                    // Function and property names stored in the class proto are resolved through
                    // the NameResolver held as the second element of the owner's context.
                    result.add(nameOf(owner.context.second as NameResolver, function.name))
                }
                for (property in classProto.propertyList) {
                    result.add(nameOf(owner.context.second as NameResolver, property.name))
                }
                result + result
            }
            12 -> {
                val scope = _this as DeserializedMemberScope
                val nonDeclared = scope.nonDeclaredClassifierNames()
                // A null set of non-declared names makes the whole result null. Otherwise class
                // names, type alias names and non-declared names are joined.
                if (nonDeclared == null) null else scope.classNames() + scope.impl.typeAliasMap.keys + nonDeclared
            }
            13 -> {
                val scope = _this as DeserializedPackageMemberScope
                val context = scope.context
                (context.first as DeserializationComponents).classNamesProvider
                    .classNames(scope.packageName, context.second as NameResolver)
                    .toSet()
            }
            14 -> {
                val entry = _this as SaveableEntry
                val saver = entry.saver
                val value = entry.value
                // The saver is never called with a null value; an uninitialized entry throws
                // IllegalArgumentException instead.
                if (value == null) {
                    throw IllegalArgumentException("Value should be initialized")
                }
                saver.save(entry, value)
            }
            15 -> {
                // Repeats delivery while drainChanges reports more changes. Under the scopeMaps
                // lock, the sendingNotifications flag stops a nested call from delivering again,
                // and each scope map's invalidated elements are passed to its onChanged and then
                // cleared.
                do {
                    val observer = _this as StateObserver
                    synchronized(observer.scopeMaps) {
                        if (!observer.sendingNotifications) {
                            observer.sendingNotifications = true
                            try {
                                val scopeMaps = observer.scopeMaps
                                val size = scopeMaps.size
                                if (size > 0) {
                                    val content = scopeMaps.content
                                    var index = 0
                                    do {
                                        val scopeMap = content[index] as ObservedScopeMap
                                        val invalidated = scopeMap.invalidated
                                        val elements = invalidated.elements
                                        val metadata = invalidated.metadata
                                        // The last group index is two below the metadata length,
                                        // so metadata of 3 words scans groups 0 and 1.
                                        val lastGroup = metadata.size - 2
                                        if (lastGroup >= 0) {
                                            var group = 0
                                            while (true) {
                                                var word = metadata[group]
                                                // each group holds eight one-byte slots; skip groups with only empty or deleted slots
                                                if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                                    // For group below lastGroup, (group -
                                                    // lastGroup).inv() is non-negative and the shift
                                                    // gives 0, so 8 slots are read. For group ==
                                                    // lastGroup the value is -1, the shift gives 1, and
                                                    // only 7 slots are read.
                                                    val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                                                    for (slot in 0 until slotCount) {
                                                        // A low byte below 128 marks a full slot, whose
                                                        // element sits at group * 8 + slot. For example,
                                                        // group 2 slot 3 reads element 19.
                                                        if ((word and 0xffL) < 128L) {
                                                            val element = elements[(group shl 3) + slot]
                                                            scopeMap.onChanged.invoke(element)
                                                        }
                                                        word = word shr 8
                                                    }
                                                    // Only the last group scans fewer than 8 slots, so
                                                    // this break ends the scan there.
                                                    if (slotCount != 8) {
                                                        break
                                                    }
                                                }
                                                if (group == lastGroup) {
                                                    break
                                                }
                                                group++
                                            }
                                        }
                                        // The invalidated set is cleared only after all its
                                        // elements have been delivered.
                                        invalidated.clear()
                                        index++
                                    } while (index < size)
                                }
                            } finally {
                                // Reset in finally so an exception from onChanged does not block
                                // later notification rounds.
                                observer.sendingNotifications = false
                            }
                        }
                    }
                } while (StateObserver.drainChanges(_this as StateObserver))
                Unit
            }
            // Branches 16 through 22 only build log message text from the receiver's current
            // fields when invoked.
            16 -> "[WebView] Going to inject rrweb: " + (_this as WebView).url
            17 -> "Missing remote config, using " + (_this as ConfigManager).configSource + " config"
            18 -> "Upload already in progress. Waiting for pending upload to complete. uri=" + (_this as ReplayUploader).eventUploadUri
            19 -> {
                val error = _this as ConfigFetchError
                "Error fetching remote config: " + error.responseCode + " " + error.responseMessage
            }
            // Uses the simple name of the view's runtime class.
            20 -> "View is not visible. Skipping. " + (_this as ViewCapture).view::class.simpleName
            21 -> {
                val limiter = _this as BandwidthLimiter
                "Bandwidth limit of " + limiter.bandwidthThrottle + " bytes reached, already sent " + limiter.bytesSentToday + " today"
            }
            22 -> {
                val fileRef = _this as Ref.ObjectRef<*>
                "Wrote to file: " + (fileRef.element as File).path + " size=" + (fileRef.element as File).length()
            }
            // Wraps the supertypes computed by the lazy type constructor.
            23 -> SupertypeSet((_this as LazyTypeConstructor).computeSupertypes())
            24 -> TypeHelpers.starProjectionType((_this as StarProjection).typeParameter as TypeParameterDescriptor)
            // The receiver is not cast here; its toString becomes the error type's argument.
            25 -> ErrorTypes.createErrorType(ErrorTypeKind.CANNOT_COMPUTE_ERASED_BOUND, _this.toString())
            26 -> {
                val layout = _this as PopupWindowLayout
                (PopupWindowLayout.parentCoordinatesOf(layout)?.takeIf { it.isAttached }) != null &&
                    layout.popupContentSize != null
            }
            27 -> {
                val computation = (_this as LazySupertypes).computation
                // Yields null when no computation is set; otherwise returns whatever the
                // computation produces.
                if (computation != null) computation.invoke() else null
            }
            28 -> DensityProvider((_this as DensityHolder).density)
            else -> {
                // Every id not matched above, including out-of-range ones, ends here.
                app.details.premiumLogoRes(_this as PremiumContentType)
            }
        }
    }
}
