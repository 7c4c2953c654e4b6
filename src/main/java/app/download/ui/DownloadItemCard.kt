package app.download.ui

import A0.y_2
import B.C_2
import B.k0_2
import B.o0_2
import B.u_2
import O.U3_2
import O.V3_2
import O.W3_2
import O.Y_2
import O.g0_2
import O.h0_2
import Va.CommonUi
import androidx.compose.foundation.layout.c_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.painter.ColorPainter
import app1001.common.domain.model.download.DownloadItem
import app1001.common.domain.model.download.DownloadItemEpisode
import app1001.common.domain.model.download.DownloadItemMovie
import app1001.common.domain.model.download.DownloadState
import cd.MediaUi
import app.theme.ColorPalette
import app.theme.Colors
import app.effects.S_2
import app.network.connectivity.CallbackAction

class DownloadItemCard(
    val padding: Float,
    val item: DownloadItem,
    val onOpen: () -> Unit,
    val onAction: (DownloadItem) -> Unit,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips the whole card when unchanged and skipping is allowed; the early return keeps
        // every node below from being emitted.
        if ((changed and 0xb) == 2 && (composer as V.p).A()) {
            composer.N()
            return
        }
        val modifierCompanion = h0.o_2.a
        val fillWidth = c_2.c(modifierCompanion, 1.0f)
        val rowPolicy = k0_2.a(B.o_2.a, h0.b_2.j, composer, 0)
        val impl = composer as V.p
        val rowHash = impl.P
        val rowLocals = impl.m()
        val rowModifier = h0.a_2.d(composer, fillWidth)
        val constructor = G0.h_2.b
        // starts the outer row layout node
        impl.X()
        if (impl.O) {
            impl.l(constructor)
        } else {
            impl.g0()
        }
        val setMeasurePolicy = G0.h_2.f
        V.d_2.W(composer, rowPolicy, setMeasurePolicy)
        val setLocals = G0.h_2.e
        V.d_2.W(composer, rowLocals, setLocals)
        val setCompoundHash = G0.h_2.i
        if (impl.O || impl.J() != rowHash) {
            io.sentry.a_2.p(rowHash, impl, rowHash, setCompoundHash)
        }
        val setModifier = G0.h_2.c
        V.d_2.W(composer, rowModifier, setModifier)
        val rowScope = o0_2.a

        // thumbnail box
        val thumbnailModifier = c_2.l(modifierCompanion, padding)
        val topStart = h0.b_2.a
        val thumbnailPolicy = u_2.e(topStart, false)
        val thumbnailHash = impl.P
        val thumbnailLocals = impl.m()
        val thumbnailNodeModifier = h0.a_2.d(composer, thumbnailModifier)
        impl.X()
        if (impl.O) {
            impl.l(constructor)
        } else {
            impl.g0()
        }
        V.d_2.W(composer, thumbnailPolicy, setMeasurePolicy)
        V.d_2.W(composer, thumbnailLocals, setLocals)
        if (impl.O || impl.J() != thumbnailHash) {
            io.sentry.a_2.p(thumbnailHash, impl, thumbnailHash, setCompoundHash)
        }
        V.d_2.W(composer, thumbnailNodeModifier, setModifier)
        val boxScope = androidx.compose.foundation.layout.b_2.a
        val imageUrl = item.imageUrl
        val imageModifier = boxScope.b()
        // Each palette read sits in its own group with the same key, matched by the r(false) that
        // follows it.
        impl.T(-1647318738)
        val localColorPalette = Colors.LocalColorPalette
        val placeholderPalette = impl.k(localColorPalette) as ColorPalette
        impl.r(false)
        val placeholderPainter = ColorPainter(placeholderPalette.placeholderColor())
        impl.T(-1647318738)
        val errorPalette = impl.k(localColorPalette) as ColorPalette
        impl.r(false)
        val errorPainter = ColorPainter(errorPalette.placeholderColor())
        impl.T(-1647318738)
        val fallbackPalette = impl.k(localColorPalette) as ColorPalette
        impl.r(false)
        Qc.h_2.b(
            imageUrl, null, imageModifier, placeholderPainter, errorPainter,
            ColorPainter(fallbackPalette.placeholderColor()), null, null, 0.0f, null, 0,
            null, composer, 299056, 0, 4032
        )
        // The play button is in a group that is always opened and closed, so the slot structure
        // stays the same whether or not it is shown.
        impl.T(-592278192)
        val state = item.state
        val center = h0.b_2.e
        // The play button appears only for completed downloads.
        if (state == DownloadState.Completed) {
            CommonUi.PlayButton(
                c_2.l(boxScope.a(modifierCompanion, center), 32f), null, 0L, null, onOpen,
                composer, 0
            )
        }
        impl.r(false)
        impl.r(true)

        val spacing = 12f
        B.f_2.b(composer, c_2.p(modifierCompanion, spacing))

        // title and info column
        val infoModifier = rowScope.b(
            androidx.compose.foundation.layout.a_2.k(rowScope.c(modifierCompanion, 1.0f, true), spacing, 0.0f, 2),
            h0.b_2.k
        )
        val columnPolicy = C_2.a(B.o_2.c, h0.b_2.m, composer, 0)
        val columnHash = impl.P
        val columnLocals = impl.m()
        val columnNodeModifier = h0.a_2.d(composer, infoModifier)
        impl.X()
        if (impl.O) {
            impl.l(constructor)
        } else {
            impl.g0()
        }
        V.d_2.W(composer, columnPolicy, setMeasurePolicy)
        V.d_2.W(composer, columnLocals, setLocals)
        if (impl.O || impl.J() != columnHash) {
            io.sentry.a_2.p(columnHash, impl, columnHash, setCompoundHash)
        }
        V.d_2.W(composer, columnNodeModifier, setModifier)
        // Episodes build a title from the season and episode numbers, the S and E letters and the
        // episode title; unknown item types show an empty string.
        val rowText = when (item) {
            is DownloadItemMovie -> item.title
            is DownloadItemEpisode -> y_2.o(item.seasonNumber, item.episodeNumber, "S", "E", item.title)
            else -> ""
        }
        U3_2.b(
            rowText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            (impl.k(W3_2.b) as V3_2).i, composer, 0, 0, 65534
        )
        val contentAlpha = g0_2.a
        val contentColor = (impl.k(h0_2.a) as o0.u_2).a
        val isLight = (impl.k(O.a0_2.a) as Y_2).g()
        // Alpha is 0.74 when the content colour's value is above 0.5 on a light theme or below 0.5
        // on a dark one, otherwise 0.6.
        val useHighAlpha = if (isLight) S_2.z(contentColor) > 0.5 else S_2.z(contentColor) < 0.5
        V.d_2.a(
            contentAlpha.a(if (useHighAlpha) 0.74f else 0.6f),
            d0.b_2.c(-447750310, composer, DownloadItemInfoContent(item, 0)),
            composer,
            56
        )
        impl.r(true)

        B.f_2.b(composer, c_2.p(modifierCompanion, spacing))

        // download button box
        val buttonBoxModifier = c_2.b(modifierCompanion, 1.0f)
        val buttonPolicy = u_2.e(topStart, false)
        val buttonHash = impl.P
        val buttonLocals = impl.m()
        val buttonNodeModifier = h0.a_2.d(composer, buttonBoxModifier)
        impl.X()
        if (impl.O) {
            impl.l(constructor)
        } else {
            impl.g0()
        }
        V.d_2.W(composer, buttonPolicy, setMeasurePolicy)
        V.d_2.W(composer, buttonLocals, setLocals)
        if (impl.O || impl.J() != buttonHash) {
            io.sentry.a_2.p(buttonHash, impl, buttonHash, setCompoundHash)
        }
        V.d_2.W(composer, buttonNodeModifier, setModifier)
        val buttonModifier = c_2.l(boxScope.a(modifierCompanion, center), 32f)
        val progress = item.progress
        val downloadState = item.state
        val actionClick = CallbackAction(3, onAction, item)
        MediaUi.DownloadButton(
            buttonModifier, actionClick, 0L, 0L, 0L, 0L, 0.0f, 0.0f, downloadState, progress, false, 0, 0, 0.0f,
            composer, 0, 0
        )
        impl.r(true)
        B.f_2.b(composer, c_2.p(modifierCompanion, spacing))
        // Closes the outer row; the three inner nodes were closed before it, so this must stay
        // last.
        impl.r(true)
    }
}
