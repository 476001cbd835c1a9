/*
 * Finds and masks listed words in text. The list is read once from an asset file, one trimmed word
 * per non-blank line, and kept in a static field. findSensitiveWords matches it by plain substring
 * search, and its result can be passed to replaceSensitiveWords or either alias to star each word
 * out.
 */
package app.util;

import com.garlatro.mmdealer.MainApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 敏感词过滤：词表在 assets/sensitive_words.txt，每行一个词
 */
public class SensitiveWordFilter {
    private static final String WORDS_FILE = "sensitive_words.txt";
    private static List<String> words;

    /**
     * synchronized so concurrent first calls read the file only once, on the calling thread. If
     * reading fails, the words read so far stay cached and the file is not read again.
     */
    private static synchronized List<String> words() {
        if (words == null) {
            words = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    MainApp.getAppContext().getAssets().open(WORDS_FILE), "UTF-8"))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    if (!line.trim().isEmpty()) {
                        words.add(line.trim());
                    }
                }
            } catch (IOException e) {
                Logger.logException(e);
            }
        }
        return words;
    }

    /**
     * @return 文本中出现的敏感词，没有则为空
     */
    public static Set<String> findSensitiveWords(String text) {
        Set<String> found = new LinkedHashSet<>();
        if (text != null) {
            for (String word : words()) {
                // This is a plain substring match, so both "ab" and "abc" are reported for "xabc".
                // The LinkedHashSet keeps word-list order and holds each word once.
                if (text.contains(word)) {
                    found.add(word);
                }
            }
        }
        return found;
    }

    /**
     * 把敏感词替换成同样长度的 *
     */
    public static String replaceSensitiveWords(String text, Set<String> sensitiveWords) {
        // text must not be null unless the set is empty.
        for (String word : sensitiveWords) {
            StringBuilder stars = new StringBuilder();
            for (int i = 0; i < word.length(); i++) {
                stars.append('*');
            }
            // Every occurrence becomes stars of the same length, word by word in set order. A
            // starred word can hide a later overlapping one, e.g. {"abc", "bc"} turns "xabc" into
            // "x***".
            text = text.replace(word, stars);
        }
        return text;
    }

    public static String maskSensitiveWords(String text, Set<String> sensitiveWords) {
        return replaceSensitiveWords(text, sensitiveWords);
    }

    public static String filterSensitiveWords(String text, Set<String> sensitiveWords) {
        return replaceSensitiveWords(text, sensitiveWords);
    }
}
