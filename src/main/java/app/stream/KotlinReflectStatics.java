/*
 * Exposes two companion members of kotlin-reflect's internal deserialization classes as
 * package-private static Java methods. Callers in this package use it to read the black list of
 * class ids and to build a version requirement table from its protobuf form.
 */
package app.stream;

import java.util.Set;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.VersionRequirementTable;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDeserializer;

/**
 * Companion members of kotlin-reflect that ClientPluginHook's class deserialization uses: Kotlin
 * code does not see them in kotlin-reflect's jar (its metadata lists no companion members), Java
 * calls them directly.
 */
final class KotlinReflectStatics {
    /**
     * A private constructor, so the class only holds static methods and is never created.
     */
    private KotlinReflectStatics() {
    }

    /** Class ids ClassDeserializer never creates a class for. */
    static Set<ClassId> classDeserializerBlackList() {
        return ClassDeserializer.Companion.getBLACK_LIST();
    }

    /** The version requirements a class proto carries. */
    static VersionRequirementTable versionRequirementTable(ProtoBuf.VersionRequirementTable table) {
        return VersionRequirementTable.Companion.create(table);
    }
}
