package app.activation;

import composables.ComposableLambda;

/**
 * Shared lambdas built once at class load: one for the OK button and one for the Activation label.
 */
public abstract class ActivationLambdas {
    public static final ComposableLambda firstLambda;
    public static final ComposableLambda secondLambda;

    static {
        ActivationButtons activationButtons = ActivationButtons.okButton;
        firstLambda = new ComposableLambda(1845716228, activationButtons, false);
        ActivationLabel activationLabel = ActivationLabel.INSTANCE;
        secondLambda = new ComposableLambda(-796633589, activationLabel, false);
    }
}
