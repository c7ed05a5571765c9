/*
 * Wraps a WorkManager Clock in one read-only property.
 */
package app.work

import androidx.work.Clock

class ClockHolder(val clock: Clock)
