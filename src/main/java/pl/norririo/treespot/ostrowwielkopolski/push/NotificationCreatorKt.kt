/*
 * Helpers that pack a TreespotCode and its title into intent extras, and that give a missing push
 * title as an empty string.
 */
@file:JvmName("NotificationCreatorKt")

package pl.norririo.treespot.ostrowwielkopolski.push

import android.content.Intent
import pl.norririo.library.android_utils_library.putTitle
import pl.norririo.library.coroutinePush.pushMessage.PushMessage
import pl.norririo.treespot.guideCommon.code.TreespotCode
import java.util.UUID

internal fun Intent.put(code: TreespotCode, message: String){
    putExtras(code.toBundle().putTitle(message))
    // A unique action makes each intent distinct under Intent.filterEquals, so a PendingIntent
    // built with request code 0 carries these extras instead of reusing an older one.
    action = UUID.randomUUID().toString()
}

fun PushMessage.getPushTitle() = title ?: ""
