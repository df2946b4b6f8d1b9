package com.google.android.exoplayer2.extractor;

/**
 * Stand-in for ExoPlayer's DefaultExtractorsFactory (not served): only handed to the media
 * source.
 */
public class DefaultExtractorsFactory {
}
