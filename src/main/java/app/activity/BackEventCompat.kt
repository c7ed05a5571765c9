/*
 * Copies the touch position, progress and swipe edge of a platform back gesture event into fixed
 * values, read once at construction.
 */
package app.activity

import android.window.BackEvent

class BackEventCompat(
    backEvent: BackEvent
) {
    val touchX: Float
    val touchY: Float
    val progress: Float
    val swipeEdge: Int

    init {
        touchX = backEvent.touchX
        touchY = backEvent.touchY
        progress = backEvent.progress
        swipeEdge = backEvent.swipeEdge
    }

    /**
     * Prints all four fields, e.g. BackEventCompat{touchX=10.0, touchY=20.0, progress=0.5,
     * swipeEdge=0}.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("BackEventCompat{touchX=")
        builder.append(this.touchX)
        builder.append(", touchY=")
        builder.append(this.touchY)
        builder.append(", progress=")
        builder.append(this.progress)
        builder.append(", swipeEdge=")
        builder.append(this.swipeEdge)
        builder.append('}')
        return builder.toString()
    }
}
