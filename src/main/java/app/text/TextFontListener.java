/*
 * Receives the font chosen from the assets' fonts list.
 */
package app.text;

import app.sticker.Font;

public interface TextFontListener {

    void setFont(Font font);
}
