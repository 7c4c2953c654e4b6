package app.download.ui;

import java.util.Map;
import java.util.Set;
import kotlin.reflect.jvm.internal.impl.load.java.SpecialGenericSignatures;
import kotlin.reflect.jvm.internal.impl.name.Name;

/**
 * Reaches the companion of kotlin-reflect's SpecialGenericSignatures, which Kotlin code reads as
 * the nested class of that name rather than the field.
 */
final class SpecialSignatureNames {
    private SpecialSignatureNames() {
    }

    static Set<Name> originalShortNames() {
        return SpecialGenericSignatures.Companion.getORIGINAL_SHORT_NAMES();
    }

    static Map<String, Name> signatureToJvmName() {
        return SpecialGenericSignatures.Companion.getSIGNATURE_TO_JVM_REPRESENTATION_NAME();
    }
}
