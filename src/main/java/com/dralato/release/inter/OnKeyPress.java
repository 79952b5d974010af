package com.dralato.release.inter;

/**
 * Handed to BasePlatform.onBackKey.
 */
public interface OnKeyPress {
}
