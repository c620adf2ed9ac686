package compat;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the screens that need no shared components (the home screen). */
public abstract class CompatActivity extends AppCompatActivity {
}
