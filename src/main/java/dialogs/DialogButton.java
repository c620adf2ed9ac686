package dialogs;

/** A button of a ConfirmDialog: its label, what it runs (null: it only closes the dialog), and its code. */
public final class DialogButton {
    public final String text;
    public final ConfirmCallback callback;
    public final int code;

    public DialogButton(String text, ConfirmCallback callback, int code) {
        this.text = text;
        this.callback = callback;
        this.code = code;
    }
}
