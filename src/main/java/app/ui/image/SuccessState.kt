package app.ui.image

/**
 * Unlike the loading and error states, painter is never null here.
 */
data class SuccessState(
    override val painter: q0.b_2,
    val result: L2.o_2,
) : ImageState() {
    override fun toString(): String = "Success(painter=$painter, result=$result)"
}
