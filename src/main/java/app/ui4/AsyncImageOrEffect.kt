package app.ui4

import effects.DisposeHandle

class AsyncImageOrEffect(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Kind 0 sets a value on the builder and returns it; any other kind ignores the argument.
        return when (kind) {
            0 -> {
                val builder = p1 as K5.h_2
                builder.i = O5.a_2(100)
                builder
            }
            else -> {
                DisposeHandle(2)
            }
        }
    }

    companion object {
        /**
         * Shared instances, so callers reuse one object per kind.
         */
        val asyncImageConfig = AsyncImageOrEffect(0)
        val disposableEffectBlock = AsyncImageOrEffect(1)
    }
}
