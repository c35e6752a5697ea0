// Stand-in for com.bachors.wordtospan.WordToSpan: colours #tags, @mentions and http(s) links in a
// TextView and reports taps as ("tag"|"mention"|"url", matched text including its # or @).
package com.bachors.wordtospan;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WordToSpan {

    public interface ClickListener {
        void onClick(String type, String text);
    }

    private static final Pattern PATTERN = Pattern.compile("(https?://\\S+)|(#[\\p{L}\\p{N}_]+)|(@[\\p{L}\\p{N}_.]+)");

    private int colorTag = Color.BLUE;
    private int colorUrl = Color.BLUE;
    private int colorMention = Color.BLUE;
    private ClickListener clickListener;

    public void setColorTAG(int color) {
        colorTag = color;
    }

    public void setColorURL(int color) {
        colorUrl = color;
    }

    public void setColorMENTION(int color) {
        colorMention = color;
    }

    public void setClickListener(ClickListener listener) {
        clickListener = listener;
    }

    public void setLink(String text, TextView textView) {
        SpannableString spannable = new SpannableString(text);
        Matcher m = PATTERN.matcher(text);
        while (m.find()) {
            String type = m.group(1) != null ? "url" : m.group(2) != null ? "tag" : "mention";
            int color = type.equals("url") ? colorUrl : type.equals("tag") ? colorTag : colorMention;
            spannable.setSpan(new Span(type, m.group(), color), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private class Span extends ClickableSpan {
        private final String type;
        private final String value;
        private final int color;

        Span(String type, String value, int color) {
            this.type = type;
            this.value = value;
            this.color = color;
        }

        @Override
        public void onClick(View widget) {
            if (clickListener != null) clickListener.onClick(type, value);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(false);
        }
    }
}
