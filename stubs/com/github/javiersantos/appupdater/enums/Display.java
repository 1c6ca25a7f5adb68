// Stand-in for AppUpdater's Display: only DIALOG (an AlertDialog) is used.
package com.github.javiersantos.appupdater.enums;

public enum Display {
    DIALOG
}
