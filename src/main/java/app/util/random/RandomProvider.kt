/*
 * Gives each thread its own java.util.Random, created on that thread's first getRandom call.
 */
package app.util.random

import java.util.Random

class RandomProvider : RandomBits() {
    val randomHolder = object : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }

    override fun getRandom(): Random = randomHolder.get()
}
