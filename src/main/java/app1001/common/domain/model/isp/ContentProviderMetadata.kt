package app1001.common.domain.model.isp

/** Which partner plays the content and its link or id there. */
data class ContentProviderMetadata(
    val provider: ContentProviderType,
    val contentId: String? = null
)
