/*
 * Tests the information dialog reached from the cross-promo banner's ad label, and the contact
 * form it leads to. Setup clears the promo caches, goes offline, shows a promo in a FrameLayout on
 * an AppCompatActivity and clicks the label, so each test starts with the info AlertDialog
 * showing. Outgoing mail is checked through nextMail, which takes the next activity started on the
 * application, expects a chooser and unwraps the SENDTO intent inside it.
 */
package app.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;

import com.ertapps.screenshot_maker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdInfoDialogTest {
    private AppCompatActivity activity;
    private AlertDialog infoDialog;

    @Before
    public void setUp() {
        // Caches are cleared and the network set offline before any promo is built, so each test
        // starts from the same promo state.
        PromoTestSupport.clearCaches();
        PromoTestSupport.setOnline(false);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout holder = new FrameLayout(activity);
        activity.setContentView(holder);
        CrossPromoManager manager = new CrossPromoManager();
        manager.setHolder(holder);
        manager.setPromoApps(PromoUtils.getMixedPromos(activity));
        manager.showPromo(activity);
        // Clicking the banner's ad label opens the info dialog, which is then the newest dialog.
        holder.findViewById(R.id.cross_ad_label).performClick();
        infoDialog = (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private Intent nextMail() {
        // The started chooser is looked up on the application's shadow, where the start is
        // recorded.
        Intent chooser = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        return mail;
    }

    @Test
    public void infoDialogShowsTheHtmlTextAndEmailsUs() {
        assertTrue(infoDialog.isShowing());
        String text = ((TextView) infoDialog.findViewById(android.R.id.message)).getText().toString();
        // Passing the text as the assertion message prints the whole dialog text if the check
        // fails.
        assertTrue(text, text.contains("support@mail.example"));

        // The negative button starts the email; idling first runs any work it queued on the main
        // looper.
        infoDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String uri = nextMail().getData().toString();
        // The mailto URI carries a URL-encoded subject and a body that begins with an APP_NAME
        // line ended by an encoded CRLF.
        assertTrue(uri, uri.startsWith("mailto:support%40mail.example?subject=Photo%20Frame&body=APP_NAME : Photo Frame%0D%0A"));
        assertTrue(!infoDialog.isShowing());
    }

    @Test
    public void contactFormShakesEachInvalidFieldAndMailsAValidForm() {
        // Neutral opens the contact form as a new dialog.
        infoDialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog form = ShadowDialog.getLatestDialog();
        AppCompatSpinner type = form.findViewById(R.id.spinnerQueryType);
        AppCompatEditText name = form.findViewById(R.id.editTextContactName);
        AppCompatEditText email = form.findViewById(R.id.editTextContactEmail);
        AppCompatEditText message = form.findViewById(R.id.editTextContactMsg);
        TextView submit = form.findViewById(R.id.btnSubmit);

        // Each submit reports the first invalid field, in the order query type, name, email,
        // message. A failure shows a toast or a field error and starts a shake animation on that
        // field.
        submit.performClick();
        assertEquals(activity.getString(R.string.select_query_txt), ShadowToast.getTextOfLatestToast());
        assertNotNull(type.getAnimation());

        // Selecting position 2 gets past the type check, and its label later appears in the mail
        // subject.
        type.setSelection(2);
        submit.performClick();
        assertEquals(activity.getString(R.string.warning_name), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.warning_name), name.getError().toString());
        assertNotNull(name.getAnimation());

        name.setText("Ann Lee");
        email.setText("ann@");
        submit.performClick();
        // A valid name clears its earlier error.
        assertNull(name.getError());
        assertEquals(activity.getString(R.string.warning_email), email.getError().toString());

        email.setText("ann@mail.example");
        submit.performClick();
        assertEquals(activity.getString(R.string.warning_msg), message.getError().toString());
        // No mail starts while any field is invalid.
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());

        message.setText("Hello there");
        submit.performClick();

        String uri = nextMail().getData().toString();
        // The form's body joins the fields with <br/> and encodes spaces as %20, unlike the CRLF
        // line ending of the info dialog's body.
        assertTrue(uri, uri.startsWith("mailto:support%40mail.example?subject=Photo%20Frame__Query: Problem&body="
                + "Mail: ann@mail.example<br/>Name: Ann%20Lee<br/>Message: Hello%20there<br/>APP_NAME : Photo Frame<br/>"));
        assertTrue(!form.isShowing());
    }
}
