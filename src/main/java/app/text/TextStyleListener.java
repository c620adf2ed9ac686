/*
 * Receives the raw progress values of the four style seek bars.
 */
package app.text;

public interface TextStyleListener {

    void setLetterSpacing(int progress);

    void setShadow(int progress);

    void setBorderWidth(int borderWidth);

    void setAlpha(int alpha);
}
