/*
 * Shows a StringBuilder result in MoviesFragment's screenResultsText; any other value type fails
 * with a ClassCastException.
 */
package app.home;

import io.reactivex.rxjava3.functions.Consumer;

public final class TextConsumer implements Consumer {

    public final MoviesFragment host;

    public TextConsumer(MoviesFragment host) {
        this.host = host;
    }

    @Override
    public void accept(Object t) {
        StringBuilder builder = (StringBuilder) t;
        host.screenResultsText.setText(builder);
    }

}
