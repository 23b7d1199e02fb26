package com.vellavan;

import android.content.Context;
import android.util.Log;

/**
 * Runs one usage-recording call off the caller's thread, chosen by taskType; the call's exceptions
 * are logged here and never reach the caller.
 */
public final class UsageRecordTask extends Thread
{
  private Context context;
  private int taskType;
  private String sessionKey = "";
  private String eventName = "";
  private String eventValue = "";


  UsageRecordTask(Context paramContext, int paramInt)
  {
    this.context = paramContext;
    this.taskType = paramInt;
  }

  UsageRecordTask(Context paramContext, int paramInt, String paramString1, String paramString2)
  {
    this.context = paramContext;
    this.taskType = paramInt;
    this.eventName = paramString1;
    this.eventValue = paramString2;
  }

  /**
   * Always builds a type 2 task; the argument is stored as the event name passed to
   * recordSessionEvent.
   */
  UsageRecordTask(Context paramContext, String sessionKey)
  {
    this.context = paramContext;
    this.taskType = 2;
    this.eventName = sessionKey;
  }

  public final void run()
  {
    try
    {
      // Type 5 and any unlisted type do nothing; the thread simply ends.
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
        // Reports with a null second argument instead of any field of this task.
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
    catch (Exception localException)
    {
      Log.e("MobileAgent", "Exception occurred when recording usage.");
      localException.printStackTrace();
    }
  }
}
