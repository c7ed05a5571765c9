package app.activation;

import composables.ComposableLambda;

/**
 * Two shared composable lambdas, built once at class load, that wrap the setup and verify buttons.
 */
public abstract class ChannelLambdas {
    public static final ComposableLambda firstLambda;
    public static final ComposableLambda secondLambda;

    static {
        ActivationButtons activationButtons = ActivationButtons.openSetupButton;
        firstLambda = new ComposableLambda(606695168, activationButtons, false);
        ActivationButtons activationButtons2 = ActivationButtons.verifyButton;
        secondLambda = new ComposableLambda(2025305508, activationButtons2, false);
    }
}
