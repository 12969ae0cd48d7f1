package d.d.c.s;

/** Stand-in for Firebase Functions' HttpsCallOptions (minified d.d.c.s.m): the defaults. */
public class m {
}
