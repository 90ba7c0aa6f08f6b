package ad.internal

/**
 * Exposes its own simple class name as a property on each instance.
 */
class SimpleNameHolder{
    val simpleName: String = SimpleNameHolder::class.java.simpleName
}
