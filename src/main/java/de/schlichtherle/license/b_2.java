package de.schlichtherle.license;

/**
 * Thrown when a password is too weak: shorter than six characters or without
 * letters and digits.
 */
final class b_2 extends IllegalArgumentException {

    b_2() {
        super("The password must have at least six characters with letters and digits.");
    }
}
