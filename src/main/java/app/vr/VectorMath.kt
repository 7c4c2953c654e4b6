/*
 * Vector3 helpers: copyVector returns a new instance, and plus adds component by component.
 */
package app.vr

import app.vr.math.Vector3
import matrix.Matrix4

val defaultInstance: Matrix4 = Matrix4(25)

fun Vector3.copyVector(): Vector3 = Vector3(x, y, z)

operator fun Vector3.plus(other: Vector3): Vector3 = Vector3(
  x + other.x,
  y + other.y,
  z + other.z
)
