/*
 * Lets a screen ask its host to open the main menu.
 */
package app.menu;

public interface MenuActionListener {

    void openMainMenu();
}
