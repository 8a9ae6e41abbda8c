package geometry

/** The Qibla screen's name for the heading helper. */
typealias ViewFinder = orientation.ViewFinder
