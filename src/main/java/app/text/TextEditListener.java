/*
 * Receives the text editor's confirmed text or its close request.
 */
package app.text;

public interface TextEditListener {

    void onTextConfirmed(String text);

    void hideTextEditor();
}
