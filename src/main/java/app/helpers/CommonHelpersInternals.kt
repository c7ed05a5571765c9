/*
 * Holds a composable that keeps a value across recreation through the saveable-state registry, an
 * ordinal-to-number mapping, and two pointer-gesture loops for text. Mouse selection counts
 * consecutive clicks to pick a granularity, starts selection at the press point, then feeds drag
 * positions to the listener until the pointer lifts or is cancelled. The long-press drag waits for
 * a long press that stays within slop, then reports start, each move's delta, and stop or cancel
 * to the observer. Both loops consume the final up change when the drag ends with a lift.
 */
package app.helpers

import androidx.compose.foundation.gestures.awaitLongPressOrCancellation
import androidx.compose.foundation.gestures.drag
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.autoSaver
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.positionChange
import clicks.ClickCounter
import enums.Ordinals
import gestures.PointerSlop
import java.util.concurrent.CancellationException
import mouse.MouseDragListener
import saveable.SaveableValueHolder
import selection.SelectionGranularities
import textfield.DragObserver

/**
 * Members of CommonHelpers' companion that compile only against library internals: runtime-saveable's
 * private value holder, foundation's internal text-selection observers and mouse slop, and an R8
 * enum-ordinal helper. Not in the build (build/not-yet-compiled.txt).
 */
object CommonHelpersInternals {
        @JvmStatic
        @Composable
        fun <T : Any> rememberSaveableValue(
            vararg inputs: Any?,
            saver: Saver<T, out Any> = autoSaver(),
            init: () -> T
        ): T {
            // The key comes from the call site's position in the composition, written in base 36,
            // so the same call site gets the same key after recreation and finds its restored
            // value.
            val key = currentCompositeKeyHash.toString(36)
            @Suppress("UNCHECKED_CAST")
            val valueSaver = saver as Saver<T, Any>
            val registry = LocalSaveableStateRegistry.current
            val holder = remember {
                // With no registry, or nothing saved under the key, restore is skipped and init()
                // supplies the value.
                val restored = registry?.consumeRestored(key)?.let { valueSaver.restore(it) }
                SaveableValueHolder(valueSaver, registry, key, restored ?: init(), inputs)
            }
            // The stored value is only reused while the inputs stay the same
            val value = (if (inputs.contentEquals(holder.inputs)) holder.value else null) ?: init()
            // The update lambda is rebuilt only when one of its keys changes. SideEffect runs it
            // after each committed composition, so the holder sees a value only once the
            // composition is applied.
            val update = remember(holder, valueSaver, registry, key, value, inputs) {
                { holder.update(valueSaver, registry, key, value, inputs) }
            }
            SideEffect(update)
            return value
        }

        @JvmStatic
        fun toWorkInfoState(state: Int): Int {
            // Ordinals 0 to 5 return themselves; for example, 3 returns 3. Any other ordinal
            // throws NoWhenBranchMatchedException.
            return when (Ordinals.ordinalOf(state)) {
                0 -> 0
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                5 -> 5
                else -> throw NoWhenBranchMatchedException()
            }
        }

        @JvmStatic
        suspend fun handleMouseSelection(
            scope: AwaitPointerEventScope,
            listener: MouseDragListener,
            clickCounter: ClickCounter,
            down: PointerEvent
        ) {
            // Count consecutive clicks that are close in time and position
            val previousClick = clickCounter.previousClick
            val newClick = down.changes[0]
            if (previousClick != null) {
                val viewConfiguration = clickCounter.viewConfiguration
                // For example, a previous click at uptime 1000 and a new one at 1200 with a 300 ms
                // double-tap timeout gives 200 < 300, so the distance test decides. A later press
                // resets the count to 1.
                if (newClick.uptimeMillis - previousClick.uptimeMillis < viewConfiguration.doubleTapTimeoutMillis) {
                    // The previous click's type picks the slop: a mouse click scales the touch
                    // slop by the mouse-to-touch ratio.
                    val slop = if (previousClick.type == PointerType.Mouse) {
                        viewConfiguration.touchSlop * PointerSlop.mouseToTouchRatio
                    } else {
                        viewConfiguration.touchSlop
                    }
                    if ((previousClick.position - newClick.position).getDistance() < slop) {
                        clickCounter.clicks++
                    } else {
                        clickCounter.clicks = 1
                    }
                } else {
                    clickCounter.clicks = 1
                }
            } else {
                clickCounter.clicks = 1
            }
            // Stored before the granularity is chosen, so the next press is compared with this
            // one.
            clickCounter.previousClick = newClick
            val downChange = down.changes[0]
            // The third and any later consecutive click all select by paragraph; for example, a
            // count of 4 gives PARAGRAPH.
            val adjustment = when (clickCounter.clicks) {
                1 -> SelectionGranularities.NONE
                2 -> SelectionGranularities.WORD
                else -> SelectionGranularities.PARAGRAPH
            }
            val position = downChange.position
            val manager = listener.manager
            // Selection starts only with the manager enabled, non-empty text and a laid-out field;
            // otherwise the method returns without tracking the drag.
            val started = if (manager.enabled && manager.value.text.isNotEmpty() && manager.state?.layoutResult != null) {
                manager.focusRequester?.requestFocus()
                manager.dragBeginPosition = position
                manager.previousRawDragOffset = -1
                manager.enterSelectionMode(true)
                listener.updateSelection(manager.value, manager.dragBeginPosition, true, adjustment)
                true
            } else {
                false
            }
            if (!started) {
                return
            }
            // drag returns true when the pointer lifts and false when it is cancelled. A move is
            // consumed only when the listener reports that it handled it.
            val shouldConsumeUp = scope.drag(downChange.id) { change ->
                if (listener.onDrag(change.position, adjustment)) {
                    change.consume()
                }
            }
            if (shouldConsumeUp) {
                scope.currentEvent.changes.forEach {
                    if (it.changedToUp()) {
                        it.consume()
                    }
                }
            }
        }

        @JvmStatic
        suspend fun handleDragGesture(scope: AwaitPointerEventScope, observer: DragObserver, down: PointerEvent) {
            try {
                val firstDown = down.changes.first()
                // A press that lifts or is cancelled before the long-press timeout yields null,
                // and the observer is never told.
                val dragStart = scope.awaitLongPressOrCancellation(firstDown.id) ?: return
                val viewConfiguration = scope.viewConfiguration
                val slop = if (firstDown.type == PointerType.Mouse) {
                    viewConfiguration.touchSlop * PointerSlop.mouseToTouchRatio
                } else {
                    viewConfiguration.touchSlop
                }
                // A pointer that moved at least the slop between the first down and the long press
                // is a scroll or swipe, so no drag starts.
                if ((firstDown.position - dragStart.position).getDistance() >= slop) {
                    return
                }
                observer.onStart(dragStart.position)
                // Each move reports its delta from the previous position, not its absolute
                // position.
                val completedWithUp = scope.drag(dragStart.id) { change ->
                    observer.onDrag(change.positionChange())
                    change.consume()
                }
                if (completedWithUp) {
                    scope.currentEvent.changes.forEach {
                        if (it.changedToUp()) {
                            it.consume()
                        }
                    }
                    observer.onStop()
                } else {
                    observer.onCancel()
                }
            } catch (e: CancellationException) {
                observer.onCancel()
                throw e
            }
        }
}
