package app.cast

import app.cast2.CastDelegate
import app.cast2.MediaInfoFactory
import app.player.state.CastMetadataMapper
import app.util.DownloadStateMapper
import app1001.common.domain.model.Media
import mobile.app.Mobile1001Activity

/**
 * Suspendable block that builds cast media info for one Media and hands it to
 * CastDelegate.loadMedia, resuming once after that call.
 */
class LoadMediaCoroutine(
    val media: Media,
    val activity: Mobile1001Activity,
    val contentId: String,
    val seriesId: String,
    val castLoader: CastDelegate,
    completion: Qc.e_2<Any?>
) : Sc.i_2(2, completion), Function2<Any?, Any?, Any?> {

    var label = 0

    override fun create(
        value: Any?,
        completion: Qc.e_2<Any?>
    ): Qc.e_2<Any?> {
        // A fresh instance carries the same media, ids and loader, with a new label at 0, so each
        // invoke starts from the first step.
        return LoadMediaCoroutine(
            media,
            activity,
            contentId,
            this.seriesId,
            this.castLoader,
            completion
        )
    }

    override fun invoke(
        p1: Any?,
        p2: Any?
    ): Any? {
        return (create(p1, p2 as Qc.e_2<Any?>) as LoadMediaCoroutine).invokeSuspend(
            Mc.B_2.a
        )
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = Rc.a_2.COROUTINE_SUSPENDED

        // Label 0 builds the media info and starts loading, and label 1 resumes after loadMedia
        // suspended; any other label throws.
        when (label) {
            0 -> {
                a.a_2.r0(result)
                // The saved progress in seconds is passed on as the load position.
                val progressSeconds = media.progressInSeconds
                val mainVideoAsset = media.asset
                // The CDN url is read from the store's current state at this moment, so a later
                // config change does not affect this load.
                val cmsUrl = activity.viewModel.store.state.value.cmsConfig.cdn.url
                val stringResourceProvider = activity.stringResourceProvider
                val metadata = CastMetadataMapper.toCastMetadata(
                    media,
                    stringResourceProvider
                )
                // The two content-type flags are worked out here and go into the custom data
                // together with contentId and seriesId.
                val isExclusive = media.asset.premiumContentType.isStarzplay()
                val isFree = media.asset.premiumContentType.isWide()
                val mediaInfo = MediaInfoFactory.buildMediaInfo(
                    mainVideoAsset,
                    cmsUrl,
                    metadata,
                    DownloadStateMapper.buildCustomData(
                        contentId,
                        seriesId,
                        isExclusive,
                        isFree
                    )
                )
                // Label is set before loadMedia so that a resume after suspension lands in the
                // label 1 branch and does not load twice.
                label = 1
                if (
                    castLoader.loadMedia(
                        mediaInfo,
                        progressSeconds,
                        true,
                        this
                    ) === suspended
                ) {
                    return suspended
                }
            }

            1 -> {
                a.a_2.r0(result)
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        return Mc.B_2.a
    }
}
