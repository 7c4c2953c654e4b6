/*
 * Groups static helpers: label lookup for labelled items and player tracks, a check of layout
 * constraints against Integer.MAX_VALUE per scroll orientation, float-array resizing, rebuilding
 * an AccessToken from JSON, SVG path parsing, and reading the current access token. The path
 * helpers form a chain: createPath calls parsePathNodes, which splits the string at command
 * letters and uses resizeFloatArray to trim each command's number list. The object holds no state
 * of its own, so the helpers can be called in any order.
 */
package app.drm3

import Oa.I_2
import android.graphics.Path
import com.bitmovin.player.api.media.LabelingConfig
import com.bitmovin.player.api.media.Track
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.source.SourceConfig
import com.facebook.AccessToken
import app.content.LabeledItem
import org.json.JSONObject
import quality.QualityOption
import tracks.TrackOption
import u1.i_2
import java.util.Date

object GeneralUtils {
    /**
     * Takes the label from a LabeledItem or from the c member of a Track, and throws
     * IllegalArgumentException for any other argument. The returned label is the same whether or
     * not a config is passed.
     */
    fun resolveLabel(config: SourceConfig?, o: Any): String {
        val label: String = when (o) {
            is LabeledItem -> o.getLabel()
            is Track -> o.c
            else -> throw IllegalArgumentException("The argument is not of the right type")
        }
        if (config != null) {
            // the labeling config is only checked for presence here
            val j: LabelingConfig = config.j
            if (o is AudioTrack) {
                j.javaClass
            }
            if (o is SubtitleTrack) {
                j.javaClass
            }
            if (o is QualityOption) {
                j.javaClass
            }
            if (o is TrackOption) {
                j.javaClass
            }
        }
        return label
    }

    /**
     * Fails through check with IllegalStateException when the constraint value read for the
     * orientation equals Integer.MAX_VALUE. Vertical uses one accessor and every other orientation
     * uses the other.
     */
    fun verifyScrollConstraints(constraints: Long, orientation: y.X_2) {
        if (orientation == y.X_2.Vertical) {
            check(c1.a_2.g(constraints) != Integer.MAX_VALUE) { "Vertically scrollable component was measured with an infinity maximum height " + "constraints, which is disallowed. One of the common reasons is nesting layouts " + "like LazyColumn and Column(Modifier.verticalScroll()). " + "If you want to add a header before the list of items please add a header as a " + "separate item() before the main items() inside the LazyColumn scope. " + "There are could be other reasons for this to happen: your ComposeView " + "was added into a LinearLayout with some weight, you applied " + "Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. " + "Please try to remove the source of infinite constraints in the hierarchy " + "above the scrolling container." }
        } else {
            check(c1.a_2.h(constraints) != Integer.MAX_VALUE) { "Horizontally scrollable component was measured with an infinity maximum width " + "constraints, which is disallowed. One of the common reasons is nesting layouts " + "like LazyRow and Row(Modifier.horizontalScroll()). " + "If you want to add a header before the list of items please add a header as a " + "separate item() before the main items() inside the LazyRow scope. " + "There are could be other reasons for this to happen: your ComposeView " + "was added into a LinearLayout with some weight, you applied " + "Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. " + "Please try to remove the source of infinite constraints in the hierarchy " + "above the scrolling container." }
        }
    }

    /**
     * Utility function for resizing float arrays.
     */
    fun resizeFloatArray(newLength: Int, source: FloatArray): FloatArray {
        // A negative length is rejected before anything is allocated.
        if (newLength < 0) {
            throw IllegalArgumentException()
        }
        val length: Int = source.size
        if (length < 0) {
            throw ArrayIndexOutOfBoundsException()
        }
        // Copies min(newLength, old length) elements, so shrinking truncates and growing pads with
        // zeros: newLength 2 on [1,2,3] gives [1,2], and newLength 4 gives [1,2,3,0].
        val min: Int = Math.min(newLength, length)
        val result = FloatArray(newLength)
        System.arraycopy(source, 0, result, 0, min)
        return result
    }

    /**
     * Creates an AccessToken from its JSON form.
     *
     * @param jsonObject A JSON object representing the access token.
     * @return The AccessToken that was created.
     */
    fun parseAccessToken(jsonObject: JSONObject): AccessToken {
        // The version is checked before any other field is read; any missing required key makes
        // the getInt, getString, getLong or getJSONArray call throw JSONException.
        val version = jsonObject.getInt("version")
        if (version > 1) {
            // Future AccessToken version, can't interpret
            throw za.f_2("Unknown AccessToken serialization format.")
        }
        val token = jsonObject.getString("token")
        val expiresAt = jsonObject.getLong("expires_at")
        // Timestamps are stored as epoch milliseconds, which is what Date(long) takes.
        val date1 = Date(expiresAt)
        val permissionsArray = jsonObject.getJSONArray("permissions")
        val declinedPermissionsArray = jsonObject.getJSONArray("declined_permissions")
        // Expired permissions are optional and become an empty list when absent, unlike the two
        // required arrays.
        val expiredPermissionsArray = jsonObject.optJSONArray("expired_permissions")
        val lastRefresh = jsonObject.getLong("last_refresh")
        val date2 = Date(lastRefresh)
        val accessTokenSource = jsonObject.getString("source")
        val source = za.c_2.valueOf(accessTokenSource)
        val applicationId = jsonObject.getString("application_id")
        val userId = jsonObject.getString("user_id")
        // A missing data access expiration time defaults to 0, giving a Date at the epoch.
        val dataAccessExpirationTime = jsonObject.optLong("data_access_expiration_time", 0)
        val date3 = Date(dataAccessExpirationTime)
        // With a null fallback, an absent graph_domain yields null rather than an empty string.
        val graphDomain = jsonObject.optString("graph_domain", null)
        return AccessToken(
            token,
            applicationId,
            userId,
            I_2.D(permissionsArray),
            I_2.D(declinedPermissionsArray),
            if (expiredPermissionsArray == null) ArrayList() else I_2.D(expiredPermissionsArray),
            source,
            date1,
            date2,
            date3,
            graphDomain)
    }

    /**
     * @param s the path string in SVG
     * @return an array of PathDataNode objects
     * a utility function for converting the path string into a list of PathDataNode objects
     */
    fun parsePathNodes(s: String): Array<i_2> {
        // Splits the string into segments that each start at a command letter, then turns each
        // segment into a node holding that letter and its numbers. For example "M1,2L3-4z" gives
        // M[1,2], L[3,-4] and z[].
        val list = ArrayList<i_2>()
        var start = 0
        // end starts one past start so the command letter at start is not taken as the next
        // boundary.
        var end = 1
        while (end < s.length) {
            // move on to the next command letter; 'e' and 'E' belong to numbers
            while (end < s.length) {
                val c = s[end]
                // Each product is ≤ 0 exactly when c lies between 'A' and 'Z' or between 'a' and
                // 'z', inclusive.
                if (((c - 'Z') * (c - 'A') <= 0 || (c - 'z') * (c - 'a') <= 0) && c != 'e' && c != 'E') {
                    break
                }
                end++
            }
            // Trimming drops spaces around the segment, so a blank segment adds no node.
            val trim = s.substring(start, end).trim()
            if (trim.isNotEmpty()) {
                val fs: FloatArray
                val char = trim[0]
                // Close-path commands carry no numbers.
                if (char == 'z' || char == 'Z') {
                    fs = FloatArray(0)
                } else {
                    fs = try {
                        // Sized to the segment length, which bounds how many numbers it can hold;
                        // resizeFloatArray later trims it to count.
                        val values = FloatArray(trim.length)
                        val length = trim.length
                        var count = 0
                        // Starting at 1 skips the command letter.
                        var position = 1
                        while (position < length) {
                            // These flags are reset for each number that is scanned.
                            var afterExponent = false
                            var seenDot = false
                            var endOfNumber = false
                            var nextStartsHere = false
                            var index = position
                            while (index < trim.length) {
                                val c = trim[index]
                                if (c != ' ') {
                                    if (c != 'E' && c != 'e') {
                                        when (c) {
                                            ',' -> {
                                                afterExponent = false
                                                endOfNumber = true
                                            }
                                            '-' -> {
                                                // a minus sign not following an exponent starts a new number
                                                if (index != position && !afterExponent) {
                                                    afterExponent = false
                                                    endOfNumber = true
                                                    nextStartsHere = true
                                                } else {
                                                    afterExponent = false
                                                }
                                            }
                                            '.' -> {
                                                // a second dot starts a new number
                                                if (!seenDot) {
                                                    afterExponent = false
                                                    seenDot = true
                                                } else {
                                                    afterExponent = false
                                                    endOfNumber = true
                                                    nextStartsHere = true
                                                }
                                            }
                                            else -> afterExponent = false
                                        }
                                    } else {
                                        // An exponent marker lets the next minus stay inside the
                                        // number, so "1e-5" is read as one value.
                                        afterExponent = true
                                    }
                                } else {
                                    afterExponent = false
                                    // A space ends the current number just as a comma does.
                                    endOfNumber = true
                                }
                                if (endOfNumber) {
                                    break
                                }
                                index++
                            }
                            // Empty spans add no value, such as the one a space leaves right after
                            // a comma in "1, 2".
                            if (position < index) {
                                values[count] = trim.substring(position, index).toFloat()
                                count++
                            }
                            // When a minus or a second dot ended the number, that character begins
                            // the next one, so position stays on it: "0.5.5" yields 0.5 and .5.
                            if (nextStartsHere) {
                                position = index
                            } else {
                                position = index + 1
                            }
                        }
                        resizeFloatArray(count, values)
                    } catch (e: NumberFormatException) {
                        // A malformed number is rethrown with the offending segment in the
                        // message.
                        throw RuntimeException("error in parsing \"$trim\"", e)
                    }
                }
                val char2 = trim[0]
                list.add(i_2(char2, fs))
            }
            // The next segment starts at the letter that ended this one.
            start = end
            end++
        }
        // A last command letter left over when the loop ends, like the final z in the example, is
        // added with no numbers; a one-letter string such as "z" takes only this path.
        if (end - start == 1 && start < s.length) {
            val char = s[start]
            val fs2 = FloatArray(0)
            list.add(i_2(char, fs2))
        }
        return list.toTypedArray()
    }

    /**
     * create Path (android.graphics) from String (SVG path data)
     * @param s SVG path data string
     */
    fun createPath(s: String): Path {
        // Errors from parsePathNodes propagate unwrapped, because only failures from i_2.b are
        // rewrapped with the whole string.
        val path = Path()
        val parseNodes = parsePathNodes(s)
        try {
            i_2.b(parseNodes, path)
        } catch (e: RuntimeException) {
            throw RuntimeException("Error in parsing $s", e)
        }
        return path
    }

    /**
     * Copies each of the given path nodes.
     */
    fun copyPathNodes(nodes: Array<i_2>): Array<i_2> {
        // Builds a new array of the same size, with each element made by the i_2 constructor from
        // the node at the same index.
        return Array(nodes.size) { i_2(nodes[it]) }
    }

    /**
     * @return the current access token, if any
     */
    fun getCurrentAccessToken(): AccessToken? {
        return za.b_2.f.s().c
    }

    /**
     * @return true if there is a current access token that has not expired.
     */
    fun isCurrentAccessTokenValid(): Boolean {
        val accessToken = za.b_2.f.s().c
        // Date.after is strict, so a token whose a value equals the current time still counts as
        // valid.
        return accessToken != null && !Date().after(accessToken.a)
    }

    fun logLookupLocation(tracker: yd.b_2, from: yd.a_2, scopeOwner: qd.E_2, name: Od.f_2) {
        // The cast throws ClassCastException for any scopeOwner that is not a descriptors.D_2.
        val targetScope = (scopeOwner as descriptors.D_2).f.b()
        name.b()
    }
}
