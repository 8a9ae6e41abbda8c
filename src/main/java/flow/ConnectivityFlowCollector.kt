package flow

import source.SourceEvent

/** Builds the suspend block that hands [onSourceChanged] to the owner's handler. */
fun ConnectivityOwner.collectConnectivity(onSourceChanged: SourceEvent): suspend (Any?) -> Any? = {
    handler.handle(onSourceChanged)
}
