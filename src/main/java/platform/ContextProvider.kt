package platform

import android.content.Context

/** Gives code outside the UI the application [Context]. */
class ContextProvider(val context: Context)
