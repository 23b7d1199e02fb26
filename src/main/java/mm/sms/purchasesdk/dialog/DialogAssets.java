/*
 * Holds the static asset paths, scale factor and bitmap cache for the dialog UI. The static block
 * builds the dialog XML paths from default folders, and SdkConfig.initDisplay later replaces
 * imageDir, splashDir and scale and calls setBasePaths. decodeBitmap reads images from the APK
 * assets through AssetManager in RGB_565 format and caches them by path. Paths listed in
 * unscaledPaths are first rescaled by scale when the density is not 1.0.
 */
package mm.sms.purchasesdk.dialog;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import mm.sms.purchasesdk.config.SdkConfig;

public class DialogAssets
{

   public static String imageDir = "mmiap/smsimage/";
   public static float scale = 1.0F;
   public static String splashDir = "mmiap/splash/";
   public static String purchaseDialogPath;
   public static String progressDialogPath;
   public static String savingDialogPath;
   public static String successDialogPath;
   public static String failDialogPath;
   public static String splashDialogPath;
   /**
    * Maps asset path to decoded Bitmap, and this class never removes an entry.
    */
   private static HashMap bitmapCache;
   /**
    * Lists the paths decodeBitmap rescales before caching, and clearUnscaled empties it.
    */
   private static ArrayList unscaledPaths;


   static
   {
      purchaseDialogPath = imageDir + "purchasedialog.xml";
      progressDialogPath = imageDir + "progressdialog.xml";
      savingDialogPath = imageDir + "savingdialog.xml";
      successDialogPath = imageDir + "sucresultdialog.xml";
      failDialogPath = imageDir + "failresultdialog.xml";
      splashDialogPath = splashDir + "splashdialog.xml";
      bitmapCache = new HashMap();
      unscaledPaths = new ArrayList();
   }

   public DialogAssets()
   {
   }

   /**
    * A side of 1 pixel or less is kept at its size while the other side is scaled, so a 1x40 image
    * at scale 2 becomes 1x80. If both sides are 1 pixel or less, the height branch runs and only X
    * is scaled.
    */
   public static Bitmap scaleBitmap(float scaleX, float scaleY, Bitmap bitmap)
   {
      Matrix matrix = new Matrix();
      int height = bitmap.getHeight();
      int width = bitmap.getWidth();
      if(height > 1 && width > 1)
      {
         matrix.postScale(scaleX, scaleY);
         bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
      } else
      {
         if(height <= 1)
         {
            matrix.postScale(scaleX, 1.0F);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
         } else
         {
            if(width <= 1)
            {
               matrix.postScale(1.0F, scaleY);
               bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            }
         }
      }

      return bitmap;
   }

   public static Bitmap loadBitmap(Context context,String path){
      return decodeBitmap(context,path);
   }


   /**
    * Uses the shared scale factor, not the density itself, and returns the input unchanged when
    * density is exactly 1.0.
    */
   public static Bitmap scaleForDensity(Bitmap bitmap)
   {
      if(SdkConfig.density > 1.0F)
      {
         bitmap = scaleBitmap(scale, scale, bitmap);
      } else if(SdkConfig.density < 1.0F)
      {
         bitmap = scaleBitmap(scale, scale, bitmap);
      }

      return bitmap;
   }

   public static void reset()
   {

   }

   public static void setBasePaths(String imageBase, String splashBase)
   {
      purchaseDialogPath = imageBase + "purchasedialog.xml";
      progressDialogPath = imageBase + "progressdialog.xml";
      savingDialogPath = imageBase + "savingdialog.xml";
      successDialogPath = imageBase + "sucresultdialog.xml";
      failDialogPath = imageBase + "failresultdialog.xml";
      splashDialogPath = splashBase + "splashdialog.xml";
   }

   private static boolean isUnscaled(String path)
   {
      return unscaledPaths.contains(path);
   }

   /**
    * A cached path returns without touching assets. A failed read returns null and caches nothing,
    * so the next call retries.
    */
   public static Bitmap decodeBitmap(Context context, String path)
   {
      if(bitmapCache == null)
         bitmapCache = new HashMap();
      Bitmap bitmap = (Bitmap)bitmapCache.get(path);
      if(bitmap == null)
      {
         AssetManager assets = context.getAssets();

         try
         {
            InputStream stream = assets.open(path);
            Options options = new Options();
            options.inPreferredConfig = Config.RGB_565;
            bitmap = BitmapFactory.decodeStream(stream, null, options);
            stream.close();
            if(isUnscaled(path))
            {
               Bitmap scaled = scaleForDensity(bitmap);
               // The original is recycled only when scaling produced a new object, so the cache
               // holds just the scaled bitmap.
               if(scaled != bitmap)
               {
                  bitmap.recycle();
                  System.gc();
               }

               bitmapCache.put(path, scaled);
               bitmap = scaled;
            } else
            {
               bitmapCache.put(path, bitmap);
            }
         } catch (IOException e)
         {
            e.printStackTrace();
            bitmap = null;
         }
      }

      return bitmap;
   }

   public static void clearUnscaled()
   {
      if(unscaledPaths.size() != 0)
         unscaledPaths.clear();

   }
}
