package app.cast

import android.content.Context
import kotlin.jvm.internal.Lambda
import mobile.app.Mobile1001Application

/**
 * Lazy builder for one of two loader objects, chosen by kind; the Int kind stands for two separate
 * factories in one class.
 */
class ImageLoaderFactory(
    val application: Mobile1001Application,
    val kind: Int
) : Lambda<Any?>(0), ad.a_2<Any?> {

    override fun invoke(): Any? {
        val context: Context = application
        when (kind) {
            0 -> {
                val builder = I5.a_2(context)
                // Kind 0 sets a fraction of 0.2 on the builder.
                builder.b = 0.2
                return builder.a()
            }
            else -> {
                // Any kind other than 0 builds a store under the app's files directory, with a 0.0
                // fraction and a fixed byte limit.
                val builder = C5.a_2()
                val filesDir = context.filesDir
                val file = Xc.j_2.Z(filesDir)
                builder.a = k.x_2.i(file)
                builder.c = 0.0
                // 512 MiB
                builder.f = 536870912L
                return builder.a()
            }
        }
    }
}
