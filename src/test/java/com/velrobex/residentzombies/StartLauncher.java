package com.velrobex.residentzombies;

import android.app.Activity;
import android.telephony.SmsManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a user does, on a phone with a China Mobile SIM, and prints the screen. The
 * system property taps lists, comma-separated, the buttons to tap in order; the words sms-sent and
 * sms-failed stand for the network's report on the last SMS. The screen is printed after each.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLauncher {

	@Test
	public void run() throws Exception {
		Phone.setSimOperator(Phone.CHINA_MOBILE);
		// setup runs create, start, resume and visible, so the screen is up before the first
		// settle.
		View screen = Robolectric.buildActivity(StartActivity.class).setup().get().getWindow().getDecorView();
		Phone.settle(screen);
		System.out.println("== start\n" + Phone.describe(screen));
		// Without the property, split gives one empty entry, so only the start is printed.
		for (String tap : System.getProperty("taps", "").split(",")) {
			tap = tap.trim();
			if (tap.equals("sms-sent")) {
				// sms-sent and sms-failed report on the last SMS, so an earlier tap must have sent
				// one.
				Phone.reportSms(Activity.RESULT_OK);
			} else if (tap.equals("sms-failed")) {
				Phone.reportSms(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
			} else if (tap.length() > 0) {
				Phone.tap(screen, tap);
			} else {
				// Empty entries, e.g. from "a,,b", print nothing.
				continue;
			}
			Phone.settle(screen);
			System.out.println("== " + tap + "\n" + Phone.describe(screen));
		}
	}
}
