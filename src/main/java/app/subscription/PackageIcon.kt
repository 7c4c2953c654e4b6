/*
 * Holds an icon's image URL and its label, which renderPackageIcons shows beneath it.
 */
package app.subscription

data class PackageIcon(val url: String, val label: String)
