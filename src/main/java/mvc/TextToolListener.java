package mvc;

/**
 * Text tool events of the editor screen.
 */
public interface TextToolListener {
    void openTextEditor();
}
