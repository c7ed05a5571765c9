package app.ui.image

/**
 * invoke always forwards to delegate, whatever kind holds.
 */
class DelegatingFunction0(val delegate: C0.i_2, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return delegate.invoke()
    }
}
