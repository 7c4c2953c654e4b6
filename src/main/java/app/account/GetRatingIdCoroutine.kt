/*
 * Looks up a rating id on the IO dispatcher, so any thrown failure ends up in the Result.
 */
package app.account

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun UserDataRepository.getRatingId(
    itemId: String,
    name: String,
    date:  String,
    description: String
): Result<String?> =
    withContext(Dispatchers.IO) {
        runCatchingWithLog {
            // The settings service is lazily created on first access. The item id is sent as the
            // dimension, and a missing rating wrapper or id gives null rather than a failure.
            lazySettingsService.value
                .fetchRatingId(
                    dimension = itemId,
                    name = name,
                    date = date,
                    description = description
                )
                .ratingId
                ?.ratingId
        }
    }
