package app.replay

import kotlin.math.abs

/**
 * Helper class to handle sampling of session events.
 */
class SampleRateFilter(sampleRate: Number) {
    // Store the sample rate
    private val sampleRate = sampleRate.toDouble()
    
    // Cache for consistent sampling decisions
    private val sampleCache = HashMap<Long, Boolean>()

    /**
     * Determines if an event with the given hash should be sampled based on the
     * configured sample rate. Uses the hash for consistent sampling decisions.
     *
     * @param hash The hash of an object to consistently determine if it is sampled
     * @return True if the hash should be sampled according to the sample rate
     */
    fun isSampled(hash: Long): Boolean {
        // Each decision is cached per hash with no eviction, so repeated hashes always get the
        // same answer.
        if (sampleCache.containsKey(hash)) {
            return sampleCache[hash]!!
        }
        val hashString = hash.toString()
        var out = 0L
        for (i in 0 until hashString.length) {
            // The string hash goes (out shl 5) - out, which is out * 31 plus the character code,
            // and may wrap on overflow.
            out = ((out shl 5) - out) + hashString[i].code
        }

        // The hash is folded to 0.00–0.99; for example 7 gives 7 * 31 % 100 = 17, so 0.17, which
        // is sampled only when the rate is above 0.17.
        val rate = abs(out) * 31 % 100 / 100.0
        val isSampled = rate < sampleRate
        sampleCache[hash] = isSampled
        return isSampled
    }
}
