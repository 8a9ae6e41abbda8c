package events

/** A compass screen has started (come into view): the screens look for the location again. */
class StartEvent
