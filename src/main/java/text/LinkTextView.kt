/*
 * Decides which touches trigger the ClickableSpans in its text. A view that is not selectable maps
 * the touch point to a character offset and calls onClick on a span found there when the finger
 * lifts. A selectable view passes every event to the stock TextView handling.
 */
package text

import android.content.Context
import android.text.Layout
import android.text.Spannable
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatTextView

class LinkTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    @JvmField
    var selectable = false

    override fun onTouchEvent(event: MotionEvent): Boolean {
        performClick()
        if (selectable) {
            return super.onTouchEvent(event)
        }
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_DOWN) {
            // The touch point is turned into layout coordinates by removing the padding and adding
            // the scroll. For example, x = 50 with totalPaddingLeft 10 and scrollX 0 gives 40.
            var x = event.x.toInt()
            var y = event.y.toInt()
            x -= totalPaddingLeft
            y -= totalPaddingTop
            x += scrollX
            y += scrollY
            val layout: Layout = layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())
            // This needs the current text to be a Spannable. Only spans covering that one offset
            // are looked up, and when several overlap, the first one returned wins.
            val link = (text as Spannable).getSpans(off, off, ClickableSpan::class.java)
            if (link.isNotEmpty()) {
                if (event.action == MotionEvent.ACTION_UP) {
                    link[0].onClick(this)
                }
                // Returning true on DOWN over a link keeps the following UP coming to this view,
                // and the click fires on that UP. A miss, or any other action, returns false.
                return true
            }
        }
        return false
    }

    /**
     * Keeps the selectable field matched to the platform setting. Setting the public field
     * directly bypasses super.
     */
    override fun setTextIsSelectable(selectable: Boolean) {
        super.setTextIsSelectable(selectable)
        this.selectable = selectable
    }
}
