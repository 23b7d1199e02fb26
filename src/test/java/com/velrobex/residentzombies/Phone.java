package com.velrobex.residentzombies;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The phone and the user around the app under Robolectric: the SIM, the network's report on an SMS,
 * the screen as text and taps on it. The SDK works on its own threads, so each step polls while the
 * main looper and its clock move on.
 */
public final class Phone {

	/**
	 * The operator code, MCC and MNC, that the tests give the SIM.
	 */
	public static final String CHINA_MOBILE = "46000";

	public static void setSimOperator(String operator) {
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSimOperator(operator);
	}

	/**
	 * Lets time pass until the screen has not changed for a second and the main looper has nothing
	 * due within ten seconds.
	 */
	public static void settle(View screen) {
		String last = null;
		int unchanged = 0;
		// At most 600 steps of 100 ms, a minute of looper time; ten unchanged screens in a row,
		// one second, end it early.
		for (int i = 0; i < 600 && unchanged < 10; i++) {
			step();
			String now = describe(screen);
			unchanged = now.equals(last) ? unchanged + 1 : 0;
			last = now;
			long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
			// A task due within ten seconds resets the count so settle waits it out; tasks due
			// later are left pending.
			if (next > 0 && next - SystemClock.uptimeMillis() < 10000) {
				unchanged = 0;
			}
		}
	}

	/** Lets time pass until value gives something other than null. */
	public static <T> T await(Callable<T> value) throws Exception {
		// 450 steps, 45 seconds of looper time, before giving up.
		for (int i = 0; i < 450; i++) {
			T result = value.call();
			if (result != null) {
				return result;
			}
			step();
		}
		throw new AssertionError("nothing came");
	}

	private static void step() {
		// The looper's clock moves 100 ms, and the sleep gives the SDK's own threads real time to
		// post their work.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** The last dialog shown that still shows, or null. */
	public static Dialog topDialog() {
		// Copied and walked from the end, so the newest dialog still showing wins.
		List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing()) {
				return shown.get(i);
			}
		}
		return null;
	}

	/** The visible texts under root in order, a button's in brackets. */
	public static List<String> texts(View root) {
		List<String> texts = new ArrayList<>();
		collect(root, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// A hidden view hides everything under it.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			String text = ((TextView) view).getText().toString();
			texts.add(view instanceof Button ? "[" + text + "]" : text);
		}
	}

	/** What the screen shows: the activity, the dialog on top, the last toast and the last SMS. */
	public static String describe(View screen) {
		StringBuilder out = new StringBuilder("screen: " + texts(screen) + "\n");
		Dialog dialog = topDialog();
		out.append("dialog: ").append(dialog == null ? "none" : texts(dialog.getWindow().getDecorView())).append('\n');
		// The latest toast stays in the description even after it would have gone from the screen.
		out.append("toast: ").append(ShadowToast.shownToastCount() == 0 ? "none" : ShadowToast.getTextOfLatestToast()).append('\n');
		ShadowSmsManager.TextSmsParams sms = lastSms();
		out.append("sms: ").append(sms == null ? "none" : "to " + sms.getDestinationAddress() + ": " + sms.getText());
		return out.append('\n').toString();
	}

	public static ShadowSmsManager.TextSmsParams lastSms() {
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	/** The network's report on the last SMS: Activity.RESULT_OK or an SmsManager error. */
	public static void reportSms(int resultCode) throws Exception {
		// An SMS must have been sent first; its sent intent is fired as the network would fire it,
		// with resultCode as the result.
		lastSms().getSentIntent().send(RuntimeEnvironment.getApplication(), resultCode, null);
	}

	/** Taps the button or text labelled label, on the top dialog or else the screen, once it shows. */
	public static void tap(View screen, String label) {
		for (int i = 0; i < 450; i++) {
			Dialog dialog = topDialog();
			// A showing dialog covers the screen, so the screen is searched only when no dialog
			// shows.
			View view = find(dialog == null ? screen : dialog.getWindow().getDecorView(), label);
			if (view != null) {
				view.performClick();
				return;
			}
			step();
		}
		// The screen description is added to the message to show what was there instead.
		throw new AssertionError("nothing shows " + label + "\n" + describe(screen));
	}

	/** The view under view whose text is label, or null. */
	public static View find(View view, String label) {
		// The first match depth-first wins; a Button is a TextView, so buttons match, and unlike
		// in texts, hidden views match too.
		if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
