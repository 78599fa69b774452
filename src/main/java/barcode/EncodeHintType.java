package barcode;

/**
 * Hints that may be passed when encoding a barcode.
 * 编码条形码时可以传递的提示。
 */
public enum EncodeHintType {

  /**
   * Each constant is used only as a map key. The enum carries no values or behaviour of its own.
   */
  ERROR_CORRECTION,

  CHARACTER_SET,

  DATA_MATRIX_SHAPE,

  MIN_SIZE,

  MAX_SIZE,

  MARGIN,

  PDF417_COMPACT,

  PDF417_COMPACTION,

  PDF417_DIMENSIONS,

  AZTEC_LAYERS,

  QR_VERSION,

  GS1_FORMAT,
}
