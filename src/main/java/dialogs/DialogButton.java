package dialogs;

/** A button of a ConfirmDialog: its label and what it runs (null: it only closes the dialog). */
public final class DialogButton {
    public final String text;
    public final ConfirmCallback callback;

    public DialogButton(String text, ConfirmCallback callback, int code) {
        this.text = text;
        this.callback = callback;
    }
}
