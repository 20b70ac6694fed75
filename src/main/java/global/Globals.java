package global;

/**
 * Values of the running app that several screens read.
 */
public class Globals {
    /** The id of this app at the server; 0 until it is known. */
    public static int appId;

    /** The package name that the last apk tail (the installer's channel mark) named; null when none. */
    public static String lastApkTailPkgName;
}
