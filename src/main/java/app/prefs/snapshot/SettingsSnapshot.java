/*
 * Final settings snapshot type declaring no members beyond SettingsBase's.
 */
package app.prefs.snapshot;

import app.prefs.base.SettingsBase;

public final class SettingsSnapshot extends SettingsBase {}
