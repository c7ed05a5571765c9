package app.ui.image

/**
 * painter may be null. toString prints the "Loading" label instead of the class name.
 */
data class LoadingState(override val painter: q0.b_2?) : ImageState() {
    override fun toString(): String = "Loading(painter=$painter)"
}
