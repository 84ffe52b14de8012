package com.obrovio;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Every factory except showToast only builds its dialog and returns it; the caller must call
 * show().
 */
public class DialogUtils extends androidx.appcompat.app.c_2 {
/*
 * questa classe è stata predisposta per manere il codice di creazione delle dialog utilizzate un
 * po' ovunque dai vari task disponibili nell'app.
 */

		/*
		 * Restituisce una nuova dialog x il download della versione premium dal market
		 */

		public static Dialog showDownloadDialog(Context context, String message) {
			Dialog dialog;
			// The three button dialogs reuse the feedback layout and hide or relabel its parts for
			// each use.
			dialog = new Dialog(context,R.style.Custom_Dialog);
			dialog.setContentView(R.layout.custom_dialog_feedback);

			// nascondo il campo di testo
			final EditText edittext = (EditText) dialog.findViewById(R.id.editText);
			// The comment field is hidden because this dialog only offers the download.
			edittext.setVisibility(View.GONE);
			final TextView textWrn = (TextView) dialog.findViewById(R.id.textWrn);
			textWrn.setText(message);

			// gestione pulsante OK
			Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOKWrn);
			dialogButton.setText(R.string.Download);

			// gestione pulsante annulla
			final Button cancelButton = (Button) dialog.findViewById(R.id.dialogButtonCancel);
			cancelButton.setText(R.string.cancel);
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialogButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// è la versione free, rimanda al market premium
					try {
						// The market: scheme opens the store app. If no activity handles it, the
						// web page of the same listing is opened instead.
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
								+ "com.codewordsappen")));
					} catch (ActivityNotFoundException e) {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.codewordsappen")));
					}

					dialog.dismiss();
				}
			});

			// setto le proprieta generali
			dialog.setCancelable(true);
			// dialog in alto a sinistra
			Window window = dialog.getWindow();
			// Only the gravity is set; the window keeps the size given by the style and layout.
			window.setGravity(Gravity.TOP | Gravity.LEFT);

			// la tastiera deve esser forzata
			edittext.postDelayed(new Runnable() {
				@Override
				public void run() {
					InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					keyboard.showSoftInput(edittext, 0);
				}
			}, 50L);

			return dialog;
		}

		//---------------------------------------------------------------------------------------------------------------------------------

		/*
		 * Restituisce una nuova dialog x la gestione della mancata concessione dei permessi.
		 * L'handler riceve 0 se si chiude l'app, 1 se si concedono i permessi.
		 */

		public static Dialog showPermissionDialog(final Context context, String message, final Handler handler) {
			Dialog dialog;
			dialog = new Dialog(context,R.style.Custom_Dialog);
			dialog.setContentView(R.layout.custom_dialog_feedback);

			// nascondo il campo di testo
			final EditText edittext = (EditText) dialog.findViewById(R.id.editText);
			edittext.setVisibility(View.GONE);
			final TextView textWrn = (TextView) dialog.findViewById(R.id.textWrn);
			textWrn.setText(message);
			ImageView imageWrn = (ImageView) dialog.findViewById(R.id.imageWrn);
			imageWrn.setImageResource(R.drawable.danger);

			// gestione pulsante OK
			Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOKWrn);
			dialogButton.setText(R.string.give_perm);

			// gestione pulsante annulla
			final Button cancelButton = (Button) dialog.findViewById(R.id.dialogButtonCancel);
			// The cancel button here means closing the app, not just dismissing the dialog.
			cancelButton.setText(R.string.close_app);
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The handler gets 0 before the dialog closes, and the caller decides how
					// to shut down. The OK button sends 1.
					handler.sendEmptyMessage(0);
					dialog.dismiss();
				}
			});

			dialogButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// rimando al flusso di esecuzione del programma.
					handler.sendEmptyMessage(1);
					// chiudo la dialog
					dialog.dismiss();
				}
			});

			// setto le proprieta generali
			dialog.setCancelable(true);
			// dialog in alto a sinistra
			Window window = dialog.getWindow();
			window.setGravity(Gravity.TOP | Gravity.LEFT);

			// la tastiera deve esser forzata
			edittext.postDelayed(new Runnable() {
				@Override
				public void run() {
					InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					keyboard.showSoftInput(edittext, 0);
				}
			}, 50L);

			return dialog;
		}

		//---------------------------------------------------------------------------------------------------------------------------------
		/*
		 * Restituisce una nuova dialog x i feedback da mail.
		 */

		public static Dialog showEmailFeedbackDialog(final Context context, String header, final String subject2,
				final String msgError) {
			Dialog dialog;
			dialog = new Dialog(context,R.style.Custom_Dialog);
			dialog.setContentView(R.layout.custom_dialog_feedback);

			final EditText edittext = (EditText) dialog.findViewById(R.id.editText);
			final TextView textWrn = (TextView) dialog.findViewById(R.id.textWrn);
			textWrn.setText(header);

			// gestione pulsante OK
			Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOKWrn);
			dialogButton.setText(context.getString(R.string.Send));

			// gestione pulsante annulla
			final Button cancelButton = (Button) dialog.findViewById(R.id.dialogButtonCancel);
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialogButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Editable body = edittext.getText();

					// An empty comment blocks sending and keeps the dialog open. The toast adds
					// msgError only when it is not null.
					if (edittext.getText().length() < 1) {
						String errMsg = "Add a comment, please\n";
						if (msgError != null){
							errMsg = "Add a comment, please.\n\n"+msgError;
						}
						Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
						return;
					}

					String subject = "Feedback:" + context.getPackageName();
					Intent intent = new Intent(Intent.ACTION_SENDTO);
					intent.setType("text/plain");
					// The caller's subject2 is appended after a newline to the fixed subject built
					// from the package name.
					intent.putExtra(Intent.EXTRA_SUBJECT, subject + "\n" + subject2);
					try {
						int api = Build.VERSION.SDK_INT;
						String versNum = Integer.toString(api);
						String info = header + "\n";
						info += "\nDEVICE:" + DeviceName.getDeviceName() + ",";
						info += "AND. VER:" + versNum + ",";
						info += "App. Version:" + context.getResources().getString(R.string.app_version) + "\n=====\n";

						dialog.setTitle(subject);
						// body is the field's own Editable, so the device and version header is
						// inserted before the user's text in the field as well. If building it
						// throws, the error is only logged and the mail carries just the user's
						// text.
						body.insert(0, info);
					} catch (Exception e) {
						e.printStackTrace();
					}

					intent.putExtra(Intent.EXTRA_TEXT, body);
					intent.setData(Uri.parse("mailto:feedback@mail.example"));
					// NEW_TASK allows context to be a non-Activity context when starting the mail
					// app.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);

					dialog.dismiss();
				}
			});

			dialog.setCancelable(true);

			// la tastiera deve esser forzata
			edittext.postDelayed(new Runnable() {
				@Override
				public void run() {
					InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					keyboard.showSoftInput(edittext, 0);
				}
			}, 50L);

			return dialog;
		}

		//---------------------------------------------------------------------------------------------------------------------------------
		/*
		 * Display a custom toast with an image and a message
		 */
		public static void showToast(Context context, String message, int drawableId){

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent, so the root's layout params in the XML are not applied.
			View layout = inflater.inflate(R.layout.toast_example, null);

			// Getting the ImageView
			ImageView img= (ImageView) layout.findViewById(R.id.image);

			// Setting the image
			img.setImageResource(drawableId);

			// Getting the TextView
			TextView text = (TextView) layout.findViewById(R.id.text);   

			text.setText(message);   

			Toast toast = new Toast(context);     
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);   
			toast.setDuration(Toast.LENGTH_SHORT);    
			// A custom view replaces the standard toast text, so the message appears only through
			// the inflated TextView.
			toast.setView(layout); 
			toast.show();

		}


		/*
		 * Restituisce l'alertDialog per la visualizzazione delle info
		 * @param title - titolo al dialog
		 * @param msg -  messaggio del dialog
		 */
		public static AlertDialog showInfoDialog(Context context, String title, String msg) {
			AlertDialog dialog;
			TextView tv = new TextView(context);
			SpannableString s = new SpannableString(msg);
			Linkify.addLinks(s,Linkify.WEB_URLS);
			tv.setText(s);
			tv.setMovementMethod(LinkMovementMethod.getInstance());
			// msg is parsed as HTML and then scanned for all link kinds (web, email, phone, map)
			// before it becomes the dialog message.
			SpannableString ss = new SpannableString(Html.fromHtml(msg));
			Linkify.addLinks(ss, Linkify.ALL);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(context)
					.setTitle(title)
					.setCancelable(true)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setPositiveButton("OK", null)
					.setMessage(ss);

			dialog = builder.create();
			return dialog;
		}

		// true se connesso via wifi
		public static boolean isNetworkAvailable(Context mContext) {
			ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Only a connected Wi-Fi network counts; mobile data alone returns false.
			NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

			return isConnected;
		}
		//---------------------------------------------------------------------------------------------------------------------------------
		/*
		 * Restituisce una nuova dialog x la visione di un video premiato.
		 */

		public static Dialog showVideoDialog(final Context context, String message) {
			Dialog dialog;
			dialog = new Dialog(context,R.style.Custom_Dialog);
			dialog.setContentView(R.layout.custom_dialog_feedback);

			// nascondo il campo di testo
			final EditText edittext = (EditText) dialog.findViewById(R.id.editText);
			edittext.setVisibility(View.GONE);
			final TextView textWrn = (TextView) dialog.findViewById(R.id.textWrn);
			textWrn.setText(message);

			// gestione pulsante OK
			Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOKWrn);
			dialogButton.setText(context.getString(R.string.watch));

			// gestione pulsante annulla
			final Button cancelButton = (Button) dialog.findViewById(R.id.dialogButtonCancel);
			cancelButton.setText(context.getString(R.string.annulla));
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialogButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// mostro il video se caricato
					com.google.android.gms.ads.w.c_2 rewardedVideoAd = BaseAdActivity.rewardedVideoAd;
					// The ad is read from a static field shared across activities and may be null
					// or not yet loaded. In that case a toast is shown instead, and the dialog
					// closes either way.
					if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
						rewardedVideoAd.show();
					} else {
						DialogUtils.showToast(context, context.getString(R.string.Video_not_Available), R.drawable.danger);
					}

					// chiudo la dialog
					dialog.dismiss();
				}
			});

			// setto le proprieta generali
			dialog.setCancelable(true);
			// dialog in alto a sinistra
			Window window = dialog.getWindow();
			window.setGravity(Gravity.TOP | Gravity.LEFT);

			// la tastiera deve esser forzata
			edittext.postDelayed(new Runnable() {
				@Override
				public void run() {
					InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					keyboard.showSoftInput(edittext, 0);
				}
			}, 50L);

			return dialog;
		}
		
		//---------------------------------------------------------------------------------------------------------------------------------

}
