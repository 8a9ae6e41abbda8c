package sensor

/** The compass screens' names for OrientationViewModel's sensor vector. */
typealias SensorReading = geometry.Vector3
typealias SensorVector = geometry.Vector3
