/*
 * Holds two shared composable lambdas, each wrapping a function from ActivationButtons or
 * ActivationLabel under a fixed integer key, built once when the class initializes.
 */
package app.activation;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ActivationLambdas {
    public static final ComposableLambdaImpl okButton;
    public static final ComposableLambdaImpl activationLabel;

    static {
        okButton = new ComposableLambdaImpl(1845716228, false, ActivationButtons.okButton);
        activationLabel = new ComposableLambdaImpl(-796633589, false, ActivationLabel.INSTANCE);
    }
}
