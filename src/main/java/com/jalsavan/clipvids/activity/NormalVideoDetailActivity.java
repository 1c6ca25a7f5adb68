package com.jalsavan.clipvids.activity;

/**
 * The landscape (type 0) video's detail screen: FullVideoDetailActivity already plays type 0
 * videos, downloads and reports them.
 */
public class NormalVideoDetailActivity extends FullVideoDetailActivity {
}
