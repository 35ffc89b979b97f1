package app.common.base.util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import okhttp3.ResponseBody;

/**
 * Masks sensitive words in chat text. Two forms are used: the word tree sensitiveWordMap (each
 * character maps to the next level, "isEnd" = "1" marks a word's end) walked by
 * replaceSensitiveWord, and the regular expression pattern applied by filter. Both stay null, and
 * chat goes unfiltered, until load fetches the word list (one word a line) that the user profile
 * names (wordsUrl).
 */
public class SensitiveWordFilter {

    /** Match the shortest word at a position. */
    public static int minMatchType = 1;
    /** Match the longest word at a position. */
    public static int maxMatchType = 2;

    public static Map<Object, Object> sensitiveWordMap;

    public static SensitiveWordFilter instance;
    public static Pattern pattern;

    /** Fetches the word list at url and builds both forms from it; an empty url leaves chat unfiltered. */
    public static void load(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        ApiClient.getInstance().getRawRequest(url).execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body) {
                try {
                    setWords(body.string().split("\\s*\\n\\s*"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static void setWords(String[] words) {
        Map<Object, Object> tree = new HashMap<>();
        StringBuilder regex = new StringBuilder();
        // Longer words first, so the pattern masks the longest word at a position.
        Arrays.sort(words, (a, b) -> b.length() - a.length());
        for (String word : words) {
            if (word.isEmpty()) continue;
            Map<Object, Object> node = tree;
            for (char c : word.toCharArray()) {
                node = (Map<Object, Object>) node.computeIfAbsent(c, k -> new HashMap<>());
            }
            node.put("isEnd", "1");
            regex.append(regex.length() == 0 ? "" : "|").append(Pattern.quote(word));
        }
        if (regex.length() == 0) return;
        pattern = Pattern.compile(regex.toString());
        sensitiveWordMap = tree;
        instance = new SensitiveWordFilter();
    }

    /** Replaces every character of each word found with replaceChar. */
    public static String replaceSensitiveWord(String text, int matchType, String replaceChar) {
        if (text == null || sensitiveWordMap == null) {
            return text;
        }
        StringBuilder result = new StringBuilder(text);
        for (int i = 0; i < text.length(); i++) {
            int length = wordLength(text, i, matchType);
            if (length > 0) {
                for (int j = i; j < i + length; j++) {
                    result.replace(j, j + 1, replaceChar);
                }
                i += length - 1;
            }
        }
        return result.toString();
    }

    @SuppressWarnings("unchecked")
    private static int wordLength(String text, int begin, int matchType) {
        Map<Object, Object> node = sensitiveWordMap;
        int length = 0;
        int matched = 0;
        for (int i = begin; i < text.length(); i++) {
            node = (Map<Object, Object>) node.get(text.charAt(i));
            if (node == null) {
                break;
            }
            length++;
            if ("1".equals(node.get("isEnd"))) {
                matched = length;
                if (matchType == minMatchType) {
                    break;
                }
            }
        }
        return matched;
    }

    /** Replaces each match of pattern with as many replaceChar as it has characters. */
    public static String filter(String text, Pattern pattern, String replaceChar) {
        if (text == null || pattern == null) {
            return text;
        }
        Matcher matcher = pattern.matcher(text);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            StringBuilder mask = new StringBuilder();
            for (int i = 0; i < matcher.group().length(); i++) {
                mask.append(replaceChar);
            }
            matcher.appendReplacement(result, Matcher.quoteReplacement(mask.toString()));
        }
        matcher.appendTail(result);
        return result.toString();
    }
}
