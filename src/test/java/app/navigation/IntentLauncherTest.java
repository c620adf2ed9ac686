package app.navigation;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntentLauncherTest {
    @Test
    public void buildsTheIntentWithTheBundleExtra() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("_image_location_", "/x.png");
        Intent intent = new IntentLauncher(activity).createIntent(bundle, Activity.class);
        assertEquals(Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("/x.png", intent.getBundleExtra("bundle").getString("_image_location_"));
    }
}
