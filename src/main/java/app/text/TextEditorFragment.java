package app.text;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.ertapps.screenshot_maker.R;

/**
 * Dialog that edits a text sticker's text (argument "text") in the sticker's typeface; Done hands
 * the text to onTextConfirmed, Close to hideTextEditor.
 */
public class TextEditorFragment extends DialogFragment {

    /** The views of fragment_text_editor that the editor reads. */
    public static final class Binding {
        public final EditText textInput;

        Binding(View root) {
            textInput = root.findViewById(R.id.textInput);
        }
    }

    public Typeface typeface;
    public Binding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_editor, container, false);
        binding = new Binding(view);
        binding.textInput.setText(getArguments().getString("text"));
        binding.textInput.setTypeface(typeface);
        view.findViewById(R.id.btnTextDone).setOnClickListener(v -> ((TextEditListener) getActivity()).onTextConfirmed(binding.textInput.getText().toString()));
        view.findViewById(R.id.btnTextClose).setOnClickListener(v -> ((TextEditListener) getActivity()).hideTextEditor());
        return view;
    }
}
