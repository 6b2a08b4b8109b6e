/*
 * Holds two strings that start empty rather than null, each read and replaced on its own through
 * plain getters and setters.
 */
package solvazo;

public final class TextPair {
    private String first = "";
    private String second = "";

    public final String getFirst() {
        return this.first;
    }

    public final String getSecond() {
        return this.second;
    }

    public final void setFirst(String text) {
        this.first = text;
    }

    public final void setSecond(String text) {
        this.second = text;
    }
}
