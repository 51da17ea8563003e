/*
 * Holds shared text values, each produced by StringLookup.decode; some are joined with the product
 * name from the BucketManager singleton, and some are formatted with that name and the app's name.
 * Interface fields are implicitly public static final. These are not compile-time constants, so
 * all of them are computed once when the interface is first initialized, and BucketManager and
 * Utils.getApp() must be usable by then.
 */
package unnamed;

import com.blankj.utilcode.util.Utils;
import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.bucket.BucketManager;

import java.util.Locale;

public interface AppConstants {
    String text01 = StringLookup.decode("");
    String text02 = StringLookup.decode("");
    String text03 = StringLookup.decode("");
    String text04 = StringLookup.decode("");
    String text05 = StringLookup.decode("");
    String text06 = StringLookup.decode("");
    String text07 = StringLookup.decode("");
    String text08 = StringLookup.decode("");
    String text09 = StringLookup.decode("");
    String text10 = StringLookup.decode("");
    String text11 = StringLookup.decode("");
    String text12 = StringLookup.decode("");
    String text13 = StringLookup.decode("");
    String text14 = StringLookup.decode("");
    String text15 = StringLookup.decode("");
    String text16 = StringLookup.decode("");
    String text17 = StringLookup.decode("");
    String text18 = StringLookup.decode("");
    String text19 = StringLookup.decode("");
    /**
     * The product name is read only once, here, so a later change in BucketManager does not reach
     * these strings.
     */
    String productText01 = StringLookup.decode("") + BucketManager.getInstance().getProductName() + StringLookup.decode("");
    String productText02 = StringLookup.decode("") + BucketManager.getInstance().getProductName() + StringLookup.decode("");
    String productText03 = StringLookup.decode("") + BucketManager.getInstance().getProductName() + StringLookup.decode("");
    String productText04 = StringLookup.decode("") + BucketManager.getInstance().getProductName();
    /**
     * Locale.CHINA fixes the formatting rules whatever the device locale is; the product name
     * fills the first format argument and the app name the second.
     */
    String formattedText01 = String.format(Locale.CHINA, StringLookup.decode(""), BucketManager.getInstance().getProductName(), AppInfo.getAppName(Utils.getApp()));
    String formattedText02 = String.format(Locale.CHINA, StringLookup.decode(""), BucketManager.getInstance().getProductName(), AppInfo.getAppName(Utils.getApp()));
}
