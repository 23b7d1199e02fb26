/*
 * Holds the static, process-wide state of one purchase session: the application context, the app
 * id and key, the order, product and pay codes, the channel and program ids, and a lock flag.
 * tryLock and releaseLock let only one purchase run at a time. releaseLock calls reset, which
 * clears the context, so setAppContext must run again before any method that reads package info,
 * telephony ids, display metrics or file paths. initDisplay turns the screen size and orientation
 * into the asset folders and scale in DialogAssets. buildTransactionId encodes the session ids in
 * base 36 and hands them with the app key to IdentifyApp.
 */
package mm.sms.purchasesdk.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import mm.sms.purchasesdk.dialog.DialogAssets;
import mm.sms.purchasesdk.fingerprint.IdentifyApp;

public class SdkConfig
{

   /**
    * DialogAssets.scaleForDensity compares this with 1.0 to decide whether cached bitmaps are
    * rescaled.
    */
   public static float density;
   /**
    * Set in pixels by initDisplay from the default display's metrics.
    */
   public static int screenHeight;
   public static int screenWidth;
   private static Context appContext;
   /**
    * Guarded together with lockOwner by the class-level monitor of the synchronized tryLock and
    * releaseLock.
    */
   private static boolean locked = false;
   /**
    * Holds the owner id passed to the tryLock call that took the lock, and is -1 while the lock is
    * free.
    */
   public static int lockOwner = -1;
   public static Boolean flag = Boolean.valueOf(false);
   private static Boolean enabled = Boolean.valueOf(true);
   private static int purchaseType = 1;
   private static String appId = "";
   private static String appKey = "";
   private static String tradeId = "";
   private static String version = "1.2.3";
   private static Boolean finished = Boolean.valueOf(false);
   private static String appCode = "15985";
   private static int timeout = 30;
   private static Boolean cancellable = Boolean.valueOf(false);
   private static String userData = null;
   private static String orderId = "";
   private static String productId = "";
   private static int payCode = 0;
   /**
    * Chooses the asset folder in initDisplay and defaults to 3, which gives the same folder as any
    * value other than 1 or 2.
    */
   private static int styleIndex = 3;
   private static String timestamp = "";
   private static boolean pending = false;
   /**
    * buildTransactionId parses this as a long after removeSymbols, so it must stay numeric once
    * letters and punctuation are removed.
    */
   private static String channelId = "0000000000";
   private static boolean dialogAllowed = true;
   private static String imsi = "";
   private static String imei = "";
   private static String programId = "";
   private static String channelCode = "";
   /**
    * Switches getDestAddress between its two fixed addresses.
    */
   public static boolean testMode = false;
   private static Boolean initialized = Boolean.valueOf(false);
   public static String sdkVersion = android.os.Build.VERSION.SDK;
   public static String deviceModel = android.os.Build.MODEL;
   /**
    * Stays -1 until setLastError stores a code.
    */
   private static int lastError = -1;


   public SdkConfig()
   {

   }

   /**
    * Needs appContext to be set, because a null context throws NullPointerException at the lookup.
    */
   public static  String getPackageName(){
      PackageInfo packageInfo = null;
      try {
         packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(),0);
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }
      return packageInfo.packageName;
   }


   public static  String getVersionName(){
      PackageInfo packageInfo = null;
      try {
         packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(),0);
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }
      return packageInfo.versionName;
   }



   public static DisplayMetrics getDisplayMetrics()
   {
      return appContext.getResources().getDisplayMetrics();
   }

   public static String getServiceType(){
      return "SMS";
   }

   public static String getReserved(){
      return "";
   }

   public static String getVersion()
   {
      return version;
   }

   public static int getLastError()
   {
      return lastError;
   }

   public static String getOrderId()
   {
      return orderId;
   }

   public static String getProductId()
   {
      return productId;
   }

   /**
    * Parses midnight of 2010-01-01 in the default time zone and divides the millisecond gap by
    * 1000 to get whole seconds as a decimal string, so 90 seconds after that moment gives "90". If
    * parsing fails, start stays at the current time and the result is close to "0".
    */
   public static String getSecondsSince2010(){
      SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
      Date start = new Date();
      try {
         start = format.parse("2010-01-01 0:0:0");
      } catch (ParseException e) {
         e.printStackTrace();
      }
      long time= (new Date().getTime()-start.getTime())/1000;
      return Long.toString(time);
   }

   public static int getPayCode()
   {
      return payCode;
   }

   private static void resetScale()
   {
      DialogAssets.scale = 1.0F;
   }

   public static int getStyleIndex()
   {
      return styleIndex;
   }

   /**
    * Converts a non-negative value by repeated division by 36. Remainder digits are appended least
    * significant first, and the string is reversed at the end. For 1296: 1296/36 = 36 remainder 0
    * gives "0", then 36%36 = 0 gives "00", then 1%36 = 1 gives "001", and reversing gives "100".
    * Zero returns "0".
    */
   public static String toBase36(long value){
      PurchaseLogger.debug("MMBillingSDk","t10=  " + value);
      PurchaseLogger.debug("MMBillingSDk","tt=  " + value);
      long quotient = value/36;
      long remainder = value%36;
      String result = toBase36Digit(remainder);
      while(quotient>0){
         remainder = quotient%36;
         quotient = quotient/36;
         result = result + toBase36Digit(remainder);
      }
      StringBuffer sbStr = new StringBuffer(result);
      sbStr.reverse();
      PurchaseLogger.debug("MMBillingSDk","result=  " + result);
      PurchaseLogger.debug("MMBillingSDk","reresult=  " + sbStr);
      PurchaseLogger.debug("MMBillingSDk","result.length()=  " + result.length());
      return sbStr.toString();
   }

   public static void setStyleIndex(int value)
   {
      styleIndex = value;
   }

   public static void setAppContext(Context context)
   {
      appContext = context;
   }

   public static void setCancellable(Boolean value)
   {
      cancellable = value;
   }

   public static void setUserData(String value)
   {
      // Blank user data is stored as null; a null argument throws.
      if(value.trim().length() == 0)
         userData = null;
      else
         userData = value;
   }

   public static void setAppInfo(String id, String key)
   {
      appId = id;
      appKey = key;
   }

   public static void setDialogAllowed(boolean value)
   {
      dialogAllowed = value;
   }

   public static String getUserData()
   {
      return userData;
   }

   /**
    * Values 0 to 9 become their decimal digit, and 10 to 35 map to 'A' to 'Z', so 11 gives 'A'+1,
    * which is "B".
    */
   public static String toBase36Digit(long t) {
      String n;

      if(t<10){
         n = t +"";
      }else{
         n = String.valueOf((char) ('A'+t-10));
      }

      return n;
   }

   //设置时间戳
   public static String setTimestamp(String text){
      timestamp=text;
      return text;
   }

   public static void setFinished(Boolean value)
   {
      finished = value;
   }

   /**
    * The return value is inverted from a usual tryLock: true means another caller already holds
    * the lock and nothing changed, and false means this call took it and recorded the owner.
    */
   public synchronized static boolean tryLock(int owner)
   {
      PurchaseLogger.debug("MMBillingSDk"," lock =  " + owner);
      PurchaseLogger.debug("MMBillingSDk"," mLocked =  " + locked);
      boolean alreadyLocked;
      if(locked)
      {
         PurchaseLogger.debug("MMBillingSDk"," lock true");
         alreadyLocked = true;
      } else
      {
         locked = true;
         lockOwner = owner;
         alreadyLocked = false;
         PurchaseLogger.debug("MMBillingSDk"," lock false");
      }

      return alreadyLocked;
   }

   public static int getTimeout()
   {
      return timeout;
   }

   public static void setPurchaseType(int value)
   {
      purchaseType = value;
   }

   public static void setEnabled(Boolean value)
   {
      enabled = value;
   }

   public static void setChannelId(String value)
   {
      channelId = value;
   }

   public static Boolean isCancellable()
   {
      return cancellable;
   }

   public static void setProgramId(String value)
   {
      programId = value;
   }

   public static void setLastError(int value)
   {
      lastError = value;
   }

   /**
    * Fixed user-facing notice text, returned with a trailing space appended.
    */
   public static String getNotice()
   {
      return "\u5c0a\u656c\u7684\u7528\u6237\uff0c\u6b22\u8fce\u4f7f\u7528\u4e2d\u56fd\u79fb\u52a8\u624b\u673a\u8bdd\u8d39\u652f\u4ed8\uff0c\u60a8\u7684\u652f\u4ed8\u8bf7\u6c42\u5c06\u901a\u8fc7\u77ed\u4fe1\u52a0\u5bc6\u65b9\u5f0f\u53d1\u9001\u7ed9\u4e2d\u56fd\u79fb\u52a8\u652f\u4ed8\u7cfb\u7edf\u3002\u652f\u4ed8\u6210\u529f\u540e\uff0c\u60a8\u53ef\u767b\u9646mm.10086.cn"
         + "\u6216\u62e8\u625310086\u67e5\u8be2\u8d2d\u4e70\u8bb0\u5f55\u3002" + " ";
   }

   public static void setPayCode(int value)
   {
      payCode = value;
   }

   public static void setChannelCode(String value){
      channelCode = value;
   }

   public static Boolean isFinished()
   {
      return finished;
   }

   public static void setTradeId(String value)
   {
      tradeId = value;
   }

   public static Context getAppContext()
   {
      return appContext;
   }

   /**
    * Strips ASCII letters and the listed ASCII and full-width punctuation, leaving other
    * characters such as digits, so the result can go to Long.parseLong in buildTransactionId. For
    * example "A1.2" becomes "12". The ASCII hyphen and spaces are not in the class and stay.
    */
   public static String removeSymbols(String str){
      str = str.replaceAll("[a-zA-Z`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]","");
      return str;
   }

   public static String getAppId()
   {
      return appId;
   }

   public static void setOrderId(String value)
   {
      orderId = value;
   }

   public static String getAppKey()
   {
      return appKey;
   }

   public static void setProductId(String value)
   {
      productId = value;
   }

   public static Boolean isEnabled()
   {
      return enabled;
   }

   public static String getTimestamp()
   {
      return timestamp;
   }

   public static String getChannelId()
   {
      return channelId;
   }

   public static boolean isDialogAllowed()
   {
      return dialogAllowed;
   }

   /**
    * Reads the subscriber id on every call, caches it in imsi and replaces a null or empty id with
    * a fixed numeric fallback, so the result always parses in buildTransactionId.
    */
   public static String fetchImsi()
   {
      TelephonyManager telephonyManager = (TelephonyManager)appContext.getSystemService(Context.TELEPHONY_SERVICE);
      imsi = telephonyManager.getSubscriberId();

      if(imsi == null || imsi.equals(""))
      {
         imsi = "10086";
      }
      PurchaseLogger.log(0, "MMBillingSDk", "Imsi-->" + imsi);

      return imsi;
   }

   /**
    * Logs the raw device id before the fallback is applied, so the log can show null while the
    * returned value is the fallback.
    */
   public static String fetchImei()
   {
      TelephonyManager telephonyManager = (TelephonyManager)appContext.getSystemService(Context.TELEPHONY_SERVICE);
      imei = telephonyManager.getDeviceId();
      PurchaseLogger.log(0, "MMBillingSDk", "mImei-->"+ imei);
      if(imei == null || imei.equals(""))
      {
         imei = "10086";
      }
      return imei;
   }
   /**
    * When cancellable is true, the stored programId is overwritten and stays so even if cancellable
    * later turns false; a null cancellable throws on unboxing.
    */
   public static String getProgramId()
   {
      if(isCancellable()){
         programId = "99999999";
      }
      return programId;
   }

   /**
    * Needs no context. It picks between two fixed addresses depending only on testMode.
    */
   public static String getDestAddress()
   {
      String address;
      if(testMode){
         PurchaseLogger.logError("MMBillingSDk", " getDestAddress ");
         address = "1252013612878427";
      }else{
         address = "1065842410";
      }
      return address;
   }

   /**
    * Also runs reset, so releasing the lock clears appContext and the session fields, and the next
    * purchase must call setAppContext again.
    */
   public synchronized static void releaseLock()
   {
      locked = false;
      lockOwner = -1;
      reset();
   }

   /**
    * The order is set first so that getOrderId returns the fresh base-36 timestamp. Each later
    * value must be numeric after removeSymbols or parseLong throws NumberFormatException. That
    * includes the timestamp, whose default "" fails, so setTimestamp must run before this.
    * getProgramId may also overwrite programId when cancellable is true.
    */
   public static String buildTransactionId(){
      setOrderId(buildTimestamp());
      String transId = IdentifyApp.generateTransactionID(getOrderId(), toBase36(Long.parseLong(removeSymbols(getProgramId()))), toBase36(Long.parseLong(removeSymbols(getChannelId()))), toBase36(Long.parseLong(removeSymbols(getTimestamp()))), toBase36(Long.parseLong(removeSymbols(fetchImei()))), toBase36(Long.parseLong(removeSymbols(fetchImsi()))),getAppKey());
      return transId;
   }

   public static String getTradeId()
   {
      return tradeId;
   }

   public static int getPurchaseType()
   {
      return purchaseType;
   }

   /**
    * Clears only the context, trade id, purchase type, timestamp and init flag, marks the session
    * finished and resets the dialog scale. Order, product, pay code, app id and key, channel and
    * the lock keep their values.
    */
   public static void reset()
   {
      appContext = null;
      tradeId = "";
      purchaseType = 1;
      timestamp = "";
      finished = Boolean.valueOf(true);
      initialized = Boolean.valueOf(false);
      resetScale();
   }

   /**
    * Must run after setAppContext and setStyleIndex, because it reads both to set
    * DialogAssets.scale, imageDir, splashDir and the dialog XML paths.
    */
   public static void initDisplay()
   {
      resetScale();
      DialogAssets.clearUnscaled();
      // Style index 1 and 2 pick their own folders, and any other value uses 03.
      DisplayMetrics metrics = new DisplayMetrics();
      ((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
      Configuration configuration = appContext.getResources().getConfiguration();
      screenHeight = metrics.heightPixels;
      screenWidth = metrics.widthPixels;
      // Starts from the density ratio against 1.5, so density 2.0 gives about 1.333 and density
      // 1.0 gives about 0.667.
      DialogAssets.scale = metrics.density / 1.5F;
      float minScale;
      // Landscape swaps the reference size to 800 wide by 480 high.
      if(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
      {
         minScale = Math.min((float)screenHeight / 480, (float)screenWidth / 800);
         if(styleIndex == 1)
         {
            DialogAssets.imageDir = "mmiap/01/";
         } else if(styleIndex == 2)
         {
            DialogAssets.imageDir = "mmiap/02/";
         } else if(styleIndex == 3)
         {
            DialogAssets.imageDir = "mmiap/03/";
         }else{
            DialogAssets.imageDir = "mmiap/03/";
         }

         DialogAssets.splashDir = "mmiap/splash/horizontal/";
         DialogAssets.imageDir = DialogAssets.imageDir + "horizontal/";
      } else
      {
         // Portrait compares with 480 wide by 800 high. For a 1080x1920 screen, min(1920/800 =
         // 2.4, 1080/480 = 2.25) = 2.25.
         minScale = Math.min((float)screenHeight / 800, (float)screenWidth / 480);
         if(styleIndex == 1) {
            DialogAssets.imageDir = "mmiap/01/";
         } else if(styleIndex == 2) {
            DialogAssets.imageDir = "mmiap/02/";
         } else if(styleIndex == 3) {
            DialogAssets.imageDir = "mmiap/03/";
         }else{
            DialogAssets.imageDir = "mmiap/03/";
         }

         DialogAssets.splashDir = "mmiap/splash/vertical/";
         DialogAssets.imageDir = DialogAssets.imageDir + "vertical/";
      }

      // Rebuilds the dialog XML paths, which the DialogAssets static block computed from its
      // default folders.
      DialogAssets.setBasePaths(DialogAssets.imageDir, DialogAssets.splashDir);
      // Keeps the smaller of the screen-fit ratio and the density ratio. The 1080x1920 screen at
      // density 2.0 ends at min(2.25, 1.333) = 1.333, and a 320x480 screen at density 1.0 ends at
      // min(0.6, 0.667) = 0.6.
      float finalScale = Math.min(minScale, DialogAssets.scale);
      DialogAssets.scale = finalScale;
   }

   public static String getAppCode()
   {
      return appCode;
   }

   /**
    * Builds the path under the app data directory and creates the single "Files" folder level with
    * mkdir if it does not exist yet, but never creates the file itself.
    */
   public static String getSoFilePath() {
      PackageManager pm = appContext.getPackageManager();
      String dataDir = null;
      try {
         dataDir = pm.getApplicationInfo(appContext.getPackageName(), 0).dataDir;
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }
      String filesPath = dataDir + "/Files";
      File filesDir = new File(filesPath);
      if(!filesDir.exists()){
         filesDir.mkdir();
      }
      return filesPath + "/mobile.so";
   }

   /**
    * Uses the same seconds-since-2010 count as getSecondsSince2010 but returns it in base 36, so
    * 1296 seconds gives "100".
    */
   public static  String buildTimestamp(){
      SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
      Date start = new Date();
      try {
         start = format.parse("2010-01-01 0:0:0");
      } catch (ParseException e) {
         e.printStackTrace();
      }
      long time= (new Date().getTime()-start.getTime())/1000;
      return toBase36(time);
   }
}
