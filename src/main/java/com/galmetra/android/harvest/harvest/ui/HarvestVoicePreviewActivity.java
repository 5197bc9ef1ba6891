package com.galmetra.android.harvest.harvest.ui;

/**
 * The preview of a voice make: its pictures and its voice, as HarvestGraphicPreviewActivity shows
 * any make's parts.
 */
public class HarvestVoicePreviewActivity extends HarvestGraphicPreviewActivity {
}
