/*
 * Forwards each event to the receiver's processEvent. The arity, ownerClass, flags and kind fields
 * are carried along but take no part in calling or in equality.
 */
package references

import magiclogin.MagicLoginViewModel
import mobile.feature.login.ui.magic_login.MagicLoginEvent

/**
 * The bound reference `viewModel::processEvent` ([name], [signature]); [kind] tells the places that
 * create one apart. Two references are equal when their receiver, name and signature are.
 */
class MagicLoginReference(
    val arity: Int,
    val receiver: MagicLoginViewModel,
    val ownerClass: Class<*>,
    val name: String,
    val signature: String,
    val flags: Int,
    val kind: Int,
) : (MagicLoginEvent) -> Unit {
    override fun invoke(event: MagicLoginEvent) {
        receiver.processEvent(event)
    }

    override fun equals(other: Any?): Boolean =
        other is MagicLoginReference && receiver == other.receiver && name == other.name && signature == other.signature

    /**
     * Hashes exactly the fields that equals compares, so references that are equal always produce
     * the same hash.
     */
    override fun hashCode(): Int = (receiver.hashCode() * 31 + name.hashCode()) * 31 + signature.hashCode()
}
