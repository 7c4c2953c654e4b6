/*
 * The overlay counterpart of the linear Ad, without duration, skip offset, tracking pixels or a
 * click callback.
 */
package ads2

/**
 * A non-linear (overlay) ad: its size, media and click-through url; id and urls may be null.
 */
interface NonLinearAd {
    val width: Int
    val height: Int
    val isLinear: Boolean
    val id: String?
    val mediaFileUrl: String?
    val clickThroughUrl: String?
    val data: AdSize?
}
