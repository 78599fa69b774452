package app.home;

/**
 * Shows the given StringBuilder in the results text; any other type throws ClassCastException.
 */
public final class TextConsumer implements k7.b_2 {

    public final ContentPanelFragment host;

    public TextConsumer(ContentPanelFragment host) {
        this.host = host;
    }

    @Override
    public void accept(Object t) {
        StringBuilder builder = (StringBuilder) t;
        host.screenResultsText.setText(builder);
    }

}
