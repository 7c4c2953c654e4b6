/*
 * Gathers unrelated helpers behind one abstract class: its instance methods step between offsets
 * using two abstract boundary lookups, and its companion holds static functions. Those functions
 * build sign-in tokens from Bundles, match views against a path, pack floats into longs, persist
 * an event object to a private file, map status and error codes to text or enum values, validate a
 * JSON configuration, suspend on tasks and lifecycles, and draw several Compose screens. Every
 * composable here follows one pattern: each argument gets a three-bit slot in `changed`, composer
 * checks fill those slots into `dirty`, the body is skipped when every slot reads unchanged and
 * A() is true, and the end stores an object built from all arguments on the scope returned by t().
 * loadPersistedEvents deletes the events file on every call, so events survive a load only if
 * savePersistedEvents writes them back afterwards.
 */
package app.media2

import A0.K_2

import B.D_2
import B.E_2
import B.k0_2
import B.m0_2
import B.o0_2

import H0.Z0_2
import H0.t0_2

import J.r0_2

import Jd.e0_2

import Me.c0_2

import N.L_2
import N.M_2
import N.N_2
import N.O_2

import O.U3_2
import O.j1_2
import O.m1_2

import Oa.I_2

import S.B0_2
import S.G_2
import S.H0_2
import S.W0_2
import S.l1_2
import S.q0_2

import U0.z_2

import V.Q0_2
import V.Q_2
import V.R0_2
import V.W_2
import V.a0_2
import V.x0_2
import V.z0_2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.Y_2
import androidx.lifecycle.g0_2

import app1001.common.domain.model.cms.ApplicationStatus

import com.bitmovin.player.api.media.MediaTrackRole
import com.facebook.AccessToken
import com.facebook.AuthenticationToken
import com.google.android.gms.cast.CastStatusCodes
import com.google.android.gms.tasks.Task

import app.ui4.S_2

import app.player.state2.F0_2

import app.ui.dialogs.i0_2

import io.sentry.android.core.SentryLogcatAdapter

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.io.UnsupportedEncodingException
import java.lang.reflect.Proxy
import java.util.Date
import java.util.concurrent.CancellationException
import java.util.regex.Pattern

import kd.C_2

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

import n2.A_2

import org.json.JSONException
import org.json.JSONObject

import app.render.C0_2

import coroutines.J_2

import ze.Z_2

/**
 * Implements the four stepping methods of R0.e_2 on top of previousBoundary and nextBoundary,
 * which subclasses supply together with describe. The code treats -1 from either lookup as "no
 * boundary". A and z pass the lookup straight through. l and r0 also require a second boundary
 * beyond the first one found.
 */
abstract class BoundaryFinder : R0.e_2 {
    /**
     * Returns previousBoundary's answer unchanged, including -1.
     */
    override fun A(offset: Int): Int = previousBoundary(offset)

    abstract fun previousBoundary(offset: Int): Int

    abstract fun nextBoundary(offset: Int): Int

    /**
     * Returns the previous boundary only when another boundary lies before it. This takes two
     * calls to previousBoundary, the second starting from the first result.
     */
    override fun l(offset: Int): Int {
        val nextOffset = previousBoundary(offset)
        if (nextOffset == -1) return -1

        // Example: if previousBoundary(12) is 10 and previousBoundary(10) is 5, the result is 10.
        // If previousBoundary(3) is 0 and previousBoundary(0) is -1, the result is -1, even though
        // a boundary at 0 exists.
        return if (previousBoundary(nextOffset) == -1) {
            -1
        } else {
            nextOffset
        }
    }

    abstract fun describe(): String

    /**
     * Mirror of l for the forward direction. It keeps nextBoundary(offset) only when nextBoundary
     * can step once more from that point.
     */
    override fun r0(offset: Int): Int {
        val nextOffset = nextBoundary(offset)
        if (nextOffset == -1) return -1

        // Example: if nextBoundary(2) is 5 and nextBoundary(5) is 9, the result is 5. If
        // nextBoundary(5) were -1, the result would be -1, so the last boundary in the text is
        // never returned here.
        return if (nextBoundary(nextOffset) == -1) {
            -1
        } else {
            nextOffset
        }
    }

    /**
     * Returns nextBoundary's answer unchanged, including -1.
     */
    override fun z(offset: Int): Int = nextBoundary(offset)

    companion object {
        // Builds an AccessToken from the platform extras in the Bundle, or returns null when the
        // access token or user id is null or empty. Both dates are read through I_2.m with
        // Date(0L) as the third argument. The last refresh time is the moment of this call, and
        // the source is always za.c_2.FACEBOOK_APPLICATION_SERVICE. The permissions list is passed
        // as read, so it is null when that extra is absent.
        @JvmStatic
        fun createAccessTokenFromBundle(
            bundle: Bundle, applicationId: String
        ): AccessToken? {
            val buildSource = za.c_2.FACEBOOK_APPLICATION_SERVICE
            val expires = I_2.m(
                bundle,
                "com.facebook.platform.extra.EXPIRES_SECONDS_SINCE_EPOCH",
                Date(0L)
            )

            val permissions =
                bundle.getStringArrayList("com.facebook.platform.extra.PERMISSIONS")
            val token = bundle.getString("com.facebook.platform.extra.ACCESS_TOKEN")
            val extraDataAccessExpirationTime = I_2.m(
                bundle,
                "com.facebook.platform.extra.EXTRA_DATA_ACCESS_EXPIRATION_TIME",
                Date(0L)
            )
            // An empty string counts the same as null: a Bundle whose ACCESS_TOKEN extra is ""
            // returns null, and the user id is then never read.
            if (token.isNullOrEmpty()) {
                return null
            }

            val userId = bundle.getString("com.facebook.platform.extra.USER_ID")
            if (userId.isNullOrEmpty()) {
                return null
            }

            // graph_domain is optional and goes into the token as null when absent.
            val graphDomain = bundle.getString("graph_domain")
            // Argument order: token, application id, user id, granted permissions, declined and
            // expired permissions (both null on this path), source, expiry, last refresh (now),
            // data-access expiry, graph domain.
            return AccessToken(
                token,
                applicationId,
                userId,
                permissions,
                null,
                null,
                buildSource,
                expires,
                Date(),
                extraDataAccessExpirationTime,
                graphDomain
            )
        }

        // Builds an AccessToken from an authorization result Bundle. It returns null when
        // access_token is absent or I_2.B(token) is true. It throws za.f_2 when the signed_request
        // is missing or cannot yield a user_id. Scope strings are comma-separated lists. The user
        // id comes from the JSON in the second dot-separated part of signed_request.
        @JvmStatic
        fun parseAuthorizationToken(
            previouslyGrantedPermissions: HashSet<String>?, bundle: Bundle,
            source: za.c_2?, applicationId: String
        ): AccessToken? {
            // expires_in uses the current time as its fallback, while data_access_expiration_time
            // below uses Date(0L).
            val expires = I_2.m(bundle, "expires_in", Date())
            // A missing access token ends the call with null before any scope string is parsed.
            val token = bundle.getString("access_token") ?: return null

            val extraDataAccessExpirationTime = I_2.m(bundle, "data_access_expiration_time", Date(0L))
            val grantedScopes = bundle.getString("granted_scopes")
            // granted_scopes is split on "," through re.o_2.W and turned into a collection by
            // Nc.p.d0. For example, "a,b" gives two entries. When the key is absent or empty,
            // previouslyGrantedPermissions is used as it stands, which may itself be null.
            val grantedPermissions: Collection<String>? = if (grantedScopes != null && grantedScopes.length > 0) {
                val stringTokenizer =
                    re.o_2.W(grantedScopes, arrayOf(","), 0, 6)

                val grantedPermissions: Array<String> =
                    stringTokenizer.toTypedArray()
                Nc.p.d0(*grantedPermissions)
            } else {
                previouslyGrantedPermissions
            }
            val deniedScopes = bundle.getString("denied_scopes")
            // Unlike granted scopes, absent or empty denied_scopes gives null rather than falling
            // back to an earlier set.
            val deniedPermissions = if (deniedScopes != null && deniedScopes.length > 0) {
                val stringTokenizer =
                    re.o_2.W(deniedScopes, arrayOf(","), 0, 6)
                val deniedPermissions: Array<String> =
                    stringTokenizer.toTypedArray()
                Nc.p.d0(*deniedPermissions)
            } else {
                null
            }

            val expiredScopes = bundle.getString("expired_scopes")
            // Same splitting as above. An absent or empty expired_scopes gives null.
            val expiredPermissions = if (expiredScopes != null && expiredScopes.length > 0) {
                val stringTokenizer =
                    re.o_2.W(expiredScopes, arrayOf(","), 0, 6)
                val expiredPermissions: Array<String> =
                    stringTokenizer.toTypedArray()
                Nc.p.d0(*expiredPermissions)
            } else {
                null
            }

            // This check runs after all three scope strings are parsed, so I_2.B(token) being true
            // still returns null, not an exception.
            if (I_2.B(token)) {
                return null
            }

            val graphDomain = bundle.getString("graph_domain")
            val signedRequest = bundle.getString("signed_request")
            // A missing or empty signed_request throws za.f_2, unlike a missing token, which only
            // returns null.
            if (signedRequest == null || signedRequest.length == 0) {
                throw za.f_2("Authorization response does not contain the signed_request")
            }

            try {
                // Splits on "." and accepts only exactly two parts. "x.y" decodes "y" with Base64
                // flags 0 (DEFAULT) and reads it as JSON in charset re.b_2.a. "x.y.z" or "xy"
                // skips the block and reaches the throw at the end.
                val signedRequestStrings =
                    re.o_2.W(signedRequest, arrayOf("."), 0, 6)
                val signedRequestStringArray: Array<String> =
                    signedRequestStrings.toTypedArray()
                if (signedRequestStringArray.size == 2) {
                    val signedRequestFirst: String = signedRequestStringArray[1]
                    val signedRequestFirstDecode: ByteArray = Base64.decode(signedRequestFirst, 0)
                    val signedRequestJSONObject =
                        JSONObject(String(signedRequestFirstDecode, re.b_2.a))
                    // getString throws JSONException when user_id is absent or not readable as a
                    // string. The catch below turns that into za.f_2 with the same message as
                    // every other user-id failure.
                    val userId = signedRequestJSONObject.getString("user_id")

                    // Unlike createAccessTokenFromBundle, this token carries the caller's source
                    // and the parsed denied and expired sets.
                    return AccessToken(
                        token,
                        applicationId,
                        userId,
                        grantedPermissions,
                        deniedPermissions,
                        expiredPermissions,
                        source,
                        expires,
                        Date(),
                        extraDataAccessExpirationTime,
                        graphDomain
                    )
                }
            } catch (e: UnsupportedEncodingException) {
                throw za.f_2("Failed to retrieve user_id from signed_request")
            } catch (e: JSONException) {
                throw za.f_2("Failed to retrieve user_id from signed_request")
            }

            // Reached only when signed_request does not split into exactly two parts.
            throw za.f_2("Failed to retrieve user_id from signed_request")
        }

        // Returns a java.lang.reflect.Proxy that implements only annotationClass and is defined in
        // that class's loader. Every call on it goes to the ld.d_2 handler. The handler receives
        // the class, the values map (which may be null and is passed unchanged), the two objects
        // built by Va.b_2.i0 from C_2(values, 5) and de.h_2(20, annotationClass, values), and the
        // methods list.
        @JvmStatic
        fun createAnnotationInstance(
            annotationClass: Class<*>,
            values: Map<*, *>?,
            methods: List<*>
        ): Any {
            val lazyFromValues = Va.b_2.i0(C_2(values, 5))
            val lazyFromClassAndValues = Va.b_2.i0(de.h_2(20, annotationClass, values))
            return Proxy.newProxyInstance(
                annotationClass.classLoader,
                arrayOf(annotationClass),
                ld.d_2(annotationClass, values, lazyFromClassAndValues, lazyFromValues, methods)
            )
        }

        // Reads id_token and returns null unless both it and applicationId are non-null and
        // non-empty. Any exception thrown by the AuthenticationToken constructor is rethrown as
        // za.f_2, keeping its message and the original as cause.
        @JvmStatic
        fun authenticationTokenFromBundle(
            bundle: Bundle, applicationId: String?
        ): AuthenticationToken? {
            val token = bundle.getString("id_token")
            if (!token.isNullOrEmpty() && !applicationId.isNullOrEmpty()) {
                try {
                    return AuthenticationToken(token, applicationId)
                } catch (e: Exception) {
                    throw za.f_2(e.message, e)
                }
            }

            return null
        }

        // Returns a factory from Bb.f_2.d only when navBackStackEntry is an L3.l; any other owner
        // yields null. The Activity is found by walking baseContext from the context held in
        // AndroidCompositionLocals_androidKt.b. The U(1770922558) call is matched by r(false) on
        // both branches before returning.
        @JvmStatic
        fun createHiltViewModelFactory(navBackStackEntry: g0_2, composer: Composer): Bb.f_2? {
            val composerImpl = composer as V.p
            composerImpl.U(1770922558)
            val factory: Bb.f_2?
            if (navBackStackEntry is L3.l) {
                var context = composerImpl.k(AndroidCompositionLocals_androidKt.b) as Context
                // Each pass unwraps one ContextWrapper layer. A theme wrapper around an Activity
                // takes one step. An Application context unwraps to its base context, which is
                // neither an Activity nor a ContextWrapper, so error() throws
                // IllegalStateException with the message below.
                while (context !is Activity) {
                    if (context !is ContextWrapper) {
                        error(
                            "Expected an activity context for creating a HiltViewModelFactory for a " +
                                    "NavBackStackEntry but instead found: $context",
                        )
                    }
                    context = context.baseContext
                }
                // The entry's defaultViewModelProviderFactory is cast to Y_2, so any other factory
                // type fails here with ClassCastException.
                factory = Bb.f_2.d(
                    context as Activity,
                    navBackStackEntry.defaultViewModelProviderFactory as Y_2,
                )
            } else {
                factory = null
            }
            composerImpl.r(false)
            return factory
        }

        // Relative directory prefix under filesDir. The trailing slash makes the concatenation
        // below form a sub-path rather than a longer file name.
        private const val DATA_STORE_FILE_NAME = "datastore/"

        // Resolves against applicationContext.filesDir, so an Activity and the Application get the
        // same path. For example, "prefs.pb" becomes <filesDir>/datastore/prefs.pb. Only the File
        // object is built; the directory is not created here.
        @JvmStatic
        fun Context.datastoreFile(fileName: String): File {
            return File(applicationContext.filesDir, DATA_STORE_FILE_NAME + fileName)
        }

        @JvmStatic
        fun intsEqual(x: Int, y: Int): Boolean {
            return x == y
        }

        // Walks the view tree along `path` and returns each view that satisfies the nodes, paired
        // in a Da.f_2 with a dotted key. currentIndex is the node `view` must satisfy, and index
        // is the view's position among its parent's visible children. Once the last node matches,
        // that view is returned together with every visible descendant, because calls past the end
        // of the path add views without checks.
        @JvmStatic
        fun collectMatchingViews(
            view: View?,
            path: List<Ea.e_2>,
            currentIndex: Int,
            index: Int,
            mapKey: String
        ): ArrayList<Da.f_2> {

            // The key grows one level per recursion. With mapKey "root" and index 2, this view is
            // "root.2", and its first visible child becomes "root.2.0".
            val indexString = "$mapKey.$index"
            val matchedView = ArrayList<Da.f_2>()
            // A null view yields an empty list, never null.
            if (view == null) {
                return matchedView
            }
            var deeper = currentIndex < path.size
            if (deeper) {
                val pathNode = path[currentIndex]
                // A ".." node tests each visible child of the parent, the current view included,
                // against the next node. The branch returns here, so the current view's own
                // children are not searched on this path.
                if (pathNode.a == "..") {
                    val parent = view.parent
                    if (parent is ViewGroup) {
                        val visibleChildren = visibleChildren(parent)
                        val visibleChildrenCount = visibleChildren.size
                        if (visibleChildrenCount > 0) {
                            for (i in 0..<visibleChildrenCount) {
                                val child = visibleChildren[i]
                                val childMatches = collectMatchingViews(child, path, currentIndex + 1, i, indexString)
                                matchedView.addAll(childMatches)
                            }
                        }
                    }
                    return matchedView
                }

                // A "." node accepts the current view at once and stops. Later nodes and the
                // view's children are not examined.
                if (pathNode.a == ".") {
                    matchedView.add(Da.f_2(view, indexString))
                    return matchedView
                }

                // A b of -1 lifts the position constraint. Otherwise the view's index among
                // visible siblings must equal b; with b = 1, only the second visible child passes.
                if (pathNode.b != -1) {
                    if (index != pathNode.b) {
                        return matchedView
                    }
                }

                // An exact canonical-name match passes. Otherwise the name passes only if
                // pathNode.a contains "android." (the regex must match the whole string). Then it
                // is split on "." and the piece chosen by W0_2.f(1, ...) is compared with the
                // view's simple name. Any other name, or an empty split, rejects the view.
                if (view.javaClass.canonicalName != pathNode.a) {
                    val classNameRegex = Pattern.compile(".*android\\..*")
                    val matcher = classNameRegex.matcher(pathNode.a)
                    if (matcher.matches()) {
                        val splitClassName = re.o_2.W(pathNode.a, arrayOf("."), 0, 6)
                        if (splitClassName.isEmpty()) {
                            return matchedView
                        }

                        val className = W0_2.f(1, splitClassName)

                        if (view.javaClass.simpleName != className) {
                            return matchedView
                        }
                    } else {
                        return matchedView
                    }
                }

                // Each set bit in pathNode.h adds a check, and all enabled checks must pass. For
                // example, h = 5 compares only the id (bit 1) and the tag (bit 4), ignoring text,
                // content description and the Ea.g_2.g value.
                val pathNodeFlags = pathNode.h
                // flag 1: view id
                if ((pathNodeFlags and 1) > 0) {
                    if (pathNode.c != view.id) {
                        return matchedView
                    }
                }

                // flag 2: view text
                if ((pathNodeFlags and 2) > 0) {
                    // The text passes if node d equals either the raw text or its
                    // I_2.e(I_2.M(...)) form, so either form may be stored in the path.
                    val simpleClassViewText = Ea.g_2.i(view)
                    val simpleClassViewTextNoSpaces = I_2.e(I_2.M(simpleClassViewText))
                    if (pathNode.d != simpleClassViewText &&
                        pathNode.d != simpleClassViewTextNoSpaces
                    ) {
                        return matchedView
                    }
                }

                // flag 8: content description
                if ((pathNodeFlags and 8) > 0) {
                    // A null content description is compared as "", so a node whose f is ""
                    // matches a view without a description.
                    val classViewText = if (view.contentDescription == null) {
                        ""
                    } else {
                        view.contentDescription.toString()
                    }
                    val classViewTextNoSpaces = I_2.e(I_2.M(classViewText))
                    if (pathNode.f != classViewText && pathNode.f != classViewTextNoSpaces) return matchedView
                }

                // flag 0x10: hint
                if ((pathNodeFlags and 0x10) > 0) {
                    val simpleClassXMIDStr = Ea.g_2.g(view)
                    val simpleClassXMIDStrNoSpaces = I_2.e(I_2.M(simpleClassXMIDStr))
                    if (pathNode.g != simpleClassXMIDStr && pathNode.g != simpleClassXMIDStrNoSpaces) return matchedView
                }

                // flag 4: tag
                if ((pathNodeFlags and 4) > 0) {
                    // A null tag is likewise compared as "".
                    val simpleClassTagText = if (view.tag == null) "" else view.tag.toString()
                    val simpleClassTagTextNoSpaces = I_2.e(I_2.M(simpleClassTagText))
                    if (pathNode.e != simpleClassTagText && pathNode.e != simpleClassTagTextNoSpaces) return matchedView
                }

                // Only a view satisfying the final node is added; views matching earlier nodes
                // only lead the search downward. With a two-node path, a view passing node 0 is
                // not returned, but its child passing node 1 is.
                if (currentIndex == path.size - 1) {
                    matchedView.add(Da.f_2(view, indexString))
                }
            } else {
                // Past the end of the path, each view is added with no checks. This is how the
                // whole visible subtree under a final match ends up in the result.
                matchedView.add(Da.f_2(view, indexString))
            }

            // Recursion into children runs after both the matched and past-end cases. Results
            // therefore come in depth-first order: the view first, then each visible child's list
            // in child order.
            deeper = view is ViewGroup
            if (deeper) {
                val visibleChildren = visibleChildren(view as ViewGroup)
                val visibleChildrenCount = visibleChildren.size
                if (visibleChildrenCount > 0) {
                    for (i in 0..<visibleChildrenCount) {
                        val child = visibleChildren[i]
                        val childMatches = collectMatchingViews(child, path, currentIndex + 1, i, indexString)
                        matchedView.addAll(childMatches)
                    }
                }
            }

            return matchedView
        }

        @JvmStatic
        fun visibleChildren(group: ViewGroup): ArrayList<View> {
            val views = ArrayList<View>()
            val visibleChildrenCount = group.childCount
            if (visibleChildrenCount > 0) {
                for (i in 0..<visibleChildrenCount) {
                    val child = group.getChildAt(i)
                    if (child.visibility == View.VISIBLE) views.add(child)
                }
            }
            return views
        }

        // Narrows the Double to Float before packing, so precision beyond a Float is lost; bit 32
        // is set as in packIntAsLong.
        @JvmStatic
        fun packFloatAsLong(value: Double): Long =
            packFloatAndLong(value.toFloat(), 0x1_0000_0000L)

        // Converts the Int to Float and packs it with bit 32 set. For example, 16 has Float bits
        // 0x41800000, giving 0x1_4180_0000.
        @JvmStatic
        fun packIntAsLong(value: Int): Long = packFloatAndLong(value.toFloat(), 0x1_0000_0000L)

        // Returns false when selectable.d or its c() is null. Otherwise it checks that the point
        // from selectable.i(isStart) lies within the box, bounds inclusive: x in [a, c] and y in
        // [b, d]. With a = 0 and c = 100, x = 100 passes and 100.5 fails; y is not read when x
        // fails.
        @JvmStatic
        fun isPositionInBounds(selectable: M_2, isStart: Boolean): Boolean {
            val coordinates = selectable.d?.c() ?: return false
            val boundingBox = rg.a_2.b0(coordinates)

            val point = selectable.i(isStart)
            val x = n0.c_2.d(point)

            if (!(boundingBox.a <= x && x <= boundingBox.c)) {
                return false
            }
            val y = n0.c_2.e(point)
            return boundingBox.b <= y && y <= boundingBox.d
        }

        // Reads two values (via b and c) from each of rect.e, f, g and h, and returns true only
        // when all eight equal the first. The chain stops at the first mismatch.
        @JvmStatic
        fun isRectUniform(rect: n0.e_2): Boolean {
            val topLeft = rect.e
            val radius = n0.a_2.b(topLeft)
            return radius == n0.a_2.c(topLeft) &&
                    radius == n0.a_2.b(rect.f) &&
                    radius == n0.a_2.c(rect.f) &&
                    radius == n0.a_2.b(rect.g) &&
                    radius == n0.a_2.c(rect.g) &&
                    radius == n0.a_2.b(rect.h) &&
                    radius == n0.a_2.c(rect.h)
        }

        // The mask 0xFF00000000 covers bits 32 through 39. isFlagClear(packIntAsLong(20)) is false
        // because packing sets bit 32, while any value below 2^32 gives true.
        @JvmStatic
        fun isFlagClear(bits: Long): Boolean {
            c1.m_2.b
            return (0xFF00_0000_00L and bits) == 0L
        }

        // ORs the Float's raw bits into the low 32 bits of `bits`. The 0xFFFFFFFF mask stops a
        // negative bit pattern from sign-extending into the upper half. Example: -1f has bits
        // 0xBF800000; toLong() gives 0xFFFFFFFFBF800000, the mask leaves 0xBF800000, and with
        // 0x1_0000_0000 the result is 0x1_BF80_0000.
        @JvmStatic
        fun packFloatAndLong(value: Float, bits: Long): Long {
            val packed = bits or (java.lang.Float.floatToIntBits(value).toLong() and 0xFFFF_FFFFL)
            c1.m_2.b
            return packed
        }

        // Name of the private file in the app's files directory, shared by load and save below.
        private const val EVENTS_PERSISTENCE_FILENAME = "AppEventsLogger.persistedevents"

        // Reads one serialized v_2 from the events file and returns it, or a new empty v_2. An
        // empty one comes back when the file is missing (silently) or when any other error occurs
        // (logged under tag "Aa.i"). The finally block deletes the file whatever happened, so a
        // second load without a save in between returns an empty v_2. @Synchronized keeps
        // concurrent loads from interleaving.
        @Synchronized
        @JvmStatic
        fun loadPersistedEvents(): v_2 {
            val context = za.k_2.a()
            var objectInputStream: ObjectInputStream? = null
            var t: v_2? = null
            try {
                val inputStream = context.openFileInput(EVENTS_PERSISTENCE_FILENAME)
                objectInputStream = h_2(BufferedInputStream(inputStream))

                // A file holding some other type fails this cast with ClassCastException. The
                // generic catch logs it, and an empty v_2 is returned.
                t = objectInputStream.readObject() as v_2
            } catch (fex: FileNotFoundException) {
                // Swallow - if the file doesn't exist we'll
                // return a new empty instance.
            } catch (ex: Exception) {
                SentryLogcatAdapter.w("Aa.i", "Got unexpected exception while reading events: ", ex)
            } finally {
                // The stream, possibly still null, goes to I_2.d before the file is deleted.
                I_2.d(objectInputStream)
                try {
                    // Deletion also runs after a successful read, so each load consumes the stored
                    // events.
                    context.getFileStreamPath(EVENTS_PERSISTENCE_FILENAME).delete()
                } catch (ex: Exception) {
                    SentryLogcatAdapter.w(
                        "Aa.i",
                        "Got unexpected exception when removing events file: ",
                        ex
                    )
                }
            }

            return t ?: v_2()
        }

        // Writes persistedEvents to the events file. MODE_PRIVATE replaces the previous contents
        // instead of appending. Any Throwable is logged and the file deleted, so a half-written
        // file is not left behind; a later load then sees no file and returns an empty v_2. The
        // stream goes to I_2.d in finally on both paths.
        @JvmStatic
        fun savePersistedEvents(persistedEvents: v_2) {
            val context = za.k_2.a()
            var objectOutputStream: ObjectOutputStream? = null

            try {
                objectOutputStream = ObjectOutputStream(
                    BufferedOutputStream(
                        context.openFileOutput(
                            EVENTS_PERSISTENCE_FILENAME,
                            Context.MODE_PRIVATE
                        )
                    )
                )

                objectOutputStream.writeObject(persistedEvents)
            } catch (ex: Throwable) {
                SentryLogcatAdapter.w("Aa.i", "Got unexpected exception while persisting events: ", ex)
                try {
                    context.getFileStreamPath(EVENTS_PERSISTENCE_FILENAME).delete()
                } catch (exception: Exception) {
                    // swallow
                }
            } finally {
                I_2.d(objectOutputStream)
            }
        }

        // Suspends in cd.a_2.M until the channel yields a packet, casts it to qc.d_2 (other types
        // fail with ClassCastException), and converts it through hd.I_2.N.
        @JvmStatic
        suspend fun readChannelSuspending(channel: io.ktor.utils.io.s_2): Serializable {
            val packet = cd.a_2.M(channel)
            return hd.I_2.N(packet as qc.d_2)
        }

        // Listed codes get a fixed English sentence; every other code is passed to
        // CastStatusCodes.getStatusCodeString. For example, 2005 returns the sentence shown, while
        // an unlisted code returns the library's text.
        @JvmStatic
        fun castStatusMessage(status: Int): String {
            return when (status) {
                0 -> "Success."
                2100 -> "The in-progress request failed."
                2103 -> "The request's progress is no longer being tracked because another request of the same type has been made before the first request completed."
                2154 -> "User stopped casting."
                7 -> "Network I/O error."
                8 -> "An internal error has occurred."
                2200 -> "The Cast Remote Display service could not be created."
                2201 -> "The Cast Remote Display service was disconnected."
                13 -> "An unknown, unexpected error has occurred."
                14 -> "A blocking call was interrupted while waiting and did not run to completion."
                15 -> "An operation has timed out."
                2000 -> "Authentication failure."
                2001 -> "An invalid request was made."
                2002 -> "An in-progress request has been canceled, most likely because another action has preempted it."
                2003 -> "The request was disallowed and could not be completed."
                2004 -> "A requested application could not be found."
                2005 -> "A requested application is not currently running."
                2006 -> "A message could not be sent because it is too large."
                2007 -> "A message could not be sent because there is not enough room in the send buffer at this time."
                else -> CastStatusCodes.getStatusCodeString(status)
            }
        }

        // Maps 0, 1 and 2 to names. Any other value, negative ones included, gives text such as
        // "Invalid(value=7)" for 7.
        @JvmStatic
        fun blockingModeName(mode: Int): String =
            if (intsEqual(mode, 0)) "Blocking"
            else if (intsEqual(mode, 1)) "Optional"
            else if (intsEqual(mode, 2)) "Async"
            else "Invalid(value=$mode)"

        // Draws an error dialog through rg.a_2.c with a content block capturing all six inputs,
        // then calls rf.k_2.b with "Error Dialog" and "error". Argument slots in changed and
        // dirty: icon 0xe, title 0x70, msg 0x380, retryText 0x1c00, reportError 0xe000,
        // reportErrorOnClick 0x70000. A slot is asked of the composer only when the caller left it
        // zero.
        @JvmStatic
        fun showErrorDialog(
            icon: Int,
            title: String?,
            msg: String?,
            retryText: String?,
            reportError: Boolean,
            reportErrorOnClick: ad.a_2,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer as V.p
            composerImpl.V(1308867061)
            // Slot 0 gets 4 when composerImpl.d(icon) is true and 2 otherwise. Caller bits already
            // in `changed` are kept as they are.
            var dirty = if ((changed and 0xe) == 0) (if (composerImpl.d(icon)) 4 else 2) or changed else changed
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composerImpl.f(title)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composerImpl.f(msg)) 256 else 128)
            }
            if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composerImpl.f(retryText)) 2048 else 1024)
            }
            if ((0xe000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.g(reportError)) 16384 else 8192)
            }
            val dirty2 = if ((0x70000 and changed) == 0) {
                dirty or (if (composerImpl.h(reportErrorOnClick)) 131072 else 65536)
            } else {
                dirty
            }
            // 74898 = 2+16+128+1024+8192+65536, the value 2-type marker in each of the six slots.
            // Only that pattern, with A() true, runs N() in place of the body. Bit 0 is inside the
            // mask 0x5b6db, so a caller setting bit 0 in changed always gets the body.
            if ((dirty2 and 0x5b6db) == 74898 && composerImpl.A()) {
                composerImpl.N()
            } else {
                // The content block is built by d0.b_2.c with key 1244760114 around Cf.h_2, which
                // captures icon, title, msg, retryText, reportErrorOnClick and reportError. It
                // goes to rg.a_2.c with flags 3072.
                rg.a_2.c(
                    null, 0L, 0L,
                    d0.b_2.c(1244760114, composerImpl, Cf.h_2(icon, title, msg, retryText, reportErrorOnClick, reportError)),
                    composerImpl, 3072
                )
                rf.k_2.b("Error Dialog", "error", composerImpl, 54)
            }
            // j1_2 captures the original `changed`, not `dirty`, so a replay starts again from the
            // caller's bits.
            val scope = composerImpl.t()
            if (scope != null) {
                scope.d = j1_2(icon, title, msg, retryText, reportError, reportErrorOnClick, changed)
            }
        }

        // Turns an ApplicationStatus into an icon, title, message and retry text, and delegates
        // drawing to showErrorDialog with a remembered click handler. Slots: status 0xe,
        // retryAction 0x70, showUpdateButton 0x380, reportError 0x1c00. showUpdateButton matters
        // only for case 5 below.
        @JvmStatic
        fun showStatusBanner(
            status: ApplicationStatus,
            retryAction: ad.k_2,
            showUpdateButton: Boolean,
            reportError: Boolean,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer as V.p
            composerImpl.V(-1668950152)
            var dirty = if ((changed and 0xe) == 0) (if (composerImpl.f(status)) 4 else 2) or changed else changed
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composerImpl.h(retryAction)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composerImpl.g(showUpdateButton)) 256 else 128)
            }
            if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composerImpl.g(reportError)) 2048 else 1024)
            }
            // 1170 = 2+16+128+1024: all four slots reported unchanged.
            if ((dirty and 0x16db) == 1170 && composerImpl.A()) {
                composerImpl.N()
            } else {
                // The switch-map array turns status.ordinal into a case number from 1 to 8. An
                // ordinal mapped to any other number throws Bc.a_2 in each of the four when blocks
                // below, so the table must cover every status this is called with.
                val statusMapping = Ve.b_2.`$SwitchMap$app1001$common$domain$model$cms$ApplicationStatus`
                // Cases 1 and 2 share one icon id, and 3, 4 and 5 share another; 6, 7 and 8 each
                // have their own.
                val icon = when (statusMapping[status.ordinal]) {
                    1, 2 -> 2131231613
                    3, 4, 5 -> 2131231159
                    6 -> 2131231657
                    7 -> 2131231406
                    8 -> 2131231515
                    else -> throw Bc.a_2()
                }

                // Cases 1 and 7 have no title. Every other case reads its own string through
                // s4.d_2.c. Each branch, including the throwing else, opens with T(key) and closes
                // with r(false), so the calls stay balanced whichever case runs.
                val title: String?
                when (statusMapping[status.ordinal]) {
                    1, 7 -> {
                        composerImpl.T(1372379929)
                        composerImpl.r(false)
                        title = null
                    }
                    2 -> {
                        composerImpl.T(-232822655)
                        title = s4.d_2.c(2131952205, composerImpl, 6)
                        composerImpl.r(false)
                    }
                    3, 4 -> {
                        composerImpl.T(-232818241)
                        title = s4.d_2.c(2131952052, composerImpl, 6)
                        composerImpl.r(false)
                    }
                    5 -> {
                        composerImpl.T(-232811550)
                        title = s4.d_2.c(2131951673, composerImpl, 6)
                        composerImpl.r(false)
                    }
                    6 -> {
                        composerImpl.T(-232814974)
                        title = s4.d_2.c(2131952336, composerImpl, 6)
                        composerImpl.r(false)
                    }
                    8 -> {
                        composerImpl.T(-232808030)
                        title = s4.d_2.c(2131952610, composerImpl, 6)
                        composerImpl.r(false)
                    }
                    else -> {
                        composerImpl.T(-232903868)
                        composerImpl.r(false)
                        throw Bc.a_2()
                    }
                }

                // Only case 1 has no message. Cases 2 and 3 share one string, and case 7 has a
                // message even though its title is null.
                val message: String?
                when (statusMapping[status.ordinal]) {
                    1 -> {
                        composerImpl.T(1373050521)
                        composerImpl.r(false)
                        message = null
                    }
                    2, 3 -> {
                        composerImpl.T(-232799865)
                        message = s4.d_2.c(2131952204, composerImpl, 6)
                        composerImpl.r(false)
                    }
                    4 -> {
                        composerImpl.T(-232796411)
                        message = s4.d_2.c(2131952051, composerImpl, 6)
                        composerImpl.r(false)
                    }
                    5 -> {
                        composerImpl.T(-232785816)
                        message = s4.d_2.c(2131951672, composerImpl, 6)
                        composerImpl.r(false)
                    }
                    6 -> {
                        composerImpl.T(-232792984)
                        message = s4.d_2.c(2131952335, composerImpl, 6)
                        composerImpl.r(false)
                    }
                    7 -> {
                        composerImpl.T(-232789370)
                        message = s4.d_2.c(2131952055, composerImpl, 6)
                        composerImpl.r(false)
                    }
                    8 -> {
                        composerImpl.T(-232782115)
                        message = s4.d_2.c(2131952609, composerImpl, 6)
                        composerImpl.r(false)
                    }
                    else -> {
                        composerImpl.T(-232903868)
                        composerImpl.r(false)
                        throw Bc.a_2()
                    }
                }

                // This value becomes showErrorDialog's retryText. Cases 1 and 7 give null, and 2,
                // 3, 4, 6 and 8 share one string. Case 5 gives text only when showUpdateButton is
                // true, so case 5 with showUpdateButton false shows no retry text.
                val reportErrorText: String?
                when (statusMapping[status.ordinal]) {
                    1, 7 -> {
                        composerImpl.T(1373872889)
                        composerImpl.r(false)
                        reportErrorText = null
                    }
                    2, 3, 4, 6 -> {
                        composerImpl.T(-232770922)
                        reportErrorText = s4.d_2.c(2131952573, composerImpl, 6)
                        composerImpl.r(false)
                    }
                    5 -> {
                        composerImpl.T(1374230847)
                        reportErrorText = if (showUpdateButton) s4.d_2.c(2131951883, composerImpl, 6) else null
                        composerImpl.r(false)
                    }
                    8 -> {
                        composerImpl.T(-232767754)
                        reportErrorText = s4.d_2.c(2131952573, composerImpl, 6)
                        composerImpl.r(false)
                    }
                    else -> {
                        composerImpl.T(-232903868)
                        composerImpl.r(false)
                        throw Bc.a_2()
                    }
                }

                composerImpl.T(-232759690)
                // The handler is rebuilt when retryAction's slot reads 32 or status's slot reads
                // 4, or when nothing is stored yet. Otherwise the stored c0_2(19, retryAction,
                // status) is reused across recompositions.
                val onClickInvalid = ((dirty and 0x70) == 32) || ((dirty and 0xe) == 4)
                var onClick = composerImpl.J()
                if (onClickInvalid || onClick == V.l.a) {
                    onClick = c0_2(19, retryAction, status)
                    composerImpl.d0(onClick)
                }
                composerImpl.r(false)
                // (dirty shl 3) and 0xe000 moves reportError's slot from 0x1c00 to 0xe000, which
                // is showErrorDialog's reportError slot. For example, 1024 becomes 8192. All other
                // slots arrive as zero, so showErrorDialog checks those arguments itself.
                showErrorDialog(
                    icon,
                    title,
                    message,
                    reportErrorText,
                    reportError,
                    onClick as ad.a_2,
                    composerImpl,
                    (dirty shl 3) and 0xe000
                )
            }
            val scope = composerImpl.t()
            if (scope != null) {
                scope.d = Ve.a_2(status, retryAction, showUpdateButton, reportError, changed)
            }
        }

        // Draws ad controls inside a row: a column using the caller's modifier, two buttons of
        // size 50, a slider over elapsed seconds and two labels. When state.x is false it draws
        // nothing and only stores its restart object. Kf.j_2.h is not a parameter; it takes slot 2
        // purely so the ad button's action can be rebuilt on change.
        @JvmStatic
        fun showPlayerAdControls(
            modifier: Modifier,
            state: n4.e_2,
            toggleAdsMuteUnMute: ad.a_2,
            composer: Composer,
            changed: Int
        ) {
            val defaultAdAction = Kf.j_2.h
            val composerImpl = composer as V.p
            composerImpl.V(2032438222)
            var dirty = if ((changed and 0xe) == 0) (if (composerImpl.f(modifier)) 4 else 2) or changed else changed
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composerImpl.f(state)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composerImpl.h(defaultAdAction)) 256 else 128)
            }
            val dirty2 = if ((changed and 0x1c00) == 0) {
                dirty or (if (composerImpl.h(toggleAdsMuteUnMute)) 2048 else 1024)
            } else {
                dirty
            }
            // 1170 = 2+16+128+1024 across the four slots, including the one for Kf.j_2.h.
            if ((dirty2 and 0x16db) == 1170 && composerImpl.A()) {
                composerImpl.N()
            } else {
                // The early return stores Kf.s_2 with last argument 0 and skips the store at the
                // end, which uses 1, so exactly one restart object is set per call.
                if (!state.x) {
                    val scope = composerImpl.t()
                    if (scope != null) {
                        scope.d = Kf.s_2(state, toggleAdsMuteUnMute, modifier, changed, 0)
                    }
                    return
                }
                composerImpl.T(2140970478)
                // The holder is created once with 0.0f through V.d_2.N and reused afterwards. Only
                // the Kf.u_2 callback below writes to it.
                var progressHolder = composerImpl.J()
                val empty: Q_2 = V.l.a
                if (progressHolder == empty) {
                    progressHolder = V.d_2.N(0.0f)
                    composerImpl.d0(progressHolder)
                }
                val sliderValue = progressHolder as x0_2
                composerImpl.r(false)

                val adCount = state.C
                val adsIndicatorText: String
                // More than one ad picks one string id; zero or one picks the other.
                if (adCount > 1) {
                    composerImpl.T(1945665435)
                    adsIndicatorText = s4.d_2.c(2131951616, composerImpl, 0)
                    composerImpl.r(false)
                } else {
                    composerImpl.T(1945731868)
                    adsIndicatorText = s4.d_2.c(2131951660, composerImpl, 0)
                    composerImpl.r(false)
                }

                composerImpl.T(2140978464)
                val elapsedMillis = state.D
                val elapsedChanged = composerImpl.d(elapsedMillis)
                var remainingTimeHolder = composerImpl.J()
                val duration = state.A
                // The remaining time is recomputed only when composerImpl.d(elapsedMillis) reports
                // a change, or on first use; duration is read but does not trigger a rebuild. With
                // duration 30 and elapsedMillis 12500, 12500 / 1000 gives 12 and the result is 18.
                // That number goes after "00 : " through W0_2.w, and values below 10 first go
                // through W0_2.h with "0".
                if (elapsedChanged || remainingTimeHolder == empty) {
                    val remainingSeconds = (duration - elapsedMillis / 1000).toInt()
                    remainingTimeHolder = V.d_2.P(
                        W0_2.w("00 : ", if (remainingSeconds < 10) W0_2.h(remainingSeconds, "0") else "" + remainingSeconds),
                        Q_2.f
                    )
                    composerImpl.d0(remainingTimeHolder)
                }
                val remainingTimeText: Q0_2 = remainingTimeHolder as W_2
                composerImpl.r(false)

                val centerVertically = h0.b_2.n
                val modifierCompanion = h0.o_2.a
                val rowModifier = androidx.compose.foundation.layout.a_2.i(
                    androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f), 10f
                )
                // Each layout node follows the same steps: read the measure policy, the key hash P
                // and the locals m(); materialize the modifier; call X(); then l(nodeConstructor)
                // when O is true, or g0() otherwise. W then stores the policy, locals and
                // modifier, and the key hash is written only when O is true or the stored value
                // differs.
                val rowPolicy: D_2 = B.C_2.a(B.o_2.c, centerVertically, composerImpl, 48)
                val rowKeyHash = composerImpl.P
                val rowLocals: a0_2 = composerImpl.m()
                val rowMaterialized = h0.a_2.d(composerImpl, rowModifier)
                val nodeConstructor = G0.h_2.b
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.l(nodeConstructor)
                } else {
                    composerImpl.g0()
                }
                val setMeasurePolicy = G0.h_2.f
                V.d_2.W(composerImpl, rowPolicy, setMeasurePolicy)
                val setLocals = G0.h_2.e
                V.d_2.W(composerImpl, rowLocals, setLocals)
                val setKeyHash = G0.h_2.i
                if (composerImpl.O || composerImpl.J() != rowKeyHash) {
                    io.sentry.a_2.p(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                }
                val setModifier = G0.h_2.c
                V.d_2.W(composerImpl, rowMaterialized, setModifier)
                B.f_2.b(composerImpl, E_2.a(modifierCompanion, 1.0f))

                val centerHorizontally = h0.b_2.k
                val columnPolicy: m0_2 = k0_2.a(B.o_2.a, centerHorizontally, composerImpl, 48)
                val columnKeyHash = composerImpl.P
                val columnLocals: a0_2 = composerImpl.m()
                // The column takes the caller's modifier, while the row uses one built from the
                // empty Modifier with 1.0f and 10f.
                val columnMaterialized = h0.a_2.d(composerImpl, modifier)
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.l(nodeConstructor)
                } else {
                    composerImpl.g0()
                }
                V.d_2.W(composerImpl, columnPolicy, setMeasurePolicy)
                V.d_2.W(composerImpl, columnLocals, setLocals)
                if (composerImpl.O || composerImpl.J() != columnKeyHash) {
                    io.sentry.a_2.p(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                }
                V.d_2.W(composerImpl, columnMaterialized, setModifier)

                val columnScope = o0_2.a
                val buttonSize = 50f
                val adButtonModifier = androidx.compose.foundation.layout.c_2.l(modifierCompanion, buttonSize)
                val noElevation = 0f
                val adButtonElevation: S.j_2 = S.g_2.b(noElevation, 30f)
                val transparent = o0.u_2.i
                val adButtonColors: S.f_2 = S.g_2.a(transparent, composerImpl)
                composerImpl.T(-584738336)
                // The ad action is rebuilt when the Kf.j_2.h slot reads 256, or when nothing is
                // stored yet. The new action is Kf.j_2(0, 2), which does not capture that value.
                val adActionInvalid = (dirty2 and 0x380) == 256
                var adAction = composerImpl.J()
                if (adActionInvalid || adAction == empty) {
                    adAction = Kf.j_2(0, 2)
                    composerImpl.d0(adAction)
                }
                composerImpl.r(false)
                G_2.a(
                    adAction as ad.a_2, adButtonModifier, false, null, adButtonColors, adButtonElevation, null, null, null,
                    d0.b_2.c(-2005332328, composerImpl, Kf.t_2(state, 0)),
                    composerImpl, 805306416, 460
                )

                val muteButtonModifier = androidx.compose.foundation.layout.c_2.l(modifierCompanion, buttonSize)
                val muteButtonElevation: S.j_2 = S.g_2.b(noElevation, 30f)
                val muteButtonColors: S.f_2 = S.g_2.a(transparent, composerImpl)
                composerImpl.T(-584719711)
                // The mute action is rebuilt when toggleAdsMuteUnMute's slot reads 2048, wrapping
                // the current callback in A5.c_2(…, 6).
                val muteInvalid = (dirty2 and 0x1c00) == 2048
                var muteAction = composerImpl.J()
                if (muteInvalid || muteAction == empty) {
                    muteAction = A5.c_2(toggleAdsMuteUnMute, 6)
                    composerImpl.d0(muteAction)
                }
                composerImpl.r(false)
                G_2.a(
                    muteAction as ad.a_2, muteButtonModifier, false, null, muteButtonColors, muteButtonElevation, null, null, null,
                    d0.b_2.c(308969487, composerImpl, Kf.t_2(state, 1)),
                    composerImpl, 805306416, 460
                )

                val padding = 8f
                val sliderModifier = columnScope.c(androidx.compose.foundation.layout.a_2.i(modifierCompanion, padding), 1.0f, true)
                // The slider shows elapsed whole seconds over the range 0 to duration. For
                // example, elapsedMillis 12500 with duration 30 sits at 12 of 0..30.
                val elapsedSeconds = (elapsedMillis / 1000).toFloat()
                val valueRange = gd.d_2(0.0f, duration.toFloat())
                val sliderColors: B0_2 = H0_2.c(
                    f4.a_2.K(composerImpl).c(),
                    f4.a_2.K(composerImpl).c(),
                    f4.a_2.K(composerImpl).g(),
                    0L,
                    composerImpl,
                    1012
                )
                composerImpl.T(-584699105)
                var onValueChange = composerImpl.J()
                // Stored once with no key: it only captures sliderValue, which is itself created
                // once above.
                if (onValueChange == empty) {
                    onValueChange = Kf.u_2(sliderValue, 0)
                    composerImpl.d0(onValueChange)
                }
                composerImpl.r(false)
                S.Q0_2.b(
                    elapsedSeconds, onValueChange as ad.k_2, sliderModifier, false, valueRange, 0, null, sliderColors, null,
                    composerImpl, 196656
                )

                val remainingTimeModifier = androidx.compose.foundation.layout.a_2.i(modifierCompanion, padding)
                l1_2.a(
                    remainingTimeText.value as String, remainingTimeModifier, f4.a_2.K(composerImpl).g(), 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 48, 0, 131064
                )
                val adCountModifier = androidx.compose.foundation.layout.a_2.i(modifierCompanion, padding)
                // The label reads "<state.B> / <count> " followed by the chosen string; B = 2 and
                // C = 3 give "2 / 3 " and then that text.
                l1_2.a(
                    "${state.B} / $adCount $adsIndicatorText", adCountModifier, f4.a_2.K(composerImpl).g(), 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 48, 0, 131064
                )
                // Two r(true) calls close the column and then the row, the reverse of the order in
                // which X() opened them.
                composerImpl.r(true)
                composerImpl.r(true)
            }
            val scope = composerImpl.t()
            if (scope != null) {
                scope.d = Kf.s_2(state, toggleAdsMuteUnMute, modifier, changed, 1)
            }
        }

        // Draws a progress indicator of size 56 in the theme's c() color only when videoState is
        // B0_2.b, Z is exactly 0.0 and s is false. In any other state nothing is emitted, but the
        // restart object is still stored.
        @JvmStatic
        fun showVideoPlaceholder(
            videoState: F0_2, playerViewState: n4.e_2, modifier: Modifier, composer: Composer, changed: Int
        ) {
            val composerImpl = composer as V.p
            composerImpl.V(-2023482753)
            var dirty = if ((changed and 0xe) == 0) (if (composerImpl.f(videoState)) 4 else 2) or changed else changed
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composerImpl.f(playerViewState)) 32 else 16)
            }
            val dirty2 = if ((changed and 0x380) == 0) {
                dirty or (if (composerImpl.f(modifier)) 256 else 128)
            } else {
                dirty
            }
            // 146 = 2+16+128: all three slots reported unchanged.
            if ((dirty2 and 0x2db) == 146 && composerImpl.A()) {
                composerImpl.N()
            } else if (videoState == app.player.state2.B0_2.b && playerViewState.Z == 0.0 && !playerViewState.s) {
                val indicatorModifier = androidx.compose.foundation.layout.c_2.l(modifier, 56f)
                composerImpl.T(-1647318738)
                val colors = composerImpl.k(jg.c_2.a) as jg.e_2
                composerImpl.r(false)
                q0_2.a(0.0f, 0, 0, colors.c(), 0L, composerImpl, indicatorModifier)
            }
            val scope = composerImpl.t()
            if (scope != null) {
                scope.d = E.m0_2(videoState, playerViewState, modifier, changed, 7)
            }
        }

        // Forwards visible, modifier and content to androidx.compose.animation.a_2.c. The enter
        // value is u.s_2.e(1, Kf.r_2.i) combined with u.s_2.b(0.0f, 3), and the exit value is
        // u.s_2.f(1, Kf.r_2.j) combined with u.s_2.c(). Both are rebuilt on every pass through the
        // body.
        @JvmStatic
        fun animateVisibility(
            visible: Boolean,
            modifier: Modifier,
            content: d0.a_2,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer as V.p
            composerImpl.V(375129161)
            var dirty = if ((changed and 0xe) == 0) (if (composerImpl.g(visible)) 4 else 2) or changed else changed
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composerImpl.f(modifier)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composerImpl.h(content)) 256 else 128)
            }
            if ((dirty and 0x2db) == 146 && composerImpl.A()) {
                composerImpl.N()
            } else {
                // The flags keep visible's and modifier's slots in place and shift content's slot
                // from 0x380 to 0x70000 (shl 9; 256 becomes 131072). 0xd80 fills the two slots for
                // the enter and exit values built here, and 16 is passed as it stands.
                androidx.compose.animation.a_2.c(
                    visible,
                    modifier,
                    u.s_2.e(1, Kf.r_2.i).a(u.s_2.b(0.0f, 3)),
                    u.s_2.f(1, Kf.r_2.j).a(u.s_2.c()),
                    null,
                    content,
                    composerImpl,
                    (dirty and 0xe) or 0xd80 or (dirty and 0x70) or ((dirty shl 9) and 0x70000),
                    16
                )
            }
            val scope = composerImpl.t()
            if (scope != null) {
                scope.d = Kf.v_2(visible, modifier, content, changed, 0)
            }
        }

        // Starts from Ne.d_2.d, copies its configuration field by field into a new Ne.i_2 along
        // with its module, and lets builderAction change the builder. It then validates the result
        // and returns an Ne.t_2. Invalid combinations throw IllegalArgumentException; a module
        // entry of the wrong type throws ClassCastException from the casts below.
        @JvmStatic
        fun buildJsonConfig(builderAction: ad.k_2): Ne.t_2 {
            val from = Ne.d_2.d
            val builder = Ne.i_2()
            val configuration = from.a
            // Fields do not map letter for letter: builder.b takes configuration.f, builder.c
            // takes b, and builder.k takes o. The Ne.k_2 call below must use the reverse of this
            // mapping, so any change here needs the matching change there.
            builder.a = configuration.a
            builder.b = configuration.f
            builder.c = configuration.b
            builder.d = configuration.c
            builder.e = configuration.d
            builder.f = configuration.e
            val indent = configuration.g
            builder.g = indent
            builder.h = configuration.h
            builder.i = configuration.i
            builder.j = configuration.j
            val classDiscriminatorMode = configuration.o
            builder.k = classDiscriminatorMode
            builder.l = configuration.k
            builder.m = configuration.l
            builder.n = configuration.m
            builder.o = configuration.n
            builder.p = from.b
            builderAction.invoke(builder)

            // With array polymorphism on, the discriminator must remain "type", so setting it to
            // "kind" throws. The mode held in classDiscriminatorMode, read before builderAction
            // ran, must also be POLYMORPHIC.
            if (builder.i) {
                if (builder.j != "type") {
                    throw IllegalArgumentException("Class discriminator should not be specified when array polymorphism is specified")
                }
                if (classDiscriminatorMode != Ne.a_2.POLYMORPHIC) {
                    throw IllegalArgumentException("useArrayPolymorphism option can only be used if classDiscriminatorMode in a default POLYMORPHIC state.")
                }
            }
            // When builder.f is false, `indent` must be exactly four spaces. When it is true, a
            // different indent may contain only space, tab, CR and LF: "\t" passes, while "--"
            // throws on its first '-'.
            if (!builder.f) {
                if (indent != "    ") {
                    throw IllegalArgumentException("Indent should not be specified when default printing mode is used")
                }
            } else if (indent != "    ") {
                for (i in 0 until indent.length) {
                    val ch = indent[i]
                    if (ch != ' ' && ch != '\t' && ch != '\r' && ch != '\n') {
                        throw IllegalArgumentException(
                            "Only whitespace, tab, newline and carriage return are allowed as pretty print symbols. Had " + indent
                        )
                    }
                }
            }

            val useArrayPolymorphism = builder.i
            val classDiscriminator = builder.j
            // Argument order is a, c, d, e, f, b, g, h, i, j, l, m, n, o, k, which undoes the copy
            // mapping above. The values come from the builder after builderAction has run.
            val jsonConfiguration = Ne.k_2(
                builder.a, builder.c, builder.d, builder.e, builder.f, builder.b, builder.g, builder.h,
                useArrayPolymorphism, classDiscriminator, builder.l, builder.m, builder.n, builder.o, builder.k
            )
            val module = builder.p
            val json = Ne.t_2(jsonConfiguration, module)
            // Module checks are skipped when the module equals Pe.e_2.a. The loops over b, d and f
            // only perform casts, so their sole effect is a ClassCastException on an entry of
            // unexpected type.
            if (!module.equals(Pe.e_2.a)) {
                for (entry in (module.b as Map<*, *>).entries) {
                    entry.key as hd.d_2
                    entry.value as Pe.c_2
                }
                // Every registered polymorphic subclass must be concrete and must not clash with the discriminator
                for (entry in (module.c as Map<*, *>).entries) {
                    entry.key as hd.d_2
                    for (subclassEntry in (entry.value as Map<*, *>).entries) {
                        val subclass = subclassEntry.key as hd.d_2
                        val serializer = subclassEntry.value as Ie.b_2
                        val descriptor = serializer.descriptor
                        val kind = descriptor.kind
                        // A subclass whose descriptor kind is Ke.d_2 or Ke.l.b is rejected,
                        // because such kinds can only be registered as base classes.
                        if (kind is Ke.d_2 || kind == Ke.l.b) {
                            throw IllegalArgumentException(
                                "Serializer for " + subclass.i() +
                                        " can't be registered as a subclass for polymorphic serialization because its kind " +
                                        kind +
                                        " is not concrete. To work with multiple hierarchies, register it as a base class."
                            )
                        }
                        // Without array polymorphism, subclasses of kinds Ke.n_2.c, Ke.n_2.d,
                        // Ke.f_2 or Ke.m_2 are rejected, since the discriminator cannot be written
                        // alongside them.
                        if (!useArrayPolymorphism && (kind == Ke.n_2.c || kind == Ke.n_2.d ||
                                    kind is Ke.f_2 || kind is Ke.m_2)
                        ) {
                            throw IllegalArgumentException(
                                "Serializer for " + subclass.i() + " of kind " + kind +
                                        " cannot be serialized polymorphically with class discriminator."
                            )
                        }
                        // Each element name of the subclass descriptor, from 0 to d() - 1, is
                        // compared with the discriminator. With discriminator "type", a subclass
                        // that has an element named "type" throws.
                        if (!useArrayPolymorphism) {
                            val elementCount = descriptor.d()
                            for (i in 0 until elementCount) {
                                val name = descriptor.e(i)
                                if (name == classDiscriminator) {
                                    throw IllegalArgumentException(
                                        "Polymorphic serializer for " + subclass + " has property '" + name +
                                                "' that conflicts with JSON class discriminator. You can either change class discriminator in JsonConfiguration, rename property with @SerialName annotation or fall back to array polymorphism"
                                    )
                                }
                            }
                        }
                    }
                }
                for (entry in (module.d as Map<*, *>).entries) {
                    entry.key as hd.d_2
                    entry.value as ad.k_2
                }
                for (entry in (module.f as Map<*, *>).entries) {
                    entry.key as hd.d_2
                    entry.value as ad.k_2
                }
            }
            return json
        }

        // Shows the OTP password-reset screen. The view model is obtained through the
        // ViewModelStoreOwner and createHiltViewModelFactory unless the caller's may be kept.
        // State comes from viewModel.e() and Z_2(viewModel.f) through o2.c_2.D, and the content is
        // a Bf.i_2 block given to o2.c_2.a. A back handler from Bf.e_2 is registered first. Slots:
        // phoneHash, onOtpResetPasswordSuccess, navigator, onChangeYourPhoneNumberClicked, and the
        // view model in 0xe000.
        @JvmStatic
        fun showOtpResetPasswordScreen(
            phoneHash: String?,
            onOtpResetPasswordSuccess: ad.a_2,
            navigator: A9.l?,
            onChangeYourPhoneNumberClicked: ad.a_2,
            otpResetPasswordViewModel: Q4.n_2?,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer as V.p
            composerImpl.V(-776462262)
            var dirty = if ((changed and 0xe) == 0) (if (composerImpl.f(phoneHash)) 4 else 2) or changed else changed
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composerImpl.h(onOtpResetPasswordSuccess)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composerImpl.h(navigator)) 256 else 128)
            }
            if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composerImpl.h(onChangeYourPhoneNumberClicked)) 2048 else 1024)
            }
            if ((0xe000 and changed) == 0) {
                // The view-model slot is set to 0x2000 without asking the composer, so that
                // argument never counts as changed.
                dirty = dirty or 0x2000
            }
            val viewModel: Q4.n_2?
            if ((0xb6db and dirty) == 9362 && composerImpl.A()) {
                composerImpl.N()
                viewModel = otpResetPasswordViewModel
            } else {
                composerImpl.P()
                val dirtyAfterDefaults: Int
                // The caller's view model is kept only when changed bit 0 is set and z() is false.
                // In every other case a lookup through the owner replaces the argument, even a
                // non-null one. dirtyAfterDefaults clears the view-model slot on both paths.
                if ((changed and 1) != 0 && !composerImpl.z()) {
                    composerImpl.N()
                    dirtyAfterDefaults = dirty and 0xe000.inv()
                    viewModel = otpResetPasswordViewModel
                } else {
                    composerImpl.U(-550968255)
                    // With no owner in the composition this throws IllegalStateException. If the
                    // owner is not an L3.l, createHiltViewModelFactory returns null and that null
                    // factory is passed to n6.a_2.Q.
                    val owner = f2.b_2.a(composerImpl)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val factory = createHiltViewModelFactory(owner, composerImpl)
                    composerImpl.U(564614654)
                    val created = n6.a_2.Q(Q4.n_2::class.java, owner, factory, composerImpl)
                    composerImpl.r(false)
                    composerImpl.r(false)
                    viewModel = created as Q4.n_2
                    dirtyAfterDefaults = dirty and 0xe000.inv()
                }
                composerImpl.s()
                val state: W_2 = o2.c_2.D(viewModel.e(), composerImpl)
                val eventHandler: W_2 = o2.c_2.D(Z_2(viewModel.f), composerImpl)
                // phoneSuffix comes from re.o_2.i0(2, phoneHash) and reaches the content next to
                // the full hash.
                val phoneSuffix = re.o_2.i0(2, phoneHash)
                // Af.E_2 is built with the view model, its class, the name "processEvent" and its
                // JVM signature. The content receives this reference object in place of a lambda.
                val processEvent = Af.E_2(
                    1, viewModel, Q4.n_2::class.java, "processEvent",
                    "processEvent(Lapp1001/common/feature/auth/otpResetPassword/OTPResetPasswordEvent;)V", 0, 1
                )
                composerImpl.T(1756973112)
                // onBack is rebuilt when navigator's slot reads 256, using dirtyAfterDefaults;
                // navigator may be null and is captured as it is.
                val backInvalid = (dirtyAfterDefaults and 0x380) == 256
                var onBack = composerImpl.J()
                if (backInvalid || onBack == V.l.a) {
                    onBack = Bf.e_2(navigator, 0)
                    composerImpl.d0(onBack)
                }
                composerImpl.r(false)
                hd.I_2.a(false, onBack as ad.a_2, composerImpl, 0, 1)
                o2.c_2.a(
                    androidx.compose.foundation.layout.c_2.c, null, null, null, null, null, 0, false, null, null, 0.0f,
                    0L, 0L, 0L, 0L,
                    d0.b_2.c(
                        -1640710552, composerImpl,
                        Bf.i_2(
                            viewModel, processEvent, phoneHash, phoneSuffix, onChangeYourPhoneNumberClicked,
                            onOtpResetPasswordSuccess, state, eventHandler
                        )
                    ),
                    composerImpl, 6, 196608, 32766
                )
            }
            val scope = composerImpl.t()
            if (scope != null) {
                // The restart object gets the resolved viewModel, not the original argument, so a
                // replay reuses the same instance.
                scope.d = Bf.j_2(phoneHash, onOtpResetPasswordSuccess, navigator, onChangeYourPhoneNumberClicked, viewModel, changed)
            }
        }

        // Draws a rounded badge made of an outer box using the caller's modifier and an inner box.
        // The inner box is sized from widthValue with 1.0f, filled with colorValue, and outlined
        // with the border's width and tint. The corner radius is heightValue. Inside sits the icon
        // from Ga.l.L(paddingValuesValue, ...), sized borderWidthValue, tinted innerViewColorValue
        // and described as "premium icon". Bit 2 of `defaults` covers width and bit 0x20 covers
        // borderColor.
        @JvmStatic
        fun showPremiumIcon(
            modifier: Modifier,
            width: Float,
            color: Long,
            height: Int,
            borderWidth: Float,
            borderColor: c1.e_2?,
            paddingValues: Int,
            innerViewColor: Long,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            var widthValue = width
            var colorValue = color
            var heightValue = height
            var borderWidthValue = borderWidth
            var paddingValuesValue = paddingValues
            var innerViewColorValue = innerViewColor
            val composerImpl = composer as V.p
            composerImpl.V(-1316853761)
            var dirty = if ((changed and 0xe) == 0) (if (composerImpl.f(modifier)) 4 else 2) or changed else changed
            // With width's default bit set, its slot is marked 0x30 without a composer check,
            // since the value will be replaced anyway.
            val widthDefault = defaults and 2
            if (widthDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composerImpl.c(width)) 32 else 16)
            }
            // Color's slot is forced to 0x80 when the caller left it zero. 0x6c00 then fills the
            // slots for height and borderWidth unconditionally, so none of these three ever
            // triggers a composer check.
            if ((changed and 0x380) == 0) {
                dirty = dirty or 0x80
            }
            var dirty2 = dirty or 0x6c00
            // With border's default bit set, 0x36c00 also fills its slot (0x30000); otherwise the
            // composer checks borderColor normally.
            val borderDefault = defaults and 0x20
            var border: c1.e_2?
            if (borderDefault != 0) {
                dirty2 = 0x36c00 or dirty
                border = borderColor
            } else if ((0x70000 and changed) == 0) {
                border = borderColor
                dirty2 = dirty2 or (if (composerImpl.f(borderColor)) 131072 else 65536)
            } else {
                border = borderColor
            }
            // The last two slots, paddingValues and innerViewColor, are forced to 0x80000 and
            // 0x400000.
            if ((0x380000 and changed) == 0) {
                dirty2 = dirty2 or 0x80000
            }
            val dirty3 = if ((0x1c00000 and changed) == 0) dirty2 or 0x400000 else dirty2
            // 4793490 = 2+16+128+1024+8192+65536+524288+4194304 across the eight slots.
            if ((dirty3 and 0x16db6db) == 4793490 && composerImpl.A()) {
                composerImpl.N()
            } else {
                composerImpl.P()
                // Unless changed bit 0 is set and z() is false, defaults are applied here. Width
                // becomes 24f only if its bit is set, and border becomes null only if its bit is
                // set. Color, borderWidth, innerViewColor, height and paddingValues are assigned
                // in every case: height becomes 35, borderWidth 16f, and the colors come from the
                // theme's e() and c(). A caller passing height 10 with defaults 0 therefore gets
                // corners of 35.
                if ((changed and 1) != 0 && !composerImpl.z()) {
                    composerImpl.N()
                } else {
                    if (widthDefault != 0) {
                        widthValue = 24f
                    }
                    composerImpl.T(-1647318738)
                    val localColors: R0_2 = jg.c_2.a
                    val colors = composerImpl.k(localColors) as jg.e_2
                    composerImpl.r(false)
                    colorValue = colors.e()
                    borderWidthValue = 16f
                    if (borderDefault != 0) {
                        border = null
                    }
                    composerImpl.T(-1647318738)
                    val tintColors = composerImpl.k(localColors) as jg.e_2
                    composerImpl.r(false)
                    innerViewColorValue = tintColors.c()
                    heightValue = 35
                    paddingValuesValue = 2131231547
                }
                composerImpl.s()
                // With no border, the tint is o0.u_2.i and the stroke width below is 0f.
                val borderTint = if (border != null) innerViewColorValue else o0.u_2.i

                val outerPolicy: E0.M_2 = B.u_2.e(h0.b_2.a, false)
                val outerKeyHash = composerImpl.P
                val outerLocals: a0_2 = composerImpl.m()
                val outerMaterialized = h0.a_2.d(composerImpl, modifier)
                val nodeConstructor = G0.h_2.b
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.l(nodeConstructor)
                } else {
                    composerImpl.g0()
                }
                val setMeasurePolicy = G0.h_2.f
                V.d_2.W(composerImpl, outerPolicy, setMeasurePolicy)
                val setLocals = G0.h_2.e
                V.d_2.W(composerImpl, outerLocals, setLocals)
                val setKeyHash = G0.h_2.i
                if (composerImpl.O || composerImpl.J() != outerKeyHash) {
                    io.sentry.a_2.p(outerKeyHash, composerImpl, outerKeyHash, setKeyHash)
                }
                val setModifier = G0.h_2.c
                V.d_2.W(composerImpl, outerMaterialized, setModifier)

                val modifierCompanion = h0.o_2.a
                val sizeModifier = androidx.compose.foundation.layout.a_2.d(
                    androidx.compose.foundation.layout.c_2.e(modifierCompanion, widthValue), 1.0f
                )
                // heightValue is used as the corner radius for both the background and border
                // shapes; 35 becomes I.e_2(35f) on all four corners.
                val cornerRadius = heightValue.toFloat()
                val backgroundCorner = I.e_2(cornerRadius)
                val backgroundModifier = androidx.compose.foundation.a_2.b(
                    sizeModifier, colorValue, I.f_2(backgroundCorner, backgroundCorner, backgroundCorner, backgroundCorner)
                )
                val strokeWidth = if (border != null) border.a else 0f
                val borderCorner = I.e_2(cornerRadius)
                val borderModifier = tf.a_2.b(
                    backgroundModifier, strokeWidth, borderTint, I.f_2(borderCorner, borderCorner, borderCorner, borderCorner)
                )

                val innerPolicy: E0.M_2 = B.u_2.e(h0.b_2.e, false)
                val innerKeyHash = composerImpl.P
                val innerLocals: a0_2 = composerImpl.m()
                val innerMaterialized = h0.a_2.d(composerImpl, borderModifier)
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.l(nodeConstructor)
                } else {
                    composerImpl.g0()
                }
                V.d_2.W(composerImpl, innerPolicy, setMeasurePolicy)
                V.d_2.W(composerImpl, innerLocals, setLocals)
                if (composerImpl.O || composerImpl.J() != innerKeyHash) {
                    io.sentry.a_2.p(innerKeyHash, composerImpl, innerKeyHash, setKeyHash)
                }
                V.d_2.W(composerImpl, innerMaterialized, setModifier)

                // borderWidthValue sets the icon's size, 16f after defaults, not a stroke width.
                val iconModifier = androidx.compose.foundation.layout.c_2.l(modifierCompanion, borderWidthValue)
                m1_2.a(Ga.l.L(paddingValuesValue, composerImpl, 0), "premium icon", iconModifier, innerViewColorValue, composerImpl, 56, 0)
                composerImpl.r(true)
                composerImpl.r(true)
            }
            val scope = composerImpl.t()
            if (scope != null) {
                // S_2 receives the resolved values (for example width 24f after defaults) together
                // with the caller's changed and defaults.
                scope.d = S_2(
                    modifier, widthValue, colorValue, heightValue, borderWidthValue, border, paddingValuesValue,
                    innerViewColorValue, changed, defaults
                )
            }
        }

        // Shows a dialog through a.a_2.a, with onClose as its first argument and content i0_2 that
        // captures a remembered input state, onConfirm, isLangEnglish, onCancel and onClose. When
        // showDialog is false it stores restart variant 2 and returns; the shown path stores
        // variant 3. Either way exactly one restart object is set.
        @JvmStatic
        fun showConfirmDialog(
            showDialog: Boolean,
            onCancel: ad.a_2,
            onClose: ad.a_2,
            onConfirm: ad.k_2,
            isLangEnglish: Boolean,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer as V.p
            composerImpl.V(402246037)
            var dirty = if ((changed and 0xe) == 0) (if (composerImpl.g(showDialog)) 4 else 2) or changed else changed
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composerImpl.h(onCancel)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composerImpl.h(onClose)) 256 else 128)
            }
            if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composerImpl.h(onConfirm)) 2048 else 1024)
            }
            val dirty2 = if ((0xe000 and changed) == 0) {
                dirty or (if (composerImpl.g(isLangEnglish)) 16384 else 8192)
            } else {
                dirty
            }
            // 9362 = 2+16+128+1024+8192 across the five slots.
            if ((0xb6db and dirty2) == 9362 && composerImpl.A()) {
                composerImpl.N()
            } else {
                // The input state is remembered through Ga.l.O with an empty key array before the
                // showDialog test, so it exists even while the dialog is hidden.
                val inputState = Ga.l.O(arrayOf<Any>(), null, hg.w_2.p, composerImpl, 3080, 6) as W_2
                if (!showDialog) {
                    val scope = composerImpl.t()
                    if (scope != null) {
                        scope.d = hg.g0_2(showDialog, onCancel, onClose, onConfirm, isLangEnglish, changed, 2)
                    }
                    return
                }
                a.a_2.a(
                    onClose, null, 0L, 0L,
                    d0.b_2.c(-603510175, composerImpl, i0_2(inputState, onConfirm, isLangEnglish, onCancel, onClose, 1)),
                    composerImpl,
                    ((dirty2 shr 6) and 0xe) or 0x6000,
                    14
                )
            }
            val scope = composerImpl.t()
            if (scope != null) {
                scope.d = hg.g0_2(showDialog, onCancel, onClose, onConfirm, isLangEnglish, changed, 3)
            }
        }

        // Draws a toggle-style row through f4.a_2.h. It passes a remembered N_2 callback,
        // onNotifyChanged, enabled, a font size taken from checkNotNull, and a modifier from K_2.a
        // that attaches a remembered O_2 block keyed on the remembered L_2 object. Slots here are
        // 6, 0x30 and 0x180. Skipping requires bit 0 clear and each slot's low marker (2, 16, 128)
        // set, which is the 146 tested against mask 0x93.
        @JvmStatic
        fun showToggleRow(
            onNotifyChanged: Boolean,
            enabled: a1.h_2?,
            checkNotNull: M_2,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer as V.p
            composerImpl.V(-1344558920)
            var dirty = if ((changed and 6) == 0) (if (composerImpl.g(onNotifyChanged)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.f(enabled)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.h(checkNotNull)) 256 else 128)
            }
            if ((dirty and 0x93) == 146 && composerImpl.A()) {
                composerImpl.N()
            } else {
                // flagBits == 4 means onNotifyChanged's slot reported a change. Both remembered
                // objects capture onNotifyChanged, so either that or a changed checkNotNull
                // rebuilds them.
                val flagBits = dirty and 0xe
                // both operands are evaluated so the composer records each comparison
                val selectedOptionInvalid = (flagBits == 4) or composerImpl.f(checkNotNull)
                var selectedOptionHolder = composerImpl.J()
                val empty: Q_2 = V.l.a
                if (selectedOptionInvalid || selectedOptionHolder == empty) {
                    selectedOptionHolder = L_2(checkNotNull, onNotifyChanged)
                    composerImpl.d0(selectedOptionHolder)
                }
                val selectedOption = selectedOptionHolder as r0_2
                val onOptionSelectedInvalid = composerImpl.h(checkNotNull) or (flagBits == 4)
                var onOptionSelectedHolder = composerImpl.J()
                if (onOptionSelectedInvalid || onOptionSelectedHolder == empty) {
                    onOptionSelectedHolder = N_2(checkNotNull, onNotifyChanged)
                    composerImpl.d0(onOptionSelectedHolder)
                }
                val onOptionSelected = onOptionSelectedHolder as N.j_2
                // The font size passed on is P0.I_2.f applied to the b value of checkNotNull.j().
                val fontSize = P0.I_2.f(checkNotNull.j().b)
                val modifierCompanion = h0.o_2.a
                val pointerInvalid = composerImpl.h(selectedOption)
                var pointerBlock = composerImpl.J()
                if (pointerInvalid || pointerBlock == empty) {
                    pointerBlock = O_2(selectedOption, null)
                    composerImpl.d0(pointerBlock)
                }
                // (dirty shl 3) and 0x3f0 moves onNotifyChanged's and enabled's slots up by one to
                // match their second and third positions in f4.a_2.h. For example, 4 | 32 becomes
                // 32 | 256.
                @Suppress("UNCHECKED_CAST")
                f4.a_2.h(
                    onOptionSelected,
                    onNotifyChanged,
                    enabled,
                    fontSize,
                    0L,
                    K_2.a(modifierCompanion, selectedOption, pointerBlock as Function2<Any?, Any?, Any?>),
                    composerImpl,
                    (dirty shl 3) and 0x3f0
                )
            }
            val scope = composerImpl.t()
            if (scope != null) {
                scope.d = Kf.v_2(onNotifyChanged, enabled, checkNotNull, changed, 1)
            }
        }

        // Chooses a string resource from the subtype and ordinal of deficiencyCode, loads it, and
        // replaces each "{{i}}" with replacements[i]. For example, a loaded "Retry in {{0}}s" with
        // "5" gives "Retry in 5s". String.replace changes every occurrence, and placeholders
        // without a matching argument stay in the text. When no id is chosen, the result is "" and
        // context is not used.
        @JvmStatic
        fun getDeficiencyMessage(context: Context, deficiencyCode: u7.a_2, vararg replacements: String): String {
            var message: Int? = null
            if (deficiencyCode is u7.b_2) {
                if (deficiencyCode is u7.i_2) {
                    // For u7.i_2 and u7.e_2, an ordinal missing from the table throws Bc.a_2; for
                    // u7.m_2 it falls to null and so to "".
                    message = when (b8.e_2.`$SwitchMap$u7$i_2`[deficiencyCode.ordinal]) {
                        1 -> 2131952416
                        2 -> 2131952118
                        3 -> 2131952117
                        4 -> 2131952413
                        5 -> 2131952414
                        6 -> 2131952412
                        7 -> 2131952415
                        8 -> 2131952411
                        9 -> 2131952419
                        10 -> 2131952418
                        else -> throw Bc.a_2()
                    }
                } else if (deficiencyCode is u7.m_2) {
                    message = when (b8.e_2.`$SwitchMap$u7$m_2`[deficiencyCode.ordinal]) {
                        1 -> 2131952509
                        2 -> 2131951929
                        3 -> 2131951932
                        4 -> 2131951931
                        5 -> 2131951930
                        6 -> 2131952512
                        7 -> 2131952511
                        8 -> 2131952514
                        9 -> 2131952513
                        10 -> 2131952510
                        else -> null
                    }
                } else if (deficiencyCode is u7.e_2) {
                    message = when (b8.e_2.`$SwitchMap$u7$e_2`[deficiencyCode.ordinal]) {
                        1 -> 2131952356
                        2 -> 2131952355
                        3 -> 2131952358
                        4 -> 2131952038
                        5 -> 2131952042
                        6 -> 2131951896
                        7 -> 2131952347
                        8 -> 2131951929
                        9 -> 2131951932
                        else -> throw Bc.a_2()
                    }
                }
            } else if (deficiencyCode is u7.p) {
                if (deficiencyCode is u7.k_2) {
                    message = when (b8.e_2.`$SwitchMap$u7$k_2`[deficiencyCode.ordinal]) {
                        1 -> 2131952417
                        else -> null
                    }
                } else if (deficiencyCode is u7.o_2) {
                    message = when (b8.e_2.`$SwitchMap$u7$o_2`[deficiencyCode.ordinal]) {
                        1 -> 2131952589
                        2 -> 2131952562
                        3 -> 2131952563
                        4, 5 -> 2131952546
                        6 -> 2131952230
                        else -> null
                    }
                } else if (deficiencyCode is u7.g_2) {
                    message = when (b8.e_2.`$SwitchMap$u7$g_2`[deficiencyCode.ordinal]) {
                        1 -> 2131952357
                        else -> null
                    }
                }
            }

            // message is null exactly when no branch above chose an id, and the result is then "".
            return when (message == null) {
                true -> ""
                false -> {
                    var message2: String = context.getString(message)
                    replacements.forEachIndexed { index, arg ->
                        message2 = message2.replace("{{${index}}}", arg)
                    }
                    message2
                }
            }
        }

        // Encodes the bitmap as WebP at quality 50 and returns it as single-line Base64 (NO_WRAP).
        // A recycled bitmap gives null. The buffer starts at allocationByteCount bytes, so it
        // usually does not need to grow, since compression tends to shrink the data.
        @JvmStatic
        fun bitmapToBase64(bitmap: Bitmap): String? {
            if (bitmap.isRecycled()) {
                return null
            }
            val byteArrayOutputStream = ByteArrayOutputStream(bitmap.allocationByteCount)
            val encoded: String
            try {
                // From API 30 the lossy WebP format is named explicitly; older versions use the
                // plain WEBP constant.
                val webPFormer = if (Build.VERSION.SDK_INT >= 30) {
                    Bitmap.CompressFormat.WEBP_LOSSY
                } else {
                    Bitmap.CompressFormat.WEBP
                }
                bitmap.compress(webPFormer, 50, byteArrayOutputStream)
                val encodedBytes = byteArrayOutputStream.toByteArray()
                encoded = Base64.encodeToString(encodedBytes, Base64.NO_WRAP)
            } catch (th2: Throwable) {
                // a.a_2.X runs on both paths: with the Throwable before it is rethrown, and with
                // null after success.
                a.a_2.X(byteArrayOutputStream, th2)
                throw th2
            }
            a.a_2.X(byteArrayOutputStream, null)
            return encoded
        }

        // Collects error details into a map whose keys keep insertion order. Track fields become
        // null when selectedTrackInfo is null. "quality" is always a four-key map whose values are
        // null without a format. "type" is "video" when A_2.m of the track's b is true, and
        // "audio" otherwise. "stack_trace" joins the exception's stack frames with newlines.
        @JvmStatic
        fun buildErrorMetadata(
            error: Exception,
            diagnosticInfo: String?,
            selectedTrackInfo: H2.q_2?,
            selectedTrackFormat: androidx.media3.common.a_2?
        ): LinkedHashMap<String, Any?> {
            val metadata = LinkedHashMap<String, Any?>()
            metadata["error"] = error.message
            metadata["diagnostic_info"] = diagnosticInfo
            metadata["codec_name"] = selectedTrackInfo?.a
            val trackType = if (A_2.m(selectedTrackInfo?.b)) "video" else "audio"
            metadata["type"] = trackType
            metadata["secure"] = selectedTrackInfo?.g
            metadata["tunneling"] = selectedTrackInfo?.f
            metadata["software"] = selectedTrackInfo?.i
            metadata["hardware"] = selectedTrackInfo?.h
            metadata["vendor"] = selectedTrackInfo?.j
            val selectedQuality = mapOf(
                "name" to selectedTrackFormat?.k,
                "bitrate" to selectedTrackFormat?.j,
                "peak_bitrate" to selectedTrackFormat?.i,
                "mimeType" to selectedTrackFormat?.n
            )
            metadata["quality"] = selectedQuality
            metadata["capabilities"] = selectedTrackInfo?.d?.toString()
            val stackTrace = error.stackTrace.joinToString("\n")
            metadata["stack_trace"] = stackTrace
            return metadata
        }

        // Maps playbackException.a onto u7.i_2. 4003 and 4006 both give DecodingFailed, and 4002,
        // 5001 and 5002 all give DecoderGeneral. Any unlisted code, for example 2001, gives
        // General.
        @JvmStatic
        fun mapErrorCode(playbackException: w2.n_2): u7.i_2 {
            return when (playbackException.a) {
                1003 -> u7.i_2.Timeout
                4001 -> u7.i_2.DecoderInitialization
                4003 -> u7.i_2.DecodingFailed
                4004 -> u7.i_2.DecodingExceedsCapabilities
                4005 -> u7.i_2.DecodingUnsupported
                4006 -> u7.i_2.DecodingFailed
                5001 -> u7.i_2.DecoderGeneral
                5002 -> u7.i_2.DecoderGeneral
                4002 -> u7.i_2.DecoderGeneral
                else -> u7.i_2.General
            }
        }

        // A G8.a_2 candidate is compared with selection.b, and a G8.b_2 with selection.a; null or
        // any other type gives false.
        @JvmStatic
        fun matchesType(selection: G8.t_2, candidate: G8.c_2?): Boolean {
            return when (candidate) {
                is G8.a_2 -> selection.b == candidate
                is G8.b_2 -> selection.a == candidate
                else -> false
            }
        }

        // Shows the OTP entry screen as a column of four parts: a logo box, a content column, a
        // row with the resend and change-number actions, and a bottom box with the validate
        // button. An effect keyed on state runs Bf.c_2 with navHostToLoginScreen. The resend
        // button uses a remembered counter through Af.o_2, and validate launches Af.q_2 through
        // Ja.f_2.F on a remembered coroutine scope. All nine arguments have their own slot.
        @JvmStatic
        fun showOtpScreen(
            state: Q4.j_2,
            phoneHash: Boolean,
            activity: ad.k_2,
            textFieldContent: ad.a_2,
            updateActionState: ad.k_2,
            onRequestPasswordReset: String?,
            updateExpireTime: ad.a_2,
            isLangEnglish: ad.a_2,
            navHostToLoginScreen: ad.a_2,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer as V.p
            composerImpl.V(817776534)
            var dirty = if ((changed and 0xe) == 0) (if (composerImpl.f(state)) 4 else 2) or changed else changed
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composerImpl.g(phoneHash)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composerImpl.h(activity)) 256 else 128)
            }
            if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composerImpl.h(textFieldContent)) 2048 else 1024)
            }
            if ((0xe000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.h(updateActionState)) 16384 else 8192)
            }
            if ((0x70000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.f(onRequestPasswordReset)) 131072 else 65536)
            }
            if ((changed and 0x380000) == 0) {
                dirty = dirty or (if (composerImpl.h(updateExpireTime)) 1048576 else 524288)
            }
            if ((0x1c00000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.h(isLangEnglish)) 8388608 else 4194304)
            }
            val dirty2 = if ((changed and 0xe000000) == 0) {
                dirty or (if (composerImpl.h(navHostToLoginScreen)) 67108864 else 33554432)
            } else {
                dirty
            }
            // 38347922 is the sum of the "same" markers 2, 16, 128, …, 33554432 across the nine
            // slots.
            if ((dirty2 and 0xb6db6db) == 38347922 && composerImpl.A()) {
                composerImpl.N()
            } else {
                val scopeHolder = composerImpl.J()
                val empty: Q_2 = V.l.a
                // Uses the stored holder, or builds one through v.j_2.b(V.d_2.D(...)), and takes
                // its scope from .a.
                val coroutineScope = ((if (scopeHolder == empty) v.j_2.b(V.d_2.D(composerImpl), composerImpl) else scopeHolder) as V.x_2).a
                val focusManager = composerImpl.k(t0_2.g) as m0.h_2
                val keyboardController = composerImpl.k(t0_2.n) as Z0_2
                composerImpl.T(-1904660675)
                // The resend counter starts at 0, is created once and is never keyed, so it
                // survives recompositions for as long as this call stays in place.
                var resendCountHolder = composerImpl.J()
                if (resendCountHolder == empty) {
                    resendCountHolder = V.d_2.O(0)
                    composerImpl.d0(resendCountHolder)
                }
                val resendCount = resendCountHolder as z0_2
                composerImpl.r(false)
                val stateEffect = Bf.c_2(state, navHostToLoginScreen, null)
                // The effect is keyed on state, so each new state value restarts Bf.c_2.
                V.d_2.f(composerImpl, state, stateEffect)

                val spaceBetween = B.o_2.g
                val modifierCompanion = h0.o_2.a
                val spacing = 16f
                val screenModifier = androidx.compose.foundation.layout.a_2.j(modifierCompanion, spacing, 8f)
                    .then(androidx.compose.foundation.layout.c_2.c)
                val centerHorizontally = h0.b_2.n
                val screenPolicy: D_2 = B.C_2.a(spaceBetween, centerHorizontally, composerImpl, 54)
                val screenKeyHash = composerImpl.P
                val screenLocals: a0_2 = composerImpl.m()
                val screenMaterialized = h0.a_2.d(composerImpl, screenModifier)
                val nodeConstructor = G0.h_2.b
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.l(nodeConstructor)
                } else {
                    composerImpl.g0()
                }
                val setMeasurePolicy = G0.h_2.f
                V.d_2.W(composerImpl, screenPolicy, setMeasurePolicy)
                val setLocals = G0.h_2.e
                V.d_2.W(composerImpl, screenLocals, setLocals)
                val setKeyHash = G0.h_2.i
                if (composerImpl.O || composerImpl.J() != screenKeyHash) {
                    io.sentry.a_2.p(screenKeyHash, composerImpl, screenKeyHash, setKeyHash)
                }
                val setModifier = G0.h_2.c
                V.d_2.W(composerImpl, screenMaterialized, setModifier)

                val logoBoxModifier = E_2.a(modifierCompanion, 0.5f)
                val logoBoxPolicy: E0.M_2 = B.u_2.e(h0.b_2.e, false)
                val logoBoxKeyHash = composerImpl.P
                val logoBoxLocals: a0_2 = composerImpl.m()
                val logoBoxMaterialized = h0.a_2.d(composerImpl, logoBoxModifier)
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.l(nodeConstructor)
                } else {
                    composerImpl.g0()
                }
                V.d_2.W(composerImpl, logoBoxPolicy, setMeasurePolicy)
                V.d_2.W(composerImpl, logoBoxLocals, setLocals)
                if (composerImpl.O || composerImpl.J() != logoBoxKeyHash) {
                    io.sentry.a_2.p(logoBoxKeyHash, composerImpl, logoBoxKeyHash, setKeyHash)
                }
                V.d_2.W(composerImpl, logoBoxMaterialized, setModifier)
                val logoModifier = androidx.compose.foundation.layout.c_2.m(modifierCompanion, 88f, 37f)
                rd.h_2.c(Ga.l.L(2131231408, composerImpl, 0), null, logoModifier, null, null, 0.0f, null, composerImpl, 440, 120)
                composerImpl.r(true)

                // The content column spaces its children 16 apart via B.o_2.h(spacing, …) and
                // wraps a full-width modifier through rd.k_2.m with C0_2(0).
                val contentModifier = rd.k_2.m(androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f), C0_2(0))
                val centerVertically = h0.b_2.k
                val contentPolicy: D_2 = B.C_2.a(B.o_2.h(spacing, centerVertically), centerHorizontally, composerImpl, 54)
                val contentKeyHash = composerImpl.P
                val contentLocals: a0_2 = composerImpl.m()
                val contentMaterialized = h0.a_2.d(composerImpl, contentModifier)
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.l(nodeConstructor)
                } else {
                    composerImpl.g0()
                }
                V.d_2.W(composerImpl, contentPolicy, setMeasurePolicy)
                V.d_2.W(composerImpl, contentLocals, setLocals)
                if (composerImpl.O || composerImpl.J() != contentKeyHash) {
                    io.sentry.a_2.p(contentKeyHash, composerImpl, contentKeyHash, setKeyHash)
                }
                V.d_2.W(composerImpl, contentMaterialized, setModifier)
                B.f_2.b(composerImpl, androidx.compose.foundation.layout.c_2.e(modifierCompanion, spacing))

                val headerText = s4.d_2.c(2131952597, composerImpl, 0)
                // The font sizes are packed values: 20 becomes 0x1_41A0_0000 via packIntAsLong.
                val headerFontSize = packIntAsLong(20)
                val headerWeight = z_2.d
                U3_2.b(
                    headerText, null, f4.a_2.K(composerImpl).f(), headerFontSize, null, headerWeight, null, 0L, null,
                    a1.i_2(3), 0L, 0, false, 0, 0, null, null, composerImpl, 199680, 0, 130514
                )
                // onRequestPasswordReset is the only format argument of the hint string; a null
                // value is passed as it is.
                val hintText = Va.b_2.W(s4.d_2.d(2131952389, arrayOf<Any?>(onRequestPasswordReset), composerImpl), composerImpl)
                val hintFontSize = packIntAsLong(16)
                val hintWeight = z_2.b
                U3_2.c(
                    hintText, null, f4.a_2.K(composerImpl).f(), hintFontSize, null, hintWeight, null, 0L, null,
                    a1.i_2(3), 0L, 0, false, 0, 0, null, null, null, composerImpl, 199680, 0
                )
                B.f_2.b(composerImpl, androidx.compose.foundation.layout.c_2.e(modifierCompanion, spacing))
                // The input block Af.m_2 is composed with c1.k_2.Ltr supplied through t0_2.l, so
                // its layout stays left-to-right whatever the surrounding direction.
                V.d_2.a(
                    t0_2.l.a(c1.k_2.Ltr),
                    d0.b_2.c(1012254570, composerImpl, Af.m_2(state, activity, keyboardController, focusManager, isLangEnglish, 1)),
                    composerImpl,
                    56
                )
                // The block from Bf.d_2(state, 0) is shown while state.c or state.g is true.
                androidx.compose.animation.a_2.b(
                    state.c || state.g, null, null, null, null,
                    d0.b_2.c(-1808084910, composerImpl, Bf.d_2(state, 0)),
                    composerImpl, 1572870
                )
                B.f_2.b(composerImpl, androidx.compose.foundation.layout.c_2.e(modifierCompanion, spacing))

                val buttonsPolicy: m0_2 = k0_2.a(B.o_2.e, centerVertically, composerImpl, 54)
                val buttonsKeyHash = composerImpl.P
                val buttonsLocals: a0_2 = composerImpl.m()
                val buttonsMaterialized = h0.a_2.d(composerImpl, modifierCompanion)
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.l(nodeConstructor)
                } else {
                    composerImpl.g0()
                }
                V.d_2.W(composerImpl, buttonsPolicy, setMeasurePolicy)
                V.d_2.W(composerImpl, buttonsLocals, setLocals)
                if (composerImpl.O || composerImpl.J() != buttonsKeyHash) {
                    io.sentry.a_2.p(buttonsKeyHash, composerImpl, buttonsKeyHash, setKeyHash)
                }
                V.d_2.W(composerImpl, buttonsMaterialized, setModifier)

                val resendCorner = I.d_2(spacing)
                val resendShape = I.f_2(resendCorner, resendCorner, resendCorner, resendCorner)
                val buttonHeight = 56f
                val resendBaseModifier = androidx.compose.foundation.layout.c_2.q(
                    androidx.compose.foundation.layout.c_2.c(
                        androidx.compose.foundation.layout.c_2.e(modifierCompanion, buttonHeight), 1.0f
                    ),
                    200f, 0.0f, 2
                )
                val resendBorderWidth = 1f
                composerImpl.T(2030913005)
                val isLoading = state.f
                val isResendDisabled = state.i
                // The border uses o0.u_2.i only when the button is disabled and not loading;
                // otherwise it takes the theme's c() color. For example, i true and f false gives
                // o0.u_2.i, while i true and f true keeps the theme color.
                val resendBorderColor = if (isResendDisabled && !isLoading) o0.u_2.i else f4.a_2.K(composerImpl).c()
                composerImpl.r(false)
                val resendBorderCorner = I.d_2(spacing)
                val resendModifier = re.p.d(
                    tf.a_2.b(
                        resendBaseModifier, resendBorderWidth, resendBorderColor,
                        I.f_2(resendBorderCorner, resendBorderCorner, resendBorderCorner, resendBorderCorner)
                    ),
                    "otp_reset_password_resend_code_button"
                )
                // Enabled depends only on state.i, so a loading state does not disable the button;
                // loading only swaps its container color to o0.u_2.i.
                val resendEnabled = !isResendDisabled
                val resendContainerColor = if (!isLoading) jg.a_2.t else o0.u_2.i
                val disabledColor = jg.a_2.q
                val resendContentColor = f4.a_2.K(composerImpl).c()
                Va.b_2.h(
                    12582912, 80, null,
                    O.W_2.a(o0.u_2.i, resendContentColor, resendContainerColor, disabledColor, composerImpl, 6, 0),
                    Af.o_2(state, 2, updateActionState, resendCount),
                    composerImpl, resendModifier, resendShape,
                    d0.b_2.c(-22809807, composerImpl, Bf.d_2(state, 1)),
                    null, resendEnabled
                )
                composerImpl.r(true)
                composerImpl.r(true)
                B.f_2.b(composerImpl, androidx.compose.foundation.layout.c_2.e(modifierCompanion, spacing))

                composerImpl.T(1461018591)
                // The change-number action is rebuilt when updateExpireTime's slot reads 1048576,
                // wrapping that callback in A5.c_2(…, 2).
                val changeNumberInvalid = (dirty2 and 0x380000) == 1048576
                var onChangeNumber = composerImpl.J()
                if (changeNumberInvalid || onChangeNumber == empty) {
                    onChangeNumber = A5.c_2(updateExpireTime, 2)
                    composerImpl.d0(onChangeNumber)
                }
                composerImpl.r(false)
                G_2.f(
                    onChangeNumber as ad.a_2,
                    re.p.d(modifierCompanion, "otp_reset_password_change_phone_number_tb"),
                    false, null, null, null, null, null, null, Bf.b_2.a, composerImpl, 805306368, 508
                )

                val bottomModifier = E_2.a(androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f), 0.5f)
                val bottomPolicy: E0.M_2 = B.u_2.e(h0.b_2.h, false)
                val bottomKeyHash = composerImpl.P
                val bottomLocals: a0_2 = composerImpl.m()
                val bottomMaterialized = h0.a_2.d(composerImpl, bottomModifier)
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.l(nodeConstructor)
                } else {
                    composerImpl.g0()
                }
                V.d_2.W(composerImpl, bottomPolicy, setMeasurePolicy)
                V.d_2.W(composerImpl, bottomLocals, setLocals)
                if (composerImpl.O || composerImpl.J() != bottomKeyHash) {
                    io.sentry.a_2.p(bottomKeyHash, composerImpl, bottomKeyHash, setKeyHash)
                }
                V.d_2.W(composerImpl, bottomMaterialized, setModifier)

                // onValidate is created anew on every pass through the body, with no stored copy.
                val onValidate: ig.c_2 = Ja.f_2.F(coroutineScope, Af.q_2(focusManager, textFieldContent, 1))
                val validateCorner = I.d_2(spacing)
                val validateShape = I.f_2(validateCorner, validateCorner, validateCorner, validateCorner)
                val validateModifier = re.p.d(
                    androidx.compose.foundation.layout.c_2.c(
                        androidx.compose.foundation.layout.c_2.e(modifierCompanion, buttonHeight), 1.0f
                    ),
                    "otp_reset_password_validate_otp_button"
                )
                // The validate button is enabled only when state.a has exactly six characters:
                // "12345" and "1234567" both leave it disabled.
                val otpComplete = state.a.length == 6
                val validateDisabledContainer = jg.a_2.t
                Va.b_2.h(
                    12582912, 80, null,
                    O.W_2.a(0L, f4.a_2.K(composerImpl).e(), validateDisabledContainer, disabledColor, composerImpl, 0, 1),
                    onValidate, composerImpl, validateModifier, validateShape,
                    d0.b_2.c(1858432558, composerImpl, Af.r_2(phoneHash, 1)),
                    null, otpComplete
                )
                // These two r(true) calls close the bottom box and then the outer column.
                composerImpl.r(true)
                composerImpl.r(true)
            }
            val scope = composerImpl.t()
            if (scope != null) {
                scope.d = Af.s_2(
                    state, phoneHash, activity, textFieldContent, updateActionState, onRequestPasswordReset,
                    updateExpireTime, isLangEnglish, navHostToLoginScreen, changed
                )
            }
        }

        // Returns the task's result, suspending until completion if needed. A finished task is
        // handled at once: its exception is rethrown first, then cancellation becomes
        // CancellationException. Otherwise a cancellable continuation from we.m_2 is resumed by
        // the a6.b_2 listener on executor He.a_2.a.
        @JvmStatic
        suspend fun awaitTask(task: Task<*>): Any? {
            if (task.isComplete) {
                val exception = task.exception
                if (exception != null) {
                    throw exception
                }
                if (task.isCanceled) {
                    throw CancellationException("Task $task was cancelled normally.")
                }
                return task.result
            }
            // s() runs before the listener is attached and r() after, and the block's return value
            // becomes the suspension result.
            return suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                val cancellable = we.m_2(1, Ca.d_2.P(continuation))
                cancellable.s()
                task.addOnCompleteListener(He.a_2.a, a6.b_2(cancellable, 12))
                cancellable.r()
            }
        }

        // Returns at once if the lifecycle is already at STARTED or later. Otherwise it registers
        // a P5.c_2 observer and suspends until that observer resumes the continuation. finally
        // removes the observer on both resume and cancellation.
        @JvmStatic
        suspend fun awaitLifecycleStarted(lifecycle: androidx.lifecycle.o_2) {
            if (lifecycle.b() >= androidx.lifecycle.n_2.STARTED) {
                return
            }
            var observer: androidx.lifecycle.u_2? = null
            try {
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    val cancellable = we.m_2(1, Ca.d_2.P(continuation))
                    cancellable.s()
                    val startObserver = P5.c_2(cancellable)
                    observer = startObserver
                    lifecycle.a(startObserver)
                    cancellable.r()
                }
            } finally {
                // observer is set inside the suspend block, so if that block throws before the
                // assignment, no removal is attempted.
                val registered = observer
                if (registered != null) {
                    lifecycle.c(registered)
                }
            }
        }

        // Turns the role bits of format.f into DASH role values from the scheme
        // "urn:mpeg:dash:role:2011", in the fixed order of the checks below. Several bits can
        // share one role, but each role is added at most once. For example, flags 0x41 give main
        // then caption, and 0x440 gives a single caption.
        @JvmStatic
        fun mediaTrackRoles(format: androidx.media3.common.a_2): List<*> {
            val roles = ArrayList<MediaTrackRole>()
            val roleFlags = format.f
            if ((roleFlags and 1) != 0) {
                roles.add(MediaTrackRole("urn:mpeg:dash:role:2011", "main", null))
            }
            if ((roleFlags and 2) != 0) {
                roles.add(MediaTrackRole("urn:mpeg:dash:role:2011", "alternate", null))
            }
            if ((roleFlags and 4) != 0) {
                roles.add(MediaTrackRole("urn:mpeg:dash:role:2011", "supplementary", null))
            }
            if ((roleFlags and 8) != 0) {
                roles.add(MediaTrackRole("urn:mpeg:dash:role:2011", "commentary", null))
            }
            if ((roleFlags and 0x10) != 0) {
                roles.add(MediaTrackRole("urn:mpeg:dash:role:2011", "dub", null))
            }
            if ((roleFlags and 0x20) != 0) {
                roles.add(MediaTrackRole("urn:mpeg:dash:role:2011", "emergency", null))
            }
            // Any of 0x40, 0x400 or 0x1000 produces one "caption" entry, and 0x80 or 0x2000
            // produce one "subtitle" entry.
            if ((roleFlags and 0x40) != 0 || (roleFlags and 0x400) != 0 || (roleFlags and 0x1000) != 0) {
                roles.add(MediaTrackRole("urn:mpeg:dash:role:2011", "caption", null))
            }
            if ((roleFlags and 0x80) != 0 || (roleFlags and 0x2000) != 0) {
                roles.add(MediaTrackRole("urn:mpeg:dash:role:2011", "subtitle", null))
            }
            if ((roleFlags and 0x100) != 0) {
                roles.add(MediaTrackRole("urn:mpeg:dash:role:2011", "sign", null))
            }
            if ((roleFlags and 0x200) != 0) {
                roles.add(MediaTrackRole("urn:mpeg:dash:role:2011", "description", null))
            }
            if ((0x100000 and roleFlags) != 0) {
                roles.add(MediaTrackRole("urn:mpeg:dash:role:2011", "forced_subtitle", null))
            }
            if ((roleFlags and 0x800) != 0) {
                roles.add(MediaTrackRole("urn:mpeg:dash:role:2011", "enhanced-audio-intelligibility", null))
            }
            return Nc.o_2.p1(roles)
        }

        // Throws ClassCastException naming type.h() when type.f(value) is false; a null value goes
        // through the same test.
        @JvmStatic
        fun checkInstance(type: hd.d_2, value: V7.a_2?) {
            if (!type.f(value)) {
                throw ClassCastException("Value cannot be cast to " + type.h())
            }
        }

        // Returns a remembered Boolean state, initially false, that an effect keyed on
        // interactionSource updates through A.g_2. The effect is rebuilt when slot 0 of `changed`
        // is 0 and the composer reports a change, or when the slot is 4. Slot 0 gives 0 xor 6 = 6
        // > 4, so the composer is asked. Slot 4 gives 2 but (4 and 6) == 4, so it rebuilds. Slots
        // 2 and 6 never rebuild unless nothing is stored yet.
        @JvmStatic
        fun collectInteractionState(interactionSource: A.k_2?, composer: Composer, changed: Int): W_2 {
            val composerImpl = composer as V.p
            var stateHolder = composerImpl.J()
            val empty: Q_2 = V.l.a
            if (stateHolder == empty) {
                stateHolder = V.d_2.P(false, Q_2.f)
                composerImpl.d0(stateHolder)
            }
            val interactionState = stateHolder as W_2
            val effectInvalid = (((changed and 0xe) xor 6) > 4 && composerImpl.f(interactionSource)) || (changed and 6) == 4
            var effect = composerImpl.J()
            if (effectInvalid || effect == empty) {
                effect = A.g_2(interactionSource, interactionState, null)
                composerImpl.d0(effect)
            }
            @Suppress("UNCHECKED_CAST")
            V.d_2.f(composerImpl, interactionSource, effect as Function2<Any?, Any?, Any?>)
            return interactionState
        }

        // Launches jc.b_2 through J_2.D with we.f0_2.a and coroutines.S_2.b to read `channel`
        // toward `first` and `second`. When that job ends in any way, jc.c_2 runs with both
        // targets. second may be null and is passed along as it is.
        @JvmStatic
        fun splitChannel(channel: io.ktor.utils.io.s_2, first: io.ktor.utils.io.o_2, second: io.ktor.utils.io.o_2?) {
            J_2.D(we.f0_2.a, coroutines.S_2.b, null, jc.b_2(channel, first, second, null), 2)
                .invokeOnCompletion(jc.c_2(first, second, 0))
        }

        // An empty table.b returns the shared Ld.h_2.b instead of a new object; otherwise a new
        // Ld.h_2 wraps table.b.
        @JvmStatic
        fun requirementTableFor(table: e0_2): Ld.h_2 {
            return if (table.b.size == 0) {
                Ld.h_2.b
            } else {
                val requirements = table.b
                Ld.h_2(requirements)
            }
        }
    }
}
