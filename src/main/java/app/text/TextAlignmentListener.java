/*
 * Receives the text alignment chosen in the text tools.
 */
package app.text;

import android.text.Layout;

public interface TextAlignmentListener {

    void setTextAlignment(Layout.Alignment alignment);
}
