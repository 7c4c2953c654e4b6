/*
 * Holds two static composable lambdas, ENTER and EXIT, built once when the class loads.
 */
package app.home;

import app.compose.lambda.ComposableLambda;

public abstract class ThemeTransitions {

    static {
        // The static block runs before any read of these fields, so both are set on first access.
        ENTER = new ComposableLambda(366754677, HomeLambdas.snackBarLambda, false);
        EXIT = new ComposableLambda(327768738, HomeLambdas.bottomBarLambda, false);
    }

    public static final ComposableLambda ENTER;
    public static final ComposableLambda EXIT;
}
