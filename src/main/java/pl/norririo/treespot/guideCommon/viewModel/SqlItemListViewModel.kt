/*
 * Keeps a list of item modifiers in LiveData and reloads items whenever that list changes.
 * loadWithModifiers and onQuery clean the list and publish it. The init observer reacts to each
 * published list by launching the subclass's executeLoadWithModifiers. loadItemsAsync runs the
 * subclass's loadItems on the IO dispatcher.
 */
package pl.norririo.treespot.guideCommon.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pl.norririo.library.architecture.disptacher.DispatcherProvider
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder
import pl.norririo.treespot.guideCommon.item.BaseItem
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.treespotCommon.language.LanguageFunctionBlock

abstract class SqlItemListViewModel<ItemType : BaseItem, SqlType : SqlBuilder> : BaseCoroutineViewModel() {

    private val blockScope = LanguageFunctionBlock(this, FunctionBlockScopeLogger())


    private val mutableItemModifierData = MutableLiveData<List<ItemModifier>?>()

    val itemModifierData: LiveData<List<ItemModifier>?> = mutableItemModifierData

    init {
        // Each published list launches a new coroutine. Nothing here cancels an earlier one, so
        // loads can overlap.
        mutableItemModifierData.observeSkipNull(this) {
            launch {
                executeLoadWithModifiers(it)
            }
        }
    }


    /**
     * This is an empty list until a modifier list has been published.
     */
    val currentModifiers: List<ItemModifier>
        get() = itemModifierData.value ?: emptyList()

    protected abstract suspend fun executeLoadWithModifiers(modifiers: List<ItemModifier>)

    protected abstract suspend fun loadItems(sql: RawSql)

    abstract fun createNewSqlBuilder(): SqlType

    abstract fun getDefaultModifiers(): List<ItemModifier>

    /**
     * Returns the Job, so callers can wait on the load or cancel it.
     */
    protected fun loadItemsAsync(sql: RawSql): Job {
        return launch(DispatcherProvider.IO) {
            loadItems(sql)
        }
    }

    fun loadWithModifiers(vararg modifiers: ItemModifier) {
        loadWithModifiers(modifiers.toList())
    }

    fun loadWithModifiers(modifiers: List<ItemModifier>) {
        modifiers
            .removeDuplicatesAndInvalid()
            .let {
                println("SqlItemListViewModel|   Loading with $it")
                // LiveData's value setter must be called on the main thread, so these overloads
                // must be called there as well.
                mutableItemModifierData.value = it
            }
    }


    /**
     * Reversing before distinct keeps the last of each group of equal modifiers, and reversing
     * back restores the order. For example, [A, B, A'] with A equal to A' gives [B, A']. Invalid
     * modifiers are dropped.
     */
    private fun List<ItemModifier>.removeDuplicatesAndInvalid(): List<ItemModifier> {
        return reversed()
            .distinct()
            .filter {
                it.isValid()
            }
            .reversed()
    }

    fun executeOnce(tag: String, lambda: () -> Unit) {
        blockScope.executeOnce(tag, lambda)
    }

    /**
     * Replaces any Name modifiers with one for the query, which goes last while the other
     * modifiers keep their positions. An empty query only removes them.
     */
    fun onQuery(query: String) {
        val modifiers = currentModifiers
            .filterNot {
                it is ItemModifier.Name
            }.toMutableList()

        if (query.isNotEmpty()) {
            modifiers += ItemModifier.Name(query)
        }
        loadWithModifiers(
            modifiers
        )
    }

}
