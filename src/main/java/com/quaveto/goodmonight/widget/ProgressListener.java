package com.quaveto.goodmonight.widget;

/**
 * Type of a web page's loading listener.
 */
public interface ProgressListener {
}
