package pl.norririo.framework.user_suggestions

import org.koin.core.module.Module
import org.koin.dsl.module

// The user-suggestions feature's Koin module; the app loads it with its others.
fun UserSuggestionsModule(): Module = module { }
