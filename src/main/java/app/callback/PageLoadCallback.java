/*
 * Lets a paged list ask its owner for more rows; a retry just calls loadMore unless an implementer
 * overrides onRetry.
 */
package app.callback;

/**
 * Asks the owner of a paged list for its next page. onRetry comes from the list's error footer
 * and asks for the same page again.
 */
public interface PageLoadCallback {

    void loadMore();

    default void onRetry() {
        loadMore();
    }
}
