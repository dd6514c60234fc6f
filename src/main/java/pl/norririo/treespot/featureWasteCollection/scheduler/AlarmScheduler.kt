/*
 * Contract for arming and cancelling the reminder alarm.
 */
package pl.norririo.treespot.featureWasteCollection.scheduler

interface AlarmScheduler {


    fun schedule()
    fun cancel()
}
