package callbacks

/**
 * The library screen's key handlers, replaced on every composition of the screen
 * (`InstallKeyHandlersAction`) and called by the activity that hosts it for D-pad keys.
 */
class ScreenCallbacks {
    /** True while no panel is open over a full-screen player. */
    @JvmField var noPanelOpen: (() -> Any?)? = null

    /** True in TV mode while a panel is open. */
    @JvmField var panelOpenInTvMode: (() -> Any?)? = null

    /** Reopens the header and the last panel over the player. */
    @JvmField var reopenPanel: (() -> Any?)? = null

    /** Back: true when it closed something. */
    @JvmField var backPress: (() -> Any?)? = null
}
