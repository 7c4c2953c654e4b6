/*
 * Holds one ordered list of items and offers several views over it. Each view assumes its own item
 * type. As a cue track, it keeps Cue objects sorted by start time and answers which cues are
 * active at a given time and when the next or previous change happens. Other members treat the
 * same list as mask positions for formatting text, as "key=value" query strings, as path nodes, as
 * trim paths, as keyframes or as samples. The constructor and the calls made on an instance must
 * agree on one item type, because every reader casts the items without checking.
 */
package app.cue

import android.graphics.Path
import app.animation.BaseAnimation
import app.animation.PathAnimation
import app.animation.PointAnimation
import app.checks.AppLogger
import app.content.TrimPath
import app.keyframe.Keyframe
import app.mapping.IndexMapping
import app.paths.PathUtils
import app.query.CommandSink
import app.richtext.StyledText
import app.stats.Sample
import app.strings.StringConverter
import app.text.AdSourceLoadJob
import app.text.MaskedText
import app.values.CommandSource
import app.vector.CloseNode
import app.vector.CubicToNode
import app.vector.HorizontalToNode
import app.vector.MoveToNode
import app.vector.RelativeLineToNode
import app.vector.RelativeMoveToNode
import app.vector.VerticalToNode
import com.google.common.collect.ImmutableList
import com.google.common.collect.Iterables
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Collections
import java.util.Locale

class CommandList : CueTrack, CommandSource, AdSourceLoadJob, CommandSink {
   /**
    * This is the single store that every method works on. The cue methods rely on it staying
    * sorted by startTime, and addCue inserts in a way that keeps that order.
    */
   var items: ArrayList<Any?>

   constructor() {
      this.items = ArrayList()
   }

   constructor(capacity: Int) {
      this.items = ArrayList(capacity)
   }

   constructor(list: ArrayList<Any?>) {
      this.items = list
   }

   /**
    * For kind 4, the list holds the indices of the mask's non-'#' characters: 4, 9, 14 and 19.
    * formatText reads these as the places to insert separators. Kind 7 only presizes the list to
    * 32, and every other kind starts empty.
    */
   constructor(kind: Int, flag: Boolean) {
      when (kind) {
         1 -> this.items = ArrayList()
         3 -> this.items = ArrayList()
         4 -> {
            // positions of the separator characters in the mask
            val mask = "####-####-####-####-####"
            this.items = mask.indices.filterTo(ArrayList<Any?>()) { mask[it] != '#' }
         }
         7 -> this.items = ArrayList(32)
         else -> this.items = ArrayList()
      }
   }

   /**
    * Scans backwards and inserts the cue just after the last cue whose start is no later than its
    * own. A cue with the same start as an existing one therefore goes after it. The method returns
    * true only if the new cue covers time and no cue placed after it has already started by time.
    * An endTime of -9223372036854775807L counts as no end.
    */
   override fun addCue(cue: Cue, time: Long): Boolean {
      val startTime = cue.startTime
      AppLogger.checkArgument(startTime != -9223372036854775807L)
      var removed = startTime <= time && (cue.endTime == -9223372036854775807L || time < cue.endTime)
      val lastIndex: Int = items.lastIndex
      var i = lastIndex
      while (i >= 0) {
         val candidate = items[i] as Cue
         if (startTime >= candidate.startTime) {
            items.add(i + 1, cue)
            return removed
         }

         if (candidate.startTime <= time) {
            removed = false
         }

         i--
      }

      items.add(0, cue)
      return removed
   }

   /**
    * Takes the last cue that has started by time and returns its cues. An empty list comes back
    * when no cue has started yet or when that cue's end is at or before time.
    */
   override fun getCues(time: Long): ImmutableList<*> {
      val cueIndex = this.findCueIndex(time)
      if (cueIndex == 0) {
         return ImmutableList.of<Any>()
      } else {
         val previousCue = this.items[cueIndex - 1] as Cue
         val endTimeMs = previousCue.endTime
         return if (endTimeMs != -9223372036854775807L && time >= endTimeMs) ImmutableList.of<Any>() else previousCue.cues
      }
   }

   /**
    * Example: starts are 0 and 10, the first cue ends at 5, and time is 2. The loop stops at the
    * cue starting at 10, but the earlier end at 5 is returned. Once time is past every start, the
    * last cue's end is returned if it is still ahead; otherwise the result is Long.MIN_VALUE.
    */
   override fun getNextEventTime(time: Long): Long {
      val cues = this.items
      var result = Long.MIN_VALUE
      if (cues.isEmpty()) {
         return result
      } else if (time < (cues[0] as Cue).startTime) {
         return (cues[0] as Cue).startTime
      } else {
         for (index in 1 until cues.size) {
            val cue = cues[index] as Cue
            if (time < cue.startTime) {
               val previousEnd = (cues[index - 1] as Cue).endTime
               var nextStart = cue.startTime
               if (previousEnd != -9223372036854775807L && previousEnd > time && previousEnd < nextStart) {
                  nextStart = previousEnd
               }

               return nextStart
            }
         }

         val lastEnd = (Iterables.getLast(cues) as Cue).endTime
         if (lastEnd != -9223372036854775807L && time < lastEnd) {
            result = lastEnd
         }

         return result
      }
   }

   /**
    * Example: starts are 0, 10 and 20, and time is 15, so the index is 2. If the cue starting at
    * 10 has no end or ends at 15 or later, only index 0 is removed and that cue is kept. Otherwise
    * both indices 0 and 1 are removed.
    */
   override fun discardCuesBefore(time: Long) {
      val discardTimeExceptLast: Int = findCueIndex(time)
      if (discardTimeExceptLast == 0) {
         return
      }

      val previousCue = items[discardTimeExceptLast - 1] as Cue
      val endTimeMs = previousCue.endTime
      if (endTimeMs == -9223372036854775807L || endTimeMs >= time) {
         items.subList(0, discardTimeExceptLast - 1).clear()
         return
      }

      items.subList(0, discardTimeExceptLast).clear()
   }

   /**
    * Counts the leading cues whose startTime is at or before time, which is the insertion point in
    * the sorted list. Example: starts 0, 10 and 20 with time 15 give 2. An empty list gives 0.
    */
   fun findCueIndex(time: Long): Int {
      var i = 0
      val count = items.size

      while(true) {
         if (i >= count) {
            return items.size
         }

         val cue = items[i] as Cue
         if (time < cue.startTime) {
            break
         }

         ++i
      }

      return i
   }

   /**
    * Returns the start of a cue that begins exactly at time. Otherwise it returns the latest start
    * or end that is not after time, taking the start of the cue before time while that cue is
    * still open. When the list is empty or time comes before the first start, it returns
    * -9223372036854775807L.
    */
   override fun getPreviousEventTime(time: Long): Long {
      if (!items.isEmpty() && time >= (items[0] as Cue).startTime) {
         val lastIndex = items.lastIndex
         var i = 1

         while(i <= lastIndex) {
            val currentCue = items[i] as Cue
            val currentTimeUs = currentCue.startTime
            if (time == currentTimeUs) {
               return currentTimeUs
            }

            if (time < currentTimeUs) {
               val previousCue = items[i - 1] as Cue
               val endTimeUs = previousCue.endTime
               return if (endTimeUs == -9223372036854775807L || endTimeUs > time) previousCue.startTime else endTimeUs
            }

            ++i
         }

         val lastCue = Iterables.getLast(items) as Cue
         val endTimeUs = lastCue.endTime
         return if (endTimeUs == -9223372036854775807L || time < endTimeUs) lastCue.startTime else endTimeUs
      } else {
         return -9223372036854775807L
      }
   }

   override fun clear() {
      items.clear()
   }

   /**
    * Copies text character by character and emits mask characters at the stored indices. Example:
    * "12345" becomes "1234-5", because index 4 is in the list. The output index therefore runs
    * ahead of the input position.
    */
   override fun formatText(text: StyledText): MaskedText {
      var formattedText = ""
      var cueTextPosition = 0
      var cueTextIndex = 0

      while (cueTextPosition < text.text.length) {
         val textPosition = text.text[cueTextPosition]

         while(this.items.contains(cueTextIndex)) {
            val maskChar = "####-####-####-####-####"[cueTextIndex]
            formattedText = "$formattedText$maskChar"
            ++cueTextIndex
         }

         formattedText = "$formattedText$textPosition"
         ++cueTextIndex
         ++cueTextPosition
      }

      return MaskedText(StyledText(6, StringConverter.convert(formattedText), null), IndexMapping(this, 17))
   }

   @Throws(UnsupportedEncodingException::class)
   override fun addQueryParameter(key: String?, value: String) {
      val args = arrayOfNulls<Any>(2)
      args[0] = key
      args[1] = URLEncoder.encode(value, "UTF-8")
      val locale = Locale.US
      val pattern = "%s=%s"
      items.add(pattern.format(locale, *args))
   }

   /**
    * This returns the live backing list rather than a copy, so callers can change this object
    * through it.
    */
   override fun getCommands(): List<Any?> {
      return items
   }

   fun add(o: Any?) {
      items.add(o)
   }

   /**
    * Accepts an array, Collection, Iterable or Iterator and appends the elements in order. A null
    * argument adds nothing. Any other type throws UnsupportedOperationException.
    */
   fun addAll(o: Any?) {
      if (o == null) {
         return
      }
      if (o is Array<*>) {
         if (o.size > 0) {
            items.ensureCapacity(items.size + o.size)
            Collections.addAll(items, *o)
         }
      } else if (o is Collection<*>) {
         items.addAll(o)
      } else if (o is Iterable<*>) {
         for (element in o) {
            items.add(element)
         }
      } else if (o !is Iterator<*>) {
         throw UnsupportedOperationException("Don't know how to spread ${o.javaClass}")
      } else {
         while (o.hasNext()) {
            items.add(o.next())
         }
      }
   }

   /**
    * Walks the items from last to first and skips nulls and hidden trim paths. The start and end
    * values are divided by 100 and the offset by 360 before they are applied to path. For example,
    * a start of 25 becomes 0.25 and an offset of 90 becomes 0.25.
    */
   fun calculateOverallUrlScores(path: Path) {
      val commands = items
      for (i in commands.size - 1 downTo 0) {
         val command = commands[i] as TrimPath?
         val sharedState = PathUtils.sharedState
         if (command != null && !command.hidden) {
            val radiusX = command.start.floatValue()
            val radiusY = command.end.floatValue()
            val xAxisRotation = command.offset.floatValue()
            PathUtils.applyTrimPath(path, radiusX / 100f, radiusY / 100f, xAxisRotation / 360f)
         }
      }
   }

   /**
    * Reads the first item as a Keyframe, so the list must not be empty. A static first keyframe
    * gives a PointAnimation; any other gives a PathAnimation over all items.
    */
   override fun createPathDataSource(): BaseAnimation {
      return if ((items[0] as Keyframe).isStatic()) {
         PointAnimation(items, 1)
      } else {
         PathAnimation(items)
      }
   }

   override fun isSinglePoint(): Boolean {
      return items.size == 1 && (items[0] as Keyframe).isStatic()
   }

   /**
    * Returns the mean of the sample values multiplied by 8. Example: values 1, 2 and 3 have a mean
    * of 2, which gives 16. An empty list returns null.
    */
   fun getAverageValue(): Float? {
      val samples = items
      if (samples.isEmpty()) {
         return null
      }
      val values = samples.map { (it as Sample).value() }
      return (values.average() * 8).toFloat()
   }

   fun getMeanValue(): Float? {
      // entries are only type-checked here; nothing is collected
      val filtered = ArrayList<Sample>()

      for (item in items) {
         (item as Sample).javaClass
      }

      val durations = ArrayList<Long>(filtered.size)

      for (sample in filtered) {
         sample.javaClass
         val duration: Long? = null
         durations.add(duration!!)
      }

      if (durations.isEmpty()) {
         return null
      }
      return durations.average().toFloat()
   }

   /**
    * Each of these methods appends one path node. Close always adds the shared CloseNode.instance.
    */
   fun addClose() {
      items.add(CloseNode.instance)
   }

   fun addRelativeMoveTo(x: Float, y: Float) {
      items.add(RelativeMoveToNode(x, y))
   }

   fun addMoveTo(x: Float, y: Float) {
      items.add(MoveToNode(x, y))
   }

   fun addRelativeLineTo(x: Float, y: Float) {
      items.add(RelativeLineToNode(x, y))
   }

   fun addHorizontalTo(x: Float) {
      items.add(HorizontalToNode(x))
   }

   fun addVerticalTo(y: Float) {
      items.add(VerticalToNode(y))
   }

   fun addCubicTo(x1: Float, y1: Float, x2: Float, y2: Float) {
      items.add(CubicToNode(x1, y1, x2, y2))
   }

   companion object {
      const val NONE = 0
   }
}
