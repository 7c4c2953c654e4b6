/*
 * Sends a Media item to a cast receiver as a hand-built suspend state machine. Label 0 gathers the
 * media's progress and asset, the CDN url from the activity's current MainActivityState and the
 * cast metadata. It builds a MediaInfo whose custom data carries contentId, seriesId and two
 * premium-type flags, and passes it to CastDelegate.loadMedia. If loadMedia suspends, the marker
 * is returned and the resume lands on label 1, which only rethrows a failure. create copies every
 * captured value into a new instance, so each start has a label of its own.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.cast

import app.cast2.CastDelegate
import app.cast2.MediaInfoFactory
import app.cast4.CafMediaInfoCustomData
import app.main.MainActivityState
import app.player.state.CastMetadataMapper
import app1001.common.domain.model.Media
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import mobile.app.Mobile1001Activity

internal class LoadMediaCoroutine(
    val media: Media,
    val activity: Mobile1001Activity,
    val contentId: String?,
    val seriesId: String?,
    val castLoader: CastDelegate,
    completion: Continuation<Any?>? = null
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    var label = 0

    override fun create(
        value: Any?,
        completion: Continuation<*>
    ): Continuation<Unit> {
        return LoadMediaCoroutine(
            media,
            activity,
            contentId,
            this.seriesId,
            this.castLoader,
            completion as Continuation<Any?>
        ) as Continuation<Unit>
    }

    override fun invoke(
        p1: Any?,
        p2: Any?
    ): Any? {
        return (create(p1, p2 as Continuation<*>) as LoadMediaCoroutine).invokeSuspend(
            Result.success(Unit)
        )
    }

    /** Runs the load in the calling coroutine. */
    suspend fun run(): Any? = (this as suspend (Any?) -> Any?).invoke(null)

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED

        when (label) {
            0 -> {
                result.getOrThrow()
                val progressSeconds = media.progressInSeconds
                val mainVideoAsset = media.asset
                // The ui state is cast to MainActivityState, so a state of any other type throws
                // ClassCastException here, before any request is built.
                val cmsUrl = (activity.viewModel.uiState.value as MainActivityState).mikaConfig.cdn.url
                val stringResourceProvider = activity.stringResourceProvider
                val metadata = CastMetadataMapper.toCastMetadata(
                    media,
                    stringResourceProvider
                )
                val isExclusive = media.asset.premiumContentType.isStarzplay()
                val isFree = media.asset.premiumContentType.isWide()
                val mediaInfo = MediaInfoFactory.buildMediaInfo(
                    mainVideoAsset,
                    cmsUrl,
                    metadata,
                    CafMediaInfoCustomData.buildCustomData(
                        contentId,
                        seriesId,
                        isExclusive,
                        isFree
                    )
                )
                // label moves first so that the resume after suspension falls to branch 1 and does
                // not rebuild or resend the media.
                label = 1
                // The wrapping lambda starts on this coroutine without a dispatcher, so the result
                // or failure of loadMedia comes back through resumeWith into invokeSuspend.
                if (
                    suspend { castLoader.loadMedia(
                        mediaInfo,
                        progressSeconds,
                        true
                    ) }.startCoroutineUninterceptedOrReturn(this as Continuation<Any?>) === suspended
                ) {
                    return suspended
                }
            }

            1 -> {
                result.getOrThrow()
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        return Unit
    }
}
