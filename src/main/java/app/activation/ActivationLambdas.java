package app.activation;

import androidx.compose.runtime.internal.ComposableLambdaImpl;
import kotlin.jvm.functions.Function3;

/**
 * Shared lambdas built once at class load: one for the OK button and one for the Activation label.
 */
public abstract class ActivationLambdas {
    public static final ComposableLambdaImpl firstLambda;
    public static final ComposableLambdaImpl secondLambda;

    static {
        Function3 activationButtons = ActivationButtons.okButton;
        firstLambda = new ComposableLambdaImpl(1845716228, false, activationButtons);
        ActivationLabel activationLabel = ActivationLabel.INSTANCE;
        secondLambda = new ComposableLambdaImpl(-796633589, false, activationLabel);
    }
}
