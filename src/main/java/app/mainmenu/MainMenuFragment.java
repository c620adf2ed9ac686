/*
 * Main menu panel with two buttons. The text button asks the host activity, as a ToolListener, to
 * add a text sticker. The close button dismisses the panel through PanelListener with result 0.
 */
package app.mainmenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ertapps.screenshot_maker.R;

import app.panels.PanelListener;
import app.tools.ToolListener;

/**
 * Main menu panel: add a text sticker, or close the panel.
 */
public class MainMenuFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_menu, container, false);
        // The activity is cast only when a button is clicked, so a host missing either interface
        // throws at that click, not on creation.
        view.findViewById(R.id.btnMenuText).setOnClickListener(v -> ((ToolListener) getActivity()).addTextSticker());
        view.findViewById(R.id.btnMenuClose).setOnClickListener(v -> ((PanelListener) getActivity()).dismissFragment(0));
        return view;
    }
}
