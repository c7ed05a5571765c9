package com.google.firebase.analytics;

import android.os.Bundle;

/** Stand-in for Firebase's event parameters builder: the bundle it fills. */
public final class ParametersBuilder {
    private final Bundle bundle = new Bundle();

    public Bundle getBundle() {
        return bundle;
    }
}
