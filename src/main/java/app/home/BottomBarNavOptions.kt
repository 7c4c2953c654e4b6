/*
 * Shared, preconfigured function objects for bottom-bar navigation. Seven instances set up the
 * pop-up-to behaviour of a PopUpToBuilder that arrives as Any?, and two convert a number to Int.
 */
package app.home

import androidx.navigation.PopUpToBuilder

/**
 * Variants 0 to 6 configure a PopUpToBuilder and return Unit. Variants 7 and 8 cast their argument
 * to Number and return it as an Int.
 */
internal class BottomBarNavOptions(private val nav: Int) :
    (Any?) -> Any {
    override fun invoke(options: Any?): Any {
        when (nav) {
            // Six variants apply identical settings, so clearDefault, clearPremium,
            // clearPlanFirst, clearSecond, clearPlanSecond and clearPlanThird behave the same.
            // Only singleTop differs, by making the pop inclusive. Any argument that is not a
            // PopUpToBuilder throws ClassCastException.
            0, 1, 2, 3, 4, 6 -> {
                val builder = options as PopUpToBuilder
                builder.inclusive = false
                builder.saveState = false
            }
            5 -> {
                val builder = options as PopUpToBuilder
                builder.saveState = false
                builder.inclusive = true
            }
            else -> return (options as Number).toInt()
        }
        return Unit
    }

    companion object {
        @JvmField val clearDefault = BottomBarNavOptions(0)
        @JvmField val clearPremium = BottomBarNavOptions(1)
        @JvmField val clearPlanFirst = BottomBarNavOptions(2)
        @JvmField val clearSecond = BottomBarNavOptions(3)
        @JvmField val clearPlanSecond = BottomBarNavOptions(4)
        @JvmField val singleTop = BottomBarNavOptions(5)
        @JvmField val clearPlanThird = BottomBarNavOptions(6)
        @JvmField val toIntFirst = BottomBarNavOptions(7)
        @JvmField val toIntSecond = BottomBarNavOptions(8)
    }
}
