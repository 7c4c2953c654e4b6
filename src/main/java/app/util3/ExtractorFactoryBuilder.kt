/*
 * One class serves many unrelated roles, and the constructor used decides which one: it sets
 * `kind`, stores a role-specific object in `value` and gives `enabled` a role-specific meaning.
 * Each method casts `value` to the type its role needs, so calling a method on an instance built
 * for another role fails with a ClassCastException. The roles are a menu-presenter callback, a
 * data-source factory, a one-shot flag-group builder, device-info collection, a text-direction
 * check, JSON text writing, a first-wins key registry and a billing-event sender. `enabled` acts
 * in turn as a reentrancy guard, a built-once latch, a TV flag, a fallback answer and a skip
 * switch.
 */
package app.util3

import actionbar.SwitchMapHolder
import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.os.Build
import android.text.TextUtils
import android.util.SparseBooleanArray
import android.view.Display
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import app.player.media.RequestPropertiesDataSource
import checks.Checks
import com.google.android.datatransport.Event
import com.google.android.datatransport.Transport
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzhe
import datasource.DismissStore
import datasource.MappedFlow
import datasource.ReplayEventType
import devicecache.DeviceCache
import deviceinfo.DeviceInfo
import devicetype.DeviceType
import flags.FlagGroup
import io.sentry.android.core.SentryLogcatAdapter
import jsonbuffer.JsonCharBuffer
import jsonescape.JsonEscapes
import textdirection.DirectionAlgorithm
import textdirection.TextDirections
import valuestore.ValueStore

class ExtractorFactoryBuilder : MappedFlow, MenuPresenter.Callback {
    var value: Any? = null
    var kind: Int = 0
    var enabled: Boolean = false

    constructor(i: Int, z: Boolean) {
        this.kind = i
    }

    constructor(obj: Any?, i: Int) {
        this.kind = i
        this.value = obj
    }

    constructor(c3: JsonCharBuffer) {
        this.kind = 3
        this.value = c3
        this.enabled = true
    }

    /**
     * Kind 4 stores a ValueStore, kind 10 a SparseBooleanArray for addIndex/buildOnce, and any
     * other kind a two-slot HashMap for putAllAbsent.
     */
    constructor(i: Int) {
        this.kind = i
        if (i != 4) {
            if (i != 10) {
                this.value = HashMap<String, RegistryEntry>(2)
            } else {
                this.value = SparseBooleanArray()
            }
        } else {
            this.value = ValueStore(9)
        }
    }

    constructor(context: Context) {
        // Touched only so that the class gets initialized
        DeviceCache.entries
        this.kind = 6
        this.value = context
        var z: Boolean
        val uiModeManager = context.getSystemService("uimode")
        // `enabled` becomes true only when the current UI mode type equals 4. If the service is
        // missing or of another type, it stays false.
        z = if ((uiModeManager is UiModeManager)) {
            uiModeManager.getCurrentModeType() == 4
        } else {
            false
        }
        this.enabled = z
    }

    constructor(b: Boolean) {
        this.kind = 7
        this.value = DismissStore(0)
        this.enabled = b
    }

    constructor(h: DirectionAlgorithm, z: Boolean) : this(h, 1) {
        this.enabled = z
    }

    /**
     * `enabled` is a reentrancy guard here: it is set while popups are dismissed and the window
     * callback runs, so a nested close call returns early instead of recursing.
     */
    @Override
    public override fun onCloseMenu(menu: MenuBuilder, allMenusClosing: Boolean) {
        if (this.enabled) {
            return
        }
        this.enabled = true
        val holder = this.value as SwitchMapHolder
        holder.decorToolbar.toolbar.dismissPopupMenus()
        holder.windowCallback.onPanelClosed(108, menu)
        this.enabled = false
    }

    constructor(c: Any?, z: Boolean) {
        this.kind = 8
        this.value = c
        this.enabled = z
    }

    /**
     * Needs an instance from the Boolean constructor, whose DismissStore is handed on together
     * with the current `enabled` value.
     */
    @Override
    public override fun createDataSource(): ReplayEventType {
        val dismissStore = value as DismissStore
        return RequestPropertiesDataSource(dismissStore, this.enabled)
    }

    @Override
    public override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
        (this.value as SwitchMapHolder).windowCallback.onMenuOpened(108, menu)
        return true
    }

    /**
     * `enabled` doubles as a "built" latch, so indexes can only be added before buildOnce.
     */
    fun addIndex(i: Int) {
        Checks.checkState(!this.enabled)
        val sparseBooleanArray = this.value as SparseBooleanArray
        sparseBooleanArray.append(i, true)
    }

    /**
     * Flips the latch before building, so a second buildOnce or any later addIndex fails the state
     * check. The group wraps the same array without copying it here.
     */
    fun buildOnce(): FlagGroup {
        Checks.checkState(!this.enabled)
        this.enabled = true
        return FlagGroup(this.value as SparseBooleanArray)
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    /**
     * Needs an instance from the Context constructor, where `enabled` says whether the device is a
     * TV. Width and height start from the display metrics and are replaced only when a TV-specific
     * lookup yields two positive values.
     */
    fun createDeviceInfo(): DeviceInfo {

        val context: Context = value as Context
        var i: Int
        val displayManager =
            context.getSystemService("display") as DisplayManager?
        var i2 = 0
        val isTv: Boolean = enabled
        if (displayManager != null) {
            val displayMetrics = context.resources.displayMetrics
            i2 = displayMetrics.widthPixels
            i = displayMetrics.heightPixels
            // The finer size lookup runs only for TVs with an available display.
            val display = displayManager.getDisplay(0)
            if (display != null && isTv) {
                val point = Point()
                // On newer SDKs the largest supported mode is used directly. Older SDKs first try
                // a system property, then the panel check, and only then the modes.
                if (Build.VERSION.SDK_INT >= 31) {
                    findLargestMode(display, point)
                } else {
                    val property =
                        readSystemProperty(if (Build.VERSION.SDK_INT < 28) "sys.display-size" else "vendor.display-size")
                    // A valid size property skips the Sony panel check
                    run sizeLookup@{
                        if (!TextUtils.isEmpty(property)) {
                            try {
                                // A property such as "3840x2160" splits into ["3840", "2160"] and
                                // sets point to (3840, 2160). Other part counts, non-numbers or
                                // non-positive values leave point at (0, 0).
                                val split = TextUtils.split(property.trim(), "x")
                                if (split.size == 2) {
                                    val parseInt = split[0].toInt()
                                    val parseInt2 = split[1].toInt()
                                    if (parseInt > 0 && parseInt2 > 0) {
                                        point.x = parseInt
                                        point.y = parseInt2
                                        return@sizeLookup
                                    }
                                }
                            } catch (e: NumberFormatException) {
                            }
                        }
                        if ("Sony" == Build.MANUFACTURER && Build.MODEL.startsWith("BRAVIA", false) && context.packageManager
                                .hasSystemFeature("com.sony.dtv.hardware.panel.qfhd")
                        ) {
                            point.x = 3840
                            point.y = 2160
                        }
                    }
                    // Reached when neither the property nor the panel check produced a usable
                    // size.
                    if (point.x <= 0 || point.y <= 0) {
                        findLargestMode(display, point)
                    }
                }
                val i3 = point.x
                if (i3 > 0 && point.y > 0) {
                    i = point.y
                    i2 = i3
                }
            }
        } else {
            // Without a display service both dimensions end up 0.
            i = 0
        }
        var deviceType: DeviceType? = if (isTv) DeviceType.TV else null
        val packageManager: PackageManager = context.packageManager
        val z4 =
            "Amazon".equals(Build.MANUFACTURER, ignoreCase = true)
        val model = Build.MODEL

        // The Fire OS label comes from either the fire_tv feature or an Amazon manufacturer with a
        // model starting with "KF", ignoring case.
        val operatingSystem: String? =
            if (packageManager.hasSystemFeature("amazon.hardware.fire_tv") || (z4 && model != null && model.startsWith("KF", true))) {
                "Fire OS"
            } else {
                null
            }

        val operatingSystemVersion: String?
        if (operatingSystem != null) {
            val sdkInt = Build.VERSION.SDK_INT

            val verStr: String?
            if (sdkInt >= 30) {
                verStr = ">=8"
            } else if (sdkInt >= 28) {
                verStr = "7"
            } else {
                verStr = "6"
            }

            operatingSystemVersion = verStr

            val model2 = Build.MODEL
            val z = z4 && model2 != null && model2.startsWith("KF", true)
            // An Amazon "KF" model is reported as a tablet even when the TV flag set TV earlier.
            // Otherwise the fire_tv feature forces TV.
            if (z) {
                deviceType =
                    DeviceType.Tablet
            } else if (packageManager.hasSystemFeature("amazon.hardware.fire_tv")) {
                deviceType =
                    DeviceType.TV
            }
        } else {
            operatingSystemVersion = null
        }
        val manufacturer = Build.MANUFACTURER
        val deviceModel = Build.MODEL
        // Touched only so that the class gets initialized
        DeviceCache.entries
        // `i` carries the height and `i2` the width, so height is passed before width. The locale
        // is the system one in its toString form, such as "en_US".
        return DeviceInfo(
            manufacturer,
            deviceModel,
            enabled,
            Resources.getSystem().configuration.locale.toString(),
            context.packageName,
            i,
            i2,
            operatingSystem,
            operatingSystemVersion,
            deviceType?.typeName
        )
    }

    fun enable() {
        enabled = true
    }

    /**
     * Scans the first [count] characters for the first strong direction;
     * falls back to [isEnabled] when there is no algorithm or no strong character.
     */
    fun checkDirectionality(count: Int, charSequence: CharSequence?): Boolean {
        // Throws when the text is null, `count` is negative or `count` exceeds the text length, so
        // `count` may be 0 to length.
        if (charSequence == null || count < 0 || charSequence.length - count < 0) {
            throw IllegalArgumentException()
        }
        // With no algorithm stored, `enabled` alone is the answer.
        if ((value as DirectionAlgorithm?) == null) {
            return isEnabled()
        }

        // 0 = right-to-left, 1 = left-to-right, 2 = not yet known
        var state = 2
        var index = 0
        // Stops at the first character that sets a known state. Codes 0, 14 and 15 give 1, codes
        // 1, 2, 16 and 17 give 0, and all others leave the scan going.
        while (index < count && state == 2) {
            val directionality = Character.getDirectionality(charSequence[index])
            TextDirections.primary
            state = when (directionality.toInt()) {
                0 -> 1
                1, 2 -> 0
                14, 15 -> 1
                16, 17 -> 0
                else -> 2
            }
            index++
        }
        // State 0 returns true and state 1 returns false. If no strong character appears within
        // `count`, including `count` 0, the result falls back to `enabled`.
        return if (state != 0) (if (state != 1) isEnabled() else false) else true
    }

    fun disable() {
        enabled = false
    }

    fun reset() {
        enabled = false
    }

    companion object {
        @JvmStatic
        fun readSystemProperty(s: String): String {
            var str: String
            try {
                val cls = Class.forName("android.os.SystemProperties")
                val method = cls.getMethod("get", String::class.java)
                str = method.invoke(cls.javaClass, s) as String
            } catch (e: Exception) {
                SentryLogcatAdapter.e("R2.c", "Failed to read system property $s", e)
                str = ""
            }
            return str
        }

        @JvmStatic
        fun findLargestMode(defaultDisplay: Display, point: Point) {

            val supportedModes: Array<Display.Mode> = defaultDisplay.supportedModes
            if (supportedModes.isNotEmpty()) {
                for (mode in supportedModes) {
                    if (mode.physicalWidth > point.x) {
                        point.x = mode.physicalWidth
                        point.y = mode.physicalHeight
                    }
                }
            }
        }
    }

    fun writeRawString(v: String) {
        val buffer = this.value as JsonCharBuffer
        buffer.append(v)
    }

    /**
     * The number writers widen to Long and append its decimal text, so a byte of -5 appends "-5".
     */
    fun writeShort(s: Short) {
        val buffer = this.value as JsonCharBuffer
        buffer.append(s.toLong().toString())
    }

    fun writeInt(i: Int) {
        val buffer = this.value as JsonCharBuffer
        buffer.append(i.toLong().toString())
    }

    fun writeLong(j: Long) {
        val buffer = this.value as JsonCharBuffer
        buffer.append(j.toString())
    }

    fun writeByte(b: Byte) {
        val buffer = this.value as JsonCharBuffer
        buffer.append(b.toLong().toString())
    }

    /**
     * Capacity is ensured before writing because the write goes straight into the array at `size`,
     * which is then advanced by one.
     */
    fun writeChar(c: Char) {
        val buffer = this.value as JsonCharBuffer
        buffer.ensureCapacity(buffer.size, 1)
        (buffer.array as CharArray)[buffer.size++] = c
    }

    /**
     * Writes [value] in double quotes, escaping characters marked in the escape table.
     */
    fun writeQuoted(value: String) {
        val buffer = this.value as JsonCharBuffer
        buffer.ensureCapacity(buffer.size, value.length + 2)
        val array = buffer.array as CharArray
        val start = buffer.size
        val contentStart = start + 1
        array[start] = '"'
        val length = value.length
        value.toCharArray(array, contentStart, 0, length)
        // For example, with `size` 5 and "ab", the opening quote goes at 5, the text at 6–7,
        // `contentEnd` is 8, the closing quote lands at 8 and `size` becomes 9.
        val contentEnd = length + contentStart
        var index = contentStart
        while (index < contentEnd) {
            val ch = array[index]
            val markers = JsonEscapes.escapeMarkers
            if (ch.code >= markers.size || markers[ch.code].toInt() == 0) {
                index++
                continue
            }
            // Slow path: rewrite the rest of the string with escapes
            val valueLength = value.length
            // Restarts at the first flagged character (`index - contentStart`) and overwrites the
            // array in place from `index`, keeping the characters already copied before it.
            for (charIndex in index - contentStart until valueLength) {
                // Capacity can grow while escaping, so the array is fetched again after every
                // ensureCapacity instead of reusing `array`.
                buffer.ensureCapacity(index, 2)
                val charAt = value[charIndex]
                val charMarkers = JsonEscapes.escapeMarkers
                var next: Int
                if (charAt.code < charMarkers.size) {
                    val marker = charMarkers[charAt.code]
                    if (marker.toInt() != 0) {
                        // Marker 1 means the replacement comes from the string table. Any other
                        // nonzero marker is itself the character written after a backslash.
                        if (marker.toInt() == 1) {
                            val escaped = JsonEscapes.escapeStrings[charAt.code]!!
                            buffer.ensureCapacity(index, escaped.length)
                            val target = buffer.array as CharArray
                            escaped.toCharArray(target, index, 0, escaped.length)
                            index = escaped.length + index
                            buffer.size = index
                            continue
                        }
                        val target = buffer.array as CharArray
                        target[index] = '\\'
                        target[index + 1] = marker.toInt().toChar()
                        index += 2
                        buffer.size = index
                        continue
                    }
                    val target = buffer.array as CharArray
                    next = index + 1
                    target[index] = charAt
                } else {
                    val target = buffer.array as CharArray
                    next = index + 1
                    target[index] = charAt
                }
                index = next
            }
            // `size` is moved past the closing quote only here, after all escapes are written.
            buffer.ensureCapacity(index, 1)
            (buffer.array as CharArray)[index] = '"'
            buffer.size = index + 1
            return
        }
        array[contentEnd] = '"'
        buffer.size = contentEnd + 1
    }

    /**
     * Only kind 8 gets a custom text: "FALL_THROUGH" when `enabled`, otherwise the stored value's
     * text, or "null" when no value is stored.
     */
    override fun toString(): String {
        return if (kind == 8) {
            if (enabled) "FALL_THROUGH" else value.toString()
        } else {
            super.toString()
        }
    }

    /**
     * The first entry to claim a key keeps it. For example, adding A with keys {x, y} and then B
     * with keys {y, z} maps x and y to A and z to B.
     */
    fun putAllAbsent(entry: RegistryEntry) {
        for (str in entry.keys() as Collection<String>) {
            val hashMap = value as HashMap<String, RegistryEntry>
            if (!hashMap.containsKey(str)) {
                hashMap.put(str, entry)
            }
        }
    }

    fun onInit() {}

    fun onRelease() {}

    /**
     * `enabled` marks failed initialization, and then every event is skipped. Any Throwable from
     * the transport is caught and logged, so sending never throws to the caller.
     */
    fun sendBillingEvent(billingEvent: zzhe) {
        if (enabled) {
            zzb.zzk("BillingLogger", "Skipping logging since initialization failed.")
            return
        }
        try {
            val transport = value as Transport<zzhe>
            transport.send(Event.ofData(billingEvent))
            return
        } catch (e: Throwable) {
            zzb.zzk("BillingLogger", "logging failed.")
            return
        }
    }
}
