package common;

/**
 * A dialog wrapper its host closes, and releases when the host is destroyed.
 */
public interface DismissibleDialog {
    void dismiss();

    void onDestroy();
}
