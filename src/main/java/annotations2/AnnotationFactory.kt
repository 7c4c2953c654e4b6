/*
 * Builds synthesized annotation descriptors with fixed argument keys. createDeprecated nests a
 * ReplaceWith annotation inside a Deprecated one, and both use the SimpleName keys declared here
 * as their argument names.
 */
package annotations2

import builtins.BuiltInNames
import builtins.BuiltIns
import constants.AnnotationConstant
import constants.ArrayConstant
import constants.EnumConstant
import constants.StringConstant
import names.ClassIdentifier
import names.SimpleName

/**
 * Factory class for creating synthesized annotations
 */
object AnnotationFactory {
    /**
     * Argument name under which createDeprecated stores the message string.
     */
    @JvmField
    val messageKey = SimpleName.of("message")

    @JvmField
    val replaceWithKey = SimpleName.of("replaceWith")

    /**
     * Argument name whose value is an enum entry of the deprecation level type.
     */
    @JvmField
    val levelKey = SimpleName.of("level")

    // ReplaceWith annotation keys
    @JvmField
    val expressionKey = SimpleName.of("expression")

    @JvmField
    val importsKey = SimpleName.of("imports")

    /**
     * Creates a synthesized @Deprecated annotation
     */
    @JvmStatic
    fun BuiltIns.createDeprecated(
        message: String,
        replaceWith: String,
        level: String,
        hidden: Boolean,
    ): BuiltInAnnotation {
        // The inner annotation is built first because the outer one holds it as an
        // AnnotationConstant; its imports are always an empty array.
        val replaceWithAnnotation = BuiltInAnnotation(
            this,
            BuiltInNames.replaceWith,
            mapOf(
                expressionKey to StringConstant(replaceWith),
                importsKey to ArrayConstant(emptyList()) {
                    // The array's element type is given as a lambda called on the BuiltIns
                    // receiver, so the constant takes its type from the same built-ins as the
                    // annotation.
                    stringArrayType()
                },
            ),
        )

        // The level string becomes the enum entry name as given (for example "HIDDEN" gives entry
        // HIDDEN of the deprecation level class), so it must match an entry of that enum.
        return BuiltInAnnotation(
            this,
            BuiltInNames.deprecated,
            mapOf(
                messageKey to StringConstant(message),
                replaceWithKey to AnnotationConstant(replaceWithAnnotation),
                levelKey to EnumConstant(
                    ClassIdentifier.of(BuiltInNames.deprecationLevel),
                    SimpleName.of(level),
                ),
            ),
        )
    }
}
