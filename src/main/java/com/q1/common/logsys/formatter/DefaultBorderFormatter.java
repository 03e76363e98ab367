/*
 * Joins log segments into one boxed block. It writes a top rule, prefixes each line of each
 * segment with a side bar, puts a divider between printed segments and ends with a bottom rule.
 */
package com.q1.common.logsys.formatter;

/**
 * 给日志段落加边框，空段落跳过，段落之间以分隔线隔开
 */
public class DefaultBorderFormatter {
    private static final String TOP = "╔═══════════════════════════════════════════════════════════════";
    private static final String DIVIDER = "╟───────────────────────────────────────────────────────────────";
    private static final String BOTTOM = "╚═══════════════════════════════════════════════════════════════";

    public String format(String[] segments) {
        StringBuilder sb = new StringBuilder(TOP);
        boolean first = true;
        for (String segment : segments) {
            // Null and empty segments add no lines and no divider, so an all-empty array gives
            // only the top and bottom rules.
            if (segment == null || segment.isEmpty()) {
                continue;
            }
            // The flag puts dividers only between printed segments; e.g. {"a", "", "b"} gives a,
            // one divider, then b.
            if (!first) {
                sb.append(System.lineSeparator()).append(DIVIDER);
            }
            first = false;
            for (String line : segment.split(System.lineSeparator())) {
                sb.append(System.lineSeparator()).append("║ ").append(line);
            }
        }
        return sb.append(System.lineSeparator()).append(BOTTOM).toString();
    }
}
