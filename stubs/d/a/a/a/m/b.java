// Stand-in for the rate prompt library's dialog type: only DIALOG (an AlertDialog) is used.
package d.a.a.a.m;

public enum b {
    DIALOG
}
