/*
 * On each call, builds a kotlinx enum serializer over all CafContentProtectionSystem values, under
 * the serial name CAFContentProtectionSystem.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.cast4

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer

object ProtectionSystemEnumSerializer : () -> KSerializer<CafContentProtectionSystem> {
    override fun invoke(): KSerializer<CafContentProtectionSystem> = createSimpleEnumSerializer(
        "mobile.ui.cast.model.CAFContentProtectionSystem",
        CafContentProtectionSystem.values()
    )
}
