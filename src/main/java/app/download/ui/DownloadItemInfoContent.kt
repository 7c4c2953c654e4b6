package app.download.ui

import O.U3_2
import O.V3_2
import O.W3_2
import Va.CommonUi
import androidx.compose.runtime.Composer
import app1001.common.domain.model.download.DownloadItem
import java.util.concurrent.TimeUnit

class DownloadItemInfoContent(val item: DownloadItem, val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // Bits 0xb equal to 2 means nothing changed; when skipping is allowed the content
                // is skipped entirely.
                if ((changed and 0xb) == 2 && (composer as V.p).A()) {
                    composer.N()
                } else {
                    val modifierCompanion = h0.o_2.a
                    val rowPolicy = B.k0_2.a(B.o_2.a, h0.b_2.j, composer, 0)
                    val impl = composer as V.p
                    val rowHash = impl.P
                    val rowLocals = impl.m()
                    val rowModifier = h0.a_2.d(composer, modifierCompanion)
                    val constructor = G0.h_2.b
                    // starts the row layout node
                    impl.X()
                    if (impl.O) {
                        impl.l(constructor)
                    } else {
                        impl.g0()
                    }
                    V.d_2.W(composer, rowPolicy, G0.h_2.f)
                    V.d_2.W(composer, rowLocals, G0.h_2.e)
                    val setCompoundHash = G0.h_2.i
                    if (impl.O || impl.J() != rowHash) {
                        io.sentry.a_2.p(rowHash, impl, rowHash, setCompoundHash)
                    }
                    V.d_2.W(composer, rowModifier, G0.h_2.c)
                    // Duration is truncated to whole minutes, so 119999 ms shows as 1.
                    val minuteString = TimeUnit.MILLISECONDS.toMinutes(item.duration).toString()
                    val durationText = s4.d_2.d(2131952231, arrayOf<Any?>(minuteString), composer)
                    val typography = W3_2.b
                    U3_2.b(
                        durationText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (impl.k(typography) as V3_2).j, composer, 0, 0, 65534
                    )
                    // The separator gets 8 horizontal padding on each side.
                    U3_2.b(
                        "|", androidx.compose.foundation.layout.a_2.k(modifierCompanion, 8f, 0.0f, 2), 0L, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (impl.k(typography) as V3_2).j, composer, 54, 0, 65532
                    )
                    U3_2.b(
                        CommonUi.formatBytes(item.downloadBytes), null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, (impl.k(typography) as V3_2).j, composer, 0, 0, 65534
                    )
                    impl.r(true)
                }
            }

            else -> {
                if ((changed and 0xb) == 2 && (composer as V.p).A()) {
                    composer.N()
                } else {
                    // Any kind other than 0 renders only the title inside a formatted string.
                    U3_2.b(
                        s4.d_2.d(2131951923, arrayOf<Any?>(item.title), composer), null, 0L, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }
            }
        }
    }
}
