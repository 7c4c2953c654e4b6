package app.download.ui

import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app1001.common.R
import app1001.common.domain.model.download.DownloadItemEpisode
import app1001.common.domain.model.download.DownloadItemShow
import app1001.common.feature.downloads.DownloadsEvent
import downloads.DownloadsViewModel
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor
import kotlin.reflect.jvm.internal.impl.types.TypeUtils
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.BuiltinMethodsWithDifferentJvmName
import kotlin.reflect.jvm.internal.impl.load.java.BuiltinMethodsWithSpecialGenericSignature
import kotlin.reflect.jvm.internal.impl.load.java.BuiltinSpecialProperties
import kotlin.reflect.jvm.internal.impl.load.java.ClassicBuiltinSpecialProperties
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.JavaClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.kotlin.MethodSignatureMappingKt
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructorKt
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeConstructorSubstitution
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution
import kotlin.reflect.jvm.internal.impl.types.typesApproximation.CapturedTypeApproximationKt
import io.sentry.android.core.SentryLogcatAdapter
import java.lang.reflect.InvocationTargetException
import java.util.ArrayDeque
import app.cast.EventMapper
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyAccessorDescriptor
import app.theme.LocalAppColors
import app.theme.ThemeProvider

/**
 * Reads the downloads state from the view model and renders it inside the app theme. UI events
 * from the content go straight to viewModel.processEvent. The caller supplies eventMapper, and it
 * is passed down unchanged.
 */
@Composable
fun downloadsScreen(
    viewModel: DownloadsViewModel = hiltViewModel(),
    eventMapper: EventMapper
) {
    // The by-delegate makes this composable recompose whenever the view model emits a new state,
    // and collection runs only while the lifecycle is at least STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Back presses are intercepted only while selectedId is non-empty, and then they send
    // NavigateBack to the view model. With an empty selectedId, back falls through to the next
    // handler.
    BackHandler(enabled = uiState.selectedId.isNotEmpty(), onBack = { viewModel.processEvent(DownloadsEvent.NavigateBack) })
    ThemeProvider.Theme {
        DownloadsContent(
            uiState = uiState,
            onEvent = viewModel::processEvent,
            eventMapper = eventMapper
        )
    }
}

/**
 * Chooses one of three views: a centered spinner, a centered empty-state message, or the list of
 * downloads. Loading takes priority, so an empty list shows the spinner rather than the message
 * while isLoading is true.
 */
@Composable
fun downloadsContent(
    isLoading: Boolean,
    downloads: List<Any?>,
    openShowDownloads: (Any?) -> Unit,
    handleDownload: (Any?) -> Unit,
    deleteDownload: (Any?) -> Unit,
    eventMapper: EventMapper
) {
    if (isLoading) {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }
    } else {
        if (downloads.isEmpty()) {
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                Text(
                    text = stringResource(R.string.downloads_empty),
                    modifier = Modifier.fillMaxWidth()
                        .padding(start = 32.dp, top = 16.dp, end = 16.dp, bottom = 32.dp)
                        .align(Alignment.Center),
                    color = LocalAppColors.current.primary,
                    fontSize = 24.sp,
                    style = MaterialTheme.typography.displayMedium
                )
            }
        } else {
            // Rows are spaced 12dp apart, and each download gets one row with the open, handle and
            // delete callbacks forwarded as given.
            LazyColumn(
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                items(downloads) { download ->
                    DownloadItemRow(download, handleDownload, deleteDownload, openShowDownloads, eventMapper)
                }
            }
        }
    }
}

/**
 * Lists a show's downloaded episodes one season after another and leaves the screen once the show
 * has no episodes left.
 */
@Composable
fun showDownloadsScreen(
    show: DownloadItemShow,
    navUp: () -> Unit,
    handleDownload: (Any?) -> Unit,
    deleteDownload: (Any?) -> Unit,
    eventMapper: EventMapper
) {
    val list = show.downloadedEpisodes
    // Episodes grouped by season, in the order they first appear
    val result = LinkedHashMap<Int?, MutableList<DownloadItemEpisode>>()
    for (element in list) {
        val key = element.seasonNumber
        var episodes = result[key]
        if (episodes == null) {
            episodes = ArrayList()
            result[key] = episodes
        }
        episodes.add(element)
    }
    // Groups are emitted back to back with no header between them, so only the order of rows shows
    // where a season changes.
    LazyColumn {
        for ((_, seasonEpisodes) in result) {
            items(seasonEpisodes) { episode ->
                DownloadEpisodeRow(episode, handleDownload, deleteDownload, eventMapper)
            }
        }
    }
    // The key is show, so the check runs again whenever a new show value arrives, for instance
    // after the last episode is deleted. An empty episode list then triggers navUp().
    LaunchedEffect(show) {
        if (show.downloadedEpisodes.none()) {
            navUp()
        }
    }
}

fun Uri.getOriginUri(): Uri {
    val uri = toString()
    val str = "";
    val index = uri.lastIndexOf("/")
    // IntRange is inclusive, so the slash at index itself is kept. When there is no slash at all,
    // str is parsed instead.
    return Uri.parse(if (index < 0) str else uri.substring(IntRange(0, index)))
}

fun Uri.resolveUri(uri: Uri): Uri = if (isAbsolute) this else uri.buildUpon().appendEncodedPath(encodedPath).encodedQuery(encodedQuery).encodedFragment(encodedFragment).build()

/**
 * Returns an asynchronous Handler for looper when the platform allows it. Otherwise it falls back
 * to an ordinary synchronous Handler.
 */
fun createHandler(looper: Looper): Handler {
    if (Build.VERSION.SDK_INT >= 28) {
        // From API 28 the public createAsync factory is used, so the reflection path never runs
        // there.
        return Handler.createAsync(looper)
    }
    // Older releases hide the async Handler(Looper, Callback, boolean) constructor, so it is reached by reflection
    try {
        // The primitive boolean class is required, because the lookup would not match the (Looper,
        // Callback, boolean) signature if it used the boxed Boolean.
        val loopers: Array<Class<*>> = arrayOf(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType!!)
        // The null callback and true as the last argument request an async handler that has no
        // callback.
        return Handler::class.java.getDeclaredConstructor(*loopers).newInstance(looper, null, true) as Handler
    } catch (e: IllegalAccessException) {
        // Lookup and access failures are only logged, and control then reaches the plain
        // Handler(looper) at the end.
        SentryLogcatAdapter.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
    } catch (e: InstantiationException) {
        SentryLogcatAdapter.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
    } catch (e: NoSuchMethodException) {
        SentryLogcatAdapter.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
    } catch (e: InvocationTargetException) {
        // The constructor itself threw, so its cause is rethrown as is when unchecked and wrapped
        // in RuntimeException otherwise. Nothing falls back in this case.
        val cause = e.cause
        when (cause) {
            is RuntimeException -> throw cause
            is Error -> throw cause
            else -> throw RuntimeException(cause)
        }
    }
    return Handler(looper)
}

/**
 * Returns the JVM name of a built-in Kotlin member whose JVM name differs from its Kotlin name, or
 * null for any other descriptor.
 */
fun getMappedJavaName(descriptor: CallableMemberDescriptor): String? {
    var result: String? = null
    // The short-name and override search in findSpecialBuiltin runs only for descriptors that
    // KotlinBuiltIns reports as built-in.
    val builtin: CallableMemberDescriptor? = if (KotlinBuiltIns.isBuiltIn(descriptor)) findSpecialBuiltin(descriptor) else null
    if (builtin != null) {
        // Accessors are replaced by their property, so a getter and its property resolve to the
        // same name.
        val className: CallableMemberDescriptor = DescriptorUtilsKt.getPropertyIfAccessor(builtin)
        if (className is PropertyDescriptor) {
            KotlinBuiltIns.isBuiltIn(className)
            // Searches the override hierarchy for a property whose fully qualified name is one of
            // the special built-in properties, because only those have entries in the getter-name
            // map.
            val supertypes: CallableMemberDescriptor? = DescriptorUtilsKt.firstOverridden(DescriptorUtilsKt.getPropertyIfAccessor(className), false) { ClassicBuiltinSpecialProperties.INSTANCE.hasBuiltinSpecialPropertyFqName(it) }
            if (supertypes != null) {
                // The map goes from the property's fully qualified name to its JVM getter name. A
                // missing key leaves result null.
                val mappedName = (BuiltinSpecialProperties.INSTANCE.getPROPERTY_FQ_NAME_TO_JVM_GETTER_NAME_MAP() as Map<*, *>)[DescriptorUtilsKt.getFqNameSafe(supertypes)] as Name?
                if (mappedName != null) {
                    result = mappedName.asString()
                }
            }
        } else if (className is SimpleFunctionDescriptor) {
            // Functions are matched by their full JVM signature instead of their name, and a null
            // signature skips the lookup.
            val signature = MethodSignatureMappingKt.computeJvmSignature(className)
            val specialRegularBuiltInTypesJvm: Name? = if (signature == null) null else SpecialSignatureNames.signatureToJvmName().get(signature) as Name?
            if (specialRegularBuiltInTypesJvm != null) {
                result = specialRegularBuiltInTypesJvm.asString()
            }
        }
    }
    return result
}

/**
 * Finds the built-in declaration that descriptor overrides and that carries a special JVM name, or
 * returns null.
 */
fun findSpecialBuiltin(descriptor: CallableMemberDescriptor): CallableMemberDescriptor? {
    // The short-name checks are a cheap filter that runs before any walk of the override
    // hierarchy. Properties are compared through their property name, so accessors are covered
    // too.
    return if (SpecialSignatureNames.originalShortNames().contains(descriptor.name) || BuiltinSpecialProperties.INSTANCE.getSPECIAL_SHORT_NAMES().contains(DescriptorUtilsKt.getPropertyIfAccessor(descriptor).name)) {
        val specialBuiltin: CallableMemberDescriptor? = if (descriptor is PropertyDescriptor || descriptor is PropertyAccessorDescriptor) {
            // Properties and their accessors use the special-property test. Descriptor kinds other
            // than properties, accessors and simple functions yield null.
            DescriptorUtilsKt.firstOverridden(descriptor, false) { ClassicBuiltinSpecialProperties.INSTANCE.hasBuiltinSpecialPropertyFqName(DescriptorUtilsKt.getPropertyIfAccessor(it)) }
        } else if (descriptor is SimpleFunctionDescriptor) {
            // The cast relies on functions overriding only functions, so every descriptor reached
            // from a SimpleFunctionDescriptor is itself one.
            DescriptorUtilsKt.firstOverridden(descriptor, false) { BuiltinMethodsWithDifferentJvmName.INSTANCE.isBuiltinFunctionWithDifferentNameInJvm(it as SimpleFunctionDescriptor) }
        } else {
            null
        }
        specialBuiltin
    } else {null}
}

/**
 * Tries the renamed built-ins first. If none match, it looks for built-in methods whose JVM
 * signature uses erased value parameters.
 */
fun findSpecialCallable(descriptor: CallableMemberDescriptor): CallableMemberDescriptor? {
    val builtin: CallableMemberDescriptor? = findSpecialBuiltin(descriptor)
    return if (builtin != null) {builtin} else {
        // Only names on the erased-parameter list are searched, and the match must be a built-in
        // that has special signature info.
        if (BuiltinMethodsWithSpecialGenericSignature.INSTANCE.getSameAsBuiltinMethodWithErasedValueParameters(descriptor.name)) {
            DescriptorUtilsKt.firstOverridden(descriptor, false) { KotlinBuiltIns.isBuiltIn(it) && BuiltinMethodsWithSpecialGenericSignature.getSpecialSignatureInfo(it) != null }
        } else {null}
    }
}

/**
 * Walks the superclass chain of subtype, starting above subtype itself and skipping Java classes,
 * until it finds a class that reaches the class declaring specialCallableDescriptor. The result is
 * true only when that first matching class is not a built-in. If the chain ends without a match,
 * the result is false.
 */
fun hasSupertypeMatching(subtype: ClassDescriptor, specialCallableDescriptor: CallableMemberDescriptor): Boolean {
    // The cast assumes the callable is declared directly in a class. Any other container throws
    // ClassCastException.
    val superClass = specialCallableDescriptor.containingDeclaration as ClassDescriptor
    val superType: KotlinType = superClass.defaultType

    subtype.let { start ->
        var cls: ClassDescriptor? = DescriptorUtils.getSuperClassDescriptor(start)

        while (cls != null) {
            if (cls !is JavaClassDescriptor) {
                // The substituted type itself is not used here. Only its existence matters,
                // because it shows that the target class is among cls's supertypes.
                val substitutedSuperType = substitutedSuperType(cls, superType)
                if (substitutedSuperType != null) {
                    return !KotlinBuiltIns.isBuiltIn(cls)
                }
            }
            cls = DescriptorUtils.getSuperClassDescriptor(cls)
        }
        return false
    }
}

// Breadth-first search from the default type of [subtype] up to [supertype], substituting type arguments along the path
private fun substitutedSuperType(subtype: ClassDescriptor, supertype: KotlinType): KotlinType? {
    val defaultType: SimpleType? = subtype.defaultType
    if (defaultType == null) {
        throw IllegalArgumentException(
            String.format(
                "Argument for @NotNull parameter '%s' of %s.%s must not be null",
                "subtype", "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckingProcedure",
                "findCorrespondingSupertype"
            )
        )
    }

    val arrayDeque: ArrayDeque<SubtypePathNode> = ArrayDeque()
    // The path starts at the subtype's own default type with no predecessor.
    arrayDeque.add(SubtypePathNode(defaultType, null))
    val original: TypeConstructor? = supertype.constructor
    while (true) {
        if (!arrayDeque.isEmpty()) {
            val pop: SubtypePathNode = arrayDeque.poll()
            var substitutedType: KotlinType = pop.type
            val subTypeConstructor: TypeConstructor? = substitutedType.constructor
            if (subTypeConstructor == null) {
                throw NullPointerException()
            }
            if (original == null) {
                throw NullPointerException()
            }
            // On a mismatch every direct supertype is queued with a link back to pop, so shallower
            // supertypes are examined before deeper ones.
            if (subTypeConstructor != original) {
                val supertypes = subTypeConstructor.supertypes as Collection<KotlinType>
                val t = supertypes.iterator()
                while (t.hasNext()) {
                    val nextSupertype: KotlinType = t.next()
                    arrayDeque.add(SubtypePathNode(nextSupertype, pop))
                }
            } else {
                // On a match the walk goes back toward the start, substituting each ancestor's
                // type arguments into the found type. For example, with class A : B<String> and
                // B<T> : C<List<T>>, the found C<List<T>> becomes C<List<String>> at B<String>,
                // and stays unchanged at A.
                var markedNullable = substitutedType.isMarkedNullable
                var projection: SubtypePathNode? = pop.previous
                while (projection != null) {
                    val projectionType: KotlinType = projection.type
                    val annotations: List<*> = projectionType.arguments
                    var hasNonInvariant = false
                    val argumentIterator = annotations.iterator()
                    while (argumentIterator.hasNext()) {
                        val annotationDescriptor = argumentIterator.next() as TypeProjection
                        if (annotationDescriptor.projectionKind != Variance.INVARIANT) {
                            hasNonInvariant = true
                            break
                        }
                    }

                    // Any in, out or star argument forces capture first, and the captured result
                    // is then approximated by its upper bound.
                    if (hasNonInvariant) {
                        val substitution: TypeSubstitution = CapturedTypeConstructorKt.wrapWithCapturingSubstitution(TypeConstructorSubstitution.create(projectionType.constructor, projectionType.arguments), true)
                        substitutedType = CapturedTypeApproximationKt.approximateCapturedTypes(TypeSubstitutor.create(substitution).safeSubstitute(substitutedType, Variance.INVARIANT)).upper
                    } else {
                        val substitution: TypeSubstitution = TypeConstructorSubstitution.create(projectionType.constructor, projectionType.arguments)
                        substitutedType = TypeSubstitutor.create(substitution).safeSubstitute(substitutedType, Variance.INVARIANT)
                    }
                    // The result is nullable if the matched type or any type on the path was
                    // marked nullable.
                    markedNullable = markedNullable || projectionType.isMarkedNullable
                    projection = projection.previous
                }
                val substitutedConstructor: TypeConstructor? = substitutedType.constructor
                if (substitutedConstructor == null) {
                    throw NullPointerException()
                }
                // After substitution the constructor has to be the target's. Any other result is
                // treated as a broken invariant and throws AssertionError.
                return if (substitutedConstructor != original) {
                    val error = AssertionError("Type constructors should be equals!\n" +
                            "substitutedSuperType: " + substitutedConstructor +
                            ", \n\n" +
                            "supertype: " + original + " \n" + substitutedConstructor.equals(original))

                    throw error

                } else TypeUtils.makeNullableAsSpecified(substitutedType, markedNullable)
            }
        } else {
            // The queue has emptied, so the target is not among the supertypes, and null tells
            // callers there is no match.
            return null
        }
    }
}

/**
 * The Boolean that setLevel returns, true when the new level changed the drawable's appearance, is
 * discarded.
 */
fun applyDrawableLevel(drawable: Drawable, i: Int) {
    drawable.setLevel(i)
}

/** A step of the supertype walk: [type] reached from [previous] (null at the start). */
private class SubtypePathNode(val type: KotlinType, val previous: SubtypePathNode?)
