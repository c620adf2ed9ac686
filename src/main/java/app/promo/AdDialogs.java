/*
 * Builds the two dialogs of the promo feature. One explains the ad and offers three buttons:
 * close, open a mail chooser, or open a full-screen contact form. The other appears when a
 * promoted app is tapped while PromoUtils reports no network, and offers to open system settings.
 * showInfoDialog is reached through InfoDialogClickListener, and showNoInternetDialog through the
 * app click listeners. The contact form's submit button hands every form view, the dialog and the
 * query type array to QueryMailClickListener.
 */
package app.promo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;

import com.ertapps.screenshot_maker.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public final class AdDialogs extends PromoDialogBase {
    public static void showInfoDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The string resource takes four format arguments: the support address, the app name, a
        // report body from PromoUtils, and the address again. The result is parsed as HTML, so any
        // links in it become spans that the movement method set after show() makes tappable.
        builder.setMessage(Html.fromHtml(context.getString(R.string.ad_info_dialog_text, "support@mail.example", PromoUtils.getAppName(context), PromoUtils.buildReportBody(context), "support@mail.example")));
        builder.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton(context.getString(R.string.email_us), new DialogInterface.OnClickListener() {

            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                // A SENDTO intent with a mailto: URI offers only apps that handle mail. The
                // subject is the Uri-encoded app name.
                Intent intent = new Intent("android.intent.action.SENDTO");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.setData(Uri.parse("mailto:" + Uri.encode("support@mail.example") + "?subject=" + Uri.encode(PromoUtils.getAppName(context.getApplicationContext())) + "&body=" + PromoUtils.buildReportBody(context.getApplicationContext())));
                Intent chooserIntent = Intent.createChooser(intent, "Send mail...");
                chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.getApplicationContext().startActivity(chooserIntent);
                dialogInterface.dismiss();
            }
        });
        builder.setNeutralButton(context.getString(R.string.contact_us), new DialogInterface.OnClickListener() {

            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                // The shake animation is loaded here only to be handed to the submit listener.
                final Animation shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.one_shake);
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_contact);
                dialog.setCancelable(true);
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(dialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                final AppCompatSpinner queryTypeSpinner = dialog.findViewById(R.id.spinnerQueryType);
                final ProgressBar progressBar = dialog.findViewById(R.id.contactProgress);
                final ScrollView scrollView = dialog.findViewById(R.id.scrollViewContactForm);
                final AppCompatEditText nameInput = dialog.findViewById(R.id.editTextContactName);
                final AppCompatEditText emailInput = dialog.findViewById(R.id.editTextContactEmail);
                final AppCompatEditText messageInput = dialog.findViewById(R.id.editTextContactMsg);
                final AppCompatEditText phoneInput = dialog.findViewById(R.id.editTextContactPhone);
                // The same query_type array backs the spinner and goes to the submit listener, so
                // a spinner index maps directly into it. Entry 0 is preselected.
                final String[] queryTypes = context.getResources().getStringArray(R.array.query_type);
                ArrayAdapter arrayAdapter = new ArrayAdapter(context, R.layout.simple_spinner_item, queryTypes);
                arrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                queryTypeSpinner.setAdapter(arrayAdapter);
                queryTypeSpinner.setSelection(0);
                // Selection needs no handling here because the spinner itself is passed to the
                // submit listener.
                queryTypeSpinner.setOnItemSelectedListener(new NoOpItemSelectedListener());
                dialog.findViewById(R.id.btnSubmit).setOnClickListener(new QueryMailClickListener(nameInput, emailInput, messageInput, phoneInput, queryTypeSpinner, shakeAnimation, context, scrollView, progressBar, queryTypes, dialog));
                dialog.findViewById(R.id.btnCancel).setOnClickListener(new DismissDialogClickListener(dialog));
                dialog.show();
                dialog.getWindow().setAttributes(layoutParams);
                // The info dialog is closed after the contact dialog is shown. The contact dialog
                // was built from context, not from this dialog, so it stays open.
                dialogInterface.dismiss();
            }
        });
        final AlertDialog infoDialog = builder.create();
        // Button colours are set in onShow because AlertDialog.getButton has no buttons to return
        // before the dialog is shown. The neutral contact button gets the positive colour, and the
        // other two get the neutral colour.
        infoDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public final void onShow(DialogInterface dialogInterface) {
                infoDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.color_btn_neutral_text));
                infoDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.color_btn_neutral_text));
                infoDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(ContextCompat.getColor(context, R.color.color_btn_positive_text));
            }
        });
        infoDialog.show();
        // The message TextView exists only after show(). The instanceof test also fails on null,
        // so a missing view is skipped.
        if (infoDialog.findViewById(android.R.id.message) instanceof TextView) {
            ((TextView) infoDialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * If context is an Activity that is finishing, nothing is shown. A non-Activity context throws
     * ClassCastException, which is swallowed, and the dialog is still built.
     */
    public static void showNoInternetDialog(final Context context, PromoItem promoApp) {
        try {
            if (((Activity) context).isFinishing()) {
                return;
            }
        } catch (Exception ignored) {
        }
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.appexit_dialog, null);
        // Any failure in the icon block, such as a missing holder view or a null promoApp, is
        // ignored, and the dialog still appears with its title and buttons.
        try {
            ((LinearLayout) linearLayout.findViewById(R.id.adFrameLayoutHolder)).removeAllViews();
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Converts 15 dp to pixels, rounded to nearest. At density 2.0 this is 30 + 0.5 =
            // 30.5, which truncates to 30 px of padding on each side.
            int paddingPx = (int) ((context.getResources().getDisplayMetrics().density * 15.0f) + 0.5f);
            imageView.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
            // The icon loads asynchronously with the shared PromoUtils options, so it may appear
            // after the dialog is already visible.
            ImageLoader.getInstance().displayImage(promoApp.iconUrl, new ImageViewAware(imageView), PromoUtils.imageOptions, null);
            ((LinearLayout) linearLayout.findViewById(R.id.adFrameLayoutHolder)).addView(imageView);
            ((LinearLayout) linearLayout.findViewById(R.id.adFrameLayoutHolder)).setGravity(Gravity.CENTER);
        } catch (Exception ignored) {
        }
        ((TextView) linearLayout.findViewById(R.id.title_text)).setText(context.getString(R.string.need_internet_forapp_txt));
        // Cancel only closes the dialog, while the other button opens system settings and then
        // closes it.
        linearLayout.findViewById(R.id.btn_cancel).setOnClickListener(new DismissDialogListener(dialog));
        linearLayout.findViewById(R.id.btn_exit).setOnClickListener(new OpenSettingsListener(dialog));
        dialog.setContentView(linearLayout);
        dialog.show();
    }
}
