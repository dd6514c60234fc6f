/*
 * Declares the loading of the points-acquired history as one suspending call yielding the history
 * or an HttpError.
 */
package pl.norririo.treespot.featureUser.account.history

import com.github.michaelbull.result.Result

import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.treespot.featureUser.account.points.PointsAcquiredHistory

interface PointsAcquiredHistoryRepository {

    suspend fun getAll(): Result<PointsAcquiredHistory, HttpError>
}
