package cast

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity

/**
 * The expanded cast controls (the Cast framework's expanded controller), opened from the cast bar
 * and the cast notification; CastOptionsProvider names it.
 */
open class BaseCastExpandedActivity : ExpandedControllerActivity()
