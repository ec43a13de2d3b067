/*
 * Static helpers for the screens: turning any Drawable into a Bitmap, showing an info dialog or a
 * toast, and starting outside apps for mail or the store page. Each helper takes the calling
 * Activity for its resources and for whatever it shows or starts.
 */
package utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.Toast;

import quanovex.biz.happyfruits.R;

/**
 * Bitmap conversion and the small dialogs and messages the screens share.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    public static Bitmap toBitmap(Drawable drawable) {
        // A BitmapDrawable hands back its own bitmap, so drawing on the result changes the
        // drawable too.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, and createBitmap rejects sides below 1,
        // so each side is at least one pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static void showInfo(Activity activity, int titleId, int messageId, int detailsId, int closeId) {
        // The message and details are joined by a blank line, and the close button has no
        // listener, so pressing it only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(titleId)
                .setMessage(activity.getString(messageId) + "\n\n" + activity.getString(detailsId))
                .setPositiveButton(closeId, null)
                .show();
    }

    /**
     * @param longer shows the message for longer
     */
    public static void showMessage(Activity activity, String text, boolean longer) {
        Toast.makeText(activity, text, longer ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * Offers the mail apps an e-mail to the given address with the given subject and text.
     */
    public static void showEmailDialog(Activity activity, int chooserTitleId, int subjectId, int textId, int addressId) {
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mail.
        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(addressId)));
        email.putExtra(Intent.EXTRA_SUBJECT, activity.getString(subjectId));
        email.putExtra(Intent.EXTRA_TEXT, activity.getString(textId));
        activity.startActivity(Intent.createChooser(email, activity.getString(chooserTitleId)));
    }

    public static void rateApp(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.store_page))));
        } catch (ActivityNotFoundException e) {
            // Reached when no installed app can open the store page link; the toast stays up for
            // the longer time.
            showMessage(activity, activity.getString(R.string.store_unavailable), true);
        }
    }
}
