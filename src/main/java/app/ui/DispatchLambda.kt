/*
 * A single function object whose behavior depends on kind, which one of three constructors sets.
 * The Collection constructor fixes kind 5, the Function2 constructor fixes kind 0, and the general
 * constructor takes any kind. invoke casts both its argument and payload to the types that kind
 * expects, so each caller must pair them correctly or a ClassCastException follows.
 */
package app.ui

import E.b0_2
import E.e0_2
import E.q0_2
import E0.W_2
import E0.X_2
import kotlin.jvm.internal.Ref

class DispatchLambda : Function1<Any?, Any?> {
	/**
	 * kind 0 and 5 come from their own constructors; any value other than 0 to 5 falls to the last
	 * branch of invoke.
	 */
	val kind: Int
	val offset: Int
	val payload: Any?

	constructor(offset: Int, payload: Collection<*>) {
		this.kind = 5
		this.offset = offset
		this.payload = payload
	}

	constructor(payload: Any?, offset: Int, kind: Int) {
		this.kind = kind
		this.payload = payload
		this.offset = offset
	}

	constructor(payload: Function2<*, *, *>, offset: Int) {
		this.kind = 0
		this.offset = offset
		this.payload = payload
	}

	override fun invoke(o: Any?): Any? {
		var i = 0
		when (kind) {
			0 -> {
				val s = o as String
				// The callback runs only when the length is at most offset, with true exactly at
				// equality. For offset 4, "abcd" gives true, "abc" gives false, and "abcde" makes
				// no call.
				if (s.length <= offset) {
					val b: Boolean = if (s.length != offset) false else true
					(payload as Function2<String, Boolean, Any?>).invoke(s, b)
				}
				return Unit
			}

			1, 2 -> {
				val scope = o as b0_2
				val intervals = if (kind == 1) (payload as C.E_2).a_4 else (payload as D.z_2).a_4
				val snapshot = f0.p.c()
				val readObserver = snapshot?.f()
				f0.p.f(snapshot, f0.p.d(snapshot), readObserver)
				// One entry is added per index from offset up to offset + a - 1. For example,
				// offset 3 and a 2 give indices 3 and 4. An index is skipped while state.d is
				// null.
				while (i < intervals.a) {
					val index = offset + i
					val defaultConstraints = e0_2.a
					val state = scope.b
					val node = state.d
					if (node != null) {
						scope.a.add(q0_2(node, index, defaultConstraints, state.c))
					}
					i++
				}
				return Unit
			}

			3 -> {
				val scope = o as W_2
				val list = payload as java.util.ArrayList<*>
				val size = list.size
				for (index in 0 until size) {
					val placeable = list[index] as X_2
					// The y offset is (offset - b) / 2 with integer division. For example, offset
					// 100 and b 40 give 30.
					W_2.f(scope, placeable, 0, (offset - placeable.b) / 2)
				}
				return Unit
			}

			4 -> {
				val parameter = o as cc.i_2

				val builder = StringBuilder().append(parameter.a).append('=')
				// Ordinal 0 applies cc.j_2.b only when cc.j_2.a accepts the value, 1 always
				// applies it, and 2 uses cc.a_2.f. Any other ordinal throws.
				val ordinal = v.j_2.d(offset)
				var value: String = parameter.b
				if (ordinal != 0) {
					if (ordinal != 1) {
						if (ordinal != 2) {
							throw NoWhenBranchMatchedException()
						}
						value = cc.a_2.f(value, false)
					} else {
						value = cc.j_2.b(value)
					}
				} else {
					if (cc.j_2.a(value)) {
						value = cc.j_2.b(value)
					}
				}

				return builder.append(value).toString()
			}

			// Inserts every payload element starting at position offset and returns the Boolean
			// from addAll.
			5 -> return (o as MutableList<Any?>).addAll(offset, payload as Collection<Any?>)
			else -> {
				val result: Boolean? = m0.e_2.D(o as m0.t_2, offset)
				(payload as Ref.ObjectRef<Boolean?>).element = result
				// i is still 0 on this path, so a null result returns false.
				return result ?: (i != 0)
			}
		}
	}

}
