package app.reflect

import java.lang.reflect.Method

/**
 * Looks up Throwable.addSuppressed through reflection.
 */
public abstract class SuppressedMethods {
    public companion object {
        @JvmField
        public val addSuppressedMethod: Method?

        init {
            // Only the public methods of Throwable are searched; addSuppressedMethod stays null
            // when no one-argument addSuppressed taking a Throwable exists.
            val methods = Throwable::class.java.methods
            addSuppressedMethod = methods.find {
                it.name == "addSuppressed" &&
                    it.parameterTypes.singleOrNull() == Throwable::class.java
            }

            // getSuppressed is looked up as well, but the result is not kept
            methods.find { it.name == "getSuppressed" }
        }
    }
}
