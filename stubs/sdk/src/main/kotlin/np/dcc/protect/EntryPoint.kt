// Stand-in for the native code protector's entry point (np.dcc.protect.EntryPoint), which no registry
// serves. A plain no-op: nothing is loaded or decoded.
package np.dcc.protect

object EntryPoint {
    @JvmStatic
    fun stub(id: Int) {}
}
