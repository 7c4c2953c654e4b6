/*
 * Represents a version as a list of integers. Comparison walks both lists to the longer length,
 * padding with zeros. toVersion parses a string by keeping each dot-separated part's leading
 * digits.
 */
package version

/** A dotted version number ("1.12.3"); compared part by part, missing parts count as 0. */
class Version(val parts: List<Int>) : Comparable<Version> {
    override fun compareTo(other: Version): Int {
        // Padding makes 1.2 equal to 1.2.0, and 1.10 compare greater than 1.9.
        for (i in 0 until maxOf(parts.size, other.parts.size)) {
            val diff = parts.getOrElse(i) { 0 }.compareTo(other.parts.getOrElse(i) { 0 })
            // The first part that differs decides; for 2.4.1 against 2.5, the 4 against 5 returns
            // a negative number.
            if (diff != 0) return diff
        }
        return 0
    }

    /**
     * Prints only the stored parts, so 1.2 stays 1.2 and no padding zeros are added.
     */
    override fun toString(): String = parts.joinToString(".")
}

/**
 * Parses the leading digits of each dotted part ("2.4.1-beta" gives 2.4.1); throws
 * NumberFormatException when a part has none.
 */
fun String.toVersion(): Version =
    Version(trim().split('.').map { part -> part.takeWhile { it.isDigit() }.toInt() })
