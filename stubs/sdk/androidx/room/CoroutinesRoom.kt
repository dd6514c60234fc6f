/*
 * STAND-IN for androidx.room:room-ktx's CoroutinesRoom (room-ktx isn't served; room-runtime 2.3.0 is).
 * Only what Room's generated DAOs call: a query or write run off the main thread, and a Flow that runs
 * its query again each time Room's InvalidationTracker reports a change to one of its tables.
 */
package androidx.room

import android.os.CancellationSignal
import java.util.concurrent.Callable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class CoroutinesRoom private constructor() {
    companion object {
        @JvmStatic
        suspend fun <R> execute(db: RoomDatabase, inTransaction: Boolean, callable: Callable<R>): R =
            withContext(Dispatchers.IO) { callable.call() }

        @JvmStatic
        suspend fun <R> execute(
            db: RoomDatabase,
            inTransaction: Boolean,
            cancellationSignal: CancellationSignal?,
            callable: Callable<R>
        ): R = execute(db, inTransaction, callable)

        @JvmStatic
        fun <R> createFlow(db: RoomDatabase, inTransaction: Boolean, tableNames: Array<String>, callable: Callable<R>): Flow<R> =
            flow {
                val changes = Channel<Unit>(Channel.CONFLATED)
                val observer = object : InvalidationTracker.Observer(tableNames) {
                    override fun onInvalidated(tables: MutableSet<String>) {
                        changes.trySend(Unit)
                    }
                }
                changes.trySend(Unit)
                db.invalidationTracker.addObserver(observer)
                try {
                    for (change in changes) emit(callable.call())
                } finally {
                    db.invalidationTracker.removeObserver(observer)
                }
            }.flowOn(Dispatchers.IO)
    }
}
