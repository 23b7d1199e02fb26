/*
 * Runs one usage-recording call to UsageRecorder on its own thread, chosen by an integer task type
 * set at construction. The constructors fill in the context, the type and an optional event name
 * and value. run() switches on the type and passes those fields on. Any exception from the call is
 * caught and logged, so the thread ends without rethrowing.
 */
package com.vellavan;

import android.content.Context;
import android.util.Log;

public final class UsageRecordTask extends Thread
{
  private Context context;
  private int taskType;
  /**
   * No constructor assigns this, so every session call gets an empty string as its key.
   */
  private String sessionKey = "";
  private String eventName = "";
  private String eventValue = "";


  UsageRecordTask(Context context, int taskType)
  {
    this.context = context;
    this.taskType = taskType;
  }

  UsageRecordTask(Context context, int taskType, String eventName, String eventValue)
  {
    this.context = context;
    this.taskType = taskType;
    this.eventName = eventName;
    this.eventValue = eventValue;
  }

  /**
   * Always builds a type 2 task, whose event name goes to recordSessionEvent.
   */
  UsageRecordTask(Context context, String eventName)
  {
    this.context = context;
    this.taskType = 2;
    this.eventName = eventName;
  }

  public final void run()
  {
    try
    {
      // Types 5 and 7, and any other value without a case, do nothing.
      switch (this.taskType)
      {
      case 1:
        UsageRecorder.startSession(this.context, this.sessionKey);
        break;
      case 2:
        UsageRecorder.recordSessionEvent(this.context, this.sessionKey, this.eventName);
        break;
      case 3:
        UsageRecorder.endSession(this.context, this.sessionKey);
        break;
      case 4:
        UsageRecorder.reportData(this.context, null);
        break;
      case 6:
        UsageRecorder.sendCachedData(this.context);
        break;
      case 8:
        UsageRecorder.updateConfig(this.context);
        break;
      case 9:
        UsageRecorder.recordEvent(this.context, this.eventName, this.eventValue);
        break;
      case 10:
        UsageRecorder.recordEvent(this.context, null, null);
        break;
      case 11:
        UsageRecorder.recordEventValue(this.context, this.eventName, this.eventValue);
        break;
      case 5: }
    }
    catch (Exception exception)
    {
      Log.e("MobileAgent", "Exception occurred when recording usage.");
      exception.printStackTrace();
    }
  }
}
