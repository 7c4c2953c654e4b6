/*
 * Decides whether one-time analytics events should fire, keeping one flag per event in a private
 * preferences file. Each flag reads as true until its first check sets it to false. Every log
 * method reads its flag, clears it, and only then invokes the callback. As a result, the callback
 * runs at most once until clearUserData wipes the file and puts every flag back to its default.
 */
package app1001.common.data.local.datasource

import datasource.AnalyticsDataSourceHelper

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import app1001.common.domain.model.subscription.PremiumContentType
import app1001.common.domain.model.subscription.isFree

class LocalAnalyticsDataSourceHelperImpl(private val applicationContext: Context): AnalyticsDataSourceHelper {
    private val sharedPreferences: SharedPreferences =
        applicationContext.getSharedPreferences("events_helper_prefs", Context.MODE_PRIVATE)

    companion object {
        private const val IS_FIRST_APP_LAUNCH = "IS_FIRST_APP_LAUNCH"
        private const val IS_SUPER_CELL = "IS_SUPER_CELL"
        private const val FIRST_START_WATCH_AFTER_SUBSCRIBING = "FIRST_START_WATCH_AFTER_SUBSCRIBING"
        private const val FIRST_OPENED_MAIN_SCREEN = "FIRST_OPENED_MAIN_SCREEN"
    }

    override suspend fun clearUserData() {
        sharedPreferences.edit{clear()}
    }

    override suspend fun logAppLaunchIfFirst(callback: () -> Unit) {
        // A missing key reads as true, so the first call after install, or after clearUserData,
        // fires the callback.
        val isFirstLaunch: Boolean = sharedPreferences.getBoolean(IS_FIRST_APP_LAUNCH, true)
        sharedPreferences.edit { putBoolean(IS_FIRST_APP_LAUNCH, false) }
        if (isFirstLaunch) callback.invoke()
    }

    override suspend fun logFirstStartWatchEvent(userSubscriptionType: Int, premiumContentType: PremiumContentType, callback: () -> Unit){
        // Plays by free users or of free content leave the flag untouched, so the event still
        // fires on the first later play where neither is free.
        if(!userSubscriptionType.isFree() && !premiumContentType.isFree()) {
            val isFirstStartWatch: Boolean = sharedPreferences.getBoolean(FIRST_START_WATCH_AFTER_SUBSCRIBING, true)
            sharedPreferences.edit { putBoolean(FIRST_START_WATCH_AFTER_SUBSCRIBING, false) }
            if (isFirstStartWatch) callback.invoke()
        }
    }

    override suspend fun logMainScreenEvent(callback: () -> Unit){
        val isFirstOpened: Boolean = sharedPreferences.getBoolean(FIRST_OPENED_MAIN_SCREEN, true)
        sharedPreferences.edit { putBoolean(FIRST_OPENED_MAIN_SCREEN, false) }
        if (isFirstOpened) callback.invoke()
    }
}
