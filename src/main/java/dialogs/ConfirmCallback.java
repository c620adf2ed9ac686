package dialogs;

/** Run when the user picks the dialog button that carries it. */
public interface ConfirmCallback {
    void onConfirm();
}
