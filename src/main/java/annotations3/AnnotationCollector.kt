/*
 * Gathers one annotation's arguments from visitor callbacks into the arguments map, then in
 * visitEnd builds an AnnotationDescriptorImpl and appends it to collected, unless typeResolver
 * says to skip it. Every lateinit field must be set before the first callback. visitEnd must come
 * last, because it reads the map that the earlier calls filled. Nested annotations go to
 * ConverterRegistryBuilder and arrays to EventChannel, and both receive this collector.
 */
package annotations3

import channels.EventChannel
import converters.ConverterRegistryBuilder
import adapters.FrameRenderedAdapter
import names.ClassId
import names.Name
import constants.ClassLiteralValue
import constants.EnumValue
import constants.NetworkStateMonitor
import constants.NodeType
import annotations2.AnnotationDescriptorImpl
import app.dispatch2.AdManager
import app.dispatch2.ApiSerializer
import classids.KnownClassIds
import declarations.JavaClassDescriptor
import declarations.SourceElement

class AnnotationCollector : AdManager {

    /**
     * Keyed by argument name, so a second callback with the same name replaces the earlier value.
     */
    lateinit var arguments: HashMap<Name, Any>
    lateinit var module: JavaClassDescriptor
    lateinit var annotationClassId: ClassId
    lateinit var typeResolver: FrameRenderedAdapter
    lateinit var resolver: FrameRenderedAdapter
    lateinit var collected: MutableList<Any>
    lateinit var source: SourceElement

    override fun visitAnnotation(classId: ClassId, name: Name): AdManager {
        // A fresh list for the nested annotation, given both to the resolver's collector and to
        // the builder, so its result stays apart from this collector's.
        val collector = mutableListOf<Any>()
        return ConverterRegistryBuilder(
            resolver.newAnnotationCollector(classId, SourceElement.NoSource, collector),
            this,
            name,
            collector
        )
    }

    override fun visitEnumEntry(name: Name, enumClassId: ClassId, enumEntryName: Name) {
        arguments[name] = EnumValue(enumClassId, enumEntryName)
    }

    override fun visitArray(name: Name): ApiSerializer {
        return EventChannel(resolver, name, this)
    }

    override fun visitClassLiteral(name: Name, value: ClassLiteralValue) {
        arguments[name] = NodeType(NetworkStateMonitor(value))
    }

    override fun visitEnd() {
        // For this annotation the class given as "value" decides whether it is skipped
        if (annotationClassId == KnownClassIds.retention) {
            val value = arguments[Name.identifier("value")]
            if (value is NodeType) {
                if (value.value is NetworkStateMonitor) {
                    // Returns early only when "value" holds a NodeType wrapping a
                    // NetworkStateMonitor whose class typeResolver skips; any other shape of
                    // "value" falls through to the general check below.
                    if (typeResolver.shouldSkip((value.value as NetworkStateMonitor).value.value)) {
                        return
                    }
                }
            }
        }

        if (typeResolver.shouldSkip(annotationClassId)) {
            return
        }

        collected.add(
            AnnotationDescriptorImpl(
                module.getDefaultType(),
                arguments,
                source
            )
        )
    }

    override fun visitConstant(name: Name, value: Any?) {
        arguments[name] = FrameRenderedAdapter.createConstant(resolver, name, value)
    }
}
