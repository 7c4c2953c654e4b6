/*
 * Serializable class that declares no properties, so it holds no decoded values.
 */
package app1001.common.domain.model.mika

import kotlinx.serialization.Serializable

@Serializable
class Meta
