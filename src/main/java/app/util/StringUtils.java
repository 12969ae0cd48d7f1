/*
 * Stateless static helpers for arithmetic, string building, SparseArray filling and value
 * comparisons used across the app. Methods that take a StringBuilder append to the caller's
 * builder and return its entire contents, not just what they added.
 */
package app.util;

import android.content.SharedPreferences;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;

import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class StringUtils {
    /**
     * For example, value 5, origin 1, scale 2 and offset 3 give (5 - 1) * 2 + 3 = 11.
     */
    public static float scaleOffset(float value, float origin, float scale, float offset) {
        return (value - origin) * scale + offset;
    }

    /**
     * Integer math multiplies before dividing and truncates: 7 * 3 / 2 + 1 = 10 + 1 = 11. A large
     * value * multiplier overflows int before the division happens.
     */
    public static int scaleDivideAdd(int value, int multiplier, int divisor, int offset) {
        return value * multiplier / divisor + offset;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    public static String appendIntAndText(StringBuilder builder, int number, String text) {
        builder.append(number);
        builder.append(text);
        return builder.toString();
    }

    public static String appendTwo(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String appendThree(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    public static String appendPosition(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Starts a builder that already holds text, for callers that chain further appends.
     */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder newBuilderOfTwo(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    /**
     * Keys are written in order, so if two keys are equal the later value replaces the earlier
     * one. The lists built here are immutable singletons.
     */
    public static void putListAndSingletons(SparseArray array, int key, List list, String second, int secondKey, String third, int thirdKey) {
        array.put(key, list);
        array.put(secondKey, Collections.singletonList(second));
        array.put(thirdKey, Collections.singletonList(third));
    }

    public static void putFourSingletons(String first, SparseArray array, int firstKey, String second, int secondKey, String third, int thirdKey, String fourth, int fourthKey) {
        array.put(firstKey, Collections.singletonList(first));
        array.put(secondKey, Collections.singletonList(second));
        array.put(thirdKey, Collections.singletonList(third));
        array.put(fourthKey, Collections.singletonList(fourth));
    }

    /**
     * capacity only sizes the builder up front. For example, "a", 1, "b", 2 gives "a1b2" whatever
     * the capacity.
     */
    public static String joinWithNumbers(int capacity, String first, int firstNumber, String second, int secondNumber) {
        return new StringBuilder(capacity).append(first).append(firstNumber).append(second).append(secondNumber).toString();
    }

    /**
     * Compares the view's current text exactly, including case and whitespace.
     */
    public static boolean textEquals(TextView view, String text) {
        return view.getText().toString().equals(text);
    }

    /**
     * getValue returns null when the child is absent, and calling equals on it then throws.
     */
    public static boolean childValueEquals(DataSnapshot node, String key, String expected) {
        return node.child(key).getValue().equals(expected);
    }

    public static String joinSized(int capacity, String first, String second, String third) {
        return new StringBuilder(capacity).append(first).append(second).append(third).toString();
    }

    public static String appendRecyclerView(RecyclerView view, StringBuilder builder) {
        builder.append(view);
        return builder.toString();
    }

    /**
     * An absent child appends the text null.
     */
    public static String appendChildValue(DataSnapshot node, String key, StringBuilder builder) {
        builder.append(node.child(key).getValue());
        return builder.toString();
    }

    public static String concatInt(String text, int number) {
        return text + number;
    }

    /**
     * The key is built by concatenation. For example, "msg", 3, "_t" reads key "msg3_t" and
     * returns defaultValue if nothing is stored under it.
     */
    public static String getPrefString(String prefix, int index, String suffix, SharedPreferences preferences, String defaultValue) {
        return preferences.getString(prefix + index + suffix, defaultValue);
    }

    public static String concatLong(String text, long number) {
        return text + number;
    }

    /**
     * The fragment is rendered through its toString.
     */
    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }
}
