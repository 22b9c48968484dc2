/*
 * Scans a text for QQ numbers with one regex, marks each number's digits as a clickable span, and
 * installs LinkMovementMethod so taps reach the spans. A tap starts a view intent on the mqqwpa
 * chat URL. When no app handles that intent, a toast with the aone_qq_not_installed string is
 * shown instead.
 */
package com.milerix.aonegame.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows a help text in which every QQ number (5 to 12 digits after "QQ"/"qq") opens a
 * QQ chat with that number when clicked.
 */
public class AoneJumpQQ {
    /**
     * Up to four non-digits may sit between the prefix and the digits, taken as few as possible,
     * and the lookahead rejects runs over 12 digits; e.g. "QQ: 123456" matches 123456, while
     * "qq1234567890123" matches nothing.
     */
    private static final Pattern QQ_NUMBER = Pattern.compile("(?:QQ|qq)\\D{0,4}?(\\d{5,12})(?!\\d)");

    public static void packageTextView(Context context, TextView textView, String text) {
        SpannableString span = new SpannableString(text);
        Matcher matcher = QQ_NUMBER.matcher(text);
        while (matcher.find()) {
            // Captured per match, so each span's click opens its own number.
            final String number = matcher.group(1);
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    jumpToQQ(context, number);
                }
            }, matcher.start(1), matcher.end(1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(span);
        // Without this movement method the ClickableSpans would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void jumpToQQ(Context context, String number) {
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + number;
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            AoneUiUtils.showToast(context, AoneUiUtils.getResString(context, "aone_qq_not_installed"));
        }
    }
}
