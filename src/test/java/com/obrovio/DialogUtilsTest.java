/*
 * Drives DialogUtils' dialogs by clicking their buttons in a Robolectric activity and checks what
 * each one hands on: messages to a Handler, a mail intent, linked HTML text, and a toast with an
 * image. It also checks whether wifi counts as a network.
 */
package com.obrovio;

import static com.obrovio.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

	/**
	 * A bare Activity, built afresh for each test because JUnit makes one test instance per test
	 * method.
	 */
	Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void permissionDialogTellsTheHandlerAndCloses() {
		List<Integer> got = new ArrayList<>();
		// Collects the what value of each message the dialog sends.
		Handler handler = new Handler(Looper.getMainLooper(), msg -> got.add(msg.what));
		Dialog dialog = DialogUtils.showPermissionDialog(activity, "need storage", handler);
		dialog.show();
		assertEquals("need storage", dialogText());
		assertEquals("Close app", text(dialog.getWindow().getDecorView(), R.id.dialogButtonCancel));
		// Cancel closes the dialog, so it is shown again before OK can be clicked.
		dialog.findViewById(R.id.dialogButtonCancel).performClick();
		assertFalse(dialog.isShowing());
		dialog.show();
		dialog.findViewById(R.id.dialogButtonOKWrn).performClick();
		// The messages are posted, so they arrive only when the main looper runs: cancel sent 0,
		// then OK sent 1.
		ShadowLooper.idleMainLooper();
		assertEquals(List.of(0, 1), got);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void feedbackNeedsACommentThenMailsItWithTheDevice() {
		Dialog dialog = DialogUtils.showEmailFeedbackDialog(activity, "Hello", "sub", null);
		dialog.show();
		// An empty comment shows a toast and keeps the dialog open.
		dialog.findViewById(R.id.dialogButtonOKWrn).performClick();
		assertEquals("Add a comment, please\n", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());

		((EditText) dialog.findViewById(R.id.editText)).setText("Nice game");
		dialog.findViewById(R.id.dialogButtonOKWrn).performClick();
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		// The subject is "Feedback:", the package name, a line break, and then the given subject.
		assertEquals("Feedback:com.obrovio\nsub", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		// The body starts with the given text, followed by the device name and the Android
		// version.
		assertTrue(body.startsWith("Hello\n\nDEVICE:" + DeviceName.getDeviceName() + ",AND. VER:"));
		assertTrue(body.endsWith("App. Version:1.0\n=====\nNice game"));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void infoDialogShowsHtmlWithLinksAndToastShowsImageAndText() {
		AlertDialog info = DialogUtils.showInfoDialog(activity, "About", "<b>Codewords</b> at https://example.org");
		info.show();
		assertEquals("About", shadowOf(info).getTitle().toString());
		assertEquals("OK", info.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		CharSequence msg = ((TextView) info.findViewById(android.R.id.message)).getText();
		// The HTML tags are rendered rather than shown, and the plain address in the text becomes
		// a URLSpan.
		assertEquals("Codewords at https://example.org", msg.toString());
		URLSpan[] links = ((Spanned) msg).getSpans(0, msg.length(), URLSpan.class);
		assertEquals("https://example.org", links[0].getURL());

		DialogUtils.showToast(activity, "Well done", R.drawable.ic_action_done);
		// toast() reads the text view of the custom toast layout.
		assertEquals("Well done", toast());
		ImageView image = (ImageView) ShadowToast.getLatestToast().getView().findViewById(R.id.image);
		assertEquals(R.drawable.ic_action_done, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void networkCountsOnlyAConnectedWifi() {
		// Only the wifi network is faked: disconnected gives false, connected gives true.
		wifi(false);
		assertFalse(DialogUtils.isNetworkAvailable(app()));
		wifi(true);
		assertTrue(DialogUtils.isNetworkAvailable(app()));
	}
}
