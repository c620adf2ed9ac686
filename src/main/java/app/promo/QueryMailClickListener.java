/*
 * Validates a support query form in a dialog and, when it passes, hands a prepared mailto message
 * to the system mail chooser and closes the dialog. Checks run in the order query type, name,
 * email, message. The first failure shakes that field, shows a toast and returns, leaving later
 * fields unchecked. On success the form is hidden behind the progress bar, and the inputs are
 * gathered into a ContactInfo whose values fill the mail's subject and body.
 */
package app.promo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;

import com.ertapps.screenshot_maker.R;
import com.drabevik.photoframe.model.pojo.ContactInfo;

public final class QueryMailClickListener implements View.OnClickListener {
	public final AppCompatEditText nameInput;
	public final AppCompatEditText emailInput;
	public final AppCompatEditText messageInput;
	public final AppCompatEditText phoneInput;
	public final AppCompatSpinner queryTypeSpinner;
	public final Animation shakeAnimation;
	public final Context context;
	public final ScrollView formScroll;
	public final ProgressBar progressBar;
	/**
	 * Labels indexed by spinner position; the array must hold an entry for every position the
	 * spinner offers.
	 */
	public final String[] queryTypes;
	/**
	 * Recipient of the mail, URI-encoded into the mailto address.
	 */
	public final String supportEmail = "support@mail.example";
	public final Dialog dialog;
	
	public QueryMailClickListener(
			AppCompatEditText nameInput,
			AppCompatEditText emailInput,
			AppCompatEditText messageInput,
			AppCompatEditText phoneInput,
			AppCompatSpinner queryTypeSpinner,
			Animation shakeAnimation,
			Context context,
			ScrollView formScroll,
			ProgressBar progressBar,
			String[] queryTypes,
			Dialog dialog
	) {
		this.nameInput = nameInput;
		this.emailInput = emailInput;
		this.messageInput = messageInput;
		this.phoneInput = phoneInput;
		this.queryTypeSpinner = queryTypeSpinner;
		this.shakeAnimation = shakeAnimation;
		this.context = context;
		this.formScroll = formScroll;
		this.progressBar = progressBar;
		this.queryTypes = queryTypes;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {

		String name = nameInput.getText().toString();
		String email = emailInput.getText().toString();
		String message = messageInput.getText().toString();
		String phone = phoneInput.getText().toString();

		// Position 0 counts as no query type chosen, so a real choice starts at 1.
		if (queryTypeSpinner.getSelectedItemPosition() == 0) {
			queryTypeSpinner.startAnimation(shakeAnimation);
			Toast.makeText(context.getApplicationContext(),
					context.getResources().getString(R.string.select_query_txt),
					Toast.LENGTH_SHORT
			).show();
			return;
		}

		if (name.length() == 0) {
			nameInput.startAnimation(shakeAnimation);
			Toast.makeText(
					context.getApplicationContext(),
					context.getResources().getString(R.string.warning_name),
					Toast.LENGTH_SHORT
			).show();
			// The error mark stays on the field until a later click passes this check and clears
			// it.
			nameInput.setError(context.getResources().getString(R.string.warning_name));
			return;
		}
		else {
			nameInput.setError(null);
		}

		// The whole text must match the platform email pattern, so an address with a stray
		// trailing space is rejected.
		if (email.length() == 0 || TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			emailInput.startAnimation(shakeAnimation);
			Toast.makeText(
					context.getApplicationContext(),
					context.getResources().getString(R.string.warning_email),
					Toast.LENGTH_SHORT
			).show();
			emailInput.setError(context.getResources().getString(R.string.warning_email));
			return;
		}
		else {
			emailInput.setError(null);
		}

		// Phone is never checked: it is optional, and it is only left out of the body when empty.
		if (message.length() == 0) {
			messageInput.startAnimation(shakeAnimation);
			Toast.makeText(
					context.getApplicationContext(),
					context.getResources().getString(R.string.warning_msg),
					Toast.LENGTH_SHORT
			).show();
			messageInput.setError(context.getResources().getString(R.string.warning_msg));
			return;
		}
		else {
			messageInput.setError(null);
		}

		formScroll.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);

		// For example, spinner position 2 picks queryTypes[2] as the query label.
		String queryType = queryTypes[queryTypeSpinner.getSelectedItemPosition()];

		ContactInfo contactInfo = new ContactInfo();
		contactInfo.setUserQuery(queryType);
		contactInfo.setUserName(name);
		contactInfo.setUserEmail(email);
		contactInfo.setUserMessage(message);
		contactInfo.setUserPhone(phone);
		contactInfo.setAppInfo(PromoUtils.buildDeviceInfo(context, "\n"));

		Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
		sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// The subject is the encoded app name followed by __Query and the label. The body lists
		// mail, name, optional phone and message, each ended by <br/>, then device info built with
		// <br/> separators. Name, phone and message are URI-encoded so characters such as & cannot
		// split the query.
		String mailURI = "mailto:" + Uri.encode(supportEmail) + "?subject=" + Uri.encode(PromoUtils.getAppName(context.getApplicationContext())) + String.format("__Query: %s", contactInfo.getUserQuery()) + "&body=" + String.format("Mail: %s<br/>", contactInfo.getUserEmail()) + String.format("Name: %s<br/>", Uri.encode(contactInfo.getUserName())) + (contactInfo.getUserPhone().isEmpty() ? "" : String.format("Phone: %s<br/>", Uri.encode(contactInfo.getUserPhone()))) + String.format("Message: %s<br/>", Uri.encode(contactInfo.getUserMessage())) + PromoUtils.buildDeviceInfo(context.getApplicationContext(), "<br/>");
		sendIntent.setData(Uri.parse(mailURI));

		Intent mailIntent = Intent.createChooser(sendIntent, "Send mail...");
		mailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// Starting from the application context is why both intents carry FLAG_ACTIVITY_NEW_TASK;
		// a non-activity context cannot start an activity without it.
		context.getApplicationContext().startActivity(mailIntent);

		// The dialog is dismissed right after the chooser is launched, without waiting for the
		// mail to be sent.
		dialog.dismiss();
	}
}
