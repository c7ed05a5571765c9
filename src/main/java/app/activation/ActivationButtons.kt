package app.activation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Each button emits only its label text, and the RowScope receiver limits them to a Row.
 * The fields hand the same contents to Java (ChannelLambdas, ActivationLambdas).
 */
object ActivationButtons {
    @JvmField val openSetupButton: @Composable RowScope.() -> Unit = { OpenSetupButton() }
    @JvmField val verifyButton: @Composable RowScope.() -> Unit = { VerifyButton() }
    @JvmField val okButton: @Composable RowScope.() -> Unit = { OkButton() }

    @Composable
    fun RowScope.OpenSetupButton() {
        Text("Open setup website")
    }

    @Composable
    fun RowScope.VerifyButton() {
        Text("Verify activation")
    }

    @Composable
    fun RowScope.OkButton() {
        Text("OK")
    }
}
