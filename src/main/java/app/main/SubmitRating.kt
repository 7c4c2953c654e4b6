/*
 * Main event carrying the Rating a user submitted.
 */
package app.main

import app1001.common.domain.model.rating.Rating

data class SubmitRating(val rating: Rating) : MainEvent
