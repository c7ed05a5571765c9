package app.activation;

import androidx.compose.runtime.internal.ComposableLambdaImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Two shared composable lambdas, built once at class load, that wrap the setup and verify buttons.
 */
public abstract class ChannelLambdas {
    public static final ComposableLambdaImpl firstLambda;
    public static final ComposableLambdaImpl secondLambda;

    static {
        Function3 activationButtons = ActivationButtons.openSetupButton;
        firstLambda = new ComposableLambdaImpl(606695168, false, activationButtons);
        Function3 activationButtons2 = ActivationButtons.verifyButton;
        secondLambda = new ComposableLambdaImpl(2025305508, false, activationButtons2);
    }
}
