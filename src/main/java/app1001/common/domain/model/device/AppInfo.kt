package app1001.common.domain.model.device

/** Name, version name and package of the running app. */
data class AppInfo(
    val name: String,
    val version: String,
    val packageName: String
)
