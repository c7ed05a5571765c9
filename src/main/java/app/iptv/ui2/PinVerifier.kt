/*
 * Handles the PIN dialog's confirm action. Kind 0 validates and stores a new PIN, and any other
 * kind checks the typed PIN against the stored one and clears the lock. Both paths hash a fixed
 * prefix plus the input with SHA-256, format each byte through SetupLambdas(16), and store or
 * compare the result in viewModel.pin. They then persist the change in a coroutine on the view
 * model's scope.
 */
package app.iptv.ui2

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.iptv.IptvLibraryViewModel
import app.iptv.ParentalLockReset
import app.iptv.ParentalLockUpdate
import app.ui.image.SetupLambdas
import kotlinx.coroutines.launch
import java.security.MessageDigest

internal class PinVerifier(
    private val viewModel: IptvLibraryViewModel,
    private val pinInput: MutableState<String>,
    private val showDialog: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        if (kind == 0) {
            // Set PIN mode
            if (pinInput.value.length == 4 && pinInput.value.all { it.isDigit() }) {
                val hashed = (MessageDigest.getInstance("SHA-256")
                    .digest(("01player|" + pinInput.value).toByteArray(Charsets.UTF_8)))
                    .joinToString("") { SetupLambdas(16)(it) as String }
                // viewModel.pin is assigned before the coroutine that persists the change is
                // launched.
                viewModel.pin = hashed
                viewModel.viewModelScope.launch {
                    ParentalLockUpdate(viewModel, hashed).invoke()
                }
                // The dialog closes and the input and error reset only on success. On failure the
                // typed text stays in the field for correction.
                showDialog.value = false
                pinInput.value = ""
                errorMessage.value = null
            } else {
                errorMessage.value = "PIN must be 4 digits"
            }
        } else {
            // Verify PIN for disabling lock
            val hashed = (MessageDigest.getInstance("SHA-256")
                .digest(("01player|" + pinInput.value).toByteArray(Charsets.UTF_8)))
                .joinToString("") { SetupLambdas(16)(it) as String }
            // This branch has no format check: any input is hashed, and a wrong or malformed entry
            // just gets the mismatch error while the dialog stays open.
            if (hashed != viewModel.pin) {
                errorMessage.value = "Incorrect PIN"
            } else {
                // The stored hash is set to an empty string before ParentalLockReset runs on
                // viewModelScope.
                viewModel.pin = ""
                viewModel.viewModelScope.launch {
                    ParentalLockReset(viewModel).invoke()
                }
                showDialog.value = false
                pinInput.value = ""
                errorMessage.value = null
            }
        }
    }
}
