/*
 * Holds a NodeType as an O_2 and prints it after this class's name.
 */
package app.classref

import qd.O_2
import app.nodes.NodeType

class JavaElementWrapper(val javaElement: NodeType): O_2 {
    override fun toString(): String {
        return "${JavaElementWrapper::class.java.name}: $javaElement"
    }
}
