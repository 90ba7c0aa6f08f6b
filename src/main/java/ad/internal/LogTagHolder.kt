package ad.internal

/**
 * Holds one tag constant, TaggedComponent's simple class name, as a static Java field.
 */
object LogTagHolder{
    @JvmField
    val TAG: String = TaggedComponent::class.java.simpleName
}
