// Stand-in for AppUpdater's UpdateFrom: only GOOGLE_PLAY (a market:// link) is used.
package com.github.javiersantos.appupdater.enums;

public enum UpdateFrom {
    GOOGLE_PLAY
}
