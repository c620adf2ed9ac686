package base;

import androidx.appcompat.app.AppCompatActivity;

import app.navigation.IntentLauncher;

/**
 * Base of the app's screens: holds the components they share, such as the navigator that builds
 * the intents to the next screen.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private Components components;

    public Components getComponents() {
        if (components == null) components = new Components(new IntentLauncher(this));
        return components;
    }

    public static final class Components {
        public final IntentLauncher navigator;

        Components(IntentLauncher navigator) {
            this.navigator = navigator;
        }
    }
}
