package pl.norririo.treespot.treespotCommon.language

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock

// Runs each tagged function once, and once more after the user changes the language, so that a screen's
// data is loaded again in the new language.
class LanguageFunctionBlock(
    scope: CoroutineScope,
    logger: FunctionBlockScopeLogger = FunctionBlockScopeLogger()
) : LoggingFunctionBlock(logger) {

    init {
        LanguageManager.data.onEach { synchronized(this) { executedTags.clear() } }.launchIn(scope)
    }
}
