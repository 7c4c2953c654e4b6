/*
 * Uppercases only the first character, so "play" becomes "Play", and returns an empty string
 * unchanged.
 */
package tracking.view

internal object FirstLetterUppercase {
  @JvmField
  val capitalizer = { str: String ->
    if (str.isNotEmpty()) {
      str.substring(0, 1).uppercase() + str.substring(1)
    } else {
      str
    }
  }
}
