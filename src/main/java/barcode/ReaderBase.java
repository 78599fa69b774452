package barcode;

/**
 * Empty base of BasicReader; declares no members.
 */
public abstract class ReaderBase {
}
