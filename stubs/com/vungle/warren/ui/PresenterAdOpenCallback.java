// Stand-in for the Vungle ads SDK (not served): told when a link of an ad is opened.
package com.vungle.warren.ui;

public interface PresenterAdOpenCallback {
    void onAdOpened(boolean success);
}
