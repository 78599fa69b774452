/*
 * Declares no members, so every behaviour comes from ReaderBase.
 */
package barcode;

public final class BasicReader extends ReaderBase {
}
