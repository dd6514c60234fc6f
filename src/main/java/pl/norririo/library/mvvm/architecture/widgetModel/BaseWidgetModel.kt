package pl.norririo.library.mvvm.architecture.widgetModel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.CoroutineScope

/** The model of a widget inside a screen: a main-thread scope cancelled when [lifecycleOwner] is destroyed. */
abstract class BaseWidgetModel(lifecycleOwner: LifecycleOwner) : CoroutineScope by lifecycleOwner.lifecycle.coroutineScope
