package qibla

/** An observer that takes a value and does nothing with it. */
class NoOpObserver private constructor() : (Any?) -> Unit {

    override fun invoke(value: Any?) {
    }

    companion object {
        @JvmField
        val INSTANCE = NoOpObserver()
    }
}
