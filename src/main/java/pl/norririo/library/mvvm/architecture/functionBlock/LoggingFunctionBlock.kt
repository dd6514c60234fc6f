package pl.norririo.library.mvvm.architecture.functionBlock

/** Runs each tagged function once (e.g. a screen's first load), logging what it runs and skips. */
open class LoggingFunctionBlock(private val logger: FunctionBlockScopeLogger = FunctionBlockScopeLogger()) {

    /** Tags whose function has completed; a subclass clears it to allow running them again. */
    protected val executedTags: MutableSet<String> = mutableSetOf()

    /** Runs [function] unless a function with [tag] already completed; a function that throws may run again. */
    @Synchronized
    fun executeOnce(tag: String, function: () -> Unit) {
        if (tag in executedTags) {
            logger.skipped(tag)
            return
        }
        function()
        executedTags += tag
        logger.executed(tag)
    }
}

class FunctionBlockScopeLogger {

    fun executed(tag: String) = log("Executed $tag")

    fun skipped(tag: String) = log("Skipped $tag")

    private fun log(message: String) = println("FunctionBlockScope|     $message")
}
