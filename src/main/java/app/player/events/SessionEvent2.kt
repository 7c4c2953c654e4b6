/*
 * Wraps a Compose MutableState in one callable, where kind picks which of nineteen branches
 * handles the argument. Most kinds cast the argument to an expected type and store it, or a value
 * derived from it, into state. Other kinds draw lines, fill analytics events from the stored
 * value, or call a function held in state. Any kind outside 0 to 18 falls through to treating the
 * argument as a number and applying the stored Float function to it.
 */
package app.player.events

import app.analytics4.AnalyticsEvent
import android.content.res.Configuration
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import app1001.common.domain.model.cms.LocaleData
import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.focus.FocusState
import app.navigation3.ApplicationState
import app.text.command.TextInputCallback
import util.MathUtils
import androidx.compose.material.DismissValue
import widgets.LineDimensions

class SessionEvent2(val state: MutableState<Any?>?,
                    val kind: Int): (Any?) -> Any?
{
    override fun invoke(p1: Any?): Any? {
        when(kind) {
            0 -> {
                // A mismatched argument type throws ClassCastException here and in every other
                // casting branch, and a null state throws in every branch except kind 2.
                val c = p1 as Configuration
                // Stores a copy, so later changes to the incoming Configuration don't alter the
                // stored value.
                state!!.value = Configuration(c)
                return Unit
            }
            1 -> {
                val h = p1 as TextInputCallback
                state!!.value = if (h.consumed) h.alternate else h.primary
                return Unit
            }
            2 -> {
                val r = p1 as List<*>
                // With a null state this branch does nothing, where the other branches throw.
                state?.value = r
                return Unit
            }
            3 -> {
                val d = p1 as Offset
                // Here state holds a callback rather than data; the offset is forwarded to it and
                // its result is discarded.
                val handler = state!!.value as (Offset) -> Any?
                handler.invoke(d)
                return Unit
            }
            4 -> {
                val d = p1 as DrawScope
                // horizontal line with round caps through the vertical centre
                d.run {
                    val color = state!!.value as Color
                    val lineLength = LineDimensions.length.toPx()
                    val lineWidth = LineDimensions.thickness.toPx()
                    // Insetting both ends by half the width keeps the round caps within the line
                    // length: length 24px and width 4px draw from x=2 to x=22, and the caps reach
                    // 0 and 24.
                    val halfWidth = lineWidth / 2
                    drawLine(
                        color,
                        Offset(halfWidth, center.y),
                        Offset(lineLength - halfWidth, center.y),
                        lineWidth,
                        StrokeCap.Round
                    )
                }
                return Unit
            }
            5 -> {
                val h = p1 as LocaleData
                state!!.value = h.code
                return Unit
            }
            6 -> {
                val event = p1 as AnalyticsEvent
                event.name = "app.status.changed"
                // The status name comes from the ApplicationState held in state, so state must
                // hold one when the event is built.
                event.putProperty("appStatusType", (state!!.value as ApplicationState).applicationStatus.name)
                return Unit
            }
            7 -> {
                val h = p1 as ContentDrawScope

                // draws the content, then a line along the bottom edge
                h.run {
                    drawContent()
                    val settingCircleSize = (state!!.value as BorderStroke).width.toPx()
                    // rightX holds a y coordinate; centring the stroke half its width above the
                    // bottom keeps it inside the bounds: height 100px and width 2px give y=99,
                    // covering 98 to 100.
                    val rightX = size.height - (settingCircleSize / 2)
                    drawLine(
                        (state.value as BorderStroke).brush,
                        Offset(0f, rightX),
                        Offset(size.width, rightX),
                        settingCircleSize
                    )
                }
                return Unit
            }
            8 -> {
                // Kinds 8, 10, 12, 13 and 14 all store the Boolean argument unchanged.
                val h = p1 as Boolean
                state!!.value = h
                return Unit
            }
            9 -> {
                val event = p1 as AnalyticsEvent
                event.name = "invalid_voucher_entered"
                // The voucher string held in state goes through MathUtils.format before it is
                // attached to the event.
                event.putProperty("voucher", MathUtils.format(state!!.value as String))
                return Unit
            }
            10 -> {
                val h = p1 as Boolean
                state!!.value = h
                return Unit
            }
            11 -> {
                val s = p1 as String
                state!!.value = s
                return Unit
            }
            12 -> {
                val h = p1 as Boolean
                state!!.value = h
                return Unit
            }
            13 -> {
                val h = p1 as Boolean
                state!!.value = h
                return Unit
            }
            14 -> {
                val h = p1 as Boolean
                state!!.value = h
                return Unit
            }
            15 -> {
                // Ignores the argument and flips the stored Boolean, so state must already hold a
                // Boolean and not null.
                state!!.value = !(state.value as Boolean)
                return Unit
            }
            16 -> {
                val h = p1 as DismissValue
                // Only DismissedToStart stores true; every other DismissValue stores false. This
                // is the only branch that returns something other than Unit.
                state!!.value = h == DismissValue.DismissedToStart
                return false
            }
            17 -> {
                val h = p1 as FocusState
                // Only ever sets true and never resets to false; kind 18 mirrors isFocused both
                // ways.
                if (h.isFocused) state!!.value = true
                return Unit
            }
            18 -> {
                val h = p1 as FocusState
                // Unlike kind 17, this branch writes false whenever focus is lost.
                state!!.value = h.isFocused
                return Unit
            }
        }

        // For example, an Int argument of 3 becomes 3f, and the stored (Float) -> Float function's
        // result is returned to the caller.
        val fromValue = (p1 as Number).toFloat()
        return (state!!.value as (Float) -> Float).invoke(fromValue)
    }
}
