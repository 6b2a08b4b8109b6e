package util;

/**
 * A table value that is computed on demand.
 */
public interface ValueSupplier {

    /**
     * @return the current value
     */
    Number getValue();
}
