package ad.internal

/**
 * Holds one tag constant, the simple class name of OmSessionWrapper.
 */
object AdTagHolder{
    @JvmField
    val TAG: String = OmSessionWrapper::class.java.simpleName
}
