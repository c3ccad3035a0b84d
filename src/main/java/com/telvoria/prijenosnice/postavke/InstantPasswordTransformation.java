/*
 * Masks a password field's display text by wrapping the source in a sequence that reports the
 * source's length but returns the black circle for every index.
 */
package com.telvoria.prijenosnice.postavke;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Svaki znak šifre odmah prikazuje kao ●, bez kratkog prikaza
 * zadnjeg upisanog znaka.
 */
public class InstantPasswordTransformation extends PasswordTransformationMethod {
    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new PasswordCharSequence(source);
    }

    public static class PasswordCharSequence implements CharSequence {
        private final CharSequence mSource;

        public PasswordCharSequence(CharSequence source) {
            mSource = source;
        }

        @Override
        public char charAt(int index) {
            return '\u25CF'; // Unicode BLACK CIRCLE ●
        }

        @Override
        public int length() {
            // Reads the wrapped source on each call, so the mask grows and shrinks as the user
            // types.
            return mSource.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Substrings stay masked because they wrap the matching slice of the source.
            return new PasswordCharSequence(mSource.subSequence(start, end));
        }
    }
}
