/*
 * Static helpers that do enum work on int codes. Name parsers turn strings into codes, switch-like
 * mappers turn codes into strings, numbers or flags, and the value arrays list every code of a
 * type. The mappers reach throw null, a NullPointerException, for 0 or any code they don't list,
 * and the parsers throw on a null or unknown name. The two value caches start null, are built once
 * under the class lock, and are handed out only as copies.
 */
package ai.belreza.catalog.data.remote;

import com.google.firebase.crashlytics.internal.settings.model.AppSettingsData;

import java.util.Objects;

// Enums are stored as ints: ordinal + 1, with 0 standing for null.
public class EnumUnboxingUtility {
   public static int[] urlTypeValuesCache;
   public static int[] schemaTypeValuesCache;

   /**
    * Returns 1 when reportUploadVariant isn't 2, 2 when only reportUploadVariant is 2, and 3 when
    * both are 2. If only nativeReportUploadVariant is 2, the result is still 1.
    */
   public static int dataTransportState(AppSettingsData receiver) {
      boolean reportUpload = receiver.reportUploadVariant == 2;
      boolean nativeUpload = receiver.nativeReportUploadVariant == 2;
      return !reportUpload ? 1 : (!nativeUpload ? 2 : 3);
   }
   /**
    * Returns a clone, so a caller that writes into the array can't change the shared cache that
    * later callers see.
    */
   public static int[] urlTypeValues() {
      return urlTypeValuesLazy().clone();
   }
   public static int[] schemaTypeValues() {
      return schemaTypeValuesLazy().clone();
   }
   /**
    * Synchronized so that two first callers can't race and build separate arrays; after that, the
    * same {1, 2, 3} instance is returned.
    */
   public static synchronized int[] urlTypeValuesLazy() {
      if (urlTypeValuesCache == null) {
         urlTypeValuesCache = newOrdinalArray(3);
      }
      return urlTypeValuesCache;
   }
   public static synchronized int[] schemaTypeValuesLazy() {
      if (schemaTypeValuesCache == null) {
         schemaTypeValuesCache = newOrdinalArray(3);
      }
      return schemaTypeValuesCache;
   }
   /**
    * Code 0 means null, so it throws just as compareTo on a null enum would. Otherwise the sign of
    * the difference orders by ordinal; for example, 3 and 1 give 2.
    */
   public static int compareOrdinals(int first, int second) {
      if (first == 0 || second == 0) {
         throw null;
      }
      return first - second;
   }
   /**
    * Only the first argument is checked for null, as with a call on that receiver; a second
    * argument of 0 just yields false.
    */
   public static boolean ordinalEquals(int first, int second) {
      if (first == 0) {
         throw null;
      }
      return first == second;
   }
   /**
    * Each pattern's digit layout fits the matching displayTypeMax bound; for example, code 2 gives
    * 000.0 and 999.9.
    */
   public static String displayTypeFormat(int value) {
      if (value == 1) return ("00.0");
      if (value == 2) return ("000.0");
      if (value == 3) return ("00.000");
      throw null;
   }
   public static float displayTypeMax(int value) {
      if (value == 1) return (99.9f);
      if (value == 2) return (999.9f);
      if (value == 3) return (99.999f);
      throw null;
   }
   /**
    * A non-null installer package gives code 4 and null gives 1; deliveryMechanismId passes codes
    * 1 to 4 through unchanged.
    */
   public static int deliveryMechanismFrom(String installerPackage) {
      return installerPackage != null ? 4 : 1;
   }
   public static String schemaTypeText(int value) {
      if (value == 1) return ("data");
      if (value == 2) return ("https");
      if (value == 3) return ("http");
      throw null;
   }
   /**
    * With the codes from viscosityFromName, HIGH (1) maps to 0.5 and LOW (3) maps to 1.5.
    */
   public static double viscosityCoeff(int value) {
      if (value == 1) return (0.5);
      if (value == 2) return (1.0);
      if (value == 3) return (1.5);
      throw null;
   }
   public static boolean requestStateIsComplete(int value) {
      if (value == 1) return (false);
      if (value == 2) return (false);
      if (value == 3) return (false);
      if (value == 4) return (true);
      if (value == 5) return (true);
      throw null;
   }
   /**
    * Codes 1 and 2 both give 0 degrees; orientationReverse gives the sign for the same five codes,
    * -1 for codes 4 and 5.
    */
   public static int orientationRotation(int value) {
      if (value == 1) return (0);
      if (value == 2) return (0);
      if (value == 3) return (90);
      if (value == 4) return (180);
      if (value == 5) return (-90);
      throw null;
   }
   public static String httpMethodName(int value) {
      if (value == 1) return ("GET");
      if (value == 2) return ("POST");
      if (value == 3) return ("PUT");
      if (value == 4) return ("DELETE");
      throw null;
   }
   /**
    * Matching is exact and case-sensitive. A null name fails in requireNonNull with the message
    * below, and any other unknown name raises IllegalArgumentException naming it.
    */
   public static int viscosityFromName(String name) {
      Objects.requireNonNull(name, "Name is null");
      if (name.equals("HIGH")) {
         return 1;
      }
      if (name.equals("MEDIUM")) {
         return 2;
      }
      if (name.equals("LOW")) {
         return 3;
      }
      throw new IllegalArgumentException("No enum constant ai.belreza.nivela.config.Viscosity.".concat(name));
   }
   public static String urlTypeText(int value) {
      if (value == 1) return ("webview");
      if (value == 2) return ("browser");
      if (value == 3) return ("replacement");
      throw null;
   }
   public static int orientationReverse(int value) {
      if (value == 1) return (1);
      if (value == 2) return (1);
      if (value == 3) return (1);
      if (value == 4) return (-1);
      if (value == 5) return (-1);
      throw null;
   }
   public static int parseDisplayType(String str) {
      return displayTypeFromName(str);
   }
   public static int parseViscosity(String str) {
      return viscosityFromName(str);
   }
   /**
    * Turns a code back into a zero-based ordinal, so 3 becomes 2; 0 throws as a null would.
    */
   public static int ordinalOf(int value) {
      if (value == 0) {
         throw null;
      }
      return ((value) - 1);
   }
   public static int deliveryMechanismId(int value) {
      if (value == 1) return (1);
      if (value == 2) return (2);
      if (value == 3) return (3);
      if (value == 4) return (4);
      throw null;
   }
   public static int displayTypeFromName(String name) {
      Objects.requireNonNull(name, "Name is null");
      if (name.equals("ANGLE")) {
         return 1;
      }
      if (name.equals("INCLINATION")) {
         return 2;
      }
      if (name.equals("ROOF_PITCH")) {
         return 3;
      }
      throw new IllegalArgumentException("No enum constant ai.belreza.nivela.config.DisplayType.".concat(name));
   }
   public static int parseWebViewPosition(String str) {
      return webViewPositionFromName(str);
   }
   public static String logLevelName(int value) {
      if (value == 1) return ("NONE");
      if (value == 2) return ("FATAL");
      if (value == 3) return ("ERROR");
      if (value == 4) return ("WARN");
      if (value == 5) return ("INFO");
      if (value == 6) return ("DEBUG");
      if (value == 7) return ("VERBOSE");
      throw null;
   }
   /**
    * Fills in codes 1 to length, so length 3 gives {1, 2, 3}; the null code 0 never appears.
    */
   public static int[] newOrdinalArray(int length) {
      int[] result = new int[length];
      for (int i = 0; i < length; i++) result[i] = i + 1;
      return result;
   }
   /**
    * Uses the same exact-match rules as viscosityFromName, over four names mapped to 1 through 4.
    */
   public static int webViewPositionFromName(String name) {
      Objects.requireNonNull(name, "Name is null");
      if (name.equals("TOP_BANNER")) {
         return 1;
      }
      if (name.equals("BOTTOM_BANNER")) {
         return 2;
      }
      if (name.equals("CENTER_MODAL")) {
         return 3;
      }
      if (name.equals("FULL_SCREEN")) {
         return 4;
      }
      throw new IllegalArgumentException("No enum constant com.onesignal.WebViewManager.Position.".concat(name));
   }
}
