/*
 * Holds two more shared composable lambdas, wrapping ActivationButtons.openSetupButton and
 * verifyButton under fixed integer keys, created once at class initialization.
 */
package app.activation;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ChannelLambdas {
    public static final ComposableLambdaImpl openSetupButton;
    public static final ComposableLambdaImpl verifyButton;

    static {
        openSetupButton = new ComposableLambdaImpl(606695168, false, ActivationButtons.openSetupButton);
        verifyButton = new ComposableLambdaImpl(2025305508, false, ActivationButtons.verifyButton);
    }
}
