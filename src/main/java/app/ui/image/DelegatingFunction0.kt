/*
 * Wraps a no-argument function so that invoking this object runs delegate and returns its result.
 */
package app.ui.image

class DelegatingFunction0(val delegate: () -> Any?, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return delegate.invoke()
    }
}
