package app.ui.image

/**
 * painter may be null. The label printed by toString is "Error", not the class name.
 */
data class ErrorState(
    override val painter: q0.b_2?,
    val result: L2.e_2,
) : ImageState() {
    override fun toString(): String = "Error(painter=$painter, result=$result)"
}
