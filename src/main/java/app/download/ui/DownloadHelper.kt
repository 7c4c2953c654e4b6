/*
 * Groups unrelated static helpers: a composable row that wraps a downloaded show in a clickable
 * white surface, route strings built by putting a page id into a template, a Bundle lookup for an
 * ActivityResult, a plain-text share of a media asset that also sends a tracking event, and two
 * functions that compare how method parameters map to JVM types. The helpers keep no shared state.
 * The only calls between them are from hasParameterNullabilityMismatch, which calls
 * resolveRemoveReturnType once for each side of every parameter pair it checks.
 */
package app.download.ui

import Gg.Surfaces
import Hd.r_2
import O.Q_2
import V.f0_2
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app1001.common.domain.model.Episode
import app1001.common.domain.model.MediaAsset
import app1001.common.domain.model.Movie
import app1001.common.domain.model.Program
import app1001.common.domain.model.Show
import app1001.common.domain.model.Trailer
import app1001.common.domain.model.cms.Page
import app1001.common.domain.model.download.DownloadItemShow
import cd.MediaUi
import f4.Analytics
import fe.v_2
import app.ui.compose.I_2
import p4.AnalyticsTracker
import p4.TrackingContext
import qd.u_2
import app.network.connectivity.CallbackAction
import td.T_2
import td.U_2
import uf.Route
import app.viewmodel.ShareTracker

object DownloadHelper {
    @JvmStatic
    fun DownloadItemRow(
        item: DownloadItemShow,
        padding: Float,
        onClick: (selectedSeasonNumber: Int?) -> Unit,
        composer: Composer,
        changed: Int,
    ) {
        val impl = composer
        // Opens a restart group with a fixed key. Both the skip branch and the draw branch fall
        // through to endRestartGroup below, and that call is what closes the group.
        impl.startRestartGroup(627147578)
        // marks which parameters changed since the last composition
        var dirty = if ((changed and 0xe) == 0) (if (impl.changed(item)) 4 else 2) or changed else changed
        // Each parameter gets a low value for unchanged and a high value for changed, computed
        // only when the caller left that slot empty: item 2/4, padding 16/32, onClick 128/256.
        if ((changed and 0x70) == 0) {
            dirty = dirty or if (impl.changed(padding)) 32 else 16
        }
        if ((changed and 0x380) == 0) {
            dirty = dirty or if (impl.changedInstance(onClick)) 256 else 128
        }
        // 146 is 2 + 16 + 128, the unchanged values of all three parameters, so the previous
        // content is kept only when none changed and the composer allows skipping.
        if ((dirty and 0x2db) == 146 && impl.skipping) {
            impl.skipToGroupEnd()
        } else {
            val zeroDp = 0f
            val modifier: Modifier = androidx.compose.foundation.layout.c_2.e(
                androidx.compose.foundation.layout.c_2.c(h0.o_2.a, 1.0f),
                padding
            )
            val shape = I.g_2.a(zeroDp)
            Surfaces.WhiteSurface(
                CallbackAction(2, onClick, item),
                modifier,
                shape,
                0L,
                zeroDp,
                d0.b_2.c(-1243964256, impl, DownloadItemContent(padding, item)),
                impl,
                817889280,
                372
            )
        }
        val scope: f0_2? = impl.endRestartGroup()
        // A returned scope gets an object holding the same four arguments this call received.
        if (scope != null) {
            scope.d = Q_2(item, padding, onClick, changed)
        }
    }

    @JvmStatic
    fun routeForPageId(route: Route, pageId: String): String {
        // Every case-sensitive occurrence of the braced argument name is replaced: template
        // page/{id} with argument id and pageId 42 gives page/42. A template without the
        // placeholder comes back unchanged.
        return route.template().replace("{" + route.argumentName() + "}", pageId, false)
    }

    @JvmStatic
    fun routeForPage(route: Route, page: Page): String {
        // Same substitution as routeForPageId, taking the id from the page.
        return route.template().replace("{" + route.argumentName() + "}", page.id, false)
    }

    /**
     * True when a value parameter maps to a primitive JVM type on one side only.
     */
    @JvmStatic
    fun hasParameterNullabilityMismatch(superDescriptor: qd.b_2, subDescriptor: qd.b_2): Boolean {
        // Any other pairing of descriptor types is reported as no mismatch.
        if (subDescriptor !is Bd.f_2 || superDescriptor !is u_2) return false

        subDescriptor.B().size
        superDescriptor.B().size

        val subParameters = subDescriptor.K0_3().B()
        val superParameters = superDescriptor.a_5().B()
        // zip stops at the shorter list, so extra parameters on either side are ignored and two
        // empty lists give false. The first pair that disagrees returns true.
        for ((subParameter, superParameter) in subParameters.zip(superParameters)) {
            // Each side is classed only by whether the resolved type is a Hd.k_2; all other result
            // types count as the same.
            val subIsPrimitive = resolveRemoveReturnType(subDescriptor as u_2, subParameter as T_2) is Hd.k_2
            if (subIsPrimitive != (resolveRemoveReturnType(superDescriptor, superParameter as T_2) is Hd.k_2)) {
                return true
            }
        }
        return false
    }

    @Suppress("DEPRECATION")
    @JvmStatic
    fun Bundle.getActivityResultExtra(key: String): Any? {
        // From API 34 the lookup is handed the expected class. Older releases use the deprecated
        // untyped getParcelable and check the class by hand.
        if (Build.VERSION.SDK_INT >= 34) {
            return y1.d_2.a(this, key, ActivityResult::class.java)
        }
        val resultClass = ActivityResult::class.java
        val parcelable: Parcelable? = getParcelable(key)
        // isInstance is false for null, so a missing key and a Parcelable of another type both
        // give null.
        return if (!resultClass.isInstance(parcelable)) null else parcelable
    }

    /**
     * Every path returns I_2.M with r_2.k and the same mode, applied either to entryType's own
     * type or to that type after J6.a_2.P. The branches only decide which of the two is used.
     */
    @JvmStatic
    fun resolveRemoveReturnType(f: u_2, entryType: T_2): Hd.l {
        // The name must equal remove exactly. Any other name goes straight to the general rules
        // further down.
        val isRemove = (f as td.n_2).getName().b() == "remove"
        val mode = oe.c_2.g

        // a single-parameter remove(Int) overriding one that takes java/lang/Object
        if (isRemove &&
            f.B().size == 1 &&
            Vd.e_2.k(f).f_4() !is Bd.c_2 &&
            !nd.h_2.y(f)
        ) {
            val parameters = f.a_5().B()
            val parameterType: v_2 = ((Nc.o_2.e1(parameters) as T_2) as U_2).getType()
            val k = r_2.k
            val mapped = I_2.M(parameterType, k, mode) as Hd.l
            val primitive = mapped as? Hd.k_2
            // If the mapping is not a Hd.k_2, the safe cast gives null and this test is false, so
            // the method falls through rather than failing.
            if (primitive?.i == Wd.c_2.INT) {
                val overridden = zd.f_2.a(f)
                // With no overridden descriptor, or when the owner or Object check fails, control
                // also falls through to the general rules.
                if (overridden != null) {
                    val overriddenParameters = overridden.a_5().B()
                    val overriddenType: v_2 = ((Nc.o_2.e1(overriddenParameters) as T_2) as U_2).getType()
                    val jvmOfOverridden = I_2.M(overriddenType, k, mode) as Hd.l
                    val owner: qd.k_2 = overridden.f_4()
                    if (Vd.e_2.h(owner) == nd.m_2.J.i() &&
                        jvmOfOverridden is Hd.j_2 &&
                        jvmOfOverridden.i == "java/lang/Object"
                    ) {
                        return I_2.M(J6.a_2.P((entryType as U_2).getType()), r_2.k, mode) as Hd.l
                    }
                }
            }
        }

        // Outside the special remove case, methods with zero or several parameters keep the entry
        // type untransformed.
        if (f.B().size != 1) {
            return I_2.M((entryType as U_2).getType(), r_2.k, mode) as Hd.l
        }
        // An owner that is not a qd.e_2 also keeps the untransformed type.
        val classA = f.f_4() as? qd.e_2
            ?: return I_2.M((entryType as U_2).getType(), r_2.k, mode) as Hd.l

        val parameters = f.B()
        val typeB = ((Nc.o_2.e1(parameters) as T_2) as U_2).getType().g0().f()
        val classB = typeB as? qd.e_2

        // The transformed type is used only when the first parameter's type resolves to a qd.e_2,
        // nd.h_2.s is non-null for the owner, and Vd.e_2.g gives the same value for both classes.
        if (classB == null || nd.h_2.s(classA) == null || Vd.e_2.g(classA) != Vd.e_2.g(classB)) {
            return I_2.M((entryType as U_2).getType(), r_2.k, mode) as Hd.l
        }
        return I_2.M(J6.a_2.P((entryType as U_2).getType()), r_2.k, mode) as Hd.l
    }

    @JvmStatic
    fun shareMediaAsset(mediaAsset: MediaAsset, context: Context, trackingContext: TrackingContext?) {
        // The calling package is put under both the androidx and the support-library key, so a
        // receiver reading either key sees it.
        val sharingIntent: Intent = Intent().setAction(Intent.ACTION_SEND)
            .putExtra(
                "androidx.core.app.EXTRA_CALLING_PACKAGE",
                context.packageName
            )
            .putExtra(
                "android.support.v4.app.EXTRA_CALLING_PACKAGE",
                context.packageName
            )
            .addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)

        (context.let {
            var it = it
            // Unwraps ContextWrapper layers until an Activity turns up. A plain context, or a
            // chain with no Activity, yields null, and then the calling-activity extras are left
            // out.
            while (it is ContextWrapper) {
                if (it is Activity) {
                    return@let it
                }
                it = it.baseContext
            }
            null
        })?.componentName
            ?.let {
                sharingIntent
                    .putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", it)
                    .putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", it)
            }

        sharingIntent.type = "text/plain"

        // Only an Episode that is not also a Movie takes the episode path, built from the show
        // title rather than the display title. ShareTracker gets 0 here and 1 in the other branch,
        // and both are sent before the chooser opens, so a cancelled share is still tracked.
        val url = if (mediaAsset !is Movie && mediaAsset is Episode) {
            (Analytics.getProvider() as AnalyticsTracker).track(
                ShareTracker(
                    trackingContext,
                    mediaAsset,
                    0
                )
            )
            "https://streaming.example/series/" + mediaAsset.showTitle.replace(" ", "-", false) +
                "/episode/" + mediaAsset.id
        } else {
            // Live movies are told apart by MediaUi.isLive. Show, Program and any unlisted type
            // all map to series.
            val mediaType = when (mediaAsset) {
                is Movie -> if (MediaUi.isLive(mediaAsset)) "live" else "movie"
                is Show -> "series"
                is Trailer -> "trailer"
                is Program -> "series"
                else -> "series"
            }
            (Analytics.getProvider() as AnalyticsTracker).track(
                ShareTracker(
                    trackingContext,
                    mediaAsset,
                    1
                )
            )
            "https://streaming.example/" + mediaType + "/" +
                mediaAsset.displayTitle.replace(" ", "-", false) + "/" + mediaAsset.id
        }

        // Only spaces become hyphens: a non-live Movie titled Night Run with id 42 ends in
        // movie/Night-Run/42. Other characters in the title are left as they are.
        sharingIntent.putExtra(
            Intent.EXTRA_TEXT,
            url as CharSequence
        )

        // The action is set again, and any stream extra, clip data and read-URI grant flag are
        // cleared, so the share carries only the text extra.
        sharingIntent.action = Intent.ACTION_SEND
        sharingIntent.removeExtra(Intent.EXTRA_STREAM)
        sharingIntent.setClipData(null)
        sharingIntent.flags = sharingIntent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION.inv()
        // A null title leaves the chooser's heading to the system.
        context.startActivity(Intent.createChooser(sharingIntent, null))
    }
}
