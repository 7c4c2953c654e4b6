/*
 * Supplies a kotlinx.serialization serializer for the Converters object; the suppressions allow
 * calling the library-internal ObjectSerializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app1001.common.data.local

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer

/**
 * Decoding returns the same Converters instance, and the empty array records no class annotations.
 */
@JvmSynthetic
internal fun Converters_serializer(): KSerializer<Converters> = ObjectSerializer(
  "app1001.common.data.local.Converters",
  Converters,
  arrayOf()
)
