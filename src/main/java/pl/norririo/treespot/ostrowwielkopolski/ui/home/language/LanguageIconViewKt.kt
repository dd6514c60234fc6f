/*
 * Maps each Language to its flag drawable, wrapped as a Photo resource. LanguageIconView and
 * LanguageView use it to show flags, and JvmName fixes the generated class name.
 */
@file:JvmName("LanguageIconViewKt")

package pl.norririo.treespot.ostrowwielkopolski.ui.home.language

import pl.norririo.library.kotlinUtils.languages.Language
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.ostrowwielkopolski.R

fun Language.initIcons(): Photo = let {
    Photo.Resource(
            when (it) {
                Language.POLISH -> R.drawable.flag_pl
                Language.ENGLISH -> R.drawable.flag_en
                Language.FRENCH -> R.drawable.flag_fr
                Language.GERMAN -> R.drawable.flag_de
                Language.ITALIAN -> R.drawable.flag_it
                Language.CZECH -> R.drawable.flag_cz
                Language.SLOVAK -> R.drawable.flag_sk
                Language.RUSSIAN -> R.drawable.flag_ru
                Language.LITHUANIAN -> R.drawable.flag_lt
                Language.ROMANIAN -> R.drawable.flag_ro
                Language.UKRAINIAN -> R.drawable.flag_ua
            }
    )
}
