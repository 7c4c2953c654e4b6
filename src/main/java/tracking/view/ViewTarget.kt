package tracking.view

import android.view.View
import java.lang.ref.WeakReference

/**
 * A view found as a target, with flags that exclude it from click detection.
 *
 * @param view The view which is referenced by the [ViewTarget].
 * @param className The class name of the view (if available).
 * @param resourceName The resource name of the view (if available).
 * @param tag The tag of the view (if available).
 * @param text The text of the view (if available).
 * @param source The source of the target.
 * @param hierarchy The hierarchy of the view (if available).
 * @param ampIgnoreRageClick If true, this target is ignored for rage click detection.
 * @param ampIgnoreDeadClick If true, this target is ignored for dead click detection.
 */
internal data class ViewTarget internal constructor(
  public val view: View?,
  public val className: String?,
  public val resourceName: String?,
  public val tag: String?,
  public val text: String?,
  public val source: String,
  public val hierarchy: String?,
  public val ampIgnoreRageClick: Boolean,
  public val ampIgnoreDeadClick: Boolean,
) {
  /**
   * Holds the view weakly so this target does not keep it alive; the public view property still
   * holds a strong reference.
   */
  private val _view = WeakReference(view)

  /**
   * Prints the strong view property under the name _view, not the weak reference.
   */
  override fun toString(): String = "ViewTarget(" +
    "_view=$view, " +
    "className=$className, " +
    "resourceName=$resourceName, " +
    "tag=$tag, " +
    "text=$text, " +
    "source=$source, " +
    "hierarchy=$hierarchy, " +
    "ampIgnoreRageClick=$ampIgnoreRageClick, " +
    "ampIgnoreDeadClick=$ampIgnoreDeadClick" +
    ")"
}
