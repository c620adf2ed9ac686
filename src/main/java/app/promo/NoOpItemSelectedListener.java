/*
 * Ignores both selection callbacks. AdDialogs sets it on the contact form's query type spinner,
 * which keeps its current selection itself.
 */
package app.promo;

import android.view.View;
import android.widget.AdapterView;

public final class NoOpItemSelectedListener implements AdapterView.OnItemSelectedListener {
    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
