package com.vellavan;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.a.b.c;

/**
 * Records usage on the device, in the app's SharedPreferences "usage", each call under its own
 * key. No server is known, so reporting, sending and config updates work on what is kept.
 */
public final class UsageRecorder
{
  private static final String REPORT = "report";

  /**
   * Records the event on its own UsageRecordTask thread, so failures never reach the caller.
   */
  public static void record(Context context, String eventName, String eventValue)
  {
    new UsageRecordTask(context, 9, eventName, eventValue).start();
  }

  static void startSession(Context context, String sessionKey)
  {
    // Each kind has its own key prefix, so an equal session key and event name never overwrite
    // each other; repeating a key replaces the earlier value.
    put(context, "session_start:" + sessionKey, String.valueOf(System.currentTimeMillis()));
  }

  static void recordSessionEvent(Context context, String sessionKey, String eventName)
  {
    // Only the latest event of a session is kept, since each call overwrites the same key.
    put(context, "session_event:" + sessionKey, eventName);
  }

  static void endSession(Context context, String sessionKey)
  {
    put(context, "session_end:" + sessionKey, String.valueOf(System.currentTimeMillis()));
  }

  static void recordEvent(Context context, String eventName, String eventValue)
  {
    put(context, "event:" + eventName, eventValue);
  }

  static void recordEventValue(Context context, String eventName, String eventValue)
  {
    put(context, "value:" + eventName, eventValue);
  }

  /**
   * Keeps a report of every record, with the holder's three strings when one is given, until
   * sendCachedData takes it.
   */
  static void reportData(Context context, c info)
  {
    StringBuilder report = new StringBuilder();
    for (java.util.Map.Entry<String, ?> entry : prefs(context).getAll().entrySet())
    {
      // The report key is left out, so a new report never holds the previous one.
      if (!entry.getKey().equals(REPORT))
        report.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
    }
    // Without a holder the report has only the stored records.
    if (info != null)
      report.append(info.a).append('|').append(info.b).append('|').append(info.c).append('\n');
    put(context, REPORT, report.toString());
  }

  /**
   * Moves the kept report to the sent ones.
   */
  static void sendCachedData(Context context)
  {
    SharedPreferences prefs = prefs(context);
    String report = prefs.getString(REPORT, null);
    // With no report "sent" is untouched; the append and the removal are committed in one edit.
    if (report != null)
      prefs.edit().putString("sent", prefs.getString("sent", "") + report).remove(REPORT).commit();
  }

  /**
   * Notes when the recording settings were last brought up to date.
   */
  static void updateConfig(Context context)
  {
    put(context, "config_updated", String.valueOf(System.currentTimeMillis()));
  }

  private static SharedPreferences prefs(Context context)
  {
    return context.getSharedPreferences("usage", Context.MODE_PRIVATE);
  }

  private static void put(Context context, String key, String value)
  {
    // commit writes synchronously, so the value is stored when put returns.
    prefs(context).edit().putString(key, value).commit();
  }
}
