package app1001.common.domain.model.isp

/** Partner apps that play their own content. */
enum class ContentProviderType { OSN, TOD }
