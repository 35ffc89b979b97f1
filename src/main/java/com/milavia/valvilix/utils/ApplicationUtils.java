/*
 * Switches the app's display language and guides the user through installing a downloaded APK.
 * resolveLocale turns a stored language code into a Locale and, as a side effect, records a
 * matching tag through MyApplication.setImei. applyLocale then applies that Locale through a new
 * configuration Context on API 24 and up, or by updating the shared Resources below that. For
 * installs, installApk checks on API 26 and up whether this app may install packages. If it may
 * not, a confirm dialog opens the system setting, and on return either the installer starts or the
 * dialog appears again.
 */
package com.milavia.valvilix.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.LocaleList;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.dc6.live.R;
import com.milavia.valvilix.MyApplication;

import app.game.common.DialogUtil;
import app.game.common.PrefsStore;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

import rx_activity_result2.RxActivityResult;

public class ApplicationUtils {
    public static void requestInstallPermission(Activity context, File apkFile) {
        requestInstallPermissionForResult(context, apkFile);
    }

    /**
     * Only the returned Context is guaranteed to resolve resources in the new locale, and
     * setLocales makes that locale the single entry in its list.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public static Context createLocaleContext(Context context, String language) {
        Resources resources = context.getResources();
        Locale locale = resolveLocale(context, language);
        String msg = "配置语言 >>> " + locale.getLanguage();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(configuration);
    }

    /**
     * Below API 24 a plain file URI is passed. From 24 on the file is exposed through FileProvider
     * under the authority packageName + ".fileProvider", and read access is granted to the
     * receiving installer. getUriForFile throws IllegalArgumentException when no provider with
     * that authority covers the file.
     */
    public static void openApkInstaller(Activity context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        } else {
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apkFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Resolves the stored code the same way as resolveLocale, including its setImei side effect.
     */
    public static Locale getSavedLocale(Context context) {
        String lang = PrefsStore.getLanguageType(context);
        return resolveLocale(context, lang);
    }

    /**
     * A non-empty code maps as follows: "en" gives English, "vi_VN" gives Vietnamese in Vietnam,
     * and anything else gives Simplified Chinese. With an empty code the system default is
     * returned unchanged, and only the recorded tag follows its language. For example, a device
     * set to en_GB returns en_GB and records "en-US", while a French device returns French and
     * records "zh-CN".
     */
    public static Locale resolveLocale(Context context, String lang) {
        Locale locale;
        if (TextUtils.isEmpty(lang)) {
            locale = Locale.getDefault();
            String systemLanguage = locale.getLanguage();
            switch (systemLanguage) {
                case "en":
                    MyApplication.setImei("en-US");
                    break;
                case "vi":
                    MyApplication.setImei("vi-VN");
                    break;
                default:
                    MyApplication.setImei("zh-CN");
                    break;
            }
        } else {
            switch (lang) {
                case "en":
                    MyApplication.setImei("en-US");
                    locale = Locale.ENGLISH;
                    break;
                case "vi_VN":
                    locale = new Locale("vi", "VN");
                    MyApplication.setImei("vi-VN");
                    break;
                default:
                    locale = Locale.SIMPLIFIED_CHINESE;
                    MyApplication.setImei("zh-CN");
                    break;
            }
        }
        return locale;
    }

    /**
     * An empty code becomes "vi_VN" here, so resolveLocale's system-default branch is reached only
     * through getSavedLocale or a direct call. Below API 24 the same context comes back, with its
     * Resources already updated in place.
     */
    public static Context applyLocale(Context context, String lang) {
        if (TextUtils.isEmpty(lang)) {
            lang = "vi_VN";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String msg = "7.0及以上 >> " + lang;
            return createLocaleContext(context, lang);
        } else {
            applyLocaleLegacy(context, lang);
        }
        return context;
    }

    /**
     * Below API 26 no per-app install grant is checked, so the installer opens directly.
     */
    public static void installApk(Activity activity, File apkFile) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean hasPermission = activity.getPackageManager().canRequestPackageInstalls();
            if (!hasPermission) {
                showInstallPermissionTip(activity, apkFile);
            } else {
                openApkInstaller(activity, apkFile);
            }
        } else {
            openApkInstaller(activity, apkFile);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void showInstallPermissionTip(Activity activity, File apkFile) {
        DialogUtil.showConfirmDialog(activity, activity.getString(R.string.install_permission_tip), (dialog, which) -> ApplicationUtils.requestInstallPermission(activity, apkFile), null);
    }

    /**
     * Keys follow resolveLocale's codes. Locale.ENGLISH gives "en" and "vi_VN" matches directly,
     * while SIMPLIFIED_CHINESE gives "zh_CN", which falls into its default Chinese case.
     */
    public static HashMap<String, Integer> languageNames = new HashMap<String, Integer>() {{
        put(Locale.ENGLISH.toString(), R.string.language_english);
        put(Locale.SIMPLIFIED_CHINESE.toString(), R.string.language_zh);
        put("vi_VN", R.string.language_vi);
    }};

    /**
     * The package URI opens the unknown-sources setting on this app's own entry. The result code
     * is not read; canRequestPackageInstalls is queried again when the user returns.
     */
    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void requestInstallPermissionForResult(Activity context, File apkFile) {
        Uri packageUri = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        RxActivityResult.on(context).startIntent(intent).subscribe(result -> {
            if (context.getPackageManager().canRequestPackageInstalls()) {
                ApplicationUtils.openApkInstaller(context, apkFile);
            } else {
                //显示提示框
                ApplicationUtils.showInstallPermissionTip(context, apkFile);
            }
        });
    }

    /**
     * Changes the process-wide default locale and updates the given context's Resources in place,
     * so strings loaded from them afterwards use the new locale.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void applyLocaleLegacy(Context context, String lang) {
        Resources resources = context.getResources();
        Locale locale = resolveLocale(context, lang);
        Locale.setDefault(locale);
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
