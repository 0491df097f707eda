/*
 * Stand-in for the desugar runtime's ThrowableExtension (Android build tooling, served by no
 * registry). On this JVM every Throwable prints its own stack trace, so it hands on to that.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
