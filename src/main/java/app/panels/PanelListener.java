package app.panels;

public interface PanelListener {

    /** 0 cancels the panel's sticker, any other value confirms it. */
    void dismissFragment(int result);
}
