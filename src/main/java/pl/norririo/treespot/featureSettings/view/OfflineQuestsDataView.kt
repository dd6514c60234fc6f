package pl.norririo.treespot.featureSettings.view

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView

/** The quests' offline data panel: the app has no quests, so it stays an empty card, shown only where quests are enabled. */
class OfflineQuestsDataView(context: Context, attributeSet: AttributeSet?) : CardView(context, attributeSet)
