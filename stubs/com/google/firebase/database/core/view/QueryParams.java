/*
 * ViewFrom has only RIGHT here, while Firebase's QueryParams also has LEFT, used by limitToFirst.
 */
package com.google.firebase.database.core.view;

/**
 * Stand-in for Firebase Realtime Database's internal QueryParams:
 * the fields the app's inlined limitToLast copies. Only the limit and its side are used here.
 */
public class QueryParams {
    /** ViewFrom: which end of the children a limit keeps. */
    public enum ViewFrom { RIGHT }

    /** limit, null when none */
    public Integer limit;
    /** side of the limit */
    public ViewFrom viewFrom;
    /** index start / end values and names, and the index: copied, not used (children are ordered by key) */
    public Object indexStartValue, indexStartName, indexEndValue, indexEndName, index;

    public boolean hasLimit() {
        return limit != null;
    }
}
