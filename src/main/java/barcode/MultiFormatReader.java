package barcode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Chooses the set of barcode readers to use from the given decode hints.
 */
public final class MultiFormatReader implements Reader {
    /**
     * Stored exactly as given, null included. The same map instance is passed to every k4.h_2
     * built below.
     */
    public Map<DecodeHintType, ?> hints;
    public Reader[] readers;

    /**
     * Stores the hints and builds the reader list they ask for. Without any usable format hint
     * all readers are used.
     *
     * @param hints The set of hints, may be null
     */
    public final void setHints(Map<DecodeHintType, ?> hints) {
        this.hints = hints;
        // Only the presence of the key counts, so TRY_HARDER mapped to false or null still
        // switches try-harder mode on.
        boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
        // A POSSIBLE_FORMATS value that is not a Collection fails here with ClassCastException.
        // Elements are never checked.
        @SuppressWarnings("unchecked")
        Collection<BarcodeFormat> formats = hints == null ? null :
                (Collection<BarcodeFormat>) hints.get(DecodeHintType.POSSIBLE_FORMATS);
        Collection<Reader> readers = new ArrayList<>();
        if (formats != null) {
            // Exactly one of the two k4.h_2 additions can run. It goes first in normal mode and
            // last in try-harder mode.
            boolean addOneDReader =
                    formats.contains(BarcodeFormat.UPC_A) ||
                            formats.contains(BarcodeFormat.UPC_E) ||
                            formats.contains(BarcodeFormat.EAN_13) ||
                            formats.contains(BarcodeFormat.EAN_8) ||
                            formats.contains(BarcodeFormat.CODABAR) ||
                            formats.contains(BarcodeFormat.CODE_39) ||
                            formats.contains(BarcodeFormat.CODE_93) ||
                            formats.contains(BarcodeFormat.CODE_128) ||
                            formats.contains(BarcodeFormat.ITF) ||
                            formats.contains(BarcodeFormat.RSS_14) ||
                            formats.contains(BarcodeFormat.RSS_EXPANDED);
            // Put 1D readers upfront in "normal" mode
            if (addOneDReader && !tryHarder) {
                readers.add(new k4.h_2(hints, 0));
            }
            if (formats.contains(BarcodeFormat.QR_CODE)) {
                readers.add(new p4.a_2());
            }
            if (formats.contains(BarcodeFormat.DATA_MATRIX)) {
                readers.add(new h4.a_2());
            }
            if (formats.contains(BarcodeFormat.AZTEC)) {
                readers.add(new e4.a_2(0));
            }
            if (formats.contains(BarcodeFormat.PDF_417)) {
                readers.add(new e4.a_2(1));
            }
            if (formats.contains(BarcodeFormat.MAXICODE)) {
                readers.add(new j4.a_2());
            }
            // At end in "try harder" mode
            if (addOneDReader && tryHarder) {
                readers.add(new k4.h_2(hints, 0));
            }
        }
        // This is also reached when formats is non-null but names none of the formats above, e.g.
        // an empty collection. Every reader is used then.
        if (readers.isEmpty()) {
            if (!tryHarder) {
                readers.add(new k4.h_2(hints, 0));
            }

            readers.add(new p4.a_2());
            readers.add(new h4.a_2());
            readers.add(new e4.a_2(0));
            readers.add(new e4.a_2(1));
            readers.add(new j4.a_2());

            if (tryHarder) {
                readers.add(new k4.h_2(hints, 0));
            }
        }
        // The array is rebuilt on each call, so no reader from an earlier hint set survives.
        this.readers = readers.toArray(new Reader[0]);
    }
}
