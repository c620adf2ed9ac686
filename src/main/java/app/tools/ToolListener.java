/*
 * Lets a panel ask its host to add a text sticker.
 */
package app.tools;

public interface ToolListener {

    void addTextSticker();
}
