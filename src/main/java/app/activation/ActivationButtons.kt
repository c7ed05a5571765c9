package app.activation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Each button emits only its label text, and the RowScope receiver limits them to a Row.
 */
private object ActivationButtons {
    @Composable
    fun RowScope.OpenSetupButton() {
        Text("Open portal.example setup")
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
