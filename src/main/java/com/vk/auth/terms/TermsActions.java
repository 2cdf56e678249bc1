/*
 * Declares a pair of calls for showing and hiding terms content.
 */
package com.vk.auth.terms;

public interface TermsActions {
    void showTerms();

    void hideTerms();
}
