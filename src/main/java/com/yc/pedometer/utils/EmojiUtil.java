/*
 * Singleton that removes emoji-like characters from text by walking it code point by code point
 * and keeping those outside a few fixed ranges. Null input gives null.
 */
package com.yc.pedometer.utils;

public class EmojiUtil {
    private static EmojiUtil instance;

    public static synchronized EmojiUtil getInstance() {
        if (instance == null) {
            instance = new EmojiUtil();
        }
        return instance;
    }

    /**
     * 去掉表情：补充平面的字符（代理对）、变体选择符、零宽连接符和杂项符号区的字符
     */
    public String filterEmoji(String source) {
        if (source == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(source.length());
        int i = 0;
        while (i < source.length()) {
            int codePoint = source.codePointAt(i);
            if (!isEmoji(codePoint)) {
                sb.appendCodePoint(codePoint);
            }
            // Steps by the code point's width, so a surrogate pair is tested and dropped as a
            // whole, not as two halves.
            i += Character.charCount(codePoint);
        }
        return sb.toString();
    }

    private boolean isEmoji(int codePoint) {
        // Every character at or above U+10000 is dropped, whether or not it is an emoji.
        return codePoint >= 0x10000
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || codePoint == 0x200D || codePoint == 0x20E3;
    }
}
