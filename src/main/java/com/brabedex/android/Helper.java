/*
 * Static helpers shared by the app's Java and native code. init starts the native setApp and
 * setApp2 on a background thread. getText maps a string to a localized one through
 * languageConfigList, a static rule list that parseLanguageFile fills from an asset file, one rule
 * per line. Rules are tried in list order and the first match decides the result; with no rules or
 * no match, the input comes back unchanged.
 */
package com.brabedex.android;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * 程序工具类。
 */
public class Helper {


    // 语言配置文件规则，0、完全匹配，1、部分匹配，2、正则匹配
    private static List<LanguageConfig> languageConfigList = new ArrayList<LanguageConfig>();

    /**
     * Calls the native onCompleted directly, on the caller's own thread.
     */
    public static void test() {
        onCompleted();
    }

    /**
     * setApp always runs before setApp2, on one new thread, so the caller returns at once and
     * neither call is awaited.
     */
    public static void init(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                setApp(context);
                setApp2(context);
            }
        }).start();
    }

    /**
     * Each case-insensitive match of regx in str replaces, in localization, a token made of a
     * fixed prefix, the match index and a fixed suffix. The first match fills index 0, the second
     * index 1, and so on, and tokens left without a match stay as they are. orignal is not read.
     */
    public static String getLanguageText(String str, String orignal, String localization, String regx) {
        // 正则
        Pattern pattern = Pattern.compile(regx, Pattern.CASE_INSENSITIVE);
        Matcher m = pattern.matcher(str);
        int index = 0;
        while (m.find()) {
            localization = localization.replace(decrypt_string.decrypt(new int[]{4845, 150}) + (index++) + decrypt_string.decrypt(new int[]{16521, 244}), m.group(0));
        }
        return localization;
    }

    /**
     * Pattern.matches needs the whole of str to match, not just a part of it.
     */
    public static boolean isMatch(String str, String regx) {
        return Pattern.matches(regx, str);
    }

    public static String getText(String text) {
        String localization = findLocalizationText(text);
        Logger.log(decrypt_string.decrypt(new int[]{21880, 23, 20, 28, 66}) + text + decrypt_string.decrypt(new int[]{52466, 210, 156, 151, 133, 200}) + localization);
        return localization;
    }

    public static boolean isRewardedVideoAdReady() {
        return true;
    }

    /**
     * One rule from the language file: matchType picks how orignal is compared, localization is
     * the output or template, and regx is read only for type 2.
     */
    static class LanguageConfig {
        static final int MATCH_TYPE_FULL = 0;
        static final int MATCH_TYPE_PARTIAL = 1;
        static final int MATCH_TYPE_REGX = 2;
        int matchType;
        String orignal;
        String localization;
        String regx;
    }

    /**
     * Example for type 1: input "Hello World" with orignal "world" and localization "Monde"
     * returns "hello Monde", because the input is lowercased first. Since orignal itself is not
     * lowercased, it must be lowercase to be found.
     */
    private static String findLocalizationText(String text) {
        for (LanguageConfig record : languageConfigList) {
            if (record == null)
                continue;
            switch (record.matchType) {
                // 完全匹配
                case LanguageConfig.MATCH_TYPE_FULL:
                    if (text.equalsIgnoreCase(record.orignal)) {
                        return record.localization;
                    }
                    break;
                // 部分匹配
                case LanguageConfig.MATCH_TYPE_PARTIAL:
                    if (text.toLowerCase().contains(record.orignal)) {
                        return text.toLowerCase().replace(record.orignal, record.localization);
                    }
                    break;
                // 正则
                case LanguageConfig.MATCH_TYPE_REGX:
                    // The lowercased input must match orignal as a whole. The template is then
                    // filled from case-insensitive regx matches in the input as it was, indexed
                    // from 0 as in getLanguageText.
                    if (Pattern.matches(record.orignal, text.toLowerCase())) {
                        Pattern r = Pattern.compile(record.regx, Pattern.CASE_INSENSITIVE);
                        Matcher m = r.matcher(text);
                        String localization = record.localization;
                        int index = 0;
                        while (m.find()) {
                            localization = localization.replace(decrypt_string.decrypt(new int[]{50639, 180}) + (index++) + decrypt_string.decrypt(new int[]{45244, 193}), m.group(0));
                        }
                        return localization;
                    }
                    break;
            }
        }
        return text;
    }


    /**
     * Each line splits into fields: type, orignal, localization and, for type 2, a pattern. An
     * encoded line-break sequence in orignal and localization becomes a real line break. Lines
     * with fewer than three fields or an empty third field are skipped.
     */
    private static void parseLanguageFile(Context context) {
        final String crlf = decrypt_string.decrypt(new int[]{34681, 115});
        final String encodeCrlf = decrypt_string.decrypt(new int[]{21035, 119, 69});
        AssetManager assetManager;
        BufferedReader br = null;
        try {
            assetManager = context.getResources().getAssets();
            String assetsPath = decrypt_string.decrypt(new int[]{3674, 41, 46, 40, 51, 52, 61, 116, 46, 34, 46});
            InputStream is = assetManager.open(assetsPath);
            InputStreamReader isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                String[] data = line.split(decrypt_string.decrypt(new int[]{20119, 203, 235, 203, 235}));
                if (data.length >= 3 && !TextUtils.isEmpty(data[2])) {
                    LanguageConfig cfg = new LanguageConfig();
                    // Integer.valueOf throws on a non-numeric type; the catch below then ends
                    // reading, and rules already added stay in the list.
                    cfg.matchType = Integer.valueOf(data[0]);
                    cfg.orignal = data[1].replace(encodeCrlf, crlf);
                    cfg.localization = data[2].replace(encodeCrlf, crlf);
                    if (cfg.matchType == LanguageConfig.MATCH_TYPE_REGX) {
                        cfg.regx = data[3];
                    }
                    languageConfigList.add(cfg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null) br.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Joins the file's lines with no separator, after a fixed decoded start value; on any error it
     * returns what was read so far.
     */
    private static String getFromAssets(Context context, String fileName) {
        String result = decrypt_string.decrypt(new int[]{53338});
        try (InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName))) {
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line;
            while ((line = bufReader.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static native void setApp(Context context);

    public static native void setApp2(Object context);

    public static native void onCompleted();

    public static native void onAdFailed();

    public static void showBannerAd() {
    }

    public static void showInterstitialAd() {
    }

    public static void showFullscreenAd() {
    }

    public static void showRewardedAd() {
    }
}
