package vibration

/** The Qibla screen's name for the vibration helper. */
typealias VibrationEffects = haptics.VibrationEffects
