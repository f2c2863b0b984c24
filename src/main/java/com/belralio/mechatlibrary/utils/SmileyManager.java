/*
 * Turns bracketed smiley codes in text into inline emoji images. A lazily created single instance
 * loads the codes and their drawable ids as parallel tables and checks that the full tables are
 * equal in length. It then maps each code to its id and compiles one pattern that matches any
 * code. addSmileySpans scans text with that pattern and lays a 20 dp square image over each match.
 * The shorter common tables are only exposed through getters.
 */
package com.belralio.mechatlibrary.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmileyManager {
    private static SmileyManager instance;

    private final HashMap<String, Integer> smileyIdByText;
    private final Pattern smileyPattern;
    private final Context context;
    private int emojiSize;
    /**
     * Static, so every instance and each loadSmileyTexts call share and replace the same array.
     * Position i must name the drawable at position i of smileyIds.
     */
    private static String[] smileyTexts;
    private List<Integer> smileyIds;
    /**
     * Paired by index with commonSmileyIds; unlike the full list, its length is never checked
     * against the ids.
     */
    private static String[] commonSmileyTexts;
    private List<Integer> commonSmileyIds;

    /**
     * The Context from the first call is kept and used for drawables; later calls return the same
     * object and ignore their argument.
     */
    public static SmileyManager getInstance(Context context){
        if (instance == null){
            instance = new SmileyManager(context);
        }
        return instance;
    }

    /**
     * Order matters: both tables must be filled before buildIdMap and buildPattern read them. A
     * length mismatch throws here, so no instance gets stored.
     */
    private SmileyManager(Context context){
        loadSmileyTexts(context);
        loadResourceIds(context);

        this.context = context;
        smileyIdByText = this.buildIdMap();
        smileyPattern = buildPattern();
        // For example, 20 dp at density 2.0 gives 20 * 2.0 + 0.5 = 40.5, which truncates to 40
        // pixels.
        emojiSize = dpToPx(context, 20);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast; for example, 20 dp at density
     * 2.625 gives 52.5 + 0.5 = 53. This rounds correctly only for non-negative results.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Same rounding as dpToPx but with scaledDensity, which also reflects the user's font size
     * setting.
     */
    public static int spToPx(Context context, float sp){
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;

        return (int) (sp * scale + 0.5f);
    }

    /**
     * Fills the full list with 42 drawables and the common list with 28, each looked up by name
     * through ResourceIds. Entry i of smileyIds belongs to code i of smileyTexts, so any insert or
     * reorder here needs the same edit there.
     */
    private void loadResourceIds(Context context){
        smileyIds = new ArrayList<Integer>();
        smileyIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f631"));
        smileyIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f60e"));
        smileyIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f604"));
        smileyIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f603"));
        smileyIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f606"));
        smileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f60a"));
        smileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f60d"));
        smileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f60f"));
        smileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f633"));
        smileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f606"));
        smileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f601"));
        smileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f609"));
        smileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f61c"));
        smileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f61b"));
        smileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f634"));
        smileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f61f"));
        smileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f611"));
        smileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f605"));
        smileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f630"));
        smileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f602"));
        smileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f62d"));
        smileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f620"));
        smileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f637"));
        smileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f48b"));
        smileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f645"));
        smileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_2764"));
        smileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f494"));
        smileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_2b50"));
        smileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f4a2"));
        smileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_2757"));
        smileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_2753"));
        smileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f4a4"));
        smileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f44d"));
        smileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f44e"));
        smileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f44c"));
        smileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f44a"));
        smileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_270c"));
        smileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f44f"));
        smileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f4aa"));
        smileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f64f"));
        smileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f47d"));
        smileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f61d_bz"));

        // Entry i here pairs with commonSmileyTexts[i]; these drawable names reappear from the
        // full list in a different order.
        commonSmileyIds = new ArrayList<Integer>();
        commonSmileyIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f604"));
        commonSmileyIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f603"));
        commonSmileyIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f606"));
        commonSmileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f60a"));
        commonSmileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f60d"));
        commonSmileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f60f"));
        commonSmileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f633"));
        commonSmileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f61c"));
        commonSmileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f601"));
        commonSmileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f634"));
        commonSmileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f61f"));
        commonSmileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f611"));
        commonSmileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f605"));
        commonSmileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f630"));
        commonSmileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f62d"));
        commonSmileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f637"));
        commonSmileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f631"));
        commonSmileyIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f60e"));
        commonSmileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_2764"));
        commonSmileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_2757"));
        commonSmileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_2753"));
        commonSmileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f44d"));
        commonSmileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f44c"));
        commonSmileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_270c"));
        commonSmileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f44f"));
        commonSmileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f4aa"));
        commonSmileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f64f"));
        commonSmileyIds.add(ResourceIds.getResourceId(context,"drawable","emoji_1f61d_bz"));
    }

    /**
     * Public and static, so it runs without an instance and only replaces both static arrays with
     * fresh copies of the same codes. Every code is wrapped in square brackets.
     */
    public static void loadSmileyTexts(Context context){
        smileyTexts = new String[]{"[scream]", "[sunglasses]", "[smile]", "[smiley]", "[laughing]", "[blush]",
                "[heart_eyes]", "[smirk]", "[flushed]", "[satisfied]", "[grin]", "[wink]",
                "[stuck_out_tongue_winking_eye]", "[stuck_out_tongue]", "[sleeping]", "[worried]",
                "[expressionless]", "[sweat_smile]", "[cold_sweat]", "[joy]", "[sob]", "[angry]",
                "[mask]", "[kiss]", "[no_good]", "[heart]", "[broken_heart]", "[star]", "[anger]",
                "[exclamation]", "[question]", "[zzz]", "[thumbsup]", "[thumbsdown]", "[ok_hand]",
                "[punch]", "[v]", "[clap]", "[muscle]", "[pray]", "[skull]", "[trollface]"};
        // 28 codes, all taken from the full list but in a different order.
        commonSmileyTexts = new String[]{"[smile]", "[smiley]", "[laughing]", "[blush]",
                "[heart_eyes]", "[smirk]", "[flushed]", "[stuck_out_tongue_winking_eye]",
                "[grin]", "[sleeping]", "[worried]", "[expressionless]", "[sweat_smile]", "[cold_sweat]",
                 "[sob]", "[mask]", "[scream]", "[sunglasses]",
                "[heart]", "[exclamation]", "[question]",
                 "[thumbsup]",
                "[ok_hand]", "[v]", "[clap]", "[muscle]", "[pray]", "[trollface]"};
    }

    /**
     * Getters return the stored array or list itself, so a caller that changes an element changes
     * what later callers see. The map and pattern built at construction are unaffected.
     */
    public String[] getSmileyTexts(){
        return smileyTexts;
    }

    public List<Integer> getSmileyIds(){
        return smileyIds;
    }

    public String[] getCommonSmileyTexts(){
        return commonSmileyTexts;
    }

    public List<Integer> getCommonSmileyIds(){
        return commonSmileyIds;
    }

    /**
     * Pairs smileyTexts[i] with smileyIds.get(i). With 42 of each, the map gets 42 entries, or
     * fewer if a code repeats, since put keeps the last id.
     */
    private HashMap<String, Integer> buildIdMap(){
        if(smileyIds.size() != smileyTexts.length){
            // fails fast if the smiley texts and drawable ids fall out of sync
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }
        HashMap<String, Integer> result = new HashMap<String, Integer>();
        for(int i=0; i < smileyTexts.length; i++){
            result.put(smileyTexts[i], smileyIds.get(i));
        }
        return result;
    }

    /**
     * builds the regular expression we use to find smileys in
     * {@link #addSmileySpans}
     */
    private Pattern buildPattern(){
        // set up the pattern to match any of the smiley strings
        StringBuilder patternString = new StringBuilder(smileyTexts.length * 3);
        // Produces "(" followed by each quoted code and a "|", e.g.
        // (\Q[scream]\E|\Q[sunglasses]\E|...|; the final "|" is turned into ")" below.
        patternString.append('(');
        // Alternation order does not change results: every code ends in ], so none is a prefix of
        // another, and [smile] cannot match the start of [smiley].
        for(String s : smileyTexts){
            // Quoting is needed because [ and ] are regex metacharacters; unquoted, "[smile]"
            // would be a character class matching one letter.
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }
        patternString.replace(patternString.length() - 1, patternString.length(), ")");
        return Pattern.compile(patternString.toString());
    }

    /**
     * returns a copy of the text with ImageSpans replacing textual emoticons
     * with graphical ones.
     *
     * @param text text in which textual emoticons should be replaced by
     * ImageSpans.
     */
    public CharSequence addSmileySpans(CharSequence text){
        // Works on a copy so the caller's text is left untouched; offsets found in text stay valid
        // here because the copy has the same characters.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = smileyPattern.matcher(text);
        while (matcher.find()){
            // Every match is a key, since the pattern and the map come from the same codes, so
            // this Integer is not null when unboxed.
            int resId = smileyIdByText.get(matcher.group());
            Drawable drawable = context.getResources().getDrawable(resId);
            // ImageSpan lays out by these bounds, so every emoji becomes an emojiSize square
            // whatever its own intrinsic size.
            drawable.setBounds(0, 0, emojiSize, emojiSize);
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
            // The span covers the whole code: in "hi [smile]!" the match runs from 3 to 10, so
            // those seven characters show as one image while the text itself stays.
            // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the span.
            builder.setSpan(span, matcher.start(), matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
