/*
 * Runs SQL statements and transactions on one DatabaseConnection, serving it as both a
 * transactional connection and a raw connection source. runTransaction picks a begin call by
 * TransactionMode, then runs the block in a ConnectionTransactionScope. The transaction is marked
 * successful only if the block returns, and it is ended in a finally block.
 */
package unnamed

class TransactionRunner(val database: DatabaseConnection) : TransactionalConnection, RawConnectionSource {

    /**
     * use closes the prepared statement when block returns or throws, so block must not keep the
     * statement.
     */
    override suspend fun <R> runWithDatabase(sql: String, block: (DatabaseStatement) -> R): R =
        database.prepare(sql).use { block(it) }

    override fun getDatabaseHolder(): SqlConnection = database

    override suspend fun isInTransaction(): Boolean =
        database.db.inTransaction()

    override suspend fun <R> runTransaction(
        type: TransactionMode,
        block: suspend (ConnectionTransactionScope) -> R
    ): R = type.runTransactionBlock(block)

    suspend fun <R> TransactionMode.runTransactionBlock(block: suspend (ConnectionTransactionScope) -> R): R {
        val db = database.db
        db.inTransaction()
        when (this) {
            TransactionMode.Deferred -> {
                // begin through the database session with mode 0 when the reflected methods are available
                if (FrameworkDatabase.beginMethod.value != null && FrameworkDatabase.sessionMethod.value != null) {
                    val beginMethod = FrameworkDatabase.beginMethod.value!!
                    val sessionMethod = FrameworkDatabase.sessionMethod.value!!
                    // checkNotNull throws IllegalStateException on a null session before any
                    // transaction has begun, so nothing needs ending.
                    val session = checkNotNull(sessionMethod.invoke(db.database))
                    beginMethod.invoke(session, 0, null, 0, null)
                } else {
                    db.beginTransaction()
                }
            }
            // Immediate uses the non-exclusive begin, while Exclusive and the Deferred fallback
            // both use the plain begin.
            TransactionMode.Immediate -> db.beginTransactionNonExclusive()
            TransactionMode.Exclusive -> db.beginTransaction()
        }

        try {
            val result = block(ConnectionTransactionScope(this@TransactionRunner, 1))
            // Reached only when block returns normally; an exception skips it and goes straight to
            // endTransaction.
            db.setTransactionSuccessful()
            return result
        } finally {
            // Begin is outside the try, so a failing begin never reaches this end call.
            db.endTransaction()
            db.inTransaction()
        }
    }
}
