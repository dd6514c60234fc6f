package pl.norririo.framework.core.taskSystem

import java.io.Serializable

// Names a kind of background work; handed to the task service in a bundle.
interface ServiceTask : Serializable
