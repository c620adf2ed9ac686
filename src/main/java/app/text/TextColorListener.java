/*
 * Receives the text colour chosen from the swatches.
 */
package app.text;

public interface TextColorListener {

    void setTextColor(int color);
}
