/*
 * Holds a type parameter together with its in and out projection types.
 */
package captured.types

import descriptors.TypeParameterDescriptor
import typesystem.KotlinType

class CapturedTypeInfo(val typeParameter: TypeParameterDescriptor, val inProjection: KotlinType, val outProjection: KotlinType)
