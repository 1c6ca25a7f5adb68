package com.jalsavan.clipvids.activity;

/**
 * Plays a downloaded video: FullVideoDetailActivity plays the local file of a selected item.
 */
public class DownloadedVideoDetailActivity extends FullVideoDetailActivity {
}
