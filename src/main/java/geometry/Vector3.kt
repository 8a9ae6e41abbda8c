package geometry

/** A smoothed sensor vector (OrientationViewModel's accelerometer and magnetic readings). */
class Vector3(@JvmField val x: Float, @JvmField val y: Float, @JvmField val z: Float) {

    fun toArray() = floatArrayOf(x, y, z)

    companion object {
        @JvmField
        val DEFAULT = Vector3(0f, 0f, 0f)
    }
}
