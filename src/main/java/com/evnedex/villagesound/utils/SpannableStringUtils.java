/*
 * Builds styled text piece by piece: each append marks where its text begins, and each setter
 * spans from that mark to the current end. create returns the live builder, not a copy.
 */
package com.evnedex.villagesound.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

public class SpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    /**
     * 各set方法作用于最后append的一段文字
     */
    public static class Builder {
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        private int start;

        private Builder(CharSequence text) {
            append(text);
        }

        public Builder append(CharSequence text) {
            // The mark is taken before appending, so after getBuilder("ab").append("cd") a setter
            // covers indexes 2 to 4, the cd only.
            start = builder.length();
            builder.append(text);
            return this;
        }

        public Builder setForegroundColor(int color) {
            return setSpan(new ForegroundColorSpan(color));
        }

        public Builder setClickSpan(ClickableSpan clickSpan) {
            return setSpan(clickSpan);
        }

        /**
         * 字号，单位px
         */
        public Builder setSize(int size) {
            return setSpan(new AbsoluteSizeSpan(size));
        }

        private Builder setSpan(Object span) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later out of this span.
            builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public SpannableStringBuilder create() {
            return builder;
        }
    }
}
