// Stand-in for the rate prompt library's store choice: only GOOGLE_PLAY (a market:// link) is used.
package d.a.a.a.m;

public enum d_2 {
    GOOGLE_PLAY
}
