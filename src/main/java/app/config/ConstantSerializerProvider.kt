/*
 * Supplies one fixed serializer whatever type arguments are asked for; two providers are equal
 * exactly when their serializers are equal.
 */
package app.config

import app.serialization.BaseSerializer

class ConstantSerializerProvider(val serializer: BaseSerializer) :
    DataSourceFactoryWrapper() {
    override fun serializerFor(typeArgumentsSerializers: List<BaseSerializer>) = serializer

    override fun equals(other: Any?) = other is ConstantSerializerProvider && other.serializer == serializer

    override fun hashCode() = serializer.hashCode()
}
