package pl.norririo.library.coroutinePush.logger.exception

import pl.norririo.library.coroutinePush.event.PushEvent

/** The push server refused to register the token (or to refresh it). */
class RegisterException(token: String, errorBody: String) :
    Exception("Push server refused token $token: $errorBody")

class EventSubscribeException(pushEvent: PushEvent, errorBody: String) :
    Exception("Push server refused to subscribe ${pushEvent.value}: $errorBody")

class EventUnSubscribeException(pushEvent: PushEvent, errorBody: String) :
    Exception("Push server refused to unsubscribe ${pushEvent.value}: $errorBody")
