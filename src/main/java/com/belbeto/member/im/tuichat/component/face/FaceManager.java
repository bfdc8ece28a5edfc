package com.belbeto.member.im.tuichat.component.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.belbeto.member.im.tuichat.TUIChatService;
import com.belbeto.member.im.tuichat.util.TUIChatLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The emoji set of chats and comments. Emojis are the pictures in the assets folder "emoji"; a
 * file "微笑.png" (or "微笑@2x.png") is the emoji written "[微笑]" in message text. Texts are shown
 * with their "[...]" runs replaced by the pictures.
 */
public class FaceManager {
    private static final String ASSET_DIR = "emoji";
    private static final Pattern FACE_PATTERN = Pattern.compile("\\[(\\S+?)\\]");
    private static final Map<String, Emoji> EMOJIS = new LinkedHashMap<>();
    private static boolean loaded;

    private static synchronized void load() {
        if (loaded) return;
        loaded = true;
        Context context = TUIChatService.getAppContext();
        int size = Math.round(32 * context.getResources().getDisplayMetrics().density);
        try {
            String[] files = context.getAssets().list(ASSET_DIR);
            if (files == null) return;
            for (String file : files) {
                int dot = file.lastIndexOf('.');
                String name = (dot > 0 ? file.substring(0, dot) : file).replace("@2x", "");
                try (InputStream in = context.getAssets().open(ASSET_DIR + "/" + file)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) EMOJIS.put("[" + name + "]", new Emoji("[" + name + "]", bitmap, size));
                }
            }
        } catch (IOException e) {
            TUIChatLog.w("FaceManager", "no emoji assets: " + e);
        }
    }

    public static ArrayList<Emoji> getEmojiList() {
        load();
        return new ArrayList<>(EMOJIS.values());
    }

    /** The picture of an emoji text such as "[微笑]", or null. */
    public static Bitmap getEmoji(String filter) {
        load();
        Emoji emoji = EMOJIS.get(filter);
        return emoji == null ? null : emoji.getIcon();
    }

    public static boolean isFaceChar(String text) {
        load();
        return EMOJIS.containsKey(text);
    }

    /**
     * Shows text in the view with its emoji runs as pictures sized to the text. While typing
     * (an EditText) the cursor keeps its place.
     */
    public static void handlerEmojiText(TextView view, String content, boolean typing) {
        if (view == null) return;
        if (content == null) content = "";
        load();
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        int size = Math.round(view.getTextSize() * 1.3f);
        Matcher matcher = FACE_PATTERN.matcher(content);
        while (matcher.find()) {
            Emoji emoji = EMOJIS.get(matcher.group());
            if (emoji == null) continue;
            Bitmap bitmap = Bitmap.createScaledBitmap(emoji.getIcon(), size, size, true);
            builder.setSpan(new ImageSpan(view.getContext(), bitmap), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            int selection = typing ? editText.getSelectionStart() : builder.length();
            editText.setText(builder);
            editText.setSelection(Math.max(0, Math.min(selection < 0 ? builder.length() : selection, builder.length())));
        } else {
            view.setText(builder);
        }
    }

    /**
     * Text ready to send: system emoji characters (outside the basic plane), which the server
     * cannot store, are dropped; the app's "[...]" emojis stay as text.
     */
    public static String emojiJudge(String text) {
        if (text == null) return null;
        StringBuilder out = new StringBuilder(text.length());
        text.codePoints().filter(cp -> !Character.isSupplementaryCodePoint(cp)).forEach(out::appendCodePoint);
        return out.toString();
    }
}
